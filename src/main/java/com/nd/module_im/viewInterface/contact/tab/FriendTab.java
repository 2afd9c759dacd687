/*
 * Contact tab for friends that supplies its label, view id, icon and the key "1" with alias
 * "friend". When selected it logs a home-navigation event and starts the friend list activity from
 * the given activity, forwarding no extras.
 */
package com.nd.module_im.viewInterface.contact.tab;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.common.helper.aop.EventAspect;

public class FriendTab extends BaseContactTab {
    @Override
    public void setLabel(TextView textView, boolean useShort) {
        textView.setText(R.string.im_chat_friend);
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_friend;
    }

    @Override
    public void onSelected(Activity activity) {
        // The event is recorded before the activity is started, so it is logged even if the launch
        // throws.
        EventAspect.triggerEvent("IM_home_nav", "好友");
        Intent intent = new Intent(activity, FriendActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_friends;
    }

    @Override
    public String getKey() {
        return "1";
    }

    @Override
    public String getAliasKey() {
        return "friend";
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof FriendTab;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
