/*
 * Typed column properties of video_resource, used by VideoResource_Adapter for cursor keys and for
 * conditions such as _id.eq(id).
 */
package com.nd.hy.android.ele.platform.data.model;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the video_resource table.
 */
public final class VideoResource_Table {

    public static final Property<String> _id = new Property<String>(VideoResource.class, "_id");

    public static final Property<Integer> video_type = new Property<Integer>(VideoResource.class, "video_type");

    public static final Property<String> front_cover_url = new Property<String>(VideoResource.class, "front_cover_url");

    /**
     * Returns a new array on each call, in the same order as the insert query's columns.
     */
    public static final IProperty[] getAllColumnProperties() {
        return new IProperty[]{_id, video_type, front_cover_url};
    }
}
