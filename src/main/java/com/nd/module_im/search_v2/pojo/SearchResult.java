package com.nd.module_im.search_v2.pojo;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a search: it knows its key and how to show its avatar, title and subtitle.
 */
public interface SearchResult {

    String getKey();

    void setAvatar(ImageView iv);

    void setMainTitle(TextView tv);

    void setSubTitle(TextView tv);
}
