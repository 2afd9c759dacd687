/*
 * Handles "fontsize_setting" by opening FontSizeSetActivity with the current font style from
 * FontStyleHelper; URI parameters are ignored and getPageWrapper keeps the base null.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.im.activity.FontSizeSetActivity;
import com.nd.sdp.android.common.res.FontStyleHelper;
import com.nd.smartcan.appfactory.vm.PageUri;

public class FontSizeSettingCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "fontsize_setting";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        FontSizeSetActivity.start(context, FontStyleHelper.getFontStyle());
    }
}
