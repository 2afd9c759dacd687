/*
 * Base chat-history screen that shows a conversation's messages in a RecyclerView, lets a pinch on
 * the list step the stored font-size level up or down, and plays audio messages through
 * AudioPlayManager. onActivityCreated records the current font style and then sets up the toolbar,
 * the pinch handler and the audio helper, in that order. Touch events reach the pinch handler
 * through dispatchTouchEvent, which is not a Fragment callback, so it runs only when the host
 * forwards events to it. Playback callbacks and font changes all end in refreshAdapter, and
 * playback is stopped on pause and on destroy.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.common.fragment.BaseIMFragment;
import com.nd.module_im.common.helper.AudioPlayInfo;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.ChatMessageAdapter;
import com.nd.module_im.im.activity.ChatHistoryMsgSearchActivity;
import com.nd.module_im.im.util.FontSizeUtils;
import com.nd.module_im.im.util.GestureTouchHandler;
import com.nd.module_im.im.util.ThemeMenuUtils;
import com.nd.module_im.im.widget.chat_listitem.AudioMessageView;
import com.nd.sdp.android.common.res.FontStyleHelper;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天界面抽象基类
 */
public abstract class AbstractChatFragment extends BaseIMFragment implements AudioPlayManager.AudioPlayListener,
        AudioMessageView.OnAudioClickListener {
    protected nd.sdp.android.im.sdk.im.conversation.Conversation conversation;
    protected RecyclerView recyclerView;
    protected ChatMessageAdapter adapter;
    protected Toolbar toolbar;
    protected ArrayList<ISDPMessage> messages;
    protected AudioPlayManager messageHelper;
    protected String conversationId;
    /**
     * Font style captured in onActivityCreated; recreateIfThemeChanged compares the current style
     * against it.
     */
    private int themeIndex;
    /**
     * Scale factor at which the font level last changed; beginScale resets it to 1.0, so each
     * further step needs the pinch to move more than 0.5 beyond the last step.
     */
    private float lastScale;
    private ChatScaleListener scaleListener;
    /**
     * True between beginScale and endScale; while set, dispatchTouchEvent consumes every event it
     * sees.
     */
    protected boolean scaling = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.im_chat_activity_chat_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        themeIndex = FontStyleHelper.getFontStyle();
        initToolbar();
        initScaleListener();
        initMessageHelper(savedInstanceState);

    }

    protected void initToolbar() {
        // The host activity must implement ToolbarHost, otherwise the cast after the title is set
        // throws ClassCastException.
        toolbar = (Toolbar) findChildView(R.id.toolbar);
        toolbar.setTitle(R.string.im_chat_view_history_msg);
        ((ToolbarHost) getActivity()).setToolbar(toolbar);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.im_chat_hisroty_msg_menu, menu);
        MenuItem createItem = menu.findItem(R.id.chat_menu_search);
        ThemeMenuUtils.setMenuIcon(createItem, R.drawable.general_top_icon_search_android);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        if (item.getItemId() == R.id.chat_menu_search) {
            // Opens message search for this conversation, passing request code 4099.
            ChatHistoryMsgSearchActivity.start(getActivity(), conversationId, 4099);
            ret = true;
        } else {
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * Builds the audio helper over the messages list as it stands at this call and registers this
     * fragment for the start, stop and finish callbacks.
     */
    protected void initMessageHelper(Bundle savedInstanceState) {
        messageHelper = new AudioPlayManager(messages);
        messageHelper.setListener(this);
    }

    protected void initScaleListener() {
        scaleListener = new ChatScaleListener();
    }

    /**
     * Returns true only while a pinch is in progress, which consumes the event; in every other
     * case, including a thrown exception, it returns false so normal handling continues.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Pinch detection runs only while the list has focus; once scaling is set, the tap
            // hooks below are skipped for that event.
            if (recyclerView.isFocused()) {
                if (scaleListener != null) {
                    scaleListener.onTouchEvent(ev);
                    if (scaling) {
                        return true;
                    }
                }
            }

            // Raw coordinates are tested against the list's global visible rect, so onTouchDown
            // and onTouchUp fire only when the touch lands on the list.
            int touchX = (int) ev.getRawX();
            int touchY = (int) ev.getRawY();

            Rect r = new Rect();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                recyclerView.getGlobalVisibleRect(r);
                if (r.contains(touchX, touchY)) {
                    onTouchDown(r, touchX, touchY);
                }
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                recyclerView.getGlobalVisibleRect(r);
                if (r.contains(touchX, touchY)) {
                    onTouchUp(r, touchX, touchY);
                }
            }
        } catch (Exception e) {
            // Any failure, for example recyclerView not yet set, is printed and the event is left
            // unconsumed.
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Hook for subclasses; empty here, called on ACTION_DOWN inside the list bounds.
     */
    protected void onTouchDown(Rect r, int touchX, int touchY) {
    }


    protected void onTouchUp(Rect r, int touchX, int touchY) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved only once a conversation id is known; the message list is stored as
        // Serializable under the key msg.
        if (!TextUtils.isEmpty(conversationId)) {
            outState.putString("CONVERSATION_ID", conversationId);
            outState.putSerializable("msg", messages);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * When the font style differs from the one recorded at creation, relaunches the app's launch
     * activity with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void recreateIfThemeChanged() {
        if (themeIndex != FontStyleHelper.getFontStyle()) {
            Intent i = getActivity().getPackageManager()
                    .getLaunchIntentForPackage(
                            getActivity().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
        super.onDestroyView();
    }


    /**
     * Ends a pinch so dispatchTouchEvent stops consuming events and the adapter leaves zoomed
     * mode.
     */
    private void endScale() {
        scaling = false;
        if (adapter != null) {
            adapter.setZoomed(false);
        }
    }

    /**
     * Moves the font level by at most one step per call. Example: at pinch start lastScale is 1.0;
     * scale 1.6 gives a change of 0.6 > 0.5, so level 3 becomes 4, it is stored and lastScale
     * becomes 1.6; a following scale of 1.9 gives 0.3, so nothing changes.
     */
    private boolean onScale(float scale) {
        float changed = scale - lastScale;
        int index = FontStyleHelper.getStoredFontStyleValue();
        final int maxIndex = FontStyleHelper.getMaxFontStyleValue();
        final int minIndex = FontStyleHelper.getMinFontStyleValue();

        int changedLevel = 0;
        if (changed > 0.5) {
            changedLevel++;
        } else if (changed < -0.5) {
            changedLevel--;
        }

        // A stored value of -1 makes the gesture a no-op.
        if (index == -1) {
            return true;
        }
        int newIdx = index + changedLevel;
        if (newIdx > maxIndex) {
            newIdx = maxIndex;
        }
        if (newIdx < minIndex) {
            newIdx = minIndex;
        }
        // At a bound, or when the change is within ±0.5, nothing is stored and lastScale is kept,
        // so movement keeps accumulating from the last step.
        if (newIdx == index) {
            return true;
        }
        FontStyleHelper.storeFontStyleValue(newIdx);
        // The new style is applied to the activity theme before the list refresh and the toast
        // showing the new size.
        getActivity().getTheme().applyStyle(FontStyleHelper.getFontStyle(), true);
        refreshAdapter();
        ToastUtils.showToast(getActivity(), FontSizeUtils.getFontSizeText(getResources(), newIdx));

        lastScale = scale;
        return false;
    }

    /**
     * Starts a pinch: resets the baseline to 1.0 and cancels a pending long press. On KitKat and
     * later, where cancelPendingInputEvents exists, it also drops queued input, so the pinch does
     * not also act on an item. Then it puts the adapter in zoomed mode.
     */
    private void beginScale() {
        scaling = true;
        lastScale = 1.0f;
        if (recyclerView != null) {
            recyclerView.cancelLongPress();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                recyclerView.cancelPendingInputEvents();
            }
        }
        if (adapter != null) {
            adapter.setZoomed(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped through the static AudioPlayManager call, the same one onPause uses.
        AudioPlayManager.stopPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        AudioPlayManager.stopPlayback();
    }

    @Override
    public void onAudioClick(AudioPlayInfo info) {
        // Tapping the item that is already playing only stops it; tapping another item stops the
        // current one and starts the new one.
        boolean needTostartNew = !info.equals(messageHelper.getCurrentPlayInfo());
        AudioPlayManager.stopPlayback();
        if (needTostartNew) {
            messageHelper.play(getActivity(), info);
        }
    }

    @Override
    public void onPlayStarted() {
        refreshAdapter();
    }

    @Override
    public void onPlayStopped() {
        refreshAdapter();
    }

    @Override
    public void onPlayFinished() {
        refreshAdapter();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The soft keyboard is hidden as soon as the fragment attaches to its activity.
        ChatLaunchUtils.hideSoftKeyboard(getActivity());
    }

    /**
     * Feeds pinch events into the fragment's begin, scale and end steps; the focus change is
     * ignored and only the scale factor is used.
     */
    private class ChatScaleListener extends GestureTouchHandler {

        @Override
        protected boolean onScale(float scaleFactor, float focusChange) {
            return AbstractChatFragment.this.onScale(scaleFactor);
        }

        @Override
        protected boolean onScaleBegin() {
            beginScale();
            return false;
        }

        @Override
        protected boolean onUp(float x, float y) {
            endScale();
            // The pinch ends on finger up before the base handler processes the up event.
            return super.onUp(x, y);
        }
    }

    public interface ToolbarHost {
        public void setToolbar(Toolbar t);
    }

    /**
     * Returns null when there are no messages; otherwise a list of the key messages MessageDao
     * finds, skipping messages without one, so it may be empty.
     */
    public List<HistoryMessage> getKeyMessages() {
        List<HistoryMessage> ret = null;
        if (messages != null && !messages.isEmpty()) {
            ret = new ArrayList<>();
            for (ISDPMessage imMessage : messages) {
                HistoryMessage keyMessage = MessageDao.getKeyMessage(imMessage);
                if (keyMessage != null) {
                    ret.add(keyMessage);
                }
            }
        }
        return ret;
    }

    /**
     * Rebinds every row; safe to call before the adapter exists.
     */
    protected void refreshAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
