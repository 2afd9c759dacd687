/*
 * Builds a parameterised where clause term by term; Database hands getClause and getArgs to
 * SQLite, so values are bound rather than spliced into the SQL.
 */
package nd.sdp.android.im.core.orm.frame.sqlite;

import java.util.ArrayList;
import java.util.List;

/** A where clause built from (column, operator, value) terms; the values are bound as parameters. */
public class WhereBuilder {
    private final StringBuilder clause = new StringBuilder();
    private final List<String> args = new ArrayList<String>();

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder where(String column, String op, Object value) {
        return new WhereBuilder().append("", column, op, value);
    }

    public static WhereBuilder build(String column, String op, Object value) {
        return where(column, op, value);
    }

    public WhereBuilder and(String column, String op, Object value) {
        return append(" AND ", column, op, value);
    }

    public WhereBuilder or(String column, String op, Object value) {
        return append(" OR ", column, op, value);
    }

    private WhereBuilder append(String join, String column, String op, Object value) {
        // No join before the first term, so b().and(...) starts without a leading AND.
        if (clause.length() > 0) {
            clause.append(join);
        }
        // Only these comparison operators pass; (?i) accepts LIKE in any case, and anything else
        // throws IllegalArgumentException.
        if (!op.matches("=|!=|<>|<|<=|>|>=|(?i)like")) {
            throw new IllegalArgumentException("operator " + op);
        }
        clause.append('"').append(column.replace("\"", "")).append("\" ").append(op).append(" ?");
        // Booleans bind as 1 or 0 like stored values, others as text; e.g. where("time", ">",
        // 5).and("sender", "=", "a") gives "time" > ? AND "sender" = ? with args 5 and a.
        args.add(value instanceof Boolean ? (((Boolean) value) ? "1" : "0") : String.valueOf(value));
        return this;
    }

    public String getClause() {
        return clause.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }
}
