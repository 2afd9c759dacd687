package com.nd.module_im.search_v2.pojo;

import com.nd.module_im.search_v2.utils.MatchTypes;

/**
 * Base of the search rows: holds how well the row matched the key.
 */
public abstract class BaseResult implements SearchResult {

    protected MatchTypes mMatchTypes;

    public MatchTypes getMatchTypes() {
        return mMatchTypes == null ? MatchTypes.NO_MATCH : mMatchTypes;
    }
}
