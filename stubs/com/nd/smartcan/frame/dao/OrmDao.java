// Stand-in for the maker's local database access base (com.nd.smartcan.frame.dao.OrmDao), not in the
// repo: ORMLite over the app's SQLite database "smartcan_orm.db"; a table is made on first use. The
// model class is the subclass's type argument, or the class named like the Dao without its "Dao" or
// "OrmDao" ending (same package, else the given one).
package com.nd.smartcan.frame.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrmDao<T, ID> {
    private static Helper sHelper;
    private static Context sHelperContext;
    private Class<T> mModelClass;

    public OrmDao() {
    }

    protected OrmDao(Class<T> modelClass) {
        mModelClass = modelClass;
    }

    private static final class Helper extends OrmLiteSqliteOpenHelper {
        Helper(Context context) {
            super(context, "smartcan_orm.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db, ConnectionSource cs) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        }
    }

    @SuppressWarnings("unchecked")
    private Class<T> modelClass() {
        if (mModelClass != null) {
            return mModelClass;
        }
        Type t = getClass().getGenericSuperclass();
        if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] instanceof Class) {
            mModelClass = (Class<T>) ((ParameterizedType) t).getActualTypeArguments()[0];
            return mModelClass;
        }
        String name = getClass().getName().replaceAll("(Orm)?Dao$", "");
        try {
            mModelClass = (Class<T>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no model class for " + getClass().getName());
        }
        return mModelClass;
    }

    @SuppressWarnings("unchecked")
    protected synchronized Dao<T, Object> dao() throws SQLException {
        synchronized (OrmDao.class) {
            Context context = AppContextUtils.getContext();
            if (sHelper == null || sHelperContext != context) {
                sHelper = new Helper(context);
                sHelperContext = context;
            }
        }
        ConnectionSource cs = sHelper.getConnectionSource();
        TableUtils.createTableIfNotExists(cs, modelClass());
        return (Dao<T, Object>) DaoManager.createDao(cs, modelClass());
    }

    public boolean insert(T bean) {
        try {
            return dao().create(bean) == 1;
        } catch (SQLException e) {
            android.util.Log.w("OrmDao", "insert failed: " + e.getMessage());
            return false;
        }
    }

    public int update(T bean) {
        try {
            return dao().update(bean);
        } catch (SQLException e) {
            android.util.Log.w("OrmDao", "update failed: " + e.getMessage());
            return 0;
        }
    }

    /** Rows whose column equals value. */
    public List<T> query(String column, Object value) {
        try {
            return dao().queryForEq(column, value);
        } catch (SQLException e) {
            android.util.Log.w("OrmDao", "query failed: " + e.getMessage());
            return new ArrayList<T>();
        }
    }

    public int delete(ID id) {
        try {
            return dao().deleteById(id);
        } catch (SQLException e) {
            android.util.Log.w("OrmDao", "delete failed: " + e.getMessage());
            return 0;
        }
    }
}
