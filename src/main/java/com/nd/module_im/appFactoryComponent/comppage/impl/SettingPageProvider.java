/*
 * Exposes the settings page under the page name "setting": startPage launches ComCfgActivity
 * directly from the given context, and getPageWrapper names the same activity by its class name
 * string. Both ignore the page URI.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class SettingPageProvider extends BaseCompPage {
    @Override
    public String getPageName() {
        return "setting";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        Intent intent = new Intent(context,ComCfgActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return new PageWrapper("com.nd.module_im.im.activity.ComCfgActivity");
    }
}
