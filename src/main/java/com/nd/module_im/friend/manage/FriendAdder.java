/*
 * Drives the add-friend flow on top of the IM SDK: a search result click or another caller enters
 * checkAndAddFriend, which rejects the user's own id, then looks up the target's organisation off
 * the main thread to pick the friend policy. Policy 1 opens a plain confirmation dialog, any other
 * value a dialog asking for a request note; both positive buttons call addFriend. addFriend sends
 * a FriendRequest on an io thread behind a non-cancelable progress dialog and reports back on the
 * main thread through toasts and the optional AddFriendListener. Each static entry point shows no
 * UI when the context is null.
 */
package com.nd.module_im.friend.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ForwardUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.module_im.search_v2.listener.ItemClickListener;
import com.nd.module_im.search_v2.pojo.PersonResult;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.language.MapHelper;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 添加新的好朋友的工具类
 *
 */
public class FriendAdder {

    /**
     * Outcome callbacks: onSuccess after the SDK accepts the request, onFailure with the thrown or
     * a newly built exception, onCancel when the negative button of the confirm or note dialog is
     * pressed. None is called when checkAndAddFriend returns early for a null context, an empty
     * uri or the user's own id.
     */
    public interface AddFriendListener{
        void onSuccess();
        void onFailure(Exception e);
        void onCancel();
    }

    /**
     * 跳转到搜索好友页面
     * @param activity
     */
    public static void openSearchPage(Activity activity){
        // The search page is given the listener class rather than an instance, so its clicks are
        // routed to PersonAddClickListener.
        if(activity != null){
            //搜索成员
            ForwardUtils.openContactSearch(activity,
                    activity.getString(ResourceIds.StringRes2.im_chat_add_friend),
                    PersonAddClickListener.class);
        }
    }

    /**
     * Public static nested class so the contact search can be handed it as a class; each click
     * starts checkAndAddFriend with the result's uid and nickname and no listener, so the outcome
     * shows only through toasts.
     */
    public static class PersonAddClickListener implements ItemClickListener<PersonResult>{
        @Override
        public void onItemClick(View v, PersonResult result, Bundle bundle) {
            checkAndAddFriend(v.getContext(),result.getUid(),result.getNickname(),null);
        }
    }

    /**
     * Sends the request directly, skipping the self and policy checks; uri is the target user id
     * string and note the request message, which may be empty.
     */
    public static void addFriend(final Context context, final String uri, final String note,
                                 final AddFriendListener listener){
        if(context != null){
            // The user cannot cancel this progress dialog; onCompleted, onError and onNext each
            // dismiss it, so it closes whichever way the request ends.
            final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                    .progress(true, 0)
                    .cancelable(false)
                    .content(ResourceIds.StringRes2.im_chat_add_friend_wait).show();

            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        FriendRequest friendRequest = new FriendRequest();
                        friendRequest.uri = uri;
                        friendRequest.note = note;
                        friendRequest.state = -1;
                        // Blocking SDK call, run on the io scheduler set below; its boolean result
                        // is the only success signal.
                        boolean result = _IMManager.instance.getMyFriends().addFriend(friendRequest);
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        // onCompleted is sent from finally, after either onNext or onError.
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
                            // Prefers a message derived from the exception; an empty one falls
                            // back to the generic failure text.
                            String msg = ErrorMessageUtils.getErrorMessage(context,e);
                            if(TextUtils.isEmpty(msg)) {
                                msg = context.getString(ResourceIds.StringRes2.im_chat_add_friend_faild);
                            }
                            ToastUtils.showToast(context, msg);
                            if(listener != null) {
                                listener.onFailure((Exception) e);
                            }
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if(mDialog != null){
                                mDialog.dismiss();
                                mDialog.cancel();
                            }
                            // Boolean.TRUE.equals treats both false and null as failure, which
                            // gets a generic toast and a newly built exception for the listener.
                            if(!Boolean.TRUE.equals(aBoolean)){
                                ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_add_friend_faild);
                                if(listener != null) {
                                    listener.onFailure(new Exception("add friend failed"));
                                }
                                return;
                            }
                            // The policy is read again here to choose the success text: 1 selects
                            // the immediate-success message, any other value the one saying the
                            // request awaits confirmation.
                            int policy = _IMManager.instance.getMyFriends().getFriendPolicy();
                            if(policy == 1){
                                ToastUtils.showToastRes(context,ResourceIds.StringRes2.im_chat_add_friend_sucs);
                            }else{
                                ToastUtils.showToastRes(context, ResourceIds.StringRes2.im_chat_add_friend_sucs_wait_for_confirm);
                            }
                            if(listener != null) {
                                listener.onSuccess();
                            }

                        }
                    });
        }
    }

    /**
     * 显示输入请求备注的的对话框
     *
     * @param context
     * @param uri
     * @param name
     * @param listener
     *            成功和取消之后的回调函数
     */
    public static void showNoteDialog(final Context context, final String uri, final String name,
                                       final AddFriendListener listener) {
        // The note dialog starts empty; its input callback does nothing because the note is read
        // from the edit text only when the positive button is pressed.
        if (context != null) {
            String hint = context.getString(ResourceIds.StringRes2.im_chat_add_friend_note_hint);
            String prefill = "";
            new MaterialDialog.Builder(context)
                    .title(ResourceIds.StringRes2.im_chat_add_friend_note)
                    // 输入框类型为文本，句首字母大写
                    .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                    .contentColor(-16777216).input(hint, prefill, new MaterialDialog.InputCallback() {
                @Override
                public void onInput(MaterialDialog dialog, CharSequence input) {

                }
            }).positiveText(ResourceIds.StringRes2.im_chat_agree).negativeText(ResourceIds.StringRes2.im_chat_button_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    EventAspect.triggerEvent("IM_fren_add", "确定");
                    // Stays empty if the dialog has no input view, so addFriend then sends an
                    // empty note.
                    String note = "";
                    if (dialog.getInputEditText() != null) {
                        Editable msg = dialog.getInputEditText().getText();
                        note = msg.toString();
                    }
                    // addFriend shows its own progress dialog, so this dialog is closed right
                    // after starting the request.
                    addFriend(context,uri,note,listener);
                    dialog.dismiss();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    // Declining logs the analytics event, closes the dialog and reports onCancel;
                    // no request is sent.
                    EventAspect.triggerEvent("IM_fren_add", "取消");
                    dialog.dismiss();
                    if(listener != null){
                        listener.onCancel();
                    }
                }
            }).show();
        }
    }

    /**
     * 显示确定添加好友的对话框
     *
     * @param context
     * @param uri
     * @param name
     * @param listener 成功和取消之后的回调函数
     */
    public static void showConfirmDialog(final Context context, final String uri, final String name,
                                          final AddFriendListener listener) {
        if (context != null) {
            String format = context.getString(ResourceIds.StringRes2.im_chat_sure_add_friend);
            // The localized template gets the display name through String.format, so a template
            // with one %s and name "abc" yields a question naming "abc".
            String msg = String.format(format, name);
            new MaterialDialog.Builder(context)
                    .title(ResourceIds.StringRes2.im_chat_add_friend)
                    .content(msg)
                    .positiveText(ResourceIds.StringRes2.im_chat_agree).negativeText(ResourceIds.StringRes2.im_chat_button_cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);
                    EventAspect.triggerEvent("IM_fren_add", "确定");
                    // The confirmation path always sends an empty note.
                    addFriend(context,uri,"",listener);
                    dialog.dismiss();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    super.onNegative(dialog);
                    EventAspect.triggerEvent("IM_fren_add","取消");
                    dialog.dismiss();
                    if(listener != null){
                        listener.onCancel();
                    }
                }
            }).show();
        }
    }

    public static void checkAndAddFriend(final Context context, final String uri, final String name,
                                         final AddFriendListener listener){
        // The analytics event fires before any check, so it is logged even for calls that return
        // just below.
        EventAspect.triggerEvent("IM_fren_add", "列表添加好友");

        if( context == null || TextUtils.isEmpty(uri) ){
            return;
        }

        //如果是自己，提示不能添加为自己的好友
        try{
            // The uri must differ from the decimal form of the current user's uid, e.g. uid 1001
            // blocks uri "1001". Any exception here, such as a missing current user, is only
            // printed and the flow goes on.
            long selfUid = UCManager.getInstance().getCurrentUser().getUser().getUid();
            if(uri.equals(Long.toString(selfUid)))
            {
                Toast.makeText(context, ResourceIds.StringRes2.im_chat_friend_canot_add_self, Toast.LENGTH_SHORT).show();
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                .progress(true, 0)
                .cancelable(false)
                .content(ResourceIds.StringRes2.im_chat_add_friend_wait).show();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    int result = 0;
                    try {
                        // Long.parseLong throws for a non-numeric uri; that reaches onError below,
                        // which dismisses the progress dialog and calls onFailure but shows no
                        // toast.
                        User user = UCManager.getInstance().getUserById(Long.parseLong(uri), null);
                        if(user != null){
                            // The policy stays 0 unless the target's org_id (0 if absent) equals
                            // this account's org id: target org 5 with own org 5 reads the real
                            // policy, own org 7 leaves 0 and leads to the note dialog. A null user
                            // also leaves 0.
                            long tempOrgId = MapHelper.getLongValueByKey(user.getOrgExInfo(), "org_id", 0L);
                            long orgId = _IMManager.instance.getMyFriends().getOrgId();
                            //同一企业才取好友策略，跨企业直接按策略值为0处理
                            if(tempOrgId == orgId) {
                                result = _IMManager.instance.getMyFriends().getFriendPolicy();
                            }
                        }
                        subscriber.onNext(result);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                } finally {
                    // Sent from finally so the progress dialog is dismissed on both the success
                    // and the error path.
                    subscriber.onCompleted();
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        mDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mDialog.dismiss();
                        if(listener != null) {
                            listener.onFailure((Exception) e);
                        }
                    }

                    @Override
                    public void onNext(Integer o) {
                        // Only policy 1 skips the note; this runs on the main thread before
                        // onCompleted dismisses the progress dialog.
                        if(o == 1){
                            showConfirmDialog(context, uri, name, listener);
                        }else{
                            showNoteDialog(context, uri, name, listener);
                        }
                    }
                });
    }
}
