/*
 * Keeps per-user IM settings (quick-reply language, quick-reply init flag, phone privilege and its
 * update time) in a SharedPreferences file named IM_CONFIG_ plus the current user id. A lazily
 * created singleton opens that file once, so it stays tied to the user present at creation until
 * clearInstance drops the instance and the next getInstance builds a new one. Each setter writes
 * through a shared editor and commits at once.
 */
package com.nd.module_im.common.singleton;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.common.utils.CommonUtils;

public final class ImConfigStore {
    public static String CONFIG_PREFIX = "IM_CONFIG_";
    public static String QUICK_REPLY_LANGUAGE_KEY = "DEFAULT_QUICK_REPLY_LANGUAGE";
    public static String QUICK_REPLY_INIT_KEY = "IM_CONFIG_KEY_QUICK_REPLY_INIT";
    public static String PHONE_PRIVILEGE_KEY = "IM_CONFIG_KEY_HAS_PHONE_PRIVILEGE";
    public static String PRIVILEGE_UPDATE_TIME_KEY = "IM_CONFIG_KEY_PRIVILEGE_UPDATETIME";

    private static ImConfigStore instance = null;
    public static ImConfigStore getInstance(){
        if (instance == null){
            instance = new ImConfigStore();
        }
        return instance;
    }

    private Context context;
    private String userId;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Cached copy of the stored language; getLanguage returns it without reading the file.
     */
    private String language;

    private ImConfigStore(){
        if (ImGlobals.getAppContext() != null) {
            context = ImGlobals.getAppContext();

            userId = ImGlobals.getCurrentUidString();
            prefs = context.getSharedPreferences(CONFIG_PREFIX + userId, Context.MODE_PRIVATE);
            editor = prefs.edit();
            language = prefs.getString(QUICK_REPLY_LANGUAGE_KEY,"");
            // A missing or empty stored language is replaced by CommonUtils.getAcceptLanguage and
            // saved, so the next start reads it back.
            if (TextUtils.isEmpty(language)){
                language  = CommonUtils.getAcceptLanguage();
                editor.putString(QUICK_REPLY_LANGUAGE_KEY,language);
                editor.commit();
            }
        }
    }

    public String getLanguage(){
        return this.language;
    }
    public void setLanguage(String language){
        this.language = language;
        editor.putString(QUICK_REPLY_LANGUAGE_KEY,this.language);
        editor.commit();
    }
    /**
     * Replaces any chosen language with the current accept-language value and saves it.
     */
    public void resetLanguage(){
        setLanguage(CommonUtils.getAcceptLanguage());
    }

    public boolean isQuickReplyInit(){
        return prefs.getBoolean(QUICK_REPLY_INIT_KEY,false);
    }
    public void setQuickReplyInit(boolean isInit){
        editor.putBoolean(QUICK_REPLY_INIT_KEY,isInit);
        editor.commit();
    }

    /**
     * 设置是否有手机权限
     */
    public void setHasPhonePrivilege(boolean privilge) {
        editor.putBoolean(PHONE_PRIVILEGE_KEY, privilge);
        editor.commit();
    }

    public boolean hasPhonePrivilege() {
        return prefs.getBoolean(PHONE_PRIVILEGE_KEY,false);
    }

    public void setPrivilegeUpdateTime(long updateTime){
        editor.putLong(PRIVILEGE_UPDATE_TIME_KEY, updateTime);
        editor.commit();
    }

    public long getPrivilegeUpdateTime(){
        // Zero means no update time has been saved.
        return prefs.getLong(PRIVILEGE_UPDATE_TIME_KEY, 0);
    }

    public void clearInstance(){
        instance = null;
    }

}
