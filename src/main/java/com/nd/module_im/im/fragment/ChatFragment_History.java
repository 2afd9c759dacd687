/*
 * Shows a conversation's message history in a RecyclerView and pages in ten messages at a time,
 * older or newer, around a starting message id. initMessageHelper resolves the conversation,
 * builds the adapter over the shared messages list and starts the first load. When scrolling
 * settles at the top or bottom edge, the scroll listener calls loadMessages, which shows a header
 * or footer and asks the presenter for a page. showHistoryPage drops duplicates and replaced
 * messages, merges the rest into messages, widens the minMsgId..maxMsgId range and calls
 * onLoadComplete to restore the scroll position and hide both indicators. The range has to be
 * reset before any fresh load.
 */
package com.nd.module_im.im.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ChatLaunchUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.ChatMessageAdapter;
import com.nd.module_im.im.presenter.HistoryContract;
import com.nd.module_im.im.presenter.impl.HistoryPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 聊天界面的Fragment
 */
public class ChatFragment_History extends AbstractChatFragment implements HistoryContract.HistoryView {
    /**
     * Created in initMessageHelper only after the conversation resolves, so loads are issued only
     * after that point.
     */
    private HistoryPresenter presenter;
    /**
     * 加载后用于恢复滚动位置的锚点消息
     */
    protected ISDPMessage anchorMessage;

    /**
     * Set by resetMsgRange to opposite sentinels so the first page always widens them; after a
     * page of ids 91..100, min is 91 and the next older load starts at 90.
     */
    private long maxMsgId; // 最大的消息Id
    private long minMsgId; // 最小的消息Id
    private View getEarlierView;
    private View getNewerView;
    private PhotoViewExtraDownloader photoDownloader;

    /**
     * -1 means there is no pending touch-down; onTouchDown sets it and onTouchUp consumes it.
     */
    private int touchStartY = -1;
    /**
     * True when the finger was released lower on screen than it went down, which drags earlier
     * messages into view; the idle scroll handler uses it to choose the load direction.
     */
    private boolean isScrollingUp;

    //region extern methods
    @Override
    protected void initToolbar() {
        super.initToolbar();
        getEarlierView = findChildView(ResourceIds.IdRes2.llGetEarlier);
        getNewerView = findChildView(ResourceIds.IdRes2.llGetNewer);
        recyclerView = (RecyclerView) findChildView(ResourceIds.IdRes2.lv_message_history);
        // Returning false lets the RecyclerView still handle the touch for scrolling, so hiding
        // the keyboard does not block it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ChatLaunchUtils.hideSoftKeyboard(getActivity());
                return false;
            }
        });
    }

    /*
    * 进入页面
    * */
    @Override
    protected void initMessageHelper(Bundle savedInstanceState) {
        // The argument wins; the saved conversation id is used only when the arguments carry an
        // empty one.
        conversationId = getArguments().getString("CONVERSATION_ID");
        long startMsgId = getArguments().getLong("msgId");
        // Reset before restoring, so a missing saved key leaves the sentinel rather than a stale
        // value.
        resetMsgRange();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("CONVERSATION_ID") && TextUtils.isEmpty(conversationId)) {
                conversationId = savedInstanceState.getString("CONVERSATION_ID");
            }
            if (savedInstanceState.containsKey("msg")) {
                messages = (ArrayList<ISDPMessage>) savedInstanceState.getSerializable("msg");
            }
            if (savedInstanceState.containsKey("max")) {
                maxMsgId = savedInstanceState.getLong("max");
            }
            if (savedInstanceState.containsKey("min")) {
                minMsgId = savedInstanceState.getLong("min");
            }
        }

        conversation = _IMManager.instance.getConversation(conversationId);

        //finish avtivity if conversation is null
        if (conversation == null) {
            // Returning here leaves presenter and adapter unset, so nothing further runs for a
            // conversation that could not be found.
            getActivity().finish();
            ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_conversation_init_id_fail);
            return;
        }

        presenter = new HistoryPresenter(this);

        if (messages == null) {
            messages = new ArrayList<ISDPMessage>();
        }

        adapter = new ChatMessageAdapter(getActivity(), messages);
        adapter.setAudioClickListener(this);

        photoDownloader = new PhotoViewExtraDownloader(getContext());
        adapter.setPhotoDownloader(photoDownloader);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
        hideFooterAndHeader();
        // A restored list is reused without reloading; msgId 0 means start from the newest, using
        // Long.MAX_VALUE as the bound for an older-direction load.
        if (messages.size() == 0) {
            if (startMsgId == 0) {
                loadMessages(Long.MAX_VALUE, 10, true);
            } else {
                loadMessages(startMsgId, 10, true);
            }
        }
        // Called last, after recyclerView and adapter are set up.
        super.initMessageHelper(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The range is saved so a restored list keeps the bounds that the next load computes from.
        outState.putLong("max", maxMsgId);
        outState.putLong("min", minMsgId);
    }

    /**
     * With an anchor, its new index plus the first child's current top keeps that message on the
     * same pixel row; e.g., anchor at 0 with ten older messages prepended becomes index 10 at the
     * same offset. Without an anchor it jumps to the last item.
     */
    protected void onLoadComplete(boolean isSuccess) {
        if (isSuccess) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (anchorMessage != null) {
                int index = messages.indexOf(anchorMessage);

                View v = recyclerView.getChildAt(0);
                int offset = (v == null) ? 0 : v.getTop();

                layoutManager.scrollToPositionWithOffset(index, offset);

            } else {
                layoutManager.scrollToPosition(messages.size() - 1);
            }
            refreshAdapter();
        }
        // Runs on failure too, clearing the in-flight state for both directions.
        hideFooterAndHeader();
    }

    @Override
    protected void onTouchDown(Rect rect, int x, int y) {
        touchStartY = y;
    }

    @Override
    protected void onTouchUp(Rect rect, int x, int y) {
        if (touchStartY > -1) {
            // Screen y grows downward, so a larger release y means the content was pulled down
            // toward older messages.
            isScrollingUp = y > touchStartY;
            touchStartY = -1;
        }
    }

    //endregion extern methods

    //region private methods
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE: {
                    Logger.d("history", "SCROLL_STATE_IDLE:" + isScrollingUp);
                    if (adapter == null || adapter.getItemCount() == 0) {
                        return;
                    }

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                    if (isScrollingUp) {
                        int firstPosition = layoutManager.findFirstVisibleItemPosition();
                        if (firstPosition == 0) {
                            // An oldest loaded id of 1 is treated as the beginning of history, so
                            // no request is made.
                            if (minMsgId == 1) {
                                ToastUtils.showToastRes(getContext(), ResourceIds.StringRes2.im_chat_history_no_more);
                                return;
                            }
                            captureAnchorMessage(layoutManager);
                            // Starting one below the oldest loaded id avoids asking again for that
                            // message.
                            loadMessages(minMsgId - 1, 10, true);
                        }
                    } else {
                        int lastPosition = layoutManager.findLastVisibleItemPosition();
                        // The last adapter item is visible, so the bottom has been reached.
                        if (lastPosition + 1 == adapter.getItemCount()) {
                            captureAnchorMessage(layoutManager);
                            // maxMsgId itself may come back again; showHistoryPage skips messages
                            // already in the list.
                            loadMessages(maxMsgId, 10, false);
                        }
                    }
                    break;
                }
            }

            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        // Stores the first visible message so onLoadComplete can restore its position;
        // findFirstVisibleItemPosition returns -1 when nothing is laid out.
        private void captureAnchorMessage(LinearLayoutManager layoutManager) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            if (firstPosition > -1 && firstPosition < messages.size()) {
                anchorMessage = messages.get(firstPosition);
            } else {
                anchorMessage = null;
            }
        }
    };

    /**
     * 加载历史记录
     */
    protected void loadMessages(final long msgId, final int count, final boolean isGetOlder) {
        // No indicator is shown on this path, so nothing is left to hide.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_network_invalid);
            return;
        }
        // The visible header or footer doubles as the in-flight flag for its direction. hideFooterAndHeader
        // clears it when a load completes.
        if ((isGetOlder && getEarlierView.getVisibility() == View.VISIBLE)
                || (!isGetOlder && getNewerView.getVisibility() == View.VISIBLE)) {
            Logger.d("ChatFragment_History", "getMore conflict");
            return;
        }
        showGetMoreView(isGetOlder);
        presenter.loadHistory(msgId, count, isGetOlder);
    }


    /**
     * 展示历史记录list
     */
    @Override
    public void showHistoryPage(Conversation.HistoryPage result) {
        // A missing page counts as a failed load, which hides the indicators.
        if (result == null || result.messages == null) {
            onLoadComplete(false);
            return;
        }

        // loadMoreIfEmpty hides the indicators first, so a follow-up load it starts is not
        // rejected as a conflict.
        if (loadMoreIfEmpty(result)) {
            return;
        }

        boolean isGetOlder = false;
        boolean isGetNewer = false;

        ArrayList<ISDPMessage> filterMessages = new ArrayList<>();
        // Every returned message counts toward direction detection, filtered ones included; with a
        // range of 91..100, a page of 81..90 marks older and min becomes 81.
        for (ISDPMessage message : result.messages) {
            if (!messages.contains(message) && !shouldSkipReplaced(message)) {
                filterMessages.add(message);
            }
            long msgId = message.getMsgId();
            if (!isGetNewer && msgId > maxMsgId) {
                isGetNewer = true;
            }
            if (!isGetOlder && msgId < minMsgId) {
                isGetOlder = true;
            }
        }

        // The page's own bounds widen the range as well, not only the ids of the messages it
        // returned.
        maxMsgId = Math.max(result.maxMsgId, maxMsgId);
        minMsgId = Math.min(result.minMsgId, minMsgId);

        // Uses the messages' natural ordering, so a prepended or appended block is internally
        // ordered.
        Collections.sort(filterMessages);

        // Newer is checked first, so a page that reaches past both ends is appended.
        if (isGetNewer) {
            long startTime = 0;
            // Timestamps for the new block start from the time of the last shown message.
            if (!messages.isEmpty()) {
                startTime = messages.get(messages.size() - 1).getTime();
            }
            updateTimestamps(startTime, filterMessages);
            messages.addAll(filterMessages);
            onLoadComplete(true);
        } else if (isGetOlder) {
            // An older block starts from 0 because nothing precedes it in the list.
            updateTimestamps(0, filterMessages);
            messages.addAll(0, filterMessages);
            onLoadComplete(true);
        } else {
            // The no-more toast appears only when something is already on screen.
            if (messages.size() > 0) {
                ToastUtils.showToastRes(getActivity(), ResourceIds.StringRes2.im_chat_history_no_more);
            }
            onLoadComplete(false);
        }
    }

    @Override
    public Conversation getConversation() {
        return conversation;
    }

    /**
     * 结果为空时按返回的消息Id范围继续加载
     */
    private boolean loadMoreIfEmpty(Conversation.HistoryPage result) {
        // Always hides the indicators, even when the page is not empty.
        onLoadComplete(false);

        if (result.messages != null && result.messages.size() > 0) {
            return false;
        }

        // The page is empty but the server range goes past ours; e.g., max 100 and a result max of
        // 120 sets max to 120 and loads newer from 120.
        if (maxMsgId < result.maxMsgId) {
            maxMsgId = result.maxMsgId;
            loadMessages(result.maxMsgId, 10, false);
            return true;
        }
        if (minMsgId > result.minMsgId) {
            minMsgId = result.minMsgId;
            loadMessages(result.minMsgId, 10, true);
            return true;
        }

        // If neither bound moved, showHistoryPage goes on with an empty page and reaches its
        // no-more branch.
        return false;
    }

    /**
     * 是否该显示替换的消息
     */
    private boolean shouldSkipReplaced(ISDPMessage message) {
        // Only messages with a replaceId take part in replacement.
        String replaceId = message.getReplaceId();
        if (TextUtils.isEmpty(replaceId)) {
            return false;
        }

        ISDPMessage messageToReplace = findMessageByReplaceId(replaceId, messages);
        if (messageToReplace == null) {
            return false;
        }

        // The loaded message has the higher id, so the incoming one is the older version and is
        // dropped.
        if (messageToReplace.getMsgId() > message.getMsgId()) {
            return true;
        }

        // Otherwise the incoming message is newer and the loaded one is removed so only one
        // version stays.
        messages.remove(messageToReplace);
        return false;
    }

    /**
     * 在消息列表中找出replaceId
     */
    private ISDPMessage findMessageByReplaceId(String replaceId, ArrayList<ISDPMessage> targetList) {
        if (targetList == null || targetList.isEmpty() || TextUtils.isEmpty(replaceId)) {
            return null;
        }

        for (ISDPMessage message : targetList) {
            // Matches on the loaded messages' replaceId, not on their message ids.
            if (replaceId.equals(message.getReplaceId())) {
                return message;
            }
        }

        return null;
    }

    private void showGetMoreView(boolean isGetOlder) {
        Logger.d("showGetMoreView", "showGetMoreView");
        if (isGetOlder) {
            if (null != getEarlierView) {
                getEarlierView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != getNewerView) {
                getNewerView.setVisibility(View.VISIBLE);
            }

            // Loading newer also scrolls the list to its last item.
            if (null != adapter) {
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    private void hideFooterAndHeader() {
        Logger.d("showGetMoreView", "hideFooterAndHeader");
        if (null != getEarlierView) {
            getEarlierView.setVisibility(View.GONE);
        }

        if (null != getNewerView) {
            getNewerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4099:
                    //重置并从返回的消息Id重新加载
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            long msgId = bundle.getLong("msgId");
                            if (msgId > 0) {
                                anchorMessage = null;
                                resetMsgRange();
                                messages.clear();
                                refreshAdapter();
                                loadMessages(msgId, 10, true);
                            }
                        }
                    }

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (photoDownloader != null) {
            // Unregistered before super.onDestroy.
            photoDownloader.unregister();
        }

        super.onDestroy();
    }

    /**
     * Each non-stream, non-system message's result becomes lastTime for the next, so stream and
     * system messages neither get a timestamp nor advance the chain.
     */
    private void updateTimestamps(long lastTime, ArrayList<ISDPMessage> messages) {
        for (ISDPMessage message : messages) {
            if (!MessageUtils.isStreamOrSystemMessage(message)) {
                lastTime = MessageUtils.insertTimeStamp(message, lastTime);
            }
        }
    }

    private void resetMsgRange() {
        // Any real id lies between these bounds, so the first page sets both.
        minMsgId = Long.MAX_VALUE;
        maxMsgId = Long.MIN_VALUE;
    }
    //endregion private methods
}
