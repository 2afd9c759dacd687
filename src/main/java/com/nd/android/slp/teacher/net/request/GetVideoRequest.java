/*
 * Holds a GET call to v1/resources/videos/${video_id}. Its only field, video_id, is tagged BIND
 * and named like that placeholder, and the class adds nothing beyond the accessor pair.
 */
package com.nd.android.slp.teacher.net.request;

import com.nd.android.component.mafnet.annotation.ApiProvider;
import com.nd.android.component.mafnet.annotation.RestfulFieldProvider;
import com.nd.android.component.mafnet.annotation.UrlProvider;
import com.nd.android.component.mafnet.constant.FieldType;
import com.nd.android.component.mafnet.constant.HttpType;


/** 视频信息 */
@ApiProvider(type = HttpType.GET)
@UrlProvider(url = "v1/resources/videos/${video_id}")
public class GetVideoRequest extends CommonRequest {
    @RestfulFieldProvider(type = FieldType.BIND)
    private String video_id;

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
