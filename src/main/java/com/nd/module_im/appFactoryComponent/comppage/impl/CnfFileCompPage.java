/*
 * Handles "cnf_file" only through a PageWrapper that names the CNF chat-file list activity;
 * startPage keeps the base no-op, so openPage on this name does nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CnfFileCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "cnf_file";
    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.chatfilelist.activity.ChatFileListActivity_CNF");
    }

}
