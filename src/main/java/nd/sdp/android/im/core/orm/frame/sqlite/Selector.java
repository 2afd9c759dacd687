/*
 * Collects a query for Database.findAll: the entity type picks the table, the WhereBuilder gives
 * clause and bound arguments, and order and limit become ORDER BY and LIMIT strings; every setter
 * changes this object and returns it.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

/** Which rows of an entity's table to read: a where clause, an order and a limit. */
public class Selector {
    private final Class<?> entityType;
    private WhereBuilder where;
    private String orderBy;
    /**
     * -1 means no LIMIT; an offset set without a limit is dropped.
     */
    private int limit = -1;
    private int offset;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public Selector where(WhereBuilder where) {
        this.where = where;
        return this;
    }

    public Selector where(String column, String op, Object value) {
        this.where = WhereBuilder.where(column, op, value);
        return this;
    }

    public Selector and(String column, String op, Object value) {
        if (where == null) {
            // Without an earlier where this starts one, so a chain may open with and().
            return where(column, op, value);
        }
        where.and(column, op, value);
        return this;
    }

    public Selector orderBy(String column) {
        return orderBy(column, false);
    }

    public Selector orderBy(String column, boolean desc) {
        // Quotes are stripped, the column is wrapped in double quotes, and each call replaces the
        // earlier order.
        this.orderBy = '"' + column.replace("\"", "") + '"' + (desc ? " DESC" : "");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Selector offset(int offset) {
        this.offset = offset;
        return this;
    }

    public WhereBuilder getWhere() {
        return where;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        // SQLite's "offset,count" form, e.g. offset 20 with limit 10 gives "20,10".
        return limit < 0 ? null : offset + "," + limit;
    }
}
