/*
 * Holds the typed column properties of the video_url table that DBFlow queries over VideoFileUrl
 * use, plus a lookup from column name back to property. PROPERTY_CONVERTER sends content-provider
 * name lookups through getProperty.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.raizlabs.android.dbflow.runtime.BaseContentProvider;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

import java.util.List;

public final class VideoFileUrl_Table {
  public static final BaseContentProvider.PropertyConverter PROPERTY_CONVERTER = new BaseContentProvider.PropertyConverter() {
        @Override
        public IProperty fromName(String columnName) {
            return getProperty(columnName);
        }
    };

  public static final LongProperty _id = new LongProperty(VideoFileUrl.class, "_id");

  public static final Property<String> video_id = new Property<String>(VideoFileUrl.class, "video_id");

  public static final Property<Integer> type = new Property<Integer>(VideoFileUrl.class, "type");

  public static final Property<Integer> quality = new Property<Integer>(VideoFileUrl.class, "quality");

  public static final Property<Integer> audioIndex = new Property<Integer>(VideoFileUrl.class, "audioIndex");

  public static final Property<List<String>> urls = new Property<List<String>>(VideoFileUrl.class, "urls");

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, in table column order with _id first, the same order as the
    // adapter's compiled insert.
    return new IProperty[]{_id, video_id, type, quality, audioIndex, urls};
  }

  public static BaseProperty getProperty(String columnName) {
    // The name is quoted first so that a bare name and a backticked name reach the same case; for
    // example "urls" becomes "`urls`" and returns urls. Any other name throws
    // IllegalArgumentException.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnName) {
    case "`_id`": {
      return _id;
    }
    case "`video_id`": {
      return video_id;
    }
    case "`type`": {
      return type;
    }
    case "`quality`": {
      return quality;
    }
    case "`audioIndex`": {
      return audioIndex;
    }
    case "`urls`": {
      return urls;
    }
    default:throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }
  }
}
