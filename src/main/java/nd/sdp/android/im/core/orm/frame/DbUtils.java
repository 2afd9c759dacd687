/*
 * Lets callers open and use the entity store through an interface: create returns the shared
 * Database for the name, and the methods cover saving, querying by Selector and deleting by
 * WhereBuilder.
 */
package nd.sdp.android.im.core.orm.frame;

import android.content.Context;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

import java.util.List;

/** The entity store API of the ORM; Database is its SQLite implementation. */
public interface DbUtils {
    interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Adapts the listener so upgrades report the Database as the DbUtils; a null listener passes
     * through as null, so an upgrade then only changes the stored version.
     */
    static DbUtils create(Context context, String dbName, int version, final DbUpgradeListener listener) {
        return Database.create(context, dbName, version, listener == null ? null : new Database.UpgradeListener() {
            @Override
            public void onUpgrade(Database database, int oldVersion, int newVersion) {
                listener.onUpgrade(database, oldVersion, newVersion);
            }
        });
    }

    /**
     * Returns the same instance so calls can be chained.
     */
    DbUtils configAllowTransaction(boolean allow);

    void saveOrUpdate(Object entity, String table) throws DbException;

    void saveAll(List<?> entities) throws DbException;

    <T> List<T> findAll(Selector selector, String table) throws DbException;

    void deleteAll(Class<?> entityType) throws DbException;

    void delete(Class<?> entityType, WhereBuilder where) throws DbException;

    void close();
}
