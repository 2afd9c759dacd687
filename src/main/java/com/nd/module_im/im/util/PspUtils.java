package com.nd.module_im.im.util;

import android.text.TextUtils;

import com.nd.module_im.im.bean.ConversationBean;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Helpers for the folded row of subscribed official accounts.
 */
public final class PspUtils {

    private PspUtils() {
    }

    /** The recent conversations of the subscribed official accounts. */
    public static List<ConversationBean> getSubPspConversations() {
        return ConversationUtils.getSubscribedRecentConversations();
    }

    /** Whether the account with this uri (a conversation's chatter uri) is among the subscribed ones. */
    public static boolean isSubscribed(List<OfficialAccountDetail> subscribed, String chatterUri) {
        if (subscribed == null || TextUtils.isEmpty(chatterUri)) {
            return false;
        }
        for (OfficialAccountDetail detail : subscribed) {
            if (chatterUri.equals(String.valueOf(detail.getUri()))) {
                return true;
            }
        }
        return false;
    }
}
