package com.nd.module_im.psp.ui.view;

import android.content.Context;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;

/**
 * The server search of official accounts (results and recommendations), as its presenter drives
 * it.
 */
public interface PspSearchView {

    /** A page of results for key; null when the search failed. */
    void showSearchResult(String key, ResultGetPspInfoList result, boolean append);

    /** A page of recommended accounts; null when loading failed. */
    void showRecommendList(ResultGetRecommendPspList list, boolean append);

    /** An account's follow state changed. */
    void updateAccount(OfficialAccountDetail account);

    Context getContext();
}
