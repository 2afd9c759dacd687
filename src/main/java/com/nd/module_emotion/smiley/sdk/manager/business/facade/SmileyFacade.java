/*
 * Answers emotion-code questions by delegating to a ListCache that each facade creates and owns,
 * passing the user id and environment config through unchanged.
 */
package com.nd.module_emotion.smiley.sdk.manager.business.facade;

import android.content.Context;

import com.nd.module_emotion.smiley.sdk.manager.cache.ListCache;

import java.util.List;

public class SmileyFacade {


    private ListCache store;

    public SmileyFacade() {

        store = new ListCache();
    }


    /**
     * 判断emotionCode 是否缓存内存中
     *
     * @param context
     * @param emotCode
     * @return Boolean
     */
    public boolean isEmotionCodeValid(Context context, String emotCode, long uid, String config_env) {
        // The result comes entirely from the cache lookup for this uid and environment.
        return store.containsCode(emotCode, uid, config_env);
    }

    public List <String> getEmotionCodes(Context context, long uid, String config_env) {
        return store.getCodes(uid, config_env);
    }


}
