/*
 * Stores annotated entities in a SQLite database shared per name through the OPENED map. Each read
 * or write first calls ensureTable, which creates the table from the entity's fields once and
 * remembers it in checkedTables. toValues turns an entity into ContentValues and fromCursor turns
 * a row back into a new instance, both walking the same column list from columns. Saves are
 * inserts that replace rows on key conflicts, saveAll and replaceAll can wrap them in one
 * transaction, and queries take their clause, bound arguments, order and limit from a Selector.
 * Schema upgrades are left to the UpgradeListener handed to create.
 */
package nd.sdp.android.im.core.orm.frame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A small annotation ORM over SQLite: an entity class maps to the table @Table names (or its simple name), each
 * non-static, non-@Transient field to a column (@Column/@Id name, or the field name). Tables are created on first use.
 */
public class Database implements DbUtils {
    public interface UpgradeListener {
        void onUpgrade(Database database, int oldVersion, int newVersion);
    }

    /**
     * Instances by database name, so create calls for one name within one application share one
     * helper and one table cache.
     */
    private static final Map<String, Database> OPENED = new HashMap<String, Database>();
    private final SQLiteOpenHelper helper;
    /**
     * Tables already found or created by ensureTable in this instance; later calls skip the
     * sqlite_master lookup.
     */
    private final Set<String> checkedTables = new HashSet<String>();
    /**
     * When false, saveAll and replaceAll run without a transaction, so each row commits on its
     * own.
     */
    private boolean allowTransaction = true;
    private final Context appContext;

    private Database(Context context, String dbName, int version, final UpgradeListener listener) {
        appContext = context.getApplicationContext();
        // SQLiteOpenHelper rejects versions below 1, so 0 or less opens as version 1; onCreate
        // does nothing because tables appear lazily through ensureTable.
        helper = new SQLiteOpenHelper(appContext, dbName, null, Math.max(version, 1)) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (listener != null) {
                    // Called when the stored version is lower than the requested one; the listener
                    // gets this Database rather than the raw SQLiteDatabase.
                    listener.onUpgrade(Database.this, oldVersion, newVersion);
                }
            }
        };
    }

    public static synchronized Database create(Context context, String dbName, int version, UpgradeListener listener) {
        Database db = OPENED.get(dbName);
        // A cached instance is reused as is, keeping the version and listener it was built with;
        // only a different application context builds a new one.
        if (db == null || db.appContext != context.getApplicationContext()) { // one per application
            db = new Database(context, dbName, version, listener);
            OPENED.put(dbName, db);
        }
        return db;
    }

    public SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the opened connection, so repeated calls return the same
        // database; the first call may run onUpgrade.
        return helper.getWritableDatabase();
    }

    public void setAllowTransaction(boolean allow) {
        allowTransaction = allow;
    }

    @Override
    public Database configAllowTransaction(boolean allow) {
        // Same effect as setAllowTransaction, but returns this so DbUtils callers can chain.
        allowTransaction = allow;
        return this;
    }

    static String tableName(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        // An empty @Table name falls back to the simple class name, e.g. an unnamed MessageRow
        // would use table MessageRow.
        return t != null && !TextUtils.isEmpty(t.name()) ? t.name() : type.getSimpleName();
    }

    static List<Field> columns(Class<?> type) {
        List<Field> out = new ArrayList<Field>();
        // Walks from the class up to but not including Object, so a subclass's fields come before
        // inherited ones; synthetic fields such as an inner class's outer reference are skipped.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers())
                        || f.isAnnotationPresent(Transient.class) || f.isSynthetic()) {
                    continue;
                }
                // Private fields need this before toValues and fromCursor can read or set them.
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    static String columnName(Field f) {
        Column c = f.getAnnotation(Column.class);
        // @Column's name wins over @Id's, and both fall back to the field name when empty.
        if (c != null && !TextUtils.isEmpty(c.column())) {
            return c.column();
        }
        Id id = f.getAnnotation(Id.class);
        if (id != null && !TextUtils.isEmpty(id.column())) {
            return id.column();
        }
        return f.getName();
    }

    private static Field idField(Class<?> type) {
        for (Field f : columns(type)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        for (Field f : columns(type)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == boolean.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Boolean.class || t == Short.class) {
            // Booleans are INTEGER because toValues writes them as 1 or 0.
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        // Strings, enum names and every other type are stored as TEXT.
        return "TEXT";
    }

    public void createTableIfNotExist(Class<?> type) {
        ensureTable(type, tableName(type));
    }

    private synchronized void ensureTable(Class<?> type, String table) {
        // Checked under this instance's lock, so two threads cannot both issue the CREATE for one
        // table.
        if (checkedTables.contains(table)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        // An existing table keeps its schema and does not rerun the execAfterTableCreated
        // statement.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        boolean exists = c.moveToFirst();
        c.close();
        if (!exists) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            Field id = idField(type);
            boolean first = true;
            for (Field f : columns(type)) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
                if (f.equals(id)) {
                    // Only an integral id without @NoAutoIncrement gets AUTOINCREMENT; an id of
                    // another type is a plain PRIMARY KEY.
                    boolean auto = !f.isAnnotationPresent(NoAutoIncrement.class)
                            && (f.getType() == int.class || f.getType() == long.class
                            || f.getType() == Integer.class || f.getType() == Long.class);
                    sql.append(auto ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            sql.append(")");
            db.execSQL(sql.toString());
            Table t = type.getAnnotation(Table.class);
            // Runs only when the table is the entity's own table name, not a custom name given to
            // saveOrUpdate, since a statement such as MessageRow's index names im_message itself.
            if (t != null && !TextUtils.isEmpty(t.execAfterTableCreated()) && table.equals(tableName(type))) {
                db.execSQL(t.execAfterTableCreated());
            }
        }
        // Recorded on both paths, so each table is looked up at most once per instance.
        checkedTables.add(table);
    }

    private static ContentValues toValues(Object entity, boolean withAutoId) throws DbException {
        ContentValues cv = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field f : columns(entity.getClass())) {
                Object v = f.get(entity);
                // A zero numeric id without @NoAutoIncrement is left out so SQLite assigns the
                // next key; e.g. a long id of 0 inserts a new row, while id 7 replaces row 7.
                if (f.equals(id) && !withAutoId && !f.isAnnotationPresent(NoAutoIncrement.class)
                        && v instanceof Number && ((Number) v).longValue() == 0) {
                    continue;
                }
                String col = columnName(f);
                if (v == null) {
                    cv.putNull(col);
                } else if (v instanceof Boolean) {
                    // Booleans become 1 or 0, matching sqlType's INTEGER and the "1" or "0" that
                    // WhereBuilder binds.
                    cv.put(col, (Boolean) v ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
                    cv.put(col, ((Number) v).intValue());
                } else if (v instanceof Long) {
                    cv.put(col, (Long) v);
                } else if (v instanceof Float || v instanceof Double) {
                    cv.put(col, ((Number) v).doubleValue());
                } else if (v instanceof byte[]) {
                    cv.put(col, (byte[]) v);
                } else if (v instanceof Enum) {
                    // Enums are stored by name and read back with Enum.valueOf, so a renamed
                    // constant no longer reads back from old rows.
                    cv.put(col, ((Enum<?>) v).name());
                } else {
                    cv.put(col, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return cv;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T fromCursor(Class<T> type, Cursor c) throws DbException {
        try {
            // Needs a no-argument constructor; fields whose column is absent or NULL keep the
            // value that constructor gives.
            T entity = type.newInstance();
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(columnName(f));
                if (i < 0 || c.isNull(i)) {
                    continue;
                }
                Class<?> t = f.getType();
                if (t == int.class || t == Integer.class) {
                    f.set(entity, c.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    f.set(entity, c.getLong(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(entity, c.getInt(i) != 0);
                } else if (t == short.class || t == Short.class) {
                    f.set(entity, c.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    f.set(entity, (byte) c.getInt(i));
                } else if (t == float.class || t == Float.class) {
                    f.set(entity, c.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    f.set(entity, c.getDouble(i));
                } else if (t == byte[].class) {
                    f.set(entity, c.getBlob(i));
                } else if (t.isEnum()) {
                    // A stored name that matches no constant makes valueOf throw
                    // IllegalArgumentException, which is not wrapped in DbException.
                    f.set(entity, Enum.valueOf((Class) t, c.getString(i)));
                } else if (t == String.class) {
                    // Fields of any type not listed here keep their constructor value.
                    f.set(entity, c.getString(i));
                }
            }
            return entity;
        } catch (InstantiationException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public void save(Object entity) throws DbException {
        saveOrUpdate(entity, tableName(entity.getClass()));
    }

    @Override
    public void saveOrUpdate(Object entity, String table) throws DbException {
        ensureTable(entity.getClass(), table);
        // CONFLICT_REPLACE deletes any row clashing on the primary key or a unique column and
        // inserts this one, so saving an entity with an existing id overwrites that row instead of
        // failing.
        getDatabase().insertWithOnConflict(table, null, toValues(entity, false), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Takes ensureTable's lock before its transaction takes the connection, the order of a table check. */
    @Override
    public synchronized void saveAll(List<?> entities) throws DbException {
        // Null or empty lists return before the database or a transaction is opened.
        if (entities == null || entities.isEmpty()) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            for (Object o : entities) {
                // Each entity goes to its own class's table, so one list may mix entity types.
                save(o);
            }
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }

    /** Empties the entity's table and stores the given rows instead, in one transaction like saveAll's. */
    public synchronized void replaceAll(Class<?> entityType, List<?> entities) throws DbException {
        SQLiteDatabase db = getDatabase();
        if (allowTransaction) {
            db.beginTransaction();
        }
        try {
            // Runs even when entities is null or empty, so such a call just clears the table.
            deleteAll(entityType);
            // saveAll's transaction nests inside this one; SQLiteDatabase commits only when the
            // outer one ends successfully, and a nested one ending without success rolls back the
            // whole replacement.
            saveAll(entities);
            if (allowTransaction) {
                db.setTransactionSuccessful();
            }
        } finally {
            if (allowTransaction) {
                db.endTransaction();
            }
        }
    }

    public <T> List<T> findAll(Selector selector) throws DbException {
        return findAll(selector, tableName(selector.getEntityType()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector, String table) throws DbException {
        // The unchecked cast relies on the caller's T matching the selector's entity type; a
        // mismatch appears as ClassCastException where the list is read.
        Class<T> type = (Class<T>) selector.getEntityType();
        ensureTable(type, table);
        WhereBuilder w = selector.getWhere();
        // Selects all columns; fromCursor matches them to fields by name and ignores extra ones.
        Cursor c = getDatabase().query(table, null, w == null ? null : w.getClause(), w == null ? null : w.getArgs(),
                null, null, selector.getOrderBy(), selector.getLimit());
        List<T> out = new ArrayList<T>();
        try {
            while (c.moveToNext()) {
                out.add(fromCursor(type, c));
            }
        } finally {
            // Closed in finally, so a DbException from fromCursor does not leave the cursor open.
            c.close();
        }
        return out;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        // limit(1) is set on the caller's own Selector, so a later findAll with it returns at most
        // one row.
        List<T> all = findAll(selector.limit(1));
        return all.isEmpty() ? null : all.get(0);
    }

    @Override
    public void deleteAll(Class<?> entityType) throws DbException {
        String table = tableName(entityType);
        ensureTable(entityType, table);
        // The table is created first, so deleting for a new entity type does not fail; null
        // arguments delete every row.
        getDatabase().delete(table, null, null);
    }

    @Override
    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        String table = tableName(entityType);
        ensureTable(entityType, table);
        // A null WhereBuilder deletes every row of the table.
        getDatabase().delete(table, where == null ? null : where.getClause(), where == null ? null : where.getArgs());
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        Field id = idField(entityType);
        if (id == null) {
            throw new DbException("no id column in " + entityType.getName());
        }
        // Matches on the id's column, e.g. MessageRow's local_msg_id, with the value bound as its
        // string form.
        delete(entityType, WhereBuilder.where(columnName(id), "=", idValue));
    }

    @Override
    public void close() {
    }
}
