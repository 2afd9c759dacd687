/*
 * Confirmation dialog builder for removing a contact from the blacklist. Its constructor sets the
 * message, buttons and title. Confirming calls the SDK removal on an IO thread behind a progress
 * dialog. Results arrive on the main thread: success posts message 1 to the optional handler, and
 * a toast reports the outcome. The caller still has to create or show the builder.
 */
package com.nd.module_im.im.dialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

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
 * 移出黑名单dialog
 */
public class DelBlacklistDialog extends AlertDialog.Builder {
    private String userName;
    private Context context;
    private ProgressDialog progressDialog;
    private String contactId;
    /**
     * Non-null while a removal is running; removeBlacklist ignores calls until a callback clears
     * it.
     */
    private Subscription subscription;
    private Handler handler;

    public DelBlacklistDialog(Context context, String contactId, String usrName, Handler handler) {
        super(context);
        userName = usrName;
        this.context = context;
        this.contactId = contactId;
        this.handler = handler;
        setConfirmMessage();
        bindButtons();
        setTitle(StringRes2.im_chat_del_blacklist);

    }

    public void setConfirmMessage() {
        // getString with a format argument puts userName into the resource template, with the same
        // effect as String.format.
        setMessage(context.getString(StringRes2.im_chat_sure_del_from_blacklist, userName));
    }

    public void bindButtons() {
        setNegativeButton(StringRes2.im_chat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventAspect.triggerEvent("IM_talk_set_blacklist", "移除黑名单—取消");
                dialog.dismiss();

            }
        });

        setPositiveButton(StringRes2.im_chat_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventAspect.triggerEvent("IM_talk_set_blacklist", "移除黑名单—确定");
                // There is no self check here, unlike in the add dialog; any contactId goes
                // straight to the request.
                removeBlacklist();
                dialog.dismiss();

            }
        });
    }

    protected void removeBlacklist() {
        // Prevents a second removal while one is still pending.
        if (subscription == null) {
            progressDialog = ProgressDialog.show(context, "", context.getResources().getString(StringRes2.im_chat_deling_blacklist), true);
            // Callbacks are posted to the main thread, where this method also runs, so the field
            // is assigned before onCompleted or onError can reset it.
            subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    runInBackground(subscriber);
                }

                public void runInBackground(Subscriber<? super Boolean> subscriber) {
                    try {
                        // Runs on Schedulers.io(). The returned boolean chooses the success or
                        // failure toast, and exceptions go to onError.
                        boolean removed = _IMManager.instance.getMyFriends().removeFromBlacklist(contactId);
                        subscriber.onNext(removed);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {
                    // Resets the guard after a successful onNext so a later confirm can run again.
                    subscription = null;
                }

                @Override
                public void onError(Throwable e) {
                    subscription = null;

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Converts the throwable into readable text for the toast.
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
                            // Notifies the caller with what=1 only when the SDK confirms the
                            // removal.
                            handler.sendEmptyMessage(1);
                        }
                        ToastUtils.showToastRes(context, StringRes2.im_chat_del_blacklist_sucs);
                    } else {
                        ToastUtils.showToastRes(context, StringRes2.im_chat_del_blacklist_faild);
                    }
                }
            });
        }
    }
}
