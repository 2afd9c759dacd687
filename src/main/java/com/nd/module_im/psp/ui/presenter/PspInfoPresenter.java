/*
 * Contract for the presenter of one official account's detail screen: loading it from launch
 * extras, following, unfollowing, clearing its chat and detaching.
 */
package com.nd.module_im.psp.ui.presenter;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public interface PspInfoPresenter {
    void loadFromBundle(Bundle extras);

    void follow(long pspId, String pspType);

    void unfollow(long pspId, String pConversationID, String pspType);

    void clearConversation(Context fragActivity, String pspUri, String pspConversationId);

    void detach();

    void loadFollowInfo(OfficialAccountDetail mInfo);
}
