/*
 * Performs the same row mapping for the `DbDataBean` table as LogDataBeanAdapter, but reads and
 * writes column values by name on a modelContainer instead of calling DbDataBean getters and
 * setters. The constructor registers every column's Java type. The bind methods pull values with c
 * for the String columns, a for id and logType, and b for logTime, and loadFields writes cursor
 * values back by name. Overrides cast their f argument to the container type and forward to the
 * typed methods, keeping the same column order as the insert query.
 */
package com.nd.hy.androd.cache.log.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.j;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.structure.f;

/**
 * Adapter for the [DbDataBean] model class.
 */
public final class LogDataBeanContainerAdapter extends com.raizlabs.android.dbflow.structure.b.b_2 {

    @Override
    public final Class<DbDataBean> getModelClass() { return DbDataBean.class; }

    @Override
    public final String getTableName() { return "`DbDataBean`"; }

    /**
     * Every column except id goes into contentValues. A null String from the container is written
     * with putNull, so each key is present even when its value is absent.
     */
    public final void bindValues(ContentValues contentValues, com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?> modelContainer) {
        String modelContaineruid = modelContainer.c("uid");
        if (modelContaineruid != null) {
            contentValues.put(LogDataBeanProperties.uidProperty.d(), modelContaineruid);
        } else {
            contentValues.putNull(LogDataBeanProperties.uidProperty.d());
        }
        contentValues.put(LogDataBeanProperties.logTypeProperty.d(), modelContainer.a("logType"));
        String modelContainerlogContent = modelContainer.c("logContent");
        if (modelContainerlogContent != null) {
            contentValues.put(LogDataBeanProperties.logContentProperty.d(), modelContainerlogContent);
        } else {
            contentValues.putNull(LogDataBeanProperties.logContentProperty.d());
        }
        String modelContainerdeviceStateMessage = modelContainer.c("deviceStateMessage");
        if (modelContainerdeviceStateMessage != null) {
            contentValues.put(LogDataBeanProperties.deviceStateMessageProperty.d(), modelContainerdeviceStateMessage);
        } else {
            contentValues.putNull(LogDataBeanProperties.deviceStateMessageProperty.d());
        }
        contentValues.put(LogDataBeanProperties.logTimeProperty.d(), modelContainer.b("logTime"));
    }

    /**
     * Adds id ahead of the other five columns; bindToContentValues uses this six-column form.
     */
    public final void bindIdAndValues(ContentValues contentValues, com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?> modelContainer) {
        contentValues.put(LogDataBeanProperties.idProperty.d(), modelContainer.a("id"));
        bindValues(contentValues, modelContainer);
    }

    /**
     * Parameter positions run from start+1 to start+5 in the order uid, logType, logContent,
     * deviceStateMessage, logTime. With start 2, uid lands on 3 and logTime on 7. Null Strings
     * take the one-argument a call.
     */
    public final void bindStatementValues(com.raizlabs.android.dbflow.structure.database.f preparedStatement, com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?> modelContainer, int start) {
        String modelContaineruid = modelContainer.c("uid");
        if (modelContaineruid != null) {
            preparedStatement.a(start + 1, modelContaineruid);
        } else {
            preparedStatement.a(start + 1);
        }
        preparedStatement.a(start + 2, modelContainer.a("logType"));
        String modelContainerlogContent = modelContainer.c("logContent");
        if (modelContainerlogContent != null) {
            preparedStatement.a(start + 3, modelContainerlogContent);
        } else {
            preparedStatement.a(start + 3);
        }
        String modelContainerdeviceStateMessage = modelContainer.c("deviceStateMessage");
        if (modelContainerdeviceStateMessage != null) {
            preparedStatement.a(start + 4, modelContainerdeviceStateMessage);
        } else {
            preparedStatement.a(start + 4);
        }
        preparedStatement.a(start + 5, modelContainer.b("logTime"));
    }

    /**
     * An id of 0 or below returns false before any query is built. Otherwise existence depends on
     * the n query over DbDataBean, filtered by getPrimaryClause and run through wrapper, giving a
     * result above zero.
     */
    public final boolean existsInDb(com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?> modelContainer, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return modelContainer.a("id") > 0 && new n(j.a())
                .a(DbDataBean.class)
                .a(getPrimaryClause(modelContainer))
                .a(wrapper) > 0;
    }

    /**
     * The clause holds only the id column, taken from the container by name.
     */
    public final e getPrimaryClause(com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?> modelContainer) {
        e clause = e.h();
        clause.a(LogDataBeanProperties.idProperty.a(modelContainer.a("id")));
        return clause;
    }

    /**
     * Records each column name with its Java type through a.put. The names must match those used
     * by the bind and load methods, and the types follow the table: int for id and logType, long
     * for logTime, String for the rest.
     */
    public LogDataBeanContainerAdapter(d holder, com.raizlabs.android.dbflow.config.c databaseDefinition) {
        super(databaseDefinition);
        a.put("id", int.class);
        a.put("uid", String.class);
        a.put("logType", int.class);
        a.put("logContent", String.class);
        a.put("deviceStateMessage", String.class);
        a.put("logTime", long.class);
    }

    /**
     * These overrides cast the f argument to the container type without a check, so an argument of
     * another type fails with ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, f model) {
        bindIdAndValues(contentValues, (com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?>) model);
    }

    @Override
    public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.f preparedStatement, f model, int start) {
        bindStatementValues(preparedStatement, (com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?>) model, start);
    }

    @Override
    public boolean exists(f retrievalAdapter, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return existsInDb((com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?>) retrievalAdapter, wrapper);
    }

    @Override
    public e getPrimaryConditionClause(f model) {
        return getPrimaryClause((com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?>) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, f model) {
        loadFields(cursor, (com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?>) model);
    }

    /**
     * Looks up each column by name. When a column is absent from the cursor (index -1) or NULL, d
     * is called with that name instead of storing a value, unlike LogDataBeanAdapter, which writes
     * 0 or null.
     */
    public final void loadFields(Cursor cursor, com.raizlabs.android.dbflow.structure.b.a_2<DbDataBean, ?> modelContainer) {
        int columnIndex;
        columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.a("id", cursor.getInt(columnIndex));
        } else {
            modelContainer.d("id");
        }

        columnIndex = cursor.getColumnIndex("uid");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.a("uid", cursor.getString(columnIndex));
        } else {
            modelContainer.d("uid");
        }

        columnIndex = cursor.getColumnIndex("logType");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.a("logType", cursor.getInt(columnIndex));
        } else {
            modelContainer.d("logType");
        }

        columnIndex = cursor.getColumnIndex("logContent");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.a("logContent", cursor.getString(columnIndex));
        } else {
            modelContainer.d("logContent");
        }

        columnIndex = cursor.getColumnIndex("deviceStateMessage");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.a("deviceStateMessage", cursor.getString(columnIndex));
        } else {
            modelContainer.d("deviceStateMessage");
        }

        columnIndex = cursor.getColumnIndex("logTime");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            modelContainer.a("logTime", cursor.getLong(columnIndex));
        } else {
            modelContainer.d("logTime");
        }

    }
}
