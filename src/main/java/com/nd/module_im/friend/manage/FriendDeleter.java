/*
 * Removes a friend through the IM SDK after asking the user: deleteFriendByName settles on a
 * display name, either the one given or one loaded from ContactCacheManager with the uri as
 * fallback, and hands it to confirmDelete. Its positive button calls deleteFriend, which runs the
 * SDK deletion on an io thread behind a non-cancelable progress dialog and reports on the main
 * thread through toasts and the optional DeleteFriendListener. deleteFriend can also be called
 * directly to skip the confirmation.
 */
package com.nd.module_im.friend.manage;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.ErrorMessageUtils;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 删除好友的工具类
 *
 */
public final class FriendDeleter {
    /**
     * Callbacks for the delete flow: onSuccess when the SDK returns true, onFailure with the
     * thrown exception or one carrying the failure text, onCancel when the confirmation is
     * declined. A null context, an empty uri or a failed name lookup produce no callback.
     */
    public interface DeleteFriendListener{
        void onSuccess();
        void onFailure(Exception e);
        void onCancel();
    }

    /**
     * 根据用户的id 删除好友
     * @param context
     * @param uri
     */
    public static void deleteFriendByName(final Context context, final String uri, final String name, final DeleteFriendListener listener){
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // A caller-supplied name skips the cache lookup entirely.
        if(!TextUtils.isEmpty(name)){
            confirmDelete(context, uri, name, listener);
        }else {
            //获取名称
            ContactCacheManager.getInstance()
                    .getName(ContactCacheType.USER, uri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<CharSequence>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A lookup error shows its message and stops there: no confirmation
                            // dialog and no listener callback.
                            ToastUtils.showToast(context, e.getLocalizedMessage());
                        }

                        @Override
                        public void onNext(CharSequence s) {
                            // Falls back to the uri when the cache yields an empty name, e.g. uri
                            // "1001" with no cached name puts "1001" in the question.
                            String name = uri;
                            if (!TextUtils.isEmpty(s)) {
                                name = s.toString();
                            }
                            confirmDelete(context, uri, name,listener);
                        }
                    });
        }
    }

    /**
     * 确认删除好友
     *
     * @param context
     * @param uri
     * @param name
     * @param listener 删除后的操作
     */
    private static void confirmDelete(final Context context, final String uri, String name,
                                      final DeleteFriendListener listener) {
        String format = context.getString(ResourceIds.StringRes2.im_chat_sure_delete_friend);
        // The question comes from a localized template filled with the name through String.format.
        String msg = String.format(format, name);
        new MaterialDialog.Builder(context)
                .title(ResourceIds.StringRes2.im_chat_delete_friend)
                .content(msg)
                .positiveText(ResourceIds.StringRes2.im_chat_agree).negativeText(ResourceIds.StringRes2.im_chat_button_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {
                super.onPositive(dialog);
                // deleteFriend opens its own progress dialog, so the confirmation dialog is
                // dismissed right after starting it.
                deleteFriend(context,uri,listener);
                dialog.dismiss();
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                super.onNegative(dialog);
                // Declining only closes the dialog and reports onCancel; nothing is deleted.
                dialog.dismiss();
                if(listener != null){
                    listener.onCancel();
                }
            }
        }).show();
    }

    /**
     * Deletes without confirmation; a null context makes it do nothing, and uri is passed
     * unchanged to the SDK.
     */
    public static void deleteFriend(final Context context, final String uri,
                                    final DeleteFriendListener listener) {
        if (context != null) {
            // The user cannot cancel this progress dialog; onCompleted, onError and onNext each
            // dismiss it, so it closes on every outcome.
            final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(ResourceIds.StringRes2.im_chat_deleting_friend)
                    .show();
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // Blocking SDK call on the io scheduler; a thrown exception goes to
                        // onError, while the boolean result goes to onNext.
                        boolean result = _IMManager.instance.getMyFriends().deleteFriend(uri);
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        subscriber.onCompleted();
                    }
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            mDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mDialog.dismiss();
                            // Uses the message derived from the exception when it is non-empty,
                            // otherwise the generic delete-failure text.
                            String msg = ErrorMessageUtils.getErrorMessage(context,e);
                            if(TextUtils.isEmpty(msg)) {
                                msg = context.getString(ResourceIds.StringRes2.im_chat_delete_friend_faild);
                            }
                            ToastUtils.showToast(context, msg);
                            if(listener != null){
                                listener.onFailure((Exception) e);
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if(mDialog != null){
                                mDialog.dismiss();
                                mDialog.cancel();
                            }
                            // A false result shows the failure toast and passes the same text to
                            // the listener inside a new exception.
                            if(!aBoolean){
                                String msg = context.getString(ResourceIds.StringRes2.im_chat_delete_friend_faild);
                                ToastUtils.showToast(context, msg);
                                if(listener != null){
                                    listener.onFailure(new Exception(msg));
                                }
                                return;
                            }
                            ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_delete_friend_sucs);
                            if(listener != null){
                                listener.onSuccess();
                            }
                        }
                    });
        }
    }
}
