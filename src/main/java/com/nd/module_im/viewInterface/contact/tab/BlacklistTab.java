/*
 * Contact tab that opens the blacklist manager screen. It supplies a fixed label, icon, view id
 * and key/alias pair, and on selection it logs a navigation event and starts the activity from the
 * caller's activity. Equality is by type, so any two instances are interchangeable in sets or
 * maps.
 */
package com.nd.module_im.viewInterface.contact.tab;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.friend.activity.BlackListManagerActivity;

public class BlacklistTab extends BaseContactTab {
    @Override
    public void setLabel(TextView textView, boolean useShort) {
        textView.setText(R.string.im_chat_blacklist_manager);
    }

    @Override
    public void onSelected(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "黑名单");
        Intent intent = new Intent(activity, BlackListManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_contact_main_list_blacklist;
    }

    @Override
    public String getKey() {
        // Key and alias are fixed strings, and each key is distinct among the tabs shown here.
        return "7";
    }

    @Override
    public String getAliasKey() {
        return "blacklist";
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_blacklist;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof BlacklistTab;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
