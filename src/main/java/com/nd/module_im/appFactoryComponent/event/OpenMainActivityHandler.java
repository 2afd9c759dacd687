package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.content.Intent;

import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 打开IM主界面: opens the recent conversation list.
 */
public class OpenMainActivityHandler extends BaseEventReceiver {

    public OpenMainActivityHandler() {
        super("im_open_main_activity", "openMainActivity", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        Intent intent = new Intent(context, RecentContactActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
