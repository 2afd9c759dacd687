/*
 * DBFlow adapter that maps VideoResource to the video_resource table. It names the table and
 * columns, and binds a model's three fields to content values or insert slots in the fixed order
 * _id, video_type, front_cover_url. It also reads rows back from a cursor and finds them by the
 * _id primary key. Column properties come from VideoResource_Table, so the two must list the same
 * columns.
 */
package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Table mapping of VideoResource (its primary key is the video id).
 */
public final class VideoResource_Adapter extends ModelAdapter<VideoResource> {

    /**
     * The holder argument is not used; only the database definition reaches the base adapter.
     */
    public VideoResource_Adapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<VideoResource> getModelClass() {
        return VideoResource.class;
    }

    @Override
    public final String getTableName() {
        return "`video_resource`";
    }

    /**
     * The key is the model's string id, not an auto-increment column, so these three methods
     * report no generated id and ignore any given one.
     */
    @Override
    public final void updateAutoIncrement(VideoResource model, Number id) {
    }

    @Override
    public final Number getAutoIncrementingId(VideoResource model) {
        return null;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return null;
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return VideoResource_Table.getAllColumnProperties();
    }

    @Override
    public final void bindToContentValues(ContentValues values, VideoResource model) {
        values.put(VideoResource_Table._id.getCursorKey(), model.getId());
        values.put(VideoResource_Table.video_type.getCursorKey(), model.getVideoType());
        values.put(VideoResource_Table.front_cover_url.getCursorKey(), model.getFrontCoverUrl());
    }

    /**
     * Binds slots start+1 to start+3 in the column order of the insert query, e.g. slots 1, 2 and
     * 3 when start is 0. A null id or cover binds SQL NULL, while the int video type is always
     * bound.
     */
    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, VideoResource model, int start) {
        if (model.getId() != null) {
            statement.bindString(start + 1, model.getId());
        } else {
            statement.bindNull(start + 1);
        }
        statement.bindLong(start + 2, model.getVideoType());
        if (model.getFrontCoverUrl() != null) {
            statement.bindString(start + 3, model.getFrontCoverUrl());
        } else {
            statement.bindNull(start + 3);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, VideoResource model) {
        // Offset 0 puts the three values in the first three placeholders of the compiled query.
        bindToInsertStatement(statement, model, 0);
    }

    @Override
    public final String getInsertStatementQuery() {
        return getCompiledStatementQuery();
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `video_resource`(`_id`,`video_type`,`front_cover_url`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // _id is a TEXT primary key rather than an integer rowid alias, so SQLite generates no id
        // and rows are keyed by the video id string.
        return "CREATE TABLE IF NOT EXISTS `video_resource`(`_id` TEXT,`video_type` INTEGER,`front_cover_url` TEXT, PRIMARY KEY(`_id`));";
    }

    @Override
    public final void loadFromCursor(Cursor cursor, VideoResource model) {
        // Columns are found by name, so a cursor with only some of them still loads. A missing or
        // NULL column gives null for the strings and 0 for the type.
        int indexId = cursor.getColumnIndex("_id");
        model.setId(indexId != -1 && !cursor.isNull(indexId) ? cursor.getString(indexId) : null);
        int indexType = cursor.getColumnIndex("video_type");
        model.setVideoType(indexType != -1 && !cursor.isNull(indexType) ? cursor.getInt(indexType) : 0);
        int indexCover = cursor.getColumnIndex("front_cover_url");
        model.setFrontCoverUrl(indexCover != -1 && !cursor.isNull(indexCover) ? cursor.getString(indexCover) : null);
    }

    @Override
    public final boolean exists(VideoResource model, DatabaseWrapper wrapper) {
        // A null id returns false without a query. Otherwise it counts rows matching the primary
        // key clause, e.g. id "v1" counts rows with _id = 'v1', and it is true when the count is
        // above 0.
        return model.getId() != null && new Select(Method.count()).from(VideoResource.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
    }

    @Override
    public final ConditionGroup getPrimaryConditionClause(VideoResource model) {
        ConditionGroup clause = ConditionGroup.clause();
        clause.and(VideoResource_Table._id.eq(model.getId()));
        return clause;
    }

    @Override
    public final VideoResource newInstance() {
        return new VideoResource();
    }

    @Override
    public final BaseProperty getProperty(String columnName) {
        switch (columnName) {
            case "_id":
                return VideoResource_Table._id;
            case "video_type":
                return VideoResource_Table.video_type;
            case "front_cover_url":
                return VideoResource_Table.front_cover_url;
            default:
                // Only the three column names are accepted; any other name throws
                // IllegalArgumentException.
                throw new IllegalArgumentException("Invalid column name passed: " + columnName);
        }
    }
}
