/*
 * Feeds a RecyclerView of chat messages, making each row through MessageViewFactory and binding
 * the message at that position to it. The view type packs three things: the factory's type for the
 * message, its sign for whether the message is from the user, and an offset for the stored font
 * style. onCreateViewHolder removes the font offset before asking the factory for a view. Audio
 * and photo views get the listener and downloader held here when they are created, and every bound
 * row shares one long-click listener, which the zoomed flag can switch off.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.im.util.PhotoViewExtraDownloader;
import com.nd.module_im.im.widget.chat_listitem.AudioMessageView;
import com.nd.module_im.im.widget.chat_listitem.ItemViewHolder;
import com.nd.module_im.im.widget.chat_listitem.MessageViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoDownloaderAware;
import com.nd.module_im.viewInterface.chat.item.MessageItemView;
import com.nd.module_im.viewInterface.chat.longClick.ChatLongClickMenu;
import com.nd.sdp.android.common.res.FontStyleHelper;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * "聊天"界面消息列表的Adapter
 *
 */

public class ChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * The adapter holds the caller's list itself, so changes to it show up only after the caller
     * notifies the adapter.
     */
    List<ISDPMessage> messages;
    private Activity activity;
    /**
     * Read by the long-click listener; while true, long clicks on rows are consumed and no menu is
     * shown.
     */
    private boolean zoomed = false;

    private AudioMessageView.OnAudioClickListener audioClickListener;
    private PhotoViewExtraDownloader photoDownloader;
    /**
     * One listener is shared by every bound item. While zoomed it consumes the long click and
     * shows nothing. Otherwise it shows the menu for the item's message and consumes the long
     * click; when no item is found it returns false, leaving the click unconsumed.
     */
    private android.view.View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            boolean result = true;
            if (isZoomed()) {
                return result;
            }
            MessageItemView itemView = null;
            if (v instanceof MessageItemView) {
                itemView = (MessageItemView) v;
            } else {
                Object tag = v.getTag();
                if (tag != null && tag instanceof MessageItemView) {
                    itemView = (MessageItemView) tag;
                }
            }

            if (itemView != null) {
                ISDPMessage data = itemView.getData();
                ChatLongClickMenu.getInstance().showDialog(activity, data);
                return true;
            }
            return false;
        }
    };

    public ChatMessageAdapter(Activity context, List<ISDPMessage> sdpMessages) {
        activity = context;
        messages = sdpMessages;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public ItemViewHolder createMessageViewHolder(ViewGroup viewGroup, int viewType) {
        // Undoes the offset added in getItemViewType; example: a received message of factory type
        // 3 with font style 0 gives -3 + 10000 = 9997, and 9997 - 10000 = -3 goes to the factory,
        // sign included. The font style must not change between the two calls or the result is
        // wrong.
        viewType = viewType - (FontStyleHelper.getStoredFontStyleValue() + 1) * 10000;
        final View messageView = MessageViewFactory.instance.getView(viewGroup.getContext(), viewType, false);
        if (messageView instanceof AudioMessageView) {
            ((AudioMessageView) messageView).setOnAudioClick(audioClickListener);
        }
        if (messageView instanceof PhotoDownloaderAware) {
            ((PhotoDownloaderAware) messageView).setPhotoViewExtraDownloader(photoDownloader);
        }
        return new ItemViewHolder(messageView);
    }

    public void bindViewHolder(ItemViewHolder messageView, int position) {
        // Each bind replaces the row's message and sets the same shared long-click listener again.
        ISDPMessage sdpMessage = messages.get(position);
        MessageItemView chatListItemView = (MessageItemView) messageView.itemView;
        chatListItemView.setData(sdpMessage);
        chatListItemView.setLongClickListener(longClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        ISDPMessage message = messages.get(position);
        // The sign keeps sent and received messages of the same kind apart: sent types are
        // positive, received types negative.
        int type = MessageViewFactory.instance.getViewType(message) * (message.isFromSelf() ? 1 : -1);
        // Adding (font style + 1) * 10000 gives each font style its own range of types, so
        // RecyclerView does not reuse a row made for one style under another.
        type = type + (FontStyleHelper.getStoredFontStyleValue() + 1) * 10000;
        return type;
    }

    public void setAudioClickListener(AudioMessageView.OnAudioClickListener pOnAudioClick) {
        this.audioClickListener = pOnAudioClick;
    }

    public boolean isZoomed() {
        return zoomed;
    }

    public void setZoomed(boolean isOnZoom) {
        zoomed = isOnZoom;
    }

    public void setPhotoDownloader(PhotoViewExtraDownloader photoViewExtraDownloader) {
        this.photoDownloader = photoViewExtraDownloader;
    }

    /**
     * Clears the item when its holder is recycled.
     */
    public void recycleViewHolder(ItemViewHolder holder) {
        // Runs the base recycling step, then clears the row so it drops its message before reuse.
        super.onViewRecycled(holder);
        if (holder.itemView instanceof MessageItemView) {
            MessageItemView itemView = (MessageItemView) holder.itemView;
            itemView.clear();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createMessageViewHolder( viewGroup,  viewType);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleViewHolder((ItemViewHolder) holder);
    }
}
