/*
 * Drives a switch that shows and changes the "do not disturb" setting of one conversation through
 * the shared NoDisturbManager. setConversation reads the current setting, shows it, and only then
 * attaches the check listener and the manager observer, so unregisterListeners must be called to
 * detach both. A user toggle sends the new value to the manager on an io thread. The switch stays
 * disabled behind a progress dialog until the result arrives on the main thread, which either
 * keeps the new state or restores the old one.
 */
package com.nd.module_im.im.widget.friendDetail;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 朋友设置界面的"消息免打扰"按钮。
 */
public class SwitchCompatNoDisturb extends SwitchCompat {
    private String conversationId;
    /**
     * Kept across toggles so showProgressDialog can reuse it and the guard below can tell whether
     * a request is still in flight.
     */
    private ProgressDialog progressDialog;

    private CompoundButton.OnCheckedChangeListener noDisturbCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // 网络不可用时，提示用户
            if( !Tools.isNetworkAvailable(getContext()) ) {
                CommonUtils.showToast(getContext(),R.string.im_chat_network_unavailable);
                // 恢复按钮状态
                buttonView.setChecked( isChecked ? false : true);
            } else if (progressDialog == null || (!progressDialog.isShowing())) {
                String title = getContext().getString(R.string.im_chat_friend_detail_set_no_disturb);
                String message = getContext().getString(R.string.im_chat_friend_detail_setting_no_disturb);
                progressDialog = ChatLaunchUtils.showProgressDialog(ThemeContextHelper.getActivity(getContext()), progressDialog, title, message);
                // Disabled so the user cannot toggle again until the result handler re-enables it.
                buttonView.setEnabled(false);

                //先查之前状态，然后改变免打扰状态
                final boolean beforeSetting = !isChecked;

                Observable.create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        // Blocking call to the manager; running it under
                        // subscribeOn(Schedulers.io()) keeps it off the main thread, and its
                        // boolean result selects the success or failure branch below.
                        boolean result = NoDisturbManager.INSTANCE.setNoDisturb(conversationId, isChecked);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean success) {
                                if (success) {
                                    setChecked(isChecked);
                                    // Reads the view's state after setChecked(isChecked), so a
                                    // change from off to on logs the "关到开" event and the reverse
                                    // logs "开到关".
                                    if(isChecked()){
                                        EventAspect.triggerEvent("IM_talk_set_home","消息免打扰—关到开");
                                    }else {
                                        EventAspect.triggerEvent("IM_talk_set_home","消息免打扰—开到关");
                                    }
                                } else {
                                    //设置失败的时候加Toast提示
                                    ToastUtils.showToastRes(getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
                                    // The server did not accept the change, so the switch returns
                                    // to the state it had before the tap.
                                    setChecked(beforeSetting);
                                }
                                // Both result paths end by dismissing the dialog and re-enabling
                                // the switch, so the error path below repeats these two steps.
                                ChatLaunchUtils.dismissDialogSafely((DialogInterface) progressDialog, ThemeContextHelper.getActivity(getContext()));
                                setEnabled(true);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors from the request are logged and the previous state is restored.
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                                ToastUtils.showToastRes(getContext(), R.string.im_chat_friend_detail_setting_no_disturb_fail);
                                setChecked(beforeSetting);
                                ChatLaunchUtils.dismissDialogSafely((DialogInterface) progressDialog, ThemeContextHelper.getActivity(getContext()));
                                setEnabled(true);
                            }
                        });
            }
        }
    };

    /**
     * Keeps the switch in step with no-disturb changes reported by the manager, ignoring reports
     * for any other conversation.
     */
    private NoDisturbObserver noDisturbObserver = new NoDisturbObserver() {
        @Override
        public void onNoDisturbChanged(String conversationId, boolean isNoDisturb) {
            if (conversationId != null && conversationId.equals(SwitchCompatNoDisturb.this.conversationId)) {
                setChecked(isNoDisturb);
            }
        }
    };

    public SwitchCompatNoDisturb(Context context) {
        super(context);
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchCompatNoDisturb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both registrations are undone together in unregisterListeners.
     */
    private void registerListeners(){
        setOnCheckedChangeListener(noDisturbCheckListener);
        NoDisturbManager.INSTANCE.addNoDisturbObserver(noDisturbObserver);
    }

    public void setConversation(String conversationId) {
        this.conversationId = conversationId;

        // 设置"消息免打扰"选项的初始状态
        boolean isNoDisturb = NoDisturbManager.INSTANCE.isNoDisturb(conversationId);
        // Set before registerListeners so that showing the initial state does not fire the check
        // listener and send a request.
        setChecked(isNoDisturb);

        registerListeners();
    }

    public void unregisterListeners(){
        setOnCheckedChangeListener(null);
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(noDisturbObserver);
    }
}
