package com.raizlabs.android.dbflow.config;

import com.nd.hy.android.ele.platform.data.model.VideoFileUrl_Adapter;
import com.nd.hy.android.ele.platform.data.model.VideoResource_Adapter;

/**
 * The platform data's database (what DBFlow's generator writes for the app's tables): the video
 * resources and their URLs.
 */
public final class ElePlatformSdkGeneratedDatabaseHolder extends DatabaseHolder {

    public ElePlatformSdkGeneratedDatabaseHolder() {
        putModelAdapter(new VideoFileUrl_Adapter(this, null));
        putModelAdapter(new VideoResource_Adapter(this, null));
    }

    @Override
    public String getDatabaseName() {
        return "ele_platform_sdk";
    }
}
