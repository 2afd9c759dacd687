/*
 * Static helpers for the organization tree screens: dp to px conversion, keyboard hiding, toasts,
 * language and layout direction, display names for users and organizations, styled user labels, id
 * list and array conversion, and skinned icons. None of them holds state. getDisplayName and
 * buildUserLabel both read the accept-language through getAcceptLanguage, so that setting decides
 * which real-name key is used and whether labels are laid out left to right or right to left. Each
 * name lookup walks a fixed fallback chain and ends on a numeric id, so a non-null input always
 * gives a non-empty name.
 */
package com.nd.android.mycontact.c;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.text.TextUtilsCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.android.mycontact.DisplaySettings;
import com.nd.android.mycontact.ResourceIds;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.sdp.android.common.res.skin.SkinResources;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrgTreeHelper
{
    /**
     * dp转换为px
     * 
     * @param context
     * @param dipValue
     * @return
     */
    public static int dpToPx(Context context, float dipValue)
    {
        final float currentDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int)(dipValue * currentDensity + 0.5f);
    }

    /**
     * 隐藏键盘
     * 
     * @param context
     * @param view
     */
    public static void hideKeyboard(Context context, View view)
    {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示提示信息
     * 
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text)
    {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取字符串资源id显示提示信息
     * 
     * @param context
     * @param stringResourceId
     */
    public static void showToastResource(Context context, int stringResourceId)
    {
        showToast(context, context.getString(stringResourceId));
    }

    /**
     * 获取语言
     * 
     * @return
     */
    public static String getAcceptLanguage()
    {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }

    /**
     * 获取语言方向,LTR, RTL等
     * 
     * @return
     */
    public static int getLayoutDirection()
    {
        // The whole accept-language string becomes the Locale's language, and the direction for
        // that locale decides the label layout in buildUserLabel.
        Locale locale = new Locale(getAcceptLanguage());
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale);
    }

    /**
     * 获取用户的显示名称 排序优先级如下：1.扩展信息realname，2.UC昵称， 3.UC登录名 4.如果参数设置允许显示userCode，显示userCode,
     * 5.UserId
     * 
     * @param user
     * @return 如果user为null则返回null
     */
    public static String getDisplayName(User user)
    {
        if (user == null)
        {
            return null;
        }

        // Every fallback below treats null, blank and the literal text "null" as missing.
        String displayName = "";
        Map<String, Object> exInfo = user.getOrgExInfo();
        
        // 根据不同语言获取真实姓名
        if (OrgTreeHelper.getAcceptLanguage().startsWith("zh"))
        {
            if (exInfo != null && exInfo.containsKey("real_name"))
            {
                // The value is cast, so a non-String entry under this key throws
                // ClassCastException.
                displayName = (String)exInfo.get("real_name");
            }
        }
        else
        {
            if (exInfo != null && exInfo.containsKey("real_name_full"))
            {
                displayName = (String)exInfo.get("real_name_full");
            }
        }

        // 如果没有扩展信息，则从user对象读取昵称
        if (displayName == null || displayName.trim().equals("") || displayName.trim().equals("null"))
        {
            displayName = user.getNickName();
        }

        // 最后从user对象读取登录名
        if (displayName == null || displayName.trim().equals("") || displayName.trim().equals("null"))
        {
            displayName = user.getUserName();
        }
        
        // 如果参数允许显示userCode，最后显示userCode
        if (DisplaySettings.isOrgCodeVisible())
        {
            // The org user code is tried only when the display settings allow codes to be shown.
            if (displayName == null || displayName.trim().equals("") || displayName.trim().equals("null"))
            {
                displayName = getOrgUserCode(user);
            }
        }

        // The uid is the last fallback, so a non-null user always gets a non-empty name.
        if (displayName == null || displayName.trim().equals("") || displayName.trim().equals("null"))
        {
            displayName = user.getUid() + "";
        }

        return displayName;
    }

    /**
     * 获取组织用户Code
     * 
     * @param user
     * @return
     */
    public static String getOrgUserCode(User user)
    {
        if (user == null)
        {
            return null;
        }

        // A missing ex-info map or a missing key returns null.
        Map<String, Object> exInfo = user.getOrgExInfo();
        if (exInfo == null)
        {
            return null;
        }
        // Returns null when the key is absent; a non-String value throws ClassCastException.
        return (String)exInfo.get("org_user_code");
    }

    /**
     * 获取所在单位
     * 
     * @param user
     * @return
     */
    public static String getNodeName(User user)
    {
        if (user == null)
        {
            return null;
        }

        // Precondition: the ex-info map must exist.
        return (String)user.getOrgExInfo().get("node_name");
    }

    /**
     * 生成用户显示标签
     * 
     * @param context
     * @param userName
     * @param nickName
     * @param userCode
     * @return
     */
    @SuppressWarnings("deprecation")
    public static CharSequence buildUserLabel(Context context, String userName, String nickName, String userCode)
    {
        // The unescaped user name is the result when there is no code and the nickname is empty or
        // equal to the user name.
        CharSequence text = userName;
        // Escaping happens before any comparison or formatting, so markup characters in names show
        // as text, and the nickname is compared with the escaped user name.
        userName = escapeHtml(userName);
        nickName = escapeHtml(nickName);
        userCode = escapeHtml(userCode);
        int color = context.getResources().getColor(ResourceIds.color.org_tree_main_title2_color);
        // The mask drops the alpha byte and %06X pads to six hex digits; for example 0xFF336699
        // becomes "#336699".
        String _color = String.format("#%06X", 0xFFFFFF & color);

        // Four cases: code with a distinct nickname gives "name (nick code)", code alone gives
        // "name (code)", a distinct nickname alone gives "name (nick)", and otherwise the plain
        // name; in right-to-left layouts the bracket comes first and, with both parts present, the
        // code comes before the nickname.
        if (!TextUtils.isEmpty(userCode))
        {
            if (!TextUtils.isEmpty(nickName) && !nickName.equals(userName))
            {
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
                {
                    text = Html.fromHtml(String.format("%s <font color='%s'>(%s %s)</font>",
                            userName,
                            _color,
                            nickName,
                            userCode));
                }
                else
                {
                    // RTL
                    text = Html.fromHtml(String.format("<font color='%s'>(%s %s)</font> %s",
                            _color,
                            userCode,
                            nickName,
                            userName));
                }
            }
            else
            {
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
                {
                    text = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>",
                            userName,
                            _color,
                            userCode));
                }
                else
                {
                    // RTL
                    text = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s",
                            _color,
                            userCode,
                            userName));
                }
            }
        }
        else
        {
            if (!TextUtils.isEmpty(nickName) && !nickName.equals(userName))
            {
                if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR)
                {
                    text = Html.fromHtml(String.format("%s <font color='%s'>(%s)</font>", userName, _color, nickName));
                }
                else
                {
                    // RTL
                    text = Html.fromHtml(String.format("<font color='%s'>(%s)</font> %s", _color, nickName, userName));
                }
            }
        }

        return text;
    }

    private static String escapeHtml(String s)
    {
        // Null passes through unchanged, so the TextUtils.isEmpty checks in buildUserLabel still
        // see it as empty.
        return s == null ? null : TextUtils.htmlEncode(s);
    }

    /**
     * 获取组织/部门显示名称
     * 
     * @param org
     * @return
     */
    public static String getOrgDisplayName(Organization org)
    {
        if (org == null)
        {
            return null;
        }
        // Order of lookup is the full name in additional properties, then in the ex-info map, then
        // the organization name, then the id; the "" default lets a missing key fall through to
        // the next step.
        String displayName = MapHelper.getStringValueByKey(org.getAdditionalProperties(),"org_full_name","");
        if (TextUtils.isEmpty(displayName)){
            displayName =  MapHelper.getStringValueByKey(org.getOrgExinfo(),"org_full_name","");
        }
        if (TextUtils.isEmpty(displayName)){
            displayName = org.getOrgName();
        }
        if (TextUtils.isEmpty(displayName)){
            displayName = org.getOrgId() + "";
        }
        return displayName;
    }

    /**
     * 根据组织id获取组织
     * 
     * @param orgId
     * @return
     * @throws DaoException
     */
    public static Organization getOrganization(long orgId) throws DaoException
    {
        // A DaoException from the manager is passed on to the caller.
        return VORGManager.getInstance().getOrganization(orgId);
    }

    /**
     * 将long数组转换为List
     * 
     * @param userArr
     * @return
     */
    public static List<Long> toLongList(long[] userArr)
    {
        // Always returns a new list, which is empty for null or empty input.
        List<Long> userIds = new ArrayList<Long>();
        if (userArr != null && userArr.length > 0) {
            for (long user : userArr) {
                userIds.add(user);
            }
        }
        return userIds;
    }

    /**
     * 将List转换为long数组，列表为空时返回null
     * 
     * @param userIds
     * @return
     */
    public static long[] toLongArray(List<Long> userIds)
    {
        // Unlike toLongList, null or empty input gives null rather than an empty array, so callers
        // must check.
        long[] userArr = null;
        if (userIds != null && userIds.size() > 0)
        {
            userArr = new long[userIds.size()];
            for (int i = 0, len = userIds.size(); i < len; i++)
            {
                // Unboxing throws NullPointerException if the list holds a null element.
                userArr[i] = userIds.get(i);
            }
        }

        return userArr;
    }
    
    /**
     * 设置图标ImageView的ImageDrawable<br>
     * 如果取得Drawable，就设置ImageDrawable，否则设置ImageResource
     * 
     * @param iv
     * @param id 图标资源Id
     */
    public static void setIconImage(ImageView iv,int id){
        // A drawable from the current skin wins; the plain resource id is used only when the skin
        // returns none.
        Drawable dr = SkinResources.getDrawable(id);
        if (dr != null){
            iv.setImageDrawable(dr);
        }else{
            iv.setImageResource(id);
        }           
    } 
    
    /**
     * 设置图标MenuItem的Icon<br>
     * 如果取得Drawable，就设置Icon，否则设置IconResource
     * 
     * @param menuItem
     * @param id 图标资源Id
     */
    public static void setMenuIcon(MenuItem menuItem, int id){
        // The same skin-first order applies as in setIconImage.
        Drawable dr = SkinResources.getDrawable(id);
        if (dr != null){
            menuItem.setIcon(dr);
        }else{
            menuItem.setIcon(id);
        }           
    }
}
