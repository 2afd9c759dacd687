/*
 * Contact tab for the cloud office entry. Unlike the activity-based tabs, selection hands a page
 * address to AppFactory for routing instead of starting an Intent, and it logs no navigation
 * event. It reuses the organization tab's icon drawable.
 */
package com.nd.module_im.viewInterface.contact.tab;

import android.app.Activity;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.smartcan.appfactory.AppFactory;

public class CloudOfficeTab extends BaseContactTab {

    @Override
    public void setLabel(TextView textView, boolean useShort) {
        textView.setText(R.string.im_chat_cloud_office);
    }

    @Override
    public void onSelected(Activity activity) {
        AppFactory.instance().goPage(activity, "cmp://com.nd.cloudoffice.org/entrance");
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getKey() {
        return "5";
    }

    @Override
    public String getAliasKey() {
        return "cloudoffice";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_cloudoffice;
    }

    /**
     * Type-based equality is paired with a class-name hash, so any two instances compare equal and
     * share one hash.
     */
    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof CloudOfficeTab;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
