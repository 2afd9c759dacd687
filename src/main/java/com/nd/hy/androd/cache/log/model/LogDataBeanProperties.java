/*
 * Declares one typed column object per `DbDataBean` column, each built from the model class and
 * its column name, and offers lookup of them as a list or by name. The two adapters take their
 * ContentValues keys from these objects through d(). getAllProperties returns them in table order:
 * id, uid, logType, logContent, deviceStateMessage, logTime.
 */
package com.nd.hy.androd.cache.log.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.c_2;
import com.raizlabs.android.dbflow.sql.language.a.d;
import com.raizlabs.android.dbflow.sql.language.a.e;

/**
 * Column properties for the [DbDataBean] model class.
 */
public final class LogDataBeanProperties {

    public final static BaseContentProvider.a_2 emptyProvider = new BaseContentProvider.a_2() {
    };

    // Properties map the columns in the database so we can reference them safely.
    public final static com.raizlabs.android.dbflow.sql.language.a.c idProperty = new com.raizlabs.android.dbflow.sql.language.a.c(DbDataBean.class,"id");

    public final static e<String> uidProperty = new e<>(DbDataBean.class,"uid");

    public final static com.raizlabs.android.dbflow.sql.language.a.c logTypeProperty = new com.raizlabs.android.dbflow.sql.language.a.c(DbDataBean.class,"logType");

    public final static e<String> logContentProperty = new e<>(DbDataBean.class,"logContent");

    public final static e<String> deviceStateMessageProperty = new e<>(DbDataBean.class,"deviceStateMessage");

    public final static d logTimeProperty = new d(DbDataBean.class,"logTime");

    /**
     * A new array is built on each call, so a caller may change it without affecting later calls.
     */
    public final static com.raizlabs.android.dbflow.sql.language.a.b_2[] getAllProperties() {
        return new com.raizlabs.android.dbflow.sql.language.a.b_2[]{ idProperty,uidProperty,logTypeProperty,logContentProperty,deviceStateMessageProperty,logTimeProperty};
    }

    /**
     * The name is passed through c_2.b, and the result must equal one of the backtick-quoted names
     * below. Any other value, including a column name from another table, throws
     * IllegalArgumentException.
     */
    public static com.raizlabs.android.dbflow.sql.language.a.a_2 getPropertyByName(String columnName) {
        switch (c_2.b(columnName)) {
            case "`id`":
                return idProperty;

            case "`uid`":
                return uidProperty;

            case "`logType`":
                return logTypeProperty;

            case "`logContent`":
                return logContentProperty;

            case "`deviceStateMessage`":
                return deviceStateMessageProperty;

            case "`logTime`":
                return logTimeProperty;

            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

}
