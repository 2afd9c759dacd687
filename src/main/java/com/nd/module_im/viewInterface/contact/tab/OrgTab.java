/*
 * Contact tab for the organization picker. Selection logs a navigation event, then chooses how to
 * open ContactPicker from the interfaces the host activity implements. The host itself is passed
 * as the callback, so results flow back to it rather than to this tab.
 */
package com.nd.module_im.viewInterface.contact.tab;

import android.app.Activity;
import android.widget.TextView;

import com.nd.android.mycontact.ContactPicker;
import com.nd.android.mycontact.listener.OrgMarker;
import com.nd.android.mycontact.listener.UserSelectListener;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.viewInterface.contact.ContactSelectable;

public class OrgTab extends BaseContactTab {
    @Override
    public void setLabel(TextView textView, boolean useShort) {
        textView.setText(R.string.im_chat_org);
    }

    @Override
    public int getViewId() {
        return R.id.chat_id_org;
    }

    @Override
    public void onSelected(Activity activity) {
        EventAspect.triggerEvent("IM_home_nav", "组织");
        // Branch order matters because an activity implementing several of these interfaces takes
        // the first match. For example, one that is both a UserSelectListener and a
        // ContactSelectable opens the plain contact view with a listener.
        if (activity instanceof UserSelectListener) {
            ContactPicker.getInstance().openContacts(activity, (UserSelectListener) activity);
        } else if (activity instanceof ContactSelectable) {
            ContactSelectable selectable = (ContactSelectable) activity;
            int maxCount = selectable.getSelectedCount();
            // A value of -1 from getSelectedCount opens nothing at all. Any other value is passed
            // on as the multi-select limit, together with the current selected ids.
            if (maxCount != -1) {
                ContactPicker.getInstance().openMultiSelect(activity, maxCount, selectable.getSelectedIds(), selectable);
            }
        } else if (activity instanceof OrgMarker) {
            ContactPicker.getInstance().openMultiSelect(activity, (OrgMarker) activity);
        } else {
            ContactPicker.getInstance().openContacts(activity);
        }
    }

    @Override
    public int getIconRes() {
        return R.drawable.chat_4in1_icon_organization;
    }

    @Override
    public String getKey() {
        return "3";
    }

    @Override
    public String getAliasKey() {
        return "org";
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof OrgTab;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
