/*
 * Contract for one search source: return matches for a keyword window and report whether offset
 * and limit page.
 */
package com.nd.module_im.search_v2.c;

import com.nd.module_im.search_v2.pojo.SearchResult;

import java.util.List;

/**
 * SearchProvider 提供搜索数据
 *
 */
public interface SearchProvider<T extends SearchResult> {
    List<T> search(String keyword, int offset, int limit) throws Throwable;

    boolean supportsPaging();
}
