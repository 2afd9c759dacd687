/*
 * Confirms and then sends an unfollow, or a cancel-collection request, for one public account.
 * showConfirm builds a PspOpDialog whose two buttons both report to this handler's onClick. The
 * left button starts the request from OfficialAccountUtils.unsubscribePsp; the right button only
 * closes the dialog. The outcome is shown as a toast. A new request unsubscribes the one before
 * it.
 */
package com.nd.module_im.psp.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.OfficialAccountUtils;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class PspUnfollowHandler implements View.OnClickListener {

    private Context context;
    private Subscription subscription;
    /**
     * Passed unchanged to unsubscribePsp and buildPspToast; "SUB" selects the unfollow wording,
     * and any other value selects the cancel-collection wording.
     */
    private String type = "SUB";
    private long pspId;
    private String message = "";
    public ProgressDialog progressDialog;
    private PspOpDialog dialog;

    public PspUnfollowHandler(Context paramContext, long pspId, String pspName, String type) {
        this.context = paramContext;
        this.pspId = pspId;
        this.type = type;
        String waitingMessage;
        if ("SUB".equals(type)) {
            waitingMessage = this.context.getResources().getString(ResourceIds.StringRes2.im_psp_waiting);
            message = this.context.getResources().getString(ResourceIds.StringRes2.im_psp_confirm_unfollow, OfficialAccountUtils.truncateName(pspName));
        } else {
            waitingMessage = this.context.getResources().getString(ResourceIds.StringRes2.im_psp_waiting);
            message = this.context.getResources().getString(ResourceIds.StringRes2.im_psp_cancle_collection, OfficialAccountUtils.truncateName(pspName));
        }
        // Built with the waiting text, indeterminate and not cancellable. Callers reach it through
        // the public field, and dismissProgress closes it only while it is showing.
        this.progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage(waitingMessage);
        progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
    }

    public void showConfirm() {
        // Closes a confirmation still on screen, so repeated calls leave a single dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new PspOpDialog(context);
        dialog.setTitle(ResourceIds.StringRes2.im_psp_tip);
        dialog.setValue(this.message);
        dialog.setLeftButton(context.getResources().getString(ResourceIds.StringRes2.im_psp_yes_i_want_to_unfollow),
                this);
        dialog.setRightButton(context.getResources().getString(ResourceIds.StringRes2.im_psp_psp_no_let_me_think), this);
    }

    public void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void unfollow() {
        // Drops any earlier request, so its callbacks no longer produce toasts.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        Observable<OfficialAccountDetail> unSubObservable = OfficialAccountUtils.unsubscribePsp(pspId, type);

        subscription = unSubObservable.subscribe(new Subscriber() {

            @Override
            public void onNext(Object value) {
                showResult((OfficialAccountDetail)value);
            }

            @Override
            public void onCompleted() {
                subscription.unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(context, e.getMessage());
            }

            public void showResult(OfficialAccountDetail t) {
                // The toast text depends only on the type; the returned account detail is not
                // read.
                ToastUtils.showToast(context, OfficialAccountUtils.buildPspToast(false, type, true));
            }

        });
    }

    @Override
    public void onClick(View paramView) {
        // Buttons are told apart by view id, because one listener serves both.
        if (paramView.getId() == ResourceIds.IdRes2.tv_clickable_left) {
            unfollow();
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (paramView.getId() == ResourceIds.IdRes2.tv_clickable_right) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
   }

}
