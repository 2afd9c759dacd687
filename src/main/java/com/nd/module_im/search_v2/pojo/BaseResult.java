package com.nd.module_im.search_v2.pojo;

import android.support.annotation.NonNull;

import com.nd.module_im.search_v2.utils.MatchTypes;

/**
 * Base of the search rows: holds how well the row matched the key. Rows sort best match first; rows of one kind
 * with the same key are the same row (a contact already listed among the recent ones is not shown twice).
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

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && getKey() != null
                && getKey().equals(((SearchResult) o).getKey());
    }

    @Override
    public int hashCode() {
        return getKey() == null ? 0 : getKey().hashCode();
    }
}
