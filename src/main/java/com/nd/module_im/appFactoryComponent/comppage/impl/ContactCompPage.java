/*
 * Handles "contact" by showing ContactActivity, either started directly or described by class name
 * in a PageWrapper; the URI parameters are ignored.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.activity.ContactActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ContactCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "contact";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an Activity.
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.common.activity.ContactActivity");
    }
}
