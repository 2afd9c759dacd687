/*
 * Opens a multi-member picker for a caller that wants the chosen user ids back. startPageForResult
 * reads the optional "selUids", "limitSize" and "showVOrg" parameters, then launches
 * SelectMemberActivity with the listener's activity and request code. When the user confirms, the
 * picker calls SelectUserAction.select, which either rejects an over-limit choice or returns the
 * ids as a "uids" extra with RESULT_OK.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Intent;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class CompPage_ChoseContacts extends BaseCompPage {
    @Override
    public String getPageName() {
        return "contact_choose_multi";
    }

    @Override
    public void startPageForResult(PageUri pageUri,  ICallBackListener listener) {
        Map<String, String> param = pageUri.getParam();
        ArrayList<String> selUids = null;
        // Zero is kept when the parameter is absent, and select treats zero as having no upper
        // bound.
        int limitSize = 0;
        if(param != null) {
            String key = "selUids";
            if(param.containsKey(key)) {
                String strUids = param.get(key);
                // A comma-separated list such as "u1,u2,u3" becomes three preselected ids.
                String[] arrUids = strUids.split(",");
                selUids = new ArrayList<>(Arrays.asList(arrUids));
            }
            key = "limitSize";
            if(param.containsKey(key)) {
                limitSize = CommonUtils.parseIntSafe(param.get(key));
            }
        }


        // Ensures the picker and the action always get a list; without the parameter its size, and
        // so the preselected count, is 0.
        if (selUids == null) {
            selUids = new ArrayList<>();
        }

        // 展示虚拟组织，默认为true， 可以使用参数"showVOrg"="0"来控制
        boolean showVOrg = true;
        String showVOrgValue = param != null ? param.get("showVOrg") : null;
        if ("0".equals(showVOrgValue)) {
            showVOrg = false;
        }
        SelectUserAction selectUserAction = new SelectUserAction(limitSize, selUids.size());
        SelectMemberActivity.startForResult(listener.getActivityContext(), listener.getRequestCode(), selUids, selectUserAction, showVOrg);

    }

    public static class SelectUserAction implements SelectMemberActivity.Action {
        private int mLimit;
        private int mSelected;

        public SelectUserAction(int limit, int select) {
            mLimit = limit;
            mSelected = select;
        }

        @Override
        public void select(Activity activity, ArrayList<String> uris, int requestCode) {
            // The limit is checked against the size of the list handed in. The toast reports
            // mSelected plus mLimit, so with 3 preselected and a limit of 5 it shows 8.
            if(mLimit !=0 && uris.size() > mLimit){
                String tip = String.format(activity.getString(R.string.im_chat_exceed_selected_user_limit), mSelected + mLimit);
                ToastUtils.showToast(activity, tip);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("uids", uris);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

}
