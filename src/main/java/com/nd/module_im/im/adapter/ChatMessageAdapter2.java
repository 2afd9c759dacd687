/*
 * Feeds a RecyclerView of chat messages from the list passed in, which is kept by reference and
 * not copied. One extra header row sits at position 0 and shows either a "look up more" link or a
 * progress bar, so message i is at adapter position i + 1. Each row's view type packs the message
 * kind, its direction, the stored font style and the burn flag into one int, and
 * createItemViewHolder unpacks it to ask MessageViewFactory for a view. Listeners and the photo
 * downloader set on the adapter are handed to rows as they are created, bound or attached, and a
 * row is cleared when detached. A long click opens a menu dialog that is remembered so
 * dismissLongClickDialogFor can close it.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.AudioMessageView;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.im.widget.chat_listitem.ItemViewHolder;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoDownloaderAware;
import com.nd.module_im.im.widget.chat_listitem.burn.EphemeralChatItemView;
import com.nd.module_im.viewInterface.chat.item.ItemHeadLongClickListener;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.longClick.ChatLongClickMenu;
import com.nd.sdp.android.common.res.FontStyleHelper;

import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.conversation.IdentifiedConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatMessageAdapter2 extends RecyclerView.Adapter {

    private Activity activity;
    private List<ISDPMessage> messages;
    /**
     * Finds the MessageItemView behind the long-pressed view: the view itself, its plain tag, or
     * the nearest ancestor of that type. While zoomed nothing is shown. The event is consumed in
     * every case.
     */
    private View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (!isOnZoom()) {
                MessageItemView item = null;
                if (v instanceof MessageItemView) {
                    item = (MessageItemView) v;
                } else {
                    Object tag = v.getTag();
                    if (tag != null && tag instanceof MessageItemView) {
                        item = (MessageItemView) tag;
                    }
                }
                if (item == null) {
                    View ancestor = v;
                    while (ancestor != null && !(ancestor instanceof MessageItemView)) {
                        ancestor = (View) ancestor.getParent();
                    }
                    if (ancestor != null) {
                        item = (MessageItemView) ancestor;
                    }
                }
                if (item != null) {
                    ISDPMessage msg = item.getData();
                    // The dialog's list view is tagged with the message so
                    // dismissLongClickDialogFor can tell which message the open menu belongs to.
                    longClickDialog = ChatLongClickMenu.getInstance().showDialog(activity, msg);
                    if (longClickDialog != null)
                        longClickDialog.getListView().setTag(msg);
                }
            }
            return true;
        }
    };
    private MaterialDialog longClickDialog;

    private AudioMessageView.OnAudioClickListener audioClickListener;

    private ItemHeadLongClickListener chatItemHeadLongClickListener;

    /**
     * While true, long clicks on rows are ignored.
     */
    private boolean onZoom = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    // The tap that the downloader sets up is dropped by clear() each time the row leaves the
    // window (detachItemView), so a row shown again, reused or not, is handed it again.
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.itemView instanceof PhotoDownloaderAware) {
            ((PhotoDownloaderAware) holder.itemView).setPhotoViewExtraDownloader(photoViewExtraDownloader);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        detachItemView((ItemViewHolder)holder);
    }

    /**
     * The header row's views are inflated once and shared by the single header holder (view type
     * -1).
     */
    @NonNull
    private View loadMoreView;
    @NonNull
    private View loadMoreProgressBar;
    @NonNull
    private View lookupMoreTextView;
    private final Conversation conversation;
    private PhotoViewExtraDownloader photoViewExtraDownloader;

    public ChatMessageAdapter2(Activity activity, RecyclerView recyclerView, List<ISDPMessage> messages, Conversation conversation) {
        this.activity = activity;
        this.messages = messages;
        this.conversation = conversation;
        // The RecyclerView is used only for layout params; the view is not attached here.
        loadMoreView = LayoutInflater.from(activity).inflate(ResourceIds.LayoutRes2.im_chat_more_message_progressbar, recyclerView, false);
        loadMoreProgressBar = loadMoreView.findViewById(ResourceIds.IdRes2.pb_more_progress);
        lookupMoreTextView = loadMoreView.findViewById(ResourceIds.IdRes2.tv_lookup_moremessage);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list still yields 1 (the header only). A null list yields 0, so not even the
        // header shows.
        if (messages != null) {
            return messages.size() + 1; //Top item is loading more
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a message's id shifts when rows are inserted above it.
        return position;
    }

    // The view type encodes the message type, its direction, the font style and the burn flag.
    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return -1;
        ISDPMessage message = messages.get(position - 1);
        int messageType = MessageViewFactory.instance.getViewType(message);
        int fromSelfValue = message.isFromSelf() ? 1 : -1;
        int fontValue = FontStyleHelper.getStoredFontStyleValue();
        // Example with stored font value 0 and factory type 3: a sent message gives 3 + 10000 =
        // 10003, a received one gives -3 + 10000 = 9997, and the burn flag adds 100000 (110003).
        // Direction is carried by the sign, so a factory type of 0 would look the same both ways.
        messageType = messageType * fromSelfValue + 10000 * (fontValue + 1);
        messageType += message.isBurn() ? 100000 : 0;
        return messageType;
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // The header needs no binding; setLookupMoreVisible drives its state.
        if (position == 0)
            return;
        View v = holder.itemView;
        MessageItemView chatListItemview = (MessageItemView) v;
        ISDPMessage msg = messages.get(position - 1);
        // Listeners are set again on each bind, so a recycled view always carries the adapter's
        // current ones.
        chatListItemview.setData(msg);
        chatListItemview.setLongClickListener(itemLongClickListener);
        chatListItemview.setChatItemHeadLongClick(chatItemHeadLongClickListener);
        // The message is stored under the chat_msg_tag key, separate from the plain tag that the
        // long-click listener reads.
        v.setTag(ResourceIds.IdRes2.chat_msg_tag, msg);
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1)
            return new ItemViewHolder(loadMoreView);

        // This reverses getItemViewType: 110003 is burn and leaves 10003; minus 10000 * (font + 1)
        // = 10000 gives 3, the signed type the factory receives. It relies on the stored font
        // style not changing between the two calls.
        boolean burn = (viewType - 100000) >= 0;
        viewType -= burn ? 100000 : 0;

        View view;
        int fontStyleValue = 10000 * (FontStyleHelper.getStoredFontStyleValue() + 1);
        view = MessageViewFactory.instance.getView(activity, viewType - fontStyleValue, burn);

        // These listeners are handed over only when a view is created. Set them before the list is
        // filled, or views already built keep the old value. The downloader is handed over each time
        // a view is attached (onViewAttachedToWindow).
        if (view instanceof AudioMessageView) {
            ((AudioMessageView) view).setOnAudioClick(audioClickListener);
        }
        if (view instanceof EphemeralChatItemView) {
            ((EphemeralChatItemView) view).setOnAudioClick(audioClickListener);
        }
        // System P2P rows get a reference to this adapter.
        if(view instanceof ChatListItemView_System_P2P){
            ((ChatListItemView_System_P2P) view).setListAndAdapter(this);
        }
        return new ItemViewHolder(view);
    }

    /**
     * The menu closes only if it is showing and was opened for a message equal to msg. msg must
     * not be null.
     */
    public void dismissLongClickDialogFor(ISDPMessage msg) {
        if (longClickDialog != null && longClickDialog.isShowing()) {
            if (msg.equals(longClickDialog.getListView().getTag())) {
                longClickDialog.dismiss();
            }
        }
    }

    public void setAudioClickListener(AudioMessageView.OnAudioClickListener pOnAudioClick) {
        audioClickListener = pOnAudioClick;
    }

    public void setChatItemHeadLongClickListener(ItemHeadLongClickListener iChatItemHeadLongClick) {
        chatItemHeadLongClickListener = iChatItemHeadLongClick;
    }

    public boolean isOnZoom() {
        return onZoom;
    }

    public void setOnZoom(boolean onZoom) {
        this.onZoom = onZoom;
    }

    /**
     * Rows pick this up on their next attach; rows already on screen keep the old value.
     */
    public void setPhotoViewExtraDownloader(PhotoViewExtraDownloader extraDownloader) {
        photoViewExtraDownloader = extraDownloader;
    }

    public void setLookupMoreVisible(boolean visible) {
        // The header row stays in the list either way. Hiding only sets it GONE, and showing
        // switches it from the progress bar to the text link.
        if (visible) {
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreProgressBar.setVisibility(View.GONE);
            lookupMoreTextView.setVisibility(View.VISIBLE);
            lookupMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //埋点------查看聊天记录
                    EventAspect.triggerEvent("IM_talk_set_home", "聊天记录");
                    // Computed at click time, so it reflects the list as it is then.
                    long localFirstMsgId = getFirstMsgId();
                    String conversationId;
                    // Identified conversations use getHistoryConversationId; all others use their
                    // own conversation id.
                    if (conversation instanceof IdentifiedConversation) {
                        conversationId = ((IdentifiedConversation) conversation).getHistoryConversationId();
                    } else {
                        conversationId = conversation.getConversationId();
                    }
                    // 0 means no message qualified, so history opens without a msgId.
                    if (localFirstMsgId == 0) {
                        ChatHistoryMsgActivity.startChatHistory(activity, conversationId);
                    } else {
                        ChatHistoryMsgActivity.startChatHistory(activity, conversationId, localFirstMsgId);
                    }
                }
            });
        } else {
            loadMoreView.setVisibility(View.GONE);
        }
    }

    private long getFirstMsgId() {
        // Scans from the start of the list and returns the id of the first message whose status is
        // RECEIVED or SEND_SUCCESS. Messages with any other status are skipped, and the result is
        // 0 when none qualify.
        long firstMsgId = 0;
        if (!messages.isEmpty()) {
            for (ISDPMessage message : messages) {
                if (message.getStatus() == MessageStatus.RECEIVED || message.getStatus() == MessageStatus.SEND_SUCCESS) {
                    firstMsgId = message.getMsgId();
                    break;
                }
            }
        }
        return firstMsgId;
    }

    public void detachItemView(ItemViewHolder holder) {
        // The base detach runs first, then the row's clear().
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView instanceof MessageItemView) {
            ((MessageItemView) holder.itemView).clear();
        }
    }
}
