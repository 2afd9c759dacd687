/*
 * Maps the SIM's operator code to a localized operator name from the string resources. A null or
 * unrecognized code returns the empty string.
 */
package com.nd.hy.android.error.log.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.nd.hy.android.error.log.LogResources;

public class OperatorUtil {

    public static String getOperatorName(Activity activity) {
        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telMgr.getSimOperator();
        if (operator == null) {
            return "";
        }
        // Codes are compared as whole strings; "46000" and "46002" share one name, and each other
        // listed code has its own resource.
        if (operator.equals("46000") || operator.equals("46002")) {
            //中国移动
            return activity.getResources().getString(LogResources.StringResources.plt_elg_china_mobile);
        } else if (operator.equals("46001")) {
            //中国联通
            return activity.getResources().getString(LogResources.StringResources.plt_elg_china_unicom);
        } else if (operator.equals("46003")) {
            //中国电信
            return activity.getResources().getString(LogResources.StringResources.plt_elg_china_telecom);
        } else {
            return "";
        }
    }
}
