/*
 * Single shared instance that drives recalling a sent message and reports the outcome.
 * recallMessage remembers the message, shows a progress dialog and asks the conversation to recall
 * it. finishRecall, called later with the message, closes that dialog, shows a toast for timeout,
 * failure or no response, and resets the recall flag. The two methods share mProgressDialog and
 * mRecallingMessage, so only the most recent recall is tracked. A separate static listener list
 * relays file-deleted notifications to registered listeners.
 */
package com.nd.module_im.viewInterface.chat.longClick;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.ThemeContextHelper;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息撤回处理器
 */
public enum MessageRecallProcessor {
    INSTANCE;

    /**
     * Passed back into showProgressDialog on the next recall, and set to null once finishRecall
     * dismisses it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Not cleared by finishRecall, so a later call with an equal message is handled again.
     */
    private ISDPMessage mRecallingMessage;
    /**
     * Static, so it is shared by all callers. Listeners must not add or remove themselves inside
     * onDentryDeleted, because the for-each over the ArrayList would throw
     * ConcurrentModificationException.
     */
    private static ArrayList<FileDeleteListener> mListeners = new ArrayList<>();

    /**
     * 撤回消息
     *
     * @param pContext
     * @param pMessage
     */
    public void recallMessage(Context pContext, ISDPMessage pMessage) {
        if (pContext == null || !(pContext instanceof Activity) || pMessage == null) {
            return;
        }

        Conversation conversation = _IMManager.instance.getConversation(pMessage.getConversationId());
        if (conversation == null) {
            return;
        }
        // The message is recorded before the recall request so that finishRecall can match it when
        // the result comes back.
        mRecallingMessage = pMessage;

        String title = pContext.getString(ResourceIds.StringRes2.im_chat_recall_title);
        String msg = pContext.getString(ResourceIds.StringRes2.im_chat_recall_message);
        Activity activity = ThemeContextHelper.getActivity(pContext);
        mProgressDialog = ChatLaunchUtils.showProgressDialog(activity, mProgressDialog, title, msg);
        conversation.recallMessage(pMessage);
    }

    /**
     * 显示异常提示
     *
     * @param pContext
     * @param pMessage
     */
    public void finishRecall(Context pContext, ISDPMessage pMessage) {
        // Only a self-sent message equal to the one being recalled, with an Activity context, is
        // handled; anything else is ignored and the dialog stays open.
        if (pContext == null || !(pContext instanceof Activity) || pMessage == null
                || !pMessage.isFromSelf() || !pMessage.equals(mRecallingMessage)) {
            return;
        }
        Activity activity = ThemeContextHelper.getActivity(pContext);
        // For a finishing activity the method stops here, leaving the dialog reference and the
        // recall flag untouched.
        if (activity.isFinishing()) {
            return;
        }

        ChatLaunchUtils.dismissDialogSafely((DialogInterface) mProgressDialog, activity);
        mProgressDialog = null;

        RecallFlag flag = RecallFlag.getType(pMessage.getRecallFlag());
        // An unknown flag value returns before the reset at the end.
        if (flag == null) {
            return;
        }

        // A one-element array holds the chosen string id so the anonymous Runnable can read it; 0
        // means no toast.
        final int[] res = {0};
        switch (flag) {
            case RECALL_SUCCESS:
            case RECALL_RECEIVED:
                // Success and received return early, so their flag is not reset to RECALL_NONE.
                return;

            case RECALL_TIMEOUT:
                res[0] = ResourceIds.StringRes2.im_chat_recall_time_out;
                break;

            case RECALL_FAILED:
                res[0] = ResourceIds.StringRes2.im_chat_recall_fail;
                break;

            case RECALL_NO_RESPONSE:
                res[0] = ResourceIds.StringRes2.im_chat_recall_no_response;
                break;

            default:
                break;
        }
        if (res[0] != 0) {
            // The toast is posted through runOnUiThread so it shows on the activity's UI thread,
            // whichever thread calls finishRecall.
            ThemeContextHelper.getActivity(pContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastRes(pContext, res[0]);
                }
            });
        }

        // Timeout, failure, no response and any other known flag end here with the flag reset to
        // RECALL_NONE.
        pMessage.setRecallFlag(RecallFlag.RECALL_NONE.getValue());
    }

    public void addFileOperationListener(FileDeleteListener listener) {
        // Registering the same listener twice has no effect.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeFileOperationListener(FileDeleteListener listener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener);
        }
    }

    /**
     * 文件被删除时调用
     *
     * @param dentryId 删除的文件id
     */
    public void onFileDeleted(String dentryId) {
        for (FileDeleteListener mListener : mListeners) {
            mListener.onDentryDeleted(dentryId);
        }
    }

    public interface FileDeleteListener {
        void onDentryDeleted(String dentryId);
    }
}
