/*
 * Handles "cloud_contact" by showing CloudContactActivity, either started directly or described by
 * class name in a PageWrapper; the URI parameters are not read.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.friend.activity.CloudContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CloudContactCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "cloud_contact";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        Intent intent = new Intent(context, CloudContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.friend.activity.CloudContactActivity");
    }
}
