/*
 * Opens the IM contact page for another component; the request's parameters are not read.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.common.activity.ContactActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 跳转到通讯录: opens the IM contact page.
 */
public class GoContactPageHandler extends BaseEventReceiver {

    public GoContactPageHandler() {
        super("im_go_contact_page", "goContactPage", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        Intent intent = new Intent(context, ContactActivity.class);
        // The handler gets a plain Context, which needs FLAG_ACTIVITY_NEW_TASK to start an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
