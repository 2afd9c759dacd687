package com.nd.module_im.im.viewmodel;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import rx.Observable;

/**
 * One row of the recent conversation list. Rows sort by their {@link ConversationSortKey}
 * (pinned first, then the newest message).
 */
public interface RecentConversation extends Comparable<RecentConversation> {

    @NonNull
    String getConversationId();

    Conversation getConversation();

    /** Unread messages of the row. */
    Observable<Integer> getUnreadCount();

    /** Whether the row shows the unread point. */
    Observable<Boolean> hasUnreadPoint();

    /** The pinned time, 0 when the row is not pinned. */
    Observable<Long> getStickyTime();

    Observable<CharSequence> loadTitle(Context context, int iconSize);

    void loadAvatar(ImageView ivPic);

    /** Map with "msg", "time" and "content" of the last message or the draft. */
    Observable<ArrayMap<String, Object>> loadLastMessage(Context context, int iconSize);

    Observable<Boolean> hasReceipt();

    Observable<Boolean> hasNewMessage(Context context, int iconSize);

    /** Opens the row's chat. */
    void onItemClick(View v);

    void onAvatarClick(View v);

    boolean showMenu(View v);

    @NonNull
    ConversationSortKey getSortKey();

    void setSortKey(ConversationSortKey sortKey);

    boolean hasUnread();

    /** Removes the row's conversation(s). */
    void removeConversation();

    @NonNull
    String getContactId();
}
