package com.nd.module_im.search_v2.pojo;

import com.nd.module_im.search_v2.utils.MatchTypes;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * Search row for one official account, keyed by its uri: an agent row of entity PUBLIC_NUMBER.
 */
public class PspResult extends AgentResult {

    public static PspResult newInstance(String uri, String name, String convId, MatchTypes matchTypes) {
        return new PspResult(uri, name, convId, matchTypes);
    }

    private PspResult(String uri, String name, String convId, MatchTypes matchTypes) {
        super(MessageEntity.PUBLIC_NUMBER, uri, convId, name, matchTypes);
    }

    public String getUri() {
        return getAid();
    }
}
