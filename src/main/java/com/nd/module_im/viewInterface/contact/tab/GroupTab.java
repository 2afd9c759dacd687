/*
 * Contact tab that opens the group list, with a fixed label, icon, view id and key. Selection logs
 * a navigation event and starts the groups screen. Unlike the friend and blacklist tabs, it
 * forwards the calling activity's extras, so whatever arguments launched the host screen also
 * reach the group list.
 */
package com.nd.module_im.viewInterface.contact.tab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.group.activity.GroupsActivityStyle2;

public class GroupTab extends BaseContactTab {

    @Override
    public void setLabel(TextView textView, boolean useShort) {
        textView.setText(R.string.im_chat_groups);
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_group;
    }

    @Override
    public void onSelected(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "群组");
        Intent intent = new Intent(activity, GroupsActivityStyle2.class);
        // getExtras returns null when the host was launched without extras; putExtras is then
        // skipped and the new intent carries none.
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_group;
    }

    @Override
    public String getKey() {
        return "2";
    }

    @Override
    public String getAliasKey() {
        return "group";
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof GroupTab;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
