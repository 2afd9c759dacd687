package com.nd.module_im.im.viewmodel;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.module_im.im.util.ConversationUtils;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.ConversationExt_Draft;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Sort key of a recent conversation row: pinned rows first (the latest pinned on top), then the
 * rows by the time of their last message or draft, newest first. Times are the SDK's packed
 * message times (seconds in the upper 32 bits), as the draft time is.
 */
public final class ConversationSortKey {

    private final long stickyTime;
    private final long time;
    private final String conversationId;

    ConversationSortKey(long stickyTime, long time, String conversationId) {
        this.stickyTime = stickyTime;
        this.time = time;
        this.conversationId = conversationId == null ? "" : conversationId;
    }

    /** Pinned time, then the last message or draft time. */
    @NonNull
    public static ConversationSortKey compareKey(@NonNull Conversation conversation) {
        return new ConversationSortKey(ConversationUtils.getStickyTime(conversation),
                lastTime(conversation), conversation.getConversationId());
    }

    /** Only the last message or draft time (the folded official accounts are never pinned). */
    @NonNull
    public static ConversationSortKey fromLastMessage(@NonNull Conversation conversation) {
        return new ConversationSortKey(0, lastTime(conversation), conversation.getConversationId());
    }

    private static long lastTime(@NonNull Conversation conversation) {
        long time = 0;
        ISDPMessage last = conversation.getLastMessage();
        if (last != null) {
            time = last.getTime();
        }
        ConversationExt_Draft draft = conversation.getExt(ConversationExt_Draft.class);
        if (draft != null && draft.getDraft() != null && draft.getDraft().length() > 0) {
            time = Math.max(time, draft.getTime());
        }
        return time;
    }

    /**
     * Negative when this row goes before the other one.
     */
    public int compareKey(@Nullable ConversationSortKey another) {
        if (another == null) {
            return -1;
        }
        if (stickyTime != another.stickyTime) {
            if (stickyTime > 0 && another.stickyTime > 0) {
                return stickyTime > another.stickyTime ? -1 : 1;
            }
            return stickyTime > 0 ? -1 : 1;
        }
        if (time != another.time) {
            return time > another.time ? -1 : 1;
        }
        return conversationId.compareTo(another.conversationId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConversationSortKey)) return false;
        ConversationSortKey that = (ConversationSortKey) o;
        return stickyTime == that.stickyTime && time == that.time
                && conversationId.equals(that.conversationId);
    }

    @Override
    public int hashCode() {
        int result = (int) (stickyTime ^ (stickyTime >>> 32));
        result = 31 * result + (int) (time ^ (time >>> 32));
        return 31 * result + conversationId.hashCode();
    }
}
