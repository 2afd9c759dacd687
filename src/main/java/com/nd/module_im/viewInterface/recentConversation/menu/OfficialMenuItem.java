/*
 * Menu entry for an official account conversation whose label and action depend on the account
 * type. For "ENT" accounts it toggles collection: an account with is_visible equal to 1 gets a
 * confirm dialog before unsubscribing, while any other value subscribes at once. "SUB" and other
 * types offer unfollow behind a confirm dialog. Both subscription calls report success or the
 * error message by a toast on the application context.
 */
package com.nd.module_im.viewInterface.recentConversation.menu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.functions.Action1;

public class OfficialMenuItem implements RecentMenuItem {
    @NonNull
    private final OfficialAccountDetail detail;

    public OfficialMenuItem(@NonNull OfficialAccountDetail info) {
        this.detail = info;
    }

    @Override
    public String getLabel(Context context) {
        // Any type other than "ENT" falls through to the unfollow label, the same as "SUB".
        String type = detail.getType();
        String label;
        switch (type) {
            case "ENT":
                if (1 == detail.getIs_visible()) {
                    label = context.getString(R.string.im_psp_cancle_collection);
                } else {
                    label = context.getString(R.string.im_psp_collect);
                }
                break;
            case "SUB":
            default:
                label = context.getString(R.string.im_psp_unfollow);
                break;
        }
        return label;
    }

    @Override
    public void performAction(View view) {
        final Context context = view.getContext();
        // Content starts empty and keeps that value for a type that is neither "ENT" nor "SUB", so
        // the dialog then opens with no message.
        String content = "";
        String type = detail.getType();
        switch (type) {
            case "ENT":
                EventAspect.triggerEvent("IM_home_news", "取消收藏");
                if (1 == detail.getIs_visible()) {
                    content = context.getString(R.string.im_psp_cancle_collection);
                } else {
                    // Subscribing needs no confirmation, so the method returns here before the
                    // dialog is built.
                    follow();
                    return;
                }
                break;
            case "SUB":
                EventAspect.triggerEvent("IM_home_news", "取消关注/");
                // The account name is shortened by truncateName before it is placed into the
                // confirm message.
                content = context.getString(R.string.im_psp_confirm_unfollow,
                        OfficialAccountUtils.truncateName(detail.getPsp_name()));
                break;
            default:
                break;
        }
        // The same dialog serves both cancel-collection and unfollow, and its positive button
        // always calls unfollow, for ENT accounts as well.
        OfficialAccountUtils.buildDialog(context, R.string.im_psp_tip, content,
                new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        EventAspect.triggerEvent("IM_public_data", "取消关注—确定");
                        unfollow();
                        // unfollow is started before the dialog's own positive handling runs; its
                        // outcome is reported by the subscription callbacks, not here.
                        super.onPositive(dialog);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_public_data", "取消关注—取消");
                    }
                },
                R.string.im_psp_psp_no_let_me_think, R.string.im_psp_psp_yes_i_want_to_unsubscribe).show();
    }

    private void unfollow() {
        // The success toast text comes from buildPspToast with false for unsubscribe, and an error
        // shows the throwable's message as is.
        OfficialAccountUtils.unsubscribePsp(detail.getPsp_id(), detail.getType())
                .subscribe(new Action1<OfficialAccountDetail>() {
                    @Override
                    public void call(OfficialAccountDetail officialAccountDetail) {
                        ToastUtils.showToast(ImGlobals.getAppContext(),
                                OfficialAccountUtils.buildPspToast(false, detail.getType(), true));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(ImGlobals.getAppContext(), throwable.getMessage());
                    }
                });
    }

    private void follow() {
        // Mirrors unfollow but passes true to buildPspToast to build the subscribe toast; errors
        // show the throwable's message.
        OfficialAccountUtils.subscribePsp(detail.getPsp_id(), detail.getType())
                .subscribe(new Action1<OfficialAccountDetail>() {
                    @Override
                    public void call(OfficialAccountDetail officialAccountDetail) {
                        ToastUtils.showToast(ImGlobals.getAppContext(),
                                OfficialAccountUtils.buildPspToast(true, detail.getType(), true));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(ImGlobals.getAppContext(), throwable.getMessage());
                    }
                });
    }
}
