/*
 * Material confirmation dialog builder for deleting a conversation's stored messages. A positive
 * click calls clearMessages on an IO thread while a progress dialog shows, then a toast on the
 * main thread reports success or failure. The constructor sets the title, content and buttons, and
 * the caller still has to build or show the dialog. The subscription field stops a second clear
 * from starting until the first one finishes.
 */
package com.nd.module_im.im.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds.StringRes2;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;

import nd.sdp.android.im.sdk.im.conversation.Conversation;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除聊天记录dialog
 */
public class ClearHistoryDialog extends MaterialDialog.Builder {
    private Conversation conversation;
    private ProgressDialog progressDialog;
    private Context context;
    private Subscription subscription;

    public ClearHistoryDialog(Context context, String contactId, Conversation conversation) {
        super(context);

        this.context = context;
        this.conversation = conversation;
        title(StringRes2.im_chat_clear_history);
        content(StringRes2.im_chat_confirm_clear);
        setupButtons();
    }

    private void setupButtons() {

        positiveText(StringRes2.im_chat_ok);
        negativeText(StringRes2.im_chat_cancel);

        // The positive branch starts the clear and then closes the dialog; nothing here
        // unsubscribes when the dialog goes away, so the clear keeps running.
        callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                clearHistory();
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                EventAspect.triggerEvent("IM_fren_add", "取消");
                dialog.dismiss();
            }
        });
    }

    private void clearHistory() {
        // Guard against a repeated click: a new clear starts only when no earlier one is pending.
        if (subscription == null) {
            // Indeterminate progress stays up until onNext or onError closes it.
            progressDialog = ProgressDialog.show(context, "", context.getString(StringRes2.im_chat_clearing_history), true);
            // The subscribe call and its observeOn callbacks all run on the main thread, so this
            // assignment happens before a callback can reset the field.
            subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    runInBackground(subscriber);
                }

                public void runInBackground(Subscriber<? super Boolean> subscriber) {
                    try {
                        // The boolean from clearMessages picks the toast: true shows success,
                        // false shows failure.
                        subscriber.onNext(conversation.clearMessages());
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                    // Lets a later confirm start another clear.
                    subscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    subscription = null;

                    // The exception is not shown in detail; it gets the same failure toast as a
                    // false result.
                    ToastUtils.showToastRes(context, StringRes2.im_chat_clear_chat_recorder_faild);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (aBoolean) {
                        ToastUtils.showToastRes(context, StringRes2.im_chat_clear_chat_recorder_sucs);
                    } else {
                        ToastUtils.showToastRes(context, StringRes2.im_chat_clear_chat_recorder_faild);
                    }
                }
            });
        }
    }
}
