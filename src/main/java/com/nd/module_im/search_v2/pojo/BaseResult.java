package com.nd.module_im.search_v2.pojo;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.utils.MatchTypes;

/**
 * Base of the search rows: holds how well the row matched the key. Rows sort best match first.
 */
public abstract class BaseResult implements SearchResult, Comparable<BaseResult> {

    protected MatchTypes mMatchTypes;

    public MatchTypes getMatchTypes() {
        return mMatchTypes == null ? MatchTypes.NO_MATCH : mMatchTypes;
    }

    @Override
    public int compareTo(@NonNull BaseResult another) {
        return another.getMatchTypes().getWeight() - getMatchTypes().getWeight();
    }
}
