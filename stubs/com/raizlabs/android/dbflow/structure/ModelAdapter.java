/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry serves: the members the app
 * calls, working over Android SQLite. Not the library itself.
 */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/** A table's mapping of one model class (written by DBFlow's generator for each model). */
public abstract class ModelAdapter<T> {

    private DatabaseDefinition databaseDefinition;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public void setDatabaseDefinition(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public DatabaseDefinition getDatabaseDefinition() {
        return databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    public abstract String getTableName();

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract Number getAutoIncrementingId(T model);

    public abstract String getAutoIncrementingColumnName();

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract T newInstance();

    public abstract BaseProperty getProperty(String columnName);

    /** The values an insert writes; by default all columns (an auto-increment id of 0 is left out). */
    public void bindToInsertValues(ContentValues values, T model) {
        bindToContentValues(values, model);
        String idColumn = getAutoIncrementingColumnName();
        if (idColumn != null && getAutoIncrementingId(model) != null && getAutoIncrementingId(model).longValue() == 0) {
            values.remove(idColumn);
        }
    }

    /** Inserts the model, or updates its row when it exists. */
    public void save(T model) {
        // Unlike DBFlow, whose save falls back to an insert when the update touches no row and
        // then sends model-change notifications, this stub ignores the update's row count and
        // notifies no listener.
        DatabaseWrapper db = databaseDefinition.getWritableDatabase();
        if (exists(model, db)) {
            ContentValues values = new ContentValues();
            bindToContentValues(values, model);
            List<String> args = new ArrayList<>();
            StringBuilder where = new StringBuilder();
            getPrimaryConditionClause(model).appendConditionToQuery(where, args);
            db.update(getTableName(), values, where.toString(), args.toArray(new String[0]));
        } else {
            ContentValues values = new ContentValues();
            bindToInsertValues(values, model);
            long id = db.insert(getTableName(), values);
            if (getAutoIncrementingColumnName() != null) {
                updateAutoIncrement(model, id);
            }
        }
    }

    /**
     * DBFlow's delete also sends a model-change notification after removing the row; this stub
     * only runs the DELETE built from the primary-key condition.
     */
    public void delete(T model) {
        List<String> args = new ArrayList<>();
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        databaseDefinition.getWritableDatabase().delete(getTableName(), where.toString(), args.toArray(new String[0]));
    }
}
