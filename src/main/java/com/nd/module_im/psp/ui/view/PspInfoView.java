package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;

/**
 * The official account detail screen, as its presenter drives it.
 */
public interface PspInfoView {

    /** Whether the shown account is followed; set before showInfo. */
    void setFollowed(boolean followed);

    void showInfo(OfficialAccountDetail detail);

    /** The screen was opened without any account to show. */
    void onNoPspInfo();

    /** The asked account doesn't exist. */
    void onPspNotExist();

    /** A follow or unfollow request ended, well or not. */
    void onOperationFinished();

    void onFollowed(OfficialAccountDetail detail);

    void onUnfollowed(OfficialAccountDetail detail);

    void showFollowInfo(OfficialAccountFollowInfo info);

    Context getContext();
}
