/*
 * Opens the organization selection screen (SelVOrgActivity) and relays the chosen organization
 * back through one of two listeners held in a lazily created singleton. The show methods store a
 * listener and then start the screen; notifyOrgSelected forwards a pick to whichever listeners are
 * set. Each show call replaces only its own kind of listener. A name listener from one call and a
 * data listener from another can therefore both fire for the same pick until clear is called.
 */
package com.nd.android.mycontact;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.android.mycontact.activity.SelVOrgActivity;
import com.nd.android.mycontact.listener.OrgClickListener;
import com.nd.android.mycontact.listener.OrgNameListener;
import com.nd.smartcan.accountclient.core.Organization;

/**
 * 选择组织入口
 */

public class OrgPicker {
    private static OrgPicker instance = null;
    private OrgNameListener orgListener = null;
    private OrgClickListener orgDataListener = null;

    public static synchronized OrgPicker getInstance() {
        if (instance == null)
            instance = new OrgPicker();

        return instance;
    }

    private OrgPicker(){}

    /**
     * Calls both listeners when both are set: the name listener gets the ID and name, and the data
     * listener also gets the Organization. Neither is cleared here, so later picks keep notifying
     * them.
     */
    public void notifyOrgSelected (long orgId, String orgName, Organization org) {
        if (orgListener != null) {
            orgListener.onOrgSelected(orgId, orgName);
        }
        if (orgDataListener != null) {
            orgDataListener.onOrgClicked(orgId, orgName, org);
        }
    }

    /**
     *
     * @param activity activity
     * @param requestCode request code
     * @param rootId 选择模式
     * @param onOrgClickListener 监听器
     */
    public void showOrgSelect (Activity activity, int requestCode, int rootId, OrgNameListener onOrgClickListener) {
        // The listener must be stored before the screen starts so that a selection can reach it;
        // rootId is passed through unchanged.
        orgListener = onOrgClickListener;
        SelVOrgActivity.startForResult(activity, requestCode, rootId);
    }

    /**
     *
     * @param activity activity
     * @param requestCode request code
     * @param rootId 选择模式
     * @param title 页面标题
     * @param onOrgClickListener 监听器
     */
    public void showOrgSelectWithTitle (Activity activity, int requestCode, int rootId, String title, OrgNameListener onOrgClickListener) {
        orgListener = onOrgClickListener;
        SelVOrgActivity.startForResultWithTitle(activity, requestCode, rootId, title);
    }

    public void showOrgSelectFromFragment(Fragment fragment, int requestCode, int rootId, OrgNameListener onOrgClickListener) {
        orgListener = onOrgClickListener;
        SelVOrgActivity.startForFragmentResult(fragment, requestCode, rootId);
    }

    /**
     *
     * @param context Context
     * @param rootId 选择模式
     * @param onOrgClickListener 监听器，接收所选组织的数据
     */
    public void showOrgSelectWithData (Context context, int rootId, OrgClickListener onOrgClickListener) {
        // Sets only the data listener and leaves any earlier name listener in place, so both may
        // fire on the next pick.
        orgDataListener = onOrgClickListener;
        SelVOrgActivity.start(context, rootId);
    }

    /**
     * 清理OrgPicker
     */
    public void clear() {
        orgDataListener = null;
        orgListener = null;
    }
}
