/*
 * Hands a mobile number from another component to the system dialer.
 */
package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 处理ErpMobilePhone: a mobile number ("mobile") shown by the ERP pages is handed to the dialer.
 */
public class DisposeErpMobilePhoneHandler extends BaseEventReceiver {

    public DisposeErpMobilePhoneHandler() {
        super("im_dispose_erp_mobile_phone", "disposeErpMobilePhone", false);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        Object mobile = param == null ? null : param.get("mobile");
        // Does nothing when the key is missing or empty, for example "".
        if (mobile == null || TextUtils.isEmpty(mobile.toString())) {
            return null;
        }
        // ACTION_DIAL only fills in the number; the user still has to place the call, so no call
        // permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        // The context may not be an activity, and starting an activity from such a context needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }
}
