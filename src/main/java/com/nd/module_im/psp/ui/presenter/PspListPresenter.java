/*
 * Contract for paged loading of official accounts by type, plus releasing held resources.
 */
package com.nd.module_im.psp.ui.presenter;

import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;

public interface PspListPresenter {

    void loadAccounts(OfficialAccountType type, int start, int size, boolean append);

    void release();
}
