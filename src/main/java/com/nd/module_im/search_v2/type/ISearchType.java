package com.nd.module_im.search_v2.type;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.module_im.search_v2.c.SearchProvider;
import com.nd.module_im.search_v2.pojo.SearchResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索类型
 */
public interface ISearchType<T extends SearchResult> extends Serializable {
    /**
     * 搜索类型名称资源ID（联系人、Agent）
     *
     * @return int
     */
    int getSubtypeResID();

    /**
     * 获取搜索策略列表
     *
     * @return ArrayList
     */
    ArrayList<SearchProvider<T>> getSearchProvider();


    /**
     * 处理搜索条目点击事件
     *
     * @param v         view
     * @param result    result
     * @param arguments 为 ItemClickListener 提供参数
     * @return boolean
     */
    boolean onClick(View v, T result, Bundle arguments);

    /**
     * 搜索最近联系人时调用
     *
     * @param context context
     * @param key     key
     * @param needMoreInfo needMoreInfo
     * @return List
     */
    List<T> searchRecentList(Context context, String key, boolean needMoreInfo);

    /**
     * 获取条目显示的Group名字
     *
     * @return int
     */
    int getSectionName();

    /**
     * 是否可以搜索更多
     *
     * @return boolean
     */
    boolean canSearchMoreInSectionSearch();

    /**
     * 获取section的最大显示个数
     *
     * @return int
     */
    int getSectionCount();

    /**
     * 最近联系人分组名字
     *
     * @return int
     */
    int getRecentSectionName();
}
