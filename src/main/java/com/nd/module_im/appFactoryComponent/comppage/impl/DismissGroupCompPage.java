/*
 * Dismisses a group after the user confirms. startPage checks that the "groupId" parameter names a
 * group held locally. confirmDismissGroup then shows an OK/cancel dialog and logs the choice. On
 * OK, dismissGroup runs the server call on an I/O thread while a modal progress dialog is shown.
 * Results come back on the main thread, where the dialog is closed and any failure is toasted. The
 * progress dialog reference is a field shared by every call on the single instance the manager
 * registers.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.error.ErrorMessageUtil;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DismissGroupCompPage extends BaseCompPage {

    @Override
    public String getPageName() {
        return "dismiss_group";
    }

    /**
     * Set by showProgressDialog and cleared once dismissed. Because the dialog is built with
     * cancelable(false), the user cannot close it, and only dismissProgressDialog ends it.
     */
    private MaterialDialog progressDialog;
    private void showProgressDialog(int strRes, Context context) {
        progressDialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .title(strRes)
                .show();
    }
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    private void dismissGroup(final Context context, final String gid) {
        showProgressDialog(R.string.im_chat_dismissing_group, context);
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // gid was already parsed once in startPage, so it is numeric here. A false
                    // result is turned into an error with no message, leaving onError to use its
                    // fallback text.
                    boolean result = _IMManager.instance.getMyGroups().dismissGroup(Long.valueOf(gid));
                    if (result) {
                        subscriber.onNext(true);
                    } else {
                        subscriber.onError(new Throwable());//fail
                    }
                } catch (ResourceException e) {
                    e.printStackTrace();
                    subscriber.onError(e);//fail
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    // Success needs no action beyond closing the dialog, which onCompleted does.
                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();

                        // Builds the toast text from the exception, with
                        // im_chat_dismiss_group_failed as the fallback resource.
                        String message = ErrorMessageUtil.getErrorMessage(e, R.string.im_chat_dismiss_group_failed);
                        ToastUtils.showToast(context, message);
                    }
                });
    }

    private void confirmDismissGroup(final Context context, final String gid) {
        new MaterialDialog.Builder(context)
                .title(R.string.im_chat_hint)
                .content(R.string.im_chat_sure_to_dismiss_group)
                .positiveText(android.R.string.ok)
                .negativeText(android.R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Both buttons report an analytics event under the same id, told apart by
                        // the label.
                        EventAspect.triggerEvent("IM_group_set_2","解散群—确定");
                        dismissGroup(context, gid);
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        EventAspect.triggerEvent("IM_group_set_2","解散群—取消");
                    }
                }).positiveColorRes(R.color.chat_dialog_positive_color).show();

    }

    @Override
    public void startPage(Context context, PageUri pageUri) {
        Map<String, String> param = pageUri.getParam();
        if(param != null && param.containsKey("groupId")) {
            final String gid = param.get("groupId");
            // Only groups in the local store can be dismissed from here. Long.valueOf throws on a
            // non-numeric id, and nothing in this method catches it.
            if(_IMManager.instance.getMyGroups().getLocalGroupByGid(Long.valueOf(gid)) == null) {
                ToastUtils.showToastRes(context, R.string.im_chat_not_found_group_detail);
            } else{
                confirmDismissGroup(context, gid);
            }
        } else {
            // Reached when the map is null or has no "groupId"; no dialog is shown.
            Logger.e("CompPage_DismissGroup", "param is null");
        }
    }
}
