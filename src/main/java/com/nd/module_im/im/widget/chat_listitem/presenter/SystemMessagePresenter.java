/*
 * Drives one system-notification list item (group invitation, group join request, friend request):
 * showNotice either reveals the approve/refuse controls or shows a notice, and onOperationClick
 * runs the chosen approval on a background scheduler and reports a result code on the main thread.
 * A successful code, or one of two fixed error texts, is written onto the message under the extra
 * key "OPKEY", and handleProcessedNotice reads that key back so an already handled message shows
 * its outcome instead of the controls. setMessage must be called before showNotice or
 * onOperationClick, since both they and agree/refuse read the bound message field.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ImContactLookup;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ErrorMessageUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.GroupManager;
import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SystemMessagePresenter {

    /**
     * Callbacks the presenter drives; notifyDataChanged is called right after an outcome is stored
     * on a message so the list can redraw it.
     */
    public interface SystemMessageView {

        void setOperationVisib(boolean b);

        void setNoticeVisib(boolean b);

        void setNoticeText(@StringRes int stringId);

        void setNoticeText(String str);

        void showProgress();

        void hideProgress();

        void showToast(String text);

        void notifyDataChanged();
    }

    private SystemMessageView view;
    /**
     * Currently bound message, read by showNotice, agree, refuse and handleProcessedNotice;
     * replaced on each setMessage call.
     */
    private ISystemMessage message;

    public SystemMessagePresenter(SystemMessageView view) {
        this.view = view;
    }

    public void setMessage(ISystemMessage message) {
        this.message = message;
    }

    /**
     * Does nothing when the message has no notify type or already carries a stored outcome; other
     * notify types fall to the default branch and leave the views untouched.
     */
    public void showNotice(final Context context) {
        final SystemNotify notifyType = message.getSystemNotify();
        if (notifyType != null) {
            if (!handleProcessedNotice()) {
                switch (notifyType) {
                    case GROUP_INVITED:
                    case FRIEND_REQUESTED:
                        view.setOperationVisib(true);
                        break;
                    case GROUP_JOIN_REQUESTED_NTF:
                        final long gid = message.getGid();
                        // A non-positive gid cannot name a group, so the raw message is toasted
                        // and no controls are shown.
                        if (gid <= 0) {
                            view.showToast("message has wrong gid:" + message.getRawMessage());
                            break;
                        }
                        // The group must be known locally because agree/refuse look it up the same
                        // way and throw IMException when it is missing.
                        Group group = ImContactLookup.findGroupByGid(gid);
                        if (group != null) {
                            view.setOperationVisib(true);
                            break;
                        }
                        // The group info request runs on a plain thread; this call itself only
                        // shows the "group not exist" notice, so the controls appear only on a
                        // later showNotice that finds the group locally.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                GroupManager.requestGroupInfo(gid);
                            }
                        }).start();
                        view.setNoticeText(context.getString(R.string.im_chat_group_not_exist, gid));
                        view.setNoticeVisib(true);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Without a network only a toast is shown and no progress or request starts.
     */
    public void onOperationClick(final View v) {
        if (!NetworkUtils.isNetworkAvailable(v.getContext())) {
            ToastUtils.showToastRes(v.getContext(), R.string.im_chat_network_invalid);
        } else {
            view.showProgress();
            // The clicked view's id chooses the action, and the bound message is captured as
            // target so the stored outcome goes to the message that was bound at click time.
            final int id = v.getId();
            final ISystemMessage target = message;
            Observable.create(new Observable.OnSubscribe<ApproveResult>() {
                @Override
                public void call(Subscriber<? super ApproveResult> subscriber) {
                    int code = 0;
                    String message =  "";
                    try {
                        if (id == R.id.tvAgree) {
                            // The failure code is set before the call so an exception leaves it in
                            // place: if agree throws IMException, code stays 1 (AGREE_FAIL) and
                            // the exception text becomes the message.
                            code = AGREE_FAIL;
                            int result = agree();
                            code = result;
                        } else if (id == R.id.tvRefuse){
                            code = REFUSE_FAIL;
                            int result = refuse();
                            code = result;
                        }
                        subscriber.onNext(new ApproveResult(code, message));

                    }
                    catch (NumberFormatException e) {
                        // Each caught exception still emits one ApproveResult carrying the failure
                        // code set above plus an error text.
                        message = e.getMessage();
                        subscriber.onNext(new ApproveResult(code, message));
                    } catch (IMException e) {
                        message = e.getMessage();
                        subscriber.onNext(new ApproveResult(code, message));
                    } catch (DaoException e) {
                        // DaoException text is turned into a display message with the clicked
                        // view's context.
                        message = ErrorMessageUtils.getErrorMessage(v.getContext(), e);
                        subscriber.onNext(new ApproveResult(code, message));
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ApproveResult>() {
                @Override
                public void onNext(ApproveResult result) {
                    view.hideProgress();
                    String errorMsg = result.message;
                    // A null message is normalised to "" so the equals checks below cannot throw.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "";
                    }
                    // Either of these two fixed error texts is stored as the outcome, so
                    // handleProcessedNotice later shows that text as the notice instead of the
                    // controls.
                    if (errorMsg.equals("该申请可能已被处理") || errorMsg.equals("好友请求不存在")) {
                        saveOperationResult(target, errorMsg);
                    }

                    // Only success codes are stored, as "0" or "2"; failure codes are not stored,
                    // so the controls stay available for a retry.
                    switch (result.code) {
                        case AGREE:
                        case REFUSE:
                            saveOperationResult(target, "" + result.code);
                            break;
                        default:
                            break;
                    }

                    // The toast is the result text plus the error in parentheses: code 3 on a
                    // friend request with error "timeout" gives the refuse-failed text followed by
                    // "(timeout)".
                    StringBuilder info = new StringBuilder();
                    info.append(getResultText(v.getContext(), result.code, target.getSystemNotify()));
                    if (!TextUtils.isEmpty(errorMsg)) {
                        info.append('(').append(errorMsg).append(')');
                    }

                    // Both parts can be empty, for example a notify type getResultText does not
                    // handle and no error, in which case no toast is shown.
                    if (!TextUtils.isEmpty(info.toString()))
                        view.showToast(info.toString());
                }

                @Override
                public void onError(Throwable e) {
                    view.hideProgress();
                }

                @Override
                public void onCompleted() {
                    view.hideProgress();
                }
            });
        }
    }

    private void saveOperationResult(String result) {
        saveOperationResult(message, result);
    }

    /**
     * A null target is ignored; otherwise the value is written with addExtValue(..., true) and the
     * view is told to refresh.
     */
    private void saveOperationResult(ISystemMessage target, String result) {
        if (target != null) {
            target.addExtValue("OPKEY", result, true);
            view.notifyDataChanged();
        }
    }

    /**
     * Returns "" for any code or notify type pair not listed, which the caller treats as nothing
     * to show.
     */
    private String getResultText(Context context, int code, SystemNotify notify) {
        String result = "";
        switch (code) {
            case AGREE:
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources().getString(R.string.im_chat_approve_group_invitation_successfully);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources().getString(R.string.im_chat_approve_group_member_join_successfully);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources().getString(R.string.im_chat_approve_friend_request_successfully);
                }
                break;
            case REFUSE:
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources().getString(R.string.im_chat_refuse_group_invitation_successfully);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources().getString(R.string.im_chat_refuse_group_member_join_successfully);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources().getString(R.string.im_chat_refuse_friend_request_successfully);
                }
                break;
            case AGREE_FAIL:
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources().getString(R.string.im_chat_approve_group_invitation_failed);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources().getString(R.string.im_chat_approve_group_member_join_failed);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources().getString(R.string.im_chat_approve_friend_request_failed);
                }
                break;
            case REFUSE_FAIL:
                if (notify == SystemNotify.GROUP_INVITED) {
                    result = context.getResources().getString(R.string.im_chat_refuse_group_invitation_failed);
                } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
                    result = context.getResources().getString(R.string.im_chat_refuse_group_member_join_failed);
                } else if (notify == SystemNotify.FRIEND_REQUESTED) {
                    result = context.getResources().getString(R.string.im_chat_refuse_friend_request_failed);
                }
                break;
            default:
                break;
        }
        return result;
    }


    /**
     * Even codes are successes and the next odd code is the failure of the same action; they are
     * stored and compared as decimal strings under "OPKEY".
     */
    private static final int AGREE = 0;
    private static final int REFUSE = 2;
    private static final int AGREE_FAIL = 1;
    private static final int REFUSE_FAIL = 3;

    /**
     * Called only from the background observable in onOperationClick; a rejected call or a
     * ResourceException yields AGREE_FAIL, a missing local group throws IMException, and any other
     * notify type also yields AGREE_FAIL.
     */
    private int agree() throws IMException, DaoException {
        int resultCode = AGREE;
        String uid = MessageUtils.extractUid(message);
        SystemNotify notify = message.getSystemNotify();
        if (notify == SystemNotify.GROUP_INVITED) {
            long gid = message.getGid();
            try {
                // For an invitation the uid extracted from the message is passed with the gid, and
                // true marks approval.
                if (!_IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, true)) {
                    resultCode = AGREE_FAIL;
                }
            } catch (ResourceException e) {
                resultCode = AGREE_FAIL;
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
            long gid = message.getGid();
            Group group = ImContactLookup.findGroupByGid(gid);
            if (group == null) {
                throw new IMException(0, "agree group fail:can't get group " + gid);
            }
            try {
                if (!group.approveJoin(uid, true)) {
                    resultCode = AGREE_FAIL;
                }
            } catch (ResourceException e) {
                resultCode = AGREE_FAIL;
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.FRIEND_REQUESTED) {
            String requestUid = MessageUtils.extractUid(message);
            if (!_IMManager.instance.getMyFriends().approveFriendRequest(requestUid, 0)) {
                resultCode = AGREE_FAIL;
            }
        } else {
            resultCode = AGREE_FAIL;
        }
        return resultCode;
    }

    /**
     * Same branches as agree, with false passed for the group cases and refuseFriendRequest for
     * friends; failures map to REFUSE_FAIL.
     */
    private int refuse() throws IMException, DaoException {
        int resultCode = REFUSE;
        String uid = MessageUtils.extractUid(message);
        SystemNotify notify = message.getSystemNotify();
        if (notify == SystemNotify.GROUP_INVITED) {
            long gid = message.getGid();
            try {
                if (!_IMManager.instance.getMyGroups().approveGroupInvitation(gid, uid, false)) {
                    resultCode = REFUSE_FAIL;
                }
            } catch (ResourceException e) {
                resultCode = REFUSE_FAIL;
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.GROUP_JOIN_REQUESTED_NTF) {
            long gid = message.getGid();
            Group group = ImContactLookup.findGroupByGid(gid);
            if (group == null) {
                throw new IMException(0, "refuse group fail:can't get group " + gid);
            }
            try {
                if (!group.approveJoin(uid, false)) {
                    resultCode = REFUSE_FAIL;
                }
            } catch (ResourceException e) {
                resultCode = REFUSE_FAIL;
                e.printStackTrace();
            }
        } else if (notify == SystemNotify.FRIEND_REQUESTED) {
            String requestUid = MessageUtils.extractUid(message);
            if (!_IMManager.instance.getMyFriends().refuseFriendRequest(requestUid)) {
                resultCode = REFUSE_FAIL;
            }
        } else {
            resultCode = REFUSE_FAIL;
        }
        return resultCode;
    }

    // 消息已处理过时显示处理结果并返回true
    private boolean handleProcessedNotice() {
        // Empty means unhandled, so false is returned and the caller may show the controls; "0"
        // and "2" show the accept or refuse text, any other value except "1" is shown verbatim as
        // the notice, and "1" returns true without changing any view.
        String notice = message.getExtraValue("OPKEY");
        boolean hasNotice = true;
        if (TextUtils.isEmpty(notice)) {
            hasNotice = false;
        } else if (!notice.equals("" + AGREE_FAIL)) {
            if (notice.equals("" + AGREE)) {
                view.setNoticeText(R.string.im_chat_friend_request_accept_text);
            } else if (notice.equals("" + REFUSE)) {
                view.setNoticeText(R.string.im_chat_friend_request_refuse_text);
            } else {
                view.setNoticeText(notice);
            }
            view.setNoticeVisib(true);
        }
        return hasNotice;
    }

    /**
     * Result passed from the background work to the main-thread subscriber; message is "" when no
     * exception occurred.
     */
    private static class ApproveResult {
        int code;
        String message;
        ApproveResult(int resultCode, String result) {
            this.code = resultCode;
            this.message = result;
        }
    }
}
