package com.nd.module_im.psp.ui.view;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * The list of followed official accounts, as its presenter drives it.
 */
public interface PspListView {

    /** The account store has not finished its first load yet. */
    void onNotInitialized();

    void showAccounts(List<OfficialAccountDetail> accounts, boolean append);
}
