/*
 * Builds the parts of an error message. createDeviceMessage stores the first device description it
 * builds and returns that stored row on later calls. createAppMessage reads name and version
 * details from the package manager. attachUser copies user details into an ErrorMessage.
 */
package com.nd.hy.android.error.log.reporter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import com.activeandroid.query.Select;
import com.nd.hy.android.error.log.model.AppMessage;
import com.nd.hy.android.error.log.model.DeviceMessage;
import com.nd.hy.android.error.log.model.ErrorMessage;

/**
 * 构建消息体
 */
public class MessageFactory {

    public MessageFactory() {

    }

    /**
     * 创建设备信息并缓存
     *
     * @param activity 上下文
     * @return DeviceMessage
     */
    public DeviceMessage createDeviceMessage(Activity activity) {
        // Once a row exists it is returned unchanged, so later changes such as screen orientation
        // are not reflected.
        DeviceMessage deviceMessage = new Select().from(DeviceMessage.class)
                .executeSingle();
        if (deviceMessage == null) {
            deviceMessage = new DeviceMessage();
            deviceMessage.platform = "3002";
            deviceMessage.deviceName = Build.MODEL;
            deviceMessage.version = Build.VERSION.RELEASE;
            deviceMessage.supported = Build.CPU_ABI + "," +Build.CPU_ABI2;
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Height comes first: a display 1080 wide and 1920 high gives "1920x1080".
            deviceMessage.resolution = dm.heightPixels + "x" + dm.widthPixels;
            deviceMessage.save();
        }
        return deviceMessage;
    }

    /**
     * 创建应用信息
     *
     * @param context 上下文
     * @param clientId 用来区分不同app,由init()传入
     * @return 错误日志的AppMessage
     */
    public AppMessage createAppMessage(Context context, String clientId) {
        // If the package lookup fails, the method returns null and callers store a null
        // appMessage.
        AppMessage message = null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

            message = new AppMessage();
            message.appName = (String) pm.getApplicationLabel(appInfo);
            message.version = packageInfo.versionName;
            // The integer version code becomes a string, for example 12 becomes "12".
            message.versionCode = "" + packageInfo.versionCode;
            message.packageName = packageInfo.packageName;
            message.clientId = clientId;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return message;
    }


    /**
     * 将当前的用户信息和ErrorMessage绑定
     *
     * @param errorMessage 错误信息
     * @param userId 用户ID
     * @param userName 用户名
     */
    public void attachUser(ErrorMessage errorMessage, String userId, String userName) {
        // A null message is skipped silently.
        if (errorMessage == null) {
            return;
        }
        // Null user fields become empty strings, so the message always carries a string for each.
        if (userId != null) {
            errorMessage.userId = userId;
        } else {
            errorMessage.userId = "";
        }
        if (userName != null) {
            errorMessage.username = userName;
        } else {
            errorMessage.username = "";
        }
    }
}
