/*
 * Shows the message history of one conversation in a ChatFragment_History added under the tag
 * "chat_history", always with the Normal theme. Callers go through startChatHistory. It refuses an
 * empty conversation id with a toast; otherwise it passes the id and an optional message id as
 * Intent extras, which become the fragment's arguments. Touch, menu and result events go to the
 * fragment, and MessageProvider is served from the fragment's key messages.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.fragment.AbstractChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_History;
import com.nd.module_im.viewInterface.chat.provider.MessageProvider;
import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;

import java.util.List;

public class ChatHistoryMsgActivity extends BaseIMCompatActivity implements AbstractChatFragment
        .ToolbarHost, MessageProvider {

    private AbstractChatFragment chatFragment;

    /**
     * 打开历史聊天
     *
     * @param activity       activity
     * @param conversationId conversationId
     */
    public static void startChatHistory(Activity activity, @NonNull String conversationId) {
       // This overload passes the marker value that the three-argument form treats as "no message
       // id", so no "msgId" extra is added.
       startChatHistory(activity, conversationId, -9223372036854775807L);
    }

    /**
     * 打开历史聊天
     *
     * @param activity       activity
     * @param conversationId conversationId
     */
    public static void startChatHistory(Activity activity, @NonNull String conversationId, long msgId) {
        if (TextUtils.isEmpty(conversationId)) {
            ToastUtils.showToastRes(activity, ResourceIds.StringRes2.im_chat_conversation_init_id_fail);
        } else {
            Intent history = new Intent(activity, ChatHistoryMsgActivity.class);
            history.putExtra("CONVERSATION_ID", conversationId);

            // Any other value, including 0, is sent as "msgId".
            if (msgId != -9223372036854775807L) {
                history.putExtra("msgId", msgId);
            }


            activity.startActivity(history);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        // After a restore the framework has already re-added the fragment, so it is looked up by
        // tag rather than adding a second one.
        if (savedInstanceState != null) {
            //自动恢复fragment后getSupportFragmentManager()变为ChatFragment
            chatFragment = (AbstractChatFragment) getSupportFragmentManager().findFragmentByTag
                    ("chat_history");
        }
        if (chatFragment == null) {
            chatFragment = new ChatFragment_History();
            // The fragment receives CONVERSATION_ID and the optional msgId as its arguments.
            chatFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    chatFragment, "chat_history").commit();
        }
    }

    @Override
    protected void initTheme() {
        setTheme(ResourceIds.StyleRes.im_chat_IMModuleTheme_Normal);
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // The fragment sees the event first, and super runs only if the fragment did not
            // consume it. The result is true when either one handled it; an exception is printed
            // and counted as unhandled.
            boolean result = chatFragment != null && chatFragment.dispatchTouchEvent(ev);
            return !result && !super.dispatchTouchEvent(ev) ? false : true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            chatFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        if (chatFragment != null) {
            // The fragment gets its theme check before the activity closes.
            chatFragment.recreateIfThemeChanged();
        }
        super.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // delegate to chatFragment
        chatFragment.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean onOptionsItemSelected;
        // Home sends the same back event as the chat screen and just finishes. Every other item is
        // decided by the fragment.
        if (item.getItemId() == android.R.id.home) {
            //埋点------返回
            EventAspect.triggerEvent("IM_talk_news", "返回");
            // onBack
            finish();
            onOptionsItemSelected = true;
        } else {
            // delegate to chatFragment
            onOptionsItemSelected = chatFragment.onOptionsItemSelected(item);
        }
        return onOptionsItemSelected;
    }

    @Override
    public List<HistoryMessage> getMessages() {
        // This reads from the fragment, so it needs onCreate to have run first.
        return chatFragment.getKeyMessages();
    }
}
