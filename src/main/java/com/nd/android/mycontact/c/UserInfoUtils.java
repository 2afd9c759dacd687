/*
 * Derives user details for display: a display name, lower-cased full and short names, the birthday
 * string, and whether that birthday falls today. The display-name chain puts the nickname first
 * and falls back to the language-dependent real name, then the org user code, then the uid, so it
 * differs from OrgTreeHelper.getDisplayName. isBirthdayToday reads the birthday through
 * getBirthday and the current time through getServerTimeMillis, which returns 0 when no server
 * time is known and leaves the device clock as the fallback.
 */
package com.nd.android.mycontact.c;

import android.os.SystemClock;
import android.text.TextUtils;

import com.nd.android.mycontact.DisplaySettings;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Calendar;
import java.util.Map;

public final class UserInfoUtils
{

    /**
     * 获取用户的显示名称 排序优先级如下：1.UC昵称，2.扩展信息realname， 3.如果参数设置允许显示userCode,
     * 显示userCode, 4.UserId
     * 
     * @param user
     * @return 如果user为null则返回null
     */
    public static final String getDisplayName(User user)
    {
        if (user == null)
        {
            return null;
        }

        // A non-empty nickname is returned at once; the ex-info map is read only when it is empty.
        String displayName = user.getNickName();
        if (TextUtils.isEmpty(displayName))
        {
            Map<String, Object> exInfo = user.getOrgExInfo();

            // 根据不同语言获取真实姓名
            if (OrgTreeHelper.getAcceptLanguage().startsWith("zh"))
            {
                // A null value is checked before String.valueOf, which would otherwise turn it
                // into the text "null" and stop the fallbacks.
                if (exInfo != null && exInfo.get("real_name") != null)
                {
                    // A null value is skipped so the fallback chain continues.
                    displayName = String.valueOf(exInfo.get("real_name"));
                }
            }
            else
            {
                if (exInfo != null && exInfo.get("real_name_full") != null)
                {
                    displayName = String.valueOf(exInfo.get("real_name_full"));
                }
            }

            // Code and uid fallbacks run only when no real name was found; the uid step means a
            // non-null user always gets a non-empty result.
            if (TextUtils.isEmpty(displayName))
            {
                // 如果参数允许显示userCode，显示userCode
                if (DisplaySettings.isOrgCodeVisible())
                {
                    displayName = OrgTreeHelper.getOrgUserCode(user);
                }

                if (TextUtils.isEmpty(displayName))
                {
                    displayName = String.valueOf(user.getUid());
                }
            }
        }

        return displayName;
    }

    public static String getLowerFullName(User user)
    {
        if (user == null)
        {
            return null;
        }

        // The nickname full name is preferred over the ex-info real_name_full; toLowerCase uses
        // the default locale.
        String realName = user.getNickNameFull();
        if (TextUtils.isEmpty(realName))
        {
            realName = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name_full", "");
        }
        if(!TextUtils.isEmpty(realName)){
            realName = realName.toLowerCase();
        }
        return realName;
    }

    public static String getLowerShortName(User user)
    {
        if (user == null)
        {
            return null;
        }
        // The same order as getLowerFullName applies, with the short-name fields.
        String realName = user.getNickNameShort();
        if (TextUtils.isEmpty(realName))
        {
            realName = MapHelper.getStringValueByKey(user.getOrgExInfo(), "real_name_short", "");
        }
        if(!TextUtils.isEmpty(realName)){
            realName = realName.toLowerCase();
        }
        return realName;
    }

    /**
     * 获取出生日期
     * 
     * @param user
     * @return "11-22"格式，不含年份
     */
    public static String getBirthday(User user)
    {
        if (user == null)
        {
            return null;
        }
        // The expected form is month-day without a year, such as "11-22"; a missing key gives "".
        return MapHelper.getStringValueByKey(user.getOrgExInfo(), "birthday", "");
    }

    /**
     * 返回服务器校正过的时间（毫秒）
     * @return
     */
    public static long getServerTimeMillis(){
        CurrentUser user = UCManager.getInstance().getCurrentUser();

        if (user == null || user.getMacToken() == null
                || user.getMacToken().getCurrentTime() == null){
            // 0 means no server time is known; isBirthdayToday then uses the device clock.
            return 0;
        }
        // The server time captured by the mac token is moved forward by the time elapsed since
        // login; for example, 5000 ms elapsed gives the token time plus 5000 ms. This assumes
        // getLoginTime is on the SystemClock.elapsedRealtime clock.
        long serverTime = user.getMacToken().getCurrentTime().getTime();
        long relativeTimeOffset = SystemClock.elapsedRealtime() - user.getLoginTime();

        return relativeTimeOffset + serverTime;
    }
    
    /**
     * 判断出生日期是否是“今天”
     * 
     * @param user
     * @return
     */
    public static boolean isBirthdayToday(User user){
        boolean need = false;
        if (user != null){
            String birth =  getBirthday(user);
            if (!TextUtils.isEmpty(birth)){
                // "11-22" splits into "11" and "22"; text without a dash gives one part and
                // returns false, and any parts after the second are ignored.
                String[] birthParts = birth.split("-");
                if (birthParts.length < 2){
                    Logger.w("isBirthdayToday", "user birth " + birth);
                    return false;
                }
                int month = StringUtils.parseStringToInt(birthParts[0], -1);
                int day = StringUtils.parseStringToInt(birthParts[1], -1);
                if (month == -1 || day == -1)
                {
                    Logger.w("isBirthdayToday", "user birth " + birth);
                    return false;
                }
                // Calendar months start at 0, so birthday month 11 becomes 10 before it is
                // compared.
                month = month-1;//Calendar的月份从0开始
                // The Calendar uses the device's default time zone, so "today" is the local day
                // for the chosen time.
                Calendar cal = Calendar.getInstance();
                long now = getServerTimeMillis();
                if (now == 0)
                {
                    now = System.currentTimeMillis();
                }
                cal.setTimeInMillis(now);
                
                // 天数和月份一样
                if (cal.get(Calendar.DAY_OF_MONTH) == day
                        && cal.get(Calendar.MONTH) == month)
                {
                    need = true;
                }
            }
        }
        return need;
    }

}
