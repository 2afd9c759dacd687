/*
 * Confirmation dialog builder for blacklisting a contact. The constructor fills in the title,
 * message and buttons. Confirming runs the SDK blacklist call on an IO thread while a progress
 * dialog shows. Results come back on the main thread: success posts message 1 to the caller's
 * handler, and a toast reports the outcome either way. Since this is a builder, the caller still
 * has to create or show it.
 */
package com.nd.module_im.im.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.nd.module_im.ImGlobals;
import com.nd.module_im.ResourceIds.StringRes2;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ErrorMessageUtils;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 加入黑名单dialog
 */
public class AddBlacklistDialog extends AlertDialog.Builder {
    private String userName;
    private Context context;
    private ProgressDialog progressDialog;
    private String contactId;
    /**
     * Non-null while a request is running; addBlacklist starts nothing new until a callback sets
     * it back to null.
     */
    private Subscription subscription;
    /**
     * May be null; it gets what=1 only after the SDK reports a successful add.
     */
    private Handler handler;

    public AddBlacklistDialog(Context context, String contactId, String usrName, Handler handler) {
        super(context);
        userName = usrName;
        this.context = context;
        this.contactId = contactId;
        this.handler = handler;
        setConfirmMessage();
        bindButtons();
        setTitle(StringRes2.im_chat_add_blacklist);

    }

    public void setConfirmMessage() {
        setMessage(String.format(context.getResources().getString(StringRes2.im_chat_sure_add_to_blacklist), userName));
    }

    public void bindButtons() {
        setNegativeButton(context.getResources().getString(StringRes2.im_chat_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventAspect.triggerEvent("IM_talk_set_blacklist", "添加到黑名单—取消");
                dialog.dismiss();
            }
        });

        setPositiveButton(context.getResources().getString(StringRes2.im_chat_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventAspect.triggerEvent("IM_talk_set_blacklist", "添加到黑名单—确定");
                String curId = ImGlobals.getCurrentUidString();
                // Stops users blacklisting themselves. If contactId equals the current uid string,
                // only a toast appears and no request starts. A null contactId skips this check
                // and goes on to the request.
                if (contactId != null && contactId.equals(curId)) {
                    ToastUtils.showToastRes(context, StringRes2.im_chat_blacklist_canot_add_self);
                } else {
                    addBlacklist();
                    dialog.dismiss();
                }
            }
        });
    }

    protected void addBlacklist() {
        if (subscription == null) {
            // Indeterminate progress is shown before subscribing and closed in onNext or onError.
            progressDialog = ProgressDialog.show(context, "", context.getResources().getString(StringRes2.im_chat_adding_blacklist), true);
            // The click handler runs on the main thread and observeOn posts every callback back to
            // it. So this assignment finishes before onCompleted or onError can reset the field to
            // null.
            subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    runInBackground(subscriber);
                }

                public void runInBackground(Subscriber<? super Boolean> subscriber) {
                    try {
                        // Runs on Schedulers.io(). A false return leads to the failure toast, and
                        // a thrown exception goes to onError.
                        boolean added = _IMManager.instance.getMyFriends().addToBlacklist(contactId);
                        subscriber.onNext(added);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                    // Resets the guard so a later confirm can start a new request. On success this
                    // runs after onNext.
                    subscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    subscription = null;
                    // ErrorMessageUtils turns the throwable into text for the toast, instead of
                    // the fixed failure string used for a false result.
                    String err = ErrorMessageUtils.getErrorMessage(context, e);
                    ToastUtils.showToast(context, err);
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (aBoolean) {
                        if (handler != null) {
                            // Lets the opening screen react, for example by refreshing, only when
                            // the add succeeded.
                            handler.sendEmptyMessage(1);
                        }
                        ToastUtils.showToastRes(context, StringRes2.im_chat_add_blacklist_sucs);
                    } else {
                        ToastUtils.showToastRes(context, StringRes2.im_chat_add_blacklist_faild);
                    }
                }
            });
        }
    }
}
