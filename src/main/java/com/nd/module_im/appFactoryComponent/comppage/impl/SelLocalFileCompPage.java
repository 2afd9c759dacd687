/*
 * Opens the local file explorer FMLocalFileActivity for result from the hosting Activity, without
 * reading the PageUri. A null or non-Activity context is logged and nothing starts.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.android.sdp.module_file_explorer.FMLocalFileActivity;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 选择本地文件 页面
 * 无参数
 */
public class SelLocalFileCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "selLocalFile";
    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        if(context == null) {
            Logger.e("CompPage_SelLocalFile", "context is null");
            return;
        }
        if(!(context instanceof Activity)) {
            Logger.e("CompPage_SelLocalFile", "context is not a activity");
            return;
        }

        // 取宿主 Activity，若嵌在父 Activity 中则由父 Activity 启动
        Activity fatherActivity = ThemeContextHelper.getActivity(context);
        // With a parent present, the result comes back to the parent's onActivityResult with
        // request code 0 rather than to the embedded activity.
        if (fatherActivity.getParent() != null) {
            fatherActivity = fatherActivity.getParent();
        }
        Intent i = new Intent(fatherActivity, FMLocalFileActivity.class);
        fatherActivity.startActivityForResult(i, 0);
    }
}
