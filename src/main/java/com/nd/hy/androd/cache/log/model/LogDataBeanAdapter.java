/*
 * Maps DbDataBean objects to and from rows of the `DbDataBean` table, supplying the table's SQL,
 * its autoincrement column and per-column value binding. The generic overrides at the bottom take
 * the base type f, cast it to DbDataBean and forward to the typed methods above, so both sets of
 * methods must keep one column order. Column keys come from LogDataBeanProperties, and the
 * positional order uid, logType, logContent, deviceStateMessage, logTime is shared by
 * bindStatementValues and the INSERT text.
 */
package com.nd.hy.androd.cache.log.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.d;
import com.raizlabs.android.dbflow.sql.language.e;
import com.raizlabs.android.dbflow.sql.language.j;
import com.raizlabs.android.dbflow.sql.language.n;
import com.raizlabs.android.dbflow.structure.f;
import com.raizlabs.android.dbflow.structure.g;

/**
 * Adapter for the [DbDataBean] model class.
 */
public final class LogDataBeanAdapter extends g {

    @Override
    public final Class<DbDataBean> getModelClass() { return DbDataBean.class; }

    @Override
    public final String getTableName() { return "`DbDataBean`"; }

    /**
     * Stores a generated key on the model; id.intValue() narrows the Number to int, so a key above
     * Integer.MAX_VALUE would wrap instead of failing.
     */
    public final void setAutoIncrementId(DbDataBean model, Number id) {
        model.setId(id.intValue());
    }

    public final Number getAutoId(DbDataBean model) {
        return model.getId();
    }

    @Override
    public final String getAutoIncrementingColumnName() { return "id"; }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.a.b_2[] getAllColumnProperties() {
        return LogDataBeanProperties.getAllProperties();
    }

    /**
     * Fills contentValues for every column except id. Each nullable String is written with putNull
     * when it is absent, so its key is still present. logType and logTime are read straight from
     * the model.
     */
    public final void bindValues(ContentValues contentValues, DbDataBean model) {
        if (model.getUid() != null) {
            contentValues.put(LogDataBeanProperties.uidProperty.d(), model.getUid());
        } else {
            contentValues.putNull(LogDataBeanProperties.uidProperty.d());
        }
        contentValues.put(LogDataBeanProperties.logTypeProperty.d(), model.getLogType());
        if (model.getLogContent() != null) {
            contentValues.put(LogDataBeanProperties.logContentProperty.d(), model.getLogContent());
        } else {
            contentValues.putNull(LogDataBeanProperties.logContentProperty.d());
        }
        if (model.getDeviceStateMessage() != null) {
            contentValues.put(LogDataBeanProperties.deviceStateMessageProperty.d(), model.getDeviceStateMessage());
        } else {
            contentValues.putNull(LogDataBeanProperties.deviceStateMessageProperty.d());
        }
        contentValues.put(LogDataBeanProperties.logTimeProperty.d(), model.getLogTime());
    }

    /**
     * Puts id first and then delegates to bindValues, giving all six columns; bindToContentValues
     * uses this form.
     */
    public final void bindIdAndValues(ContentValues contentValues, DbDataBean model) {
        contentValues.put(LogDataBeanProperties.idProperty.d(), model.getId());
        bindValues(contentValues, model);
    }

    /**
     * Binds five parameters in the column order of getInsertStatementQuery, offset by start: with
     * start 0, uid is parameter 1 and logTime is parameter 5. The one-argument a call is the
     * branch taken for a null String.
     */
    public final void bindStatementValues(com.raizlabs.android.dbflow.structure.database.f preparedStatement, DbDataBean model, int start) {
        if (model.getUid() != null) {
            preparedStatement.a(start + 1, model.getUid());
        } else {
            preparedStatement.a(start + 1);
        }
        preparedStatement.a(start + 2, model.getLogType());
        if (model.getLogContent() != null) {
            preparedStatement.a(start + 3, model.getLogContent());
        } else {
            preparedStatement.a(start + 3);
        }
        if (model.getDeviceStateMessage() != null) {
            preparedStatement.a(start + 4, model.getDeviceStateMessage());
        } else {
            preparedStatement.a(start + 4);
        }
        preparedStatement.a(start + 5, model.getLogTime());
    }

    @Override
    public final String getInsertStatementQuery() { return "INSERT INTO `DbDataBean`(`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?)"; }

    /**
     * Unlike getInsertStatementQuery, this lists id as the first column and has six placeholders.
     */
    @Override
    public final String getCompiledStatementQuery() { return "INSERT INTO `DbDataBean`(`id`,`uid`,`logType`,`logContent`,`deviceStateMessage`,`logTime`) VALUES (?,?,?,?,?,?)"; }

    /**
     * id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite generates it when
     * getInsertStatementQuery leaves it out.
     */
    @Override
    public final String getCreationQuery() { return "CREATE TABLE IF NOT EXISTS `DbDataBean`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`uid` TEXT,`logType` INTEGER,`logContent` TEXT,`deviceStateMessage` TEXT,`logTime` INTEGER);"; }

    /**
     * Reads each column by name, so the cursor's column order does not matter. A column that is
     * missing (index -1) or NULL resets the field to 0 or null, so a reused model keeps nothing
     * from an earlier row.
     */
    public final void loadFields(Cursor cursor, DbDataBean model) {
        int columnIndex;
        columnIndex = cursor.getColumnIndex("id");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setId(cursor.getInt(columnIndex));
        } else {
            model.setId(0);
        }

        columnIndex = cursor.getColumnIndex("uid");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setUid(cursor.getString(columnIndex));
        } else {
            model.setUid(null);
        }

        columnIndex = cursor.getColumnIndex("logType");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setLogType(cursor.getInt(columnIndex));
        } else {
            model.setLogType(0);
        }

        columnIndex = cursor.getColumnIndex("logContent");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setLogContent(cursor.getString(columnIndex));
        } else {
            model.setLogContent(null);
        }

        columnIndex = cursor.getColumnIndex("deviceStateMessage");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setDeviceStateMessage(cursor.getString(columnIndex));
        } else {
            model.setDeviceStateMessage(null);
        }

        columnIndex = cursor.getColumnIndex("logTime");
        if (columnIndex != -1 && !cursor.isNull(columnIndex)) {
            model.setLogTime(cursor.getLong(columnIndex));
        } else {
            model.setLogTime(0);
        }

    }

    /**
     * A model with id 0 or below returns false without touching the database, and loadFields sets
     * id to 0 for a row without one. Otherwise the result of running the n query built over
     * DbDataBean with the id clause through wrapper must be above zero.
     */
    public final boolean existsInDb(DbDataBean model, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return model.getId() > 0 && new n(j.a())
                .a(DbDataBean.class)
                .a(getPrimaryClause(model))
                .a(wrapper) > 0;
    }

    /**
     * Builds the condition that matches only this model's id column; existsInDb and
     * getPrimaryConditionClause both use it.
     */
    public final e getPrimaryClause(DbDataBean model) {
        e clause = e.h();
        clause.a(LogDataBeanProperties.idProperty.a(model.getId()));
        return clause;
    }

    public final DbDataBean createInstance() { return new DbDataBean(); }

    public LogDataBeanAdapter(d holder, com.raizlabs.android.dbflow.config.c databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.a.a_2 getProperty(String columnName) {
        return LogDataBeanProperties.getPropertyByName(columnName);
    }

    /**
     * Each override below casts its f argument to DbDataBean, so passing any other model type
     * raises ClassCastException.
     */
    @Override
    public void bindToContentValues(ContentValues contentValues, f model) {
        bindIdAndValues(contentValues, (DbDataBean) model);
    }

    @Override
    public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.f preparedStatement, f model, int start) {
        bindStatementValues(preparedStatement, (DbDataBean) model, start);
    }

    @Override
    public void updateAutoIncrement(f model, Number id) {
        setAutoIncrementId((DbDataBean) model, id);
    }

    @Override
    public boolean exists(f retrievalAdapter, com.raizlabs.android.dbflow.structure.database.g wrapper) {
        return existsInDb((DbDataBean) retrievalAdapter, wrapper);
    }

    @Override
    public Number getAutoIncrementingId(f model) {
        return getAutoId((DbDataBean) model);
    }

    @Override
    public e getPrimaryConditionClause(f model) {
        return getPrimaryClause((DbDataBean) model);
    }

    @Override
    public void loadFromCursor(Cursor cursor, f model) {
        loadFields(cursor, (DbDataBean) model);
    }

    @Override
    public f newInstance() {
        return createInstance();
    }
}
