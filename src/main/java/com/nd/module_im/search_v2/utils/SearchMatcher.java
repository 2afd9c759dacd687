/*
 * Keeps the highest-weighted MatchTypes seen so far while one search key is tested against
 * candidate strings: callers chain addCandidate calls and read getBestMatch at the end.
 */
package com.nd.module_im.search_v2.utils;

import android.support.annotation.NonNull;

/**
 * 搜索匹配
 */
public class SearchMatcher {
    @NonNull
    private String key;
    private MatchTypes bestMatch = MatchTypes.NO_MATCH;

    public SearchMatcher(@NonNull String key) {
        this.key = key;
    }

    /**
     * 添加候选值
     * @param value 待匹配值
     * @return 当前实例
     */
    public SearchMatcher addCandidate(String value) {
        MatchTypes types = MatchTypes.getMatchTypes(key, value);
        // The strict comparison means that on equal weight the type from the earlier candidate is
        // kept, so the order of the addCandidate calls decides ties.
        if (types.getWeight() > bestMatch.getWeight()) {
            bestMatch = types;
        }
        return this;
    }

    /**
     * 获取最佳匹配
     * @return 当前最佳匹配，不返回null
     */
    public MatchTypes getBestMatch() {
        return bestMatch == null ? MatchTypes.NO_MATCH : bestMatch;
    }
}
