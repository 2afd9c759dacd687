/*
 * Maps VideoFileUrl objects to and from rows of the video_url SQLite table for DBFlow. The insert
 * bind methods leave out the auto-increment _id so the database assigns it, while the full bind
 * methods add _id in front. Reads go through loadFromCursor, and identity checks use
 * getPrimaryConditionClause on _id. The urls list is the only field that passes through
 * StringListConverter: it becomes a string on write and is turned back on read. Column names and
 * their order in the SQL strings must match the bind positions.
 */
package com.nd.hy.android.ele.platform.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.nd.hy.android.ele.platform.data.model.converter.StringListConverter;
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

public final class VideoFileUrl_Adapter extends ModelAdapter<VideoFileUrl> {
  /**
   * One converter instance per adapter, reused for urls in every bind and load.
   */
  private final StringListConverter typeConverterStringListConverter = new StringListConverter();

  public VideoFileUrl_Adapter(DatabaseHolder holderDefinition, DatabaseDefinition databaseDefinition) {  
    super(databaseDefinition);
  }

  @Override
  public final Class<VideoFileUrl> getModelClass() {  
    return VideoFileUrl.class;
  }

  @Override
  public final String getTableName() {  
    return "`video_url`";
  }

  @Override
  public final void updateAutoIncrement(VideoFileUrl model, Number id) {  
    // DBFlow passes the key the database assigned after an insert, so the model carries its new
    // _id.
    model.setId(id.longValue());
  }

  @Override
  public final Number getAutoIncrementingId(VideoFileUrl model) {  
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {  
    return "_id";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {  
    return VideoFileUrl_Table.getAllColumnProperties();
  }

  public final void bindToInsertValues(ContentValues values, VideoFileUrl model) {  
    // Each nullable field is written as an explicit NULL when absent, rather than being left out
    // of the values.
    if (model.getVideoId() != null) {
      values.put(VideoFileUrl_Table.video_id.getCursorKey(), model.getVideoId());
    } else {
      values.putNull(VideoFileUrl_Table.video_id.getCursorKey());
    }
  
    if (model.getType() != null) {
      values.put(VideoFileUrl_Table.type.getCursorKey(), model.getType());
    } else {
      values.putNull(VideoFileUrl_Table.type.getCursorKey());
    }
  
    if (model.getQuality() != null) {
      values.put(VideoFileUrl_Table.quality.getCursorKey(), model.getQuality());
    } else {
      values.putNull(VideoFileUrl_Table.quality.getCursorKey());
    }
  
    if (model.getAudioIndex() != null) {
      values.put(VideoFileUrl_Table.audioIndex.getCursorKey(), model.getAudioIndex());
    } else {
      values.putNull(VideoFileUrl_Table.audioIndex.getCursorKey());
    }
  
    // urls is written only when both the list and its converted string are non-null; otherwise the
    // column gets NULL.
    String refurls = null;
    if (model.getUrls() != null) {
      refurls = typeConverterStringListConverter.getDBValue(model.getUrls());
    }
    if (refurls != null) {
      values.put(VideoFileUrl_Table.urls.getCursorKey(), refurls);
    } else {
      values.putNull(VideoFileUrl_Table.urls.getCursorKey());
    }
  }

  @Override
  public final void bindToContentValues(ContentValues values, VideoFileUrl model) {  
    // Unlike bindToInsertValues, this always puts _id, so the values carry the model's existing
    // key.
    values.put(VideoFileUrl_Table._id.getCursorKey(), model.getId());
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, VideoFileUrl model, int start) {  
    if (model.getVideoId() != null) {
      statement.bindString(start + 1, model.getVideoId());
    } else {
      statement.bindNull(start + 1);
    }
  
    if (model.getType() != null) {
      statement.bindLong(start + 2, model.getType());
    } else {
      statement.bindNull(start + 2);
    }
  
    if (model.getQuality() != null) {
      statement.bindLong(start + 3, model.getQuality());
    } else {
      statement.bindNull(start + 3);
    }
  
    if (model.getAudioIndex() != null) {
      statement.bindLong(start + 4, model.getAudioIndex());
    } else {
      statement.bindNull(start + 4);
    }
  
    String refurls = null;
    if (model.getUrls() != null) {
      refurls = typeConverterStringListConverter.getDBValue(model.getUrls());
    }
    if (refurls != null) {
      statement.bindString(start + 5, refurls);
    } else {
      statement.bindNull(start + 5);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, VideoFileUrl model) {  
    // _id takes placeholder 1, and passing start 1 shifts the rest, so video_id lands at 2 and
    // urls at 6, matching the six placeholders of getCompiledStatementQuery.
    statement.bindLong(1, model.getId());
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final String getInsertStatementQuery() {  
    return "INSERT INTO `video_url`(`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {  
    return "INSERT INTO `video_url`(`_id`,`video_id`,`type`,`quality`,`audioIndex`,`urls`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {  
    // _id is INTEGER PRIMARY KEY AUTOINCREMENT, which is why the insert query omits it; IF NOT
    // EXISTS leaves an existing table as it is.
    return "CREATE TABLE IF NOT EXISTS `video_url`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT,`video_id` TEXT,`type` INTEGER,`quality` INTEGER,`audioIndex` INTEGER,`urls` TEXT);";
  }

  @Override
  public final void loadFromCursor(Cursor cursor, VideoFileUrl model) {  
    // getColumnIndex returns -1 for a column missing from the projection. Both a missing column
    // and an SQL NULL reset the field, to 0 for _id and to null for the others, so nothing is
    // carried over from a previously loaded row.
    int index_id = cursor.getColumnIndex("_id");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.setId(cursor.getLong(index_id));
    } else {
      model.setId(0);
    }
  
    int indexvideo_id = cursor.getColumnIndex("video_id");
    if (indexvideo_id != -1 && !cursor.isNull(indexvideo_id)) {
      model.setVideoId(cursor.getString(indexvideo_id));
    } else {
      model.setVideoId(null);
    }
  
    int indextype = cursor.getColumnIndex("type");
    if (indextype != -1 && !cursor.isNull(indextype)) {
      model.setType(cursor.getInt(indextype));
    } else {
      model.setType(null);
    }
  
    int indexquality = cursor.getColumnIndex("quality");
    if (indexquality != -1 && !cursor.isNull(indexquality)) {
      model.setQuality(cursor.getInt(indexquality));
    } else {
      model.setQuality(null);
    }
  
    int indexaudioIndex = cursor.getColumnIndex("audioIndex");
    if (indexaudioIndex != -1 && !cursor.isNull(indexaudioIndex)) {
      model.setAudioIndex(cursor.getInt(indexaudioIndex));
    } else {
      model.setAudioIndex(null);
    }
  
    int indexurls = cursor.getColumnIndex("urls");
    if (indexurls != -1 && !cursor.isNull(indexurls)) {
      // The stored text goes back through the same converter used on write.
      model.setUrls(typeConverterStringListConverter.getModelValue(cursor.getString(indexurls)));
    } else {
      model.setUrls(null);
    }
  }

  @Override
  public final boolean exists(VideoFileUrl model, DatabaseWrapper wrapper) {  
    // An id of 0 or less counts as not existing without a query. Otherwise a COUNT of rows
    // matching _id decides: for id 7 the count is taken WHERE _id = 7 and is true if above 0.
    return model.getId() > 0 && new Select(Method.count()).from(VideoFileUrl.class).where(getPrimaryConditionClause(model)).count(wrapper) > 0;
  }

  @Override
  public final ConditionGroup getPrimaryConditionClause(VideoFileUrl model) {  
    ConditionGroup clause = ConditionGroup.clause();
    clause.and(VideoFileUrl_Table._id.eq(model.getId()));
    return clause;
  }

  @Override
  public final VideoFileUrl newInstance() {  
    return new VideoFileUrl();
  }

  @Override
  public final BaseProperty getProperty(String columnName) {  
    return VideoFileUrl_Table.getProperty(columnName);
  }
}
