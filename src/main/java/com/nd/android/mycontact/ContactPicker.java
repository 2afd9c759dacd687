/*
 * Launches the contact picker screen (MyContactActivity) in single-select, organization or
 * multi-select mode by packing the options into Intent extras. The caller's callbacks are kept in
 * a process-wide singleton so the screen can report back. Single-select callers register a
 * UserSelectListener, which onUserSelected fires once and then drops. Multi-select callers either
 * pass an OrgMarker or give a request code and read the result in onActivityResult. Each open call
 * overwrites the listener stored by an earlier call of the same kind, so only the latest caller is
 * notified, and clear releases both listeners.
 */
package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.mycontact.activity.MyContactActivity;
import com.nd.android.mycontact.listener.OrgMarker;
import com.nd.android.mycontact.listener.UserSelectListener;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.accountclient.core.User;

public class ContactPicker {
    /**
     * Created lazily by getInstance, where the synchronized getter guards creation.
     */
    private static volatile ContactPicker instance;
    /**
     * Holds the single-select callback from the latest openContacts or openContactsWithLimit call
     * until onUserSelected or clear resets it to null.
     */
    private UserSelectListener userListener;
    private OrgMarker multiListener;

    private ContactPicker () {

    }

    /**
     * Synchronized so that two threads calling at the same moment cannot each create their own
     * instance.
     */
    public static synchronized ContactPicker getInstance() {
        if (instance == null)
            instance = new ContactPicker();

        return instance;
    }

    /**
     * Opens single selection with no title, filter or listener, which replaces any listener from
     * an earlier call with null.
     */
    public void openContacts(Context context) {
        openContactsWithLimit(context, null, null, null, null);
    }

    public void openContacts(Context context, UserSelectListener listner) {
        openContactsWithLimit(context, null, null, null, listner);
    }

    /**
     *
     * @param context Context
     * @param title 标题
     * @param limitUsers 可选人员ID
     * @param limitTips 可选人员过滤提示
     * @param listner 用户选择结果监听
     */
    public void openContactsWithLimit(Context context, String title, long[] limitUsers, String limitTips, UserSelectListener listner) {
        // Stored before the activity starts so that the pick can reach it through onUserSelected;
        // passing null clears any earlier listener.
        userListener = listner;

        Intent it = new Intent(context, MyContactActivity.class);
        // Extras are added only for supplied values, so the activity sees a missing key rather
        // than a null title or an empty tip string.
        if (title != null)
            it.putExtra("tree_title", title);
        if (limitUsers != null)
            it.putExtra("limit_users", limitUsers);
        if (!TextUtils.isEmpty(limitTips))
            it.putExtra("limit_tips", limitTips);

        // Always false here, which separates this single-select path from the multi-select entry
        // points that send true.
        it.putExtra("is_multiselected", false);
        // Starting an activity from a non-Activity context such as an Application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    /**
     * 显示组织下单个用户选择界面
     * @param context Context
     * @param orgId 组织ID
     * @param orgName 组织名称
     */
    public void openOrg(Context context, long orgId, String orgName) {
        Intent it = new Intent(context, MyContactActivity.class);
        // The org ID is always sent, and no is_multiselected extra is added, so the screen opens
        // scoped to that organization.
        it.putExtra("KEY_ORG_ID", orgId);
        if (orgName != null)
            it.putExtra("KEY_ORG_NAME", orgName);

        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }

    /**
     * 显示多用户选择界面
     * @param context Context
     * @param title 标题
     * @param numLimit 可选人数限制，小于等于0表示不限制人数
     * @param limitUsers 可选人员ID
     * @param limitTips 可选人员过滤提示
     * @param listener 用户选择结果监听
     */
    public void openMultiSelect(Context context, String title, int numLimit, long[] limitUsers, String limitTips, OrgMarker listener) {
        // Replaces any earlier multi-select listener; openMultiSelectForResult and
        // openOrgMultiSelect leave this field unchanged.
        multiListener = listener;

        Intent it = new Intent(context, MyContactActivity.class);
        if (title != null)
            it.putExtra("tree_title", title);
        // Zero or a negative value means no limit, which is expressed by leaving num_limit out.
        // For example, the -1 from the two-argument overload adds no extra.
        if (numLimit > 0)
            it.putExtra("num_limit", numLimit);
        if (limitUsers != null)
            it.putExtra("limit_users", limitUsers);
        if (!TextUtils.isEmpty(limitTips))
            it.putExtra("limit_tips", limitTips);

        it.putExtra("is_multiselected", true);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(it);
    }

    /**
     * 显示多用户选择界面
     *
     * @param context Context
     * @param title 标题
     * @param numLimit 可选人数限制，小于等于0表示不限制人数
     * @param limitUsers 可选人员ID
     * @param limitTips 可选人员过滤提示
     * @param checkUsers 默认选中人员列表
     * @param requestCode Request Code
     */
    public void openMultiSelectForResult(Context context, String title,
                                         int numLimit, long[] limitUsers, String limitTips, long[] checkUsers, int requestCode) {

        Intent it = new Intent(context, MyContactActivity.class);
        if (title != null)
            it.putExtra("tree_title", title);
        if (numLimit > 0)
            it.putExtra("num_limit", numLimit);
        if (limitUsers != null)
            it.putExtra("limit_users", limitUsers);
        if (!TextUtils.isEmpty(limitTips))
            it.putExtra("limit_tips", limitTips);
        if (checkUsers != null)
            it.putExtra("checked_users", checkUsers);

        it.putExtra("is_multiselected", true);

        // A result needs an Activity to receive onActivityResult, so the context is resolved to
        // one first. If that returns null, the method returns without opening anything and
        // requestCode is never answered.
        Activity activity = ThemeContextHelper.getActivity(context);
        if (null != activity) {
            activity.startActivityForResult(it, requestCode);
        }
    }

    /**
     * 显示组织架构下多用户选择界面
     * @param context Context
     * @param orgId 组织ID
     * @param orgName 组织名称
     * @param numLimit 可选人数限制，小于等于0表示不限制人数
     * @param limitUsers 可选人员ID
     * @param checkUsers 默认选中人员列表
     * @param limitTips 可选人员过滤提示
     */
    public void openOrgMultiSelect(Context context, long orgId, String orgName, int numLimit,
                                   long[] limitUsers, String limitTips, long[] checkUsers) {
        // Combines organization scoping with multi-select, but it stores no listener, so any
        // result handling depends on the screen itself.
        Intent it = new Intent(context, MyContactActivity.class);
        it.putExtra("KEY_ORG_ID", orgId);
        if (orgName != null)
            it.putExtra("KEY_ORG_NAME", orgName);

        if (numLimit > 0)
            it.putExtra("num_limit", numLimit);
        if (limitUsers != null)
            it.putExtra("limit_users", limitUsers);
        if (!TextUtils.isEmpty(limitTips))
            it.putExtra("limit_tips", limitTips);
        if (checkUsers != null)
            it.putExtra("checked_users", checkUsers);

        it.putExtra("is_multiselected", true);
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(it);
    }

    /**
     * 显示多用户选择界面
     * @param context Context
     * @param listener 用户选择结果监听
     */
    public void openMultiSelect(Context context, OrgMarker listener) {
        // Passes -1 so that num_limit is left out and the selection count is unlimited.
        openMultiSelect(context, null, -1, null, null, listener);
    }

    /**
     * 显示多用户选择界面
     * @param context Context
     * @param numLimit 可选人数限制，小于等于0表示不限制人数
     * @param limitUsers 可选人员ID
     * @param listener 用户选择结果监听
     */
    public void openMultiSelect(Context context, int numLimit, long[] limitUsers, OrgMarker listener) {
        openMultiSelect(context, null, numLimit, limitUsers, null, listener);
    }

    /**
     * 用户选择回调
     * @param user 用户
     */
    public void onUserSelected(User user) {
        // Fires the stored listener at most once because it is nulled right after, so a second
        // selection before another open call reaches no one.
        if (userListener != null)
            userListener.onUserSelected(user);

        userListener = null;
    }

    public UserSelectListener getUserListener() {
        return userListener;
    }

    /**
     * Drops both listeners so that the singleton no longer holds references to the caller's
     * objects.
     */
    public void clear() {
        multiListener = null;
        userListener = null;
    }
}
