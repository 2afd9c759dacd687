/*
 * Contact tab for the public accounts list; on selection it logs a navigation event and then
 * starts the list activity. It implements ContactItem directly rather than extending
 * BaseContactTab, so an instanceof BaseContactTab test is false for it.
 */
package com.nd.module_im.viewInterface.contact.tab;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.psp.ui.activity.PspListActivity;
import com.nd.module_im.viewInterface.contact.ContactItem;

public class OfficialTab implements ContactItem {

    @Override
    public void setLabel(TextView textView, boolean useShort) {
        // The useShort flag picks the short or the full name string; this is the only tab shown
        // here whose label depends on it.
        if (useShort) {
            textView.setText(R.string.im_psp_psp_name_short);
        } else {
            textView.setText(R.string.im_psp_psp_name);
        }
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_psp;
    }

    @Override
    public void onSelected(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "公众号");
        Intent intent = new Intent(activity, PspListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_public;
    }

    @Override
    public String getKey() {
        return "4";
    }

    @Override
    public String getAliasKey() {
        return "official";
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof OfficialTab;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
