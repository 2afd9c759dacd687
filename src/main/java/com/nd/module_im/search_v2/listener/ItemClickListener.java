/*
 * Callback receiving the clicked view, its search result item and an extra Bundle.
 */
package com.nd.module_im.search_v2.listener;

import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.pojo.SearchResult;

/**
 * 搜索结果点击回调
 */
public interface ItemClickListener<T extends SearchResult> {
    void onItemClick(View view, T pojo, Bundle bundle);
}
