/*
 * Caches the current user's notification switches (new-message notify, silent, vibrate and LED),
 * read from a SharedPreferences file named common_config_ plus the user id. Getters, and setters
 * whose value differs from the cache, first compare the stored user id with the current one and
 * reload from that user's file when they differ, so the cache follows account switches. A setter
 * returns early when the value matches the cache; otherwise it saves to the file with a
 * synchronous commit and then updates the cache.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.module_im.appFactoryComponent.ImFeatureConfig;
import com.nd.module_im.ImGlobals;

public class NotifyConfig {

    public static NotifyConfig instance = new NotifyConfig();

    public static NotifyConfig getInstance() {
        return instance;
    }

    public static int DISABLED = 0;
    public static int ENABLED = 1;

    public static int DEFAULT_ON = 1;
    public static int ON = 1;
    public static int OFF = 0;
    private Context context;
    private String userId;
    /**
     * Start-up values used until loadConfig reads the file; 1 is on and 0 is off.
     */
    private int newMsgNotify = 1;
    private int slient = 0;
    private int vibrate = 0;
    private int ledRemind = 1;
    
    private String newMsgNotifyKey = "com_cfg_newmsgnotify";
    private String slientKey = "com_cfg_slient";
    private String vibrateKey = "com_cfg_vibrate";
    private String ledRemindKey = "com_cfg_LedRemind";

    private NotifyConfig() {
        loadConfig();
    }

    private boolean isUserChanged() {
        // While userId is still null, equals gives false, so a load is triggered.
        return !ImGlobals.getCurrentUidString().equals(userId);
    }

    private void loadConfig() {
        if (ImGlobals.getAppContext() != null) {
            context = ImGlobals.getAppContext();
            userId = ImGlobals.getCurrentUidString();

            //从sharePerfence中读取保存的设置
            SharedPreferences configSharePre =
                    context.getSharedPreferences("common_config_" + userId, Context.MODE_PRIVATE);
            // 默认值取自ImFeatureConfig中对应方法
            slient = configSharePre.getInt(slientKey, ImFeatureConfig.getMeetingRemind() ? 1 : 0);
            // With no saved value, vibrate follows getJoinMeetingRemind as 1 or 0, and LED and
            // new-message notify default to 1.
            vibrate = configSharePre.getInt(vibrateKey, ImFeatureConfig.getJoinMeetingRemind() ? 1 : 0);
            ledRemind = configSharePre.getInt(ledRemindKey, 1);
            newMsgNotify = configSharePre.getInt(newMsgNotifyKey, 1);
        }
    }

    private void saveInt(String key, int value){
        // Opens the file for the cached userId, so loadConfig must have set context and userId
        // first.
        SharedPreferences configSharePre =
                context.getSharedPreferences("common_config_" + userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = configSharePre.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void setNewMsgNotify(int newMsgNotify) {
        if (newMsgNotify == this.newMsgNotify){
            return;
        }

        // Reloads before saving so the cache is refreshed for the current user's file before this
        // value is written.
        if (isUserChanged()){
            loadConfig();
        }

        saveInt(newMsgNotifyKey, newMsgNotify);
        this.newMsgNotify = newMsgNotify;
    }

    public void setSlient(int slient) {
        if (slient == this.slient){
            return;
        }
        if (isUserChanged()){
            loadConfig();
        }
        
        saveInt(slientKey, slient);
        this.slient = slient;
    }

    public void setVibrate(int vibrate) {
        if (vibrate == this.vibrate){
            return;
        }
        if (isUserChanged()){
            loadConfig();
        }
        saveInt(vibrateKey, vibrate);
        this.vibrate = vibrate;
    }

    public int getSlient() {
        if (isUserChanged()){
            loadConfig();
        }
        return slient;
    }

    public int getVibrate() {
        if (isUserChanged()){
            loadConfig();
        }
        return vibrate;
    }


    public int getNewMsgNotify() {
        if (isUserChanged()){
            loadConfig();
        }
        return newMsgNotify;
    }

}
