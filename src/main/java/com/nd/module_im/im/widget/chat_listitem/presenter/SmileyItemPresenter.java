/*
 * Sizes and loads the image of a sticker message for a SmileyItemView and persists message
 * changes. bindMessage fixes the image width at a quarter of the screen width and scales the
 * height to the thumbnail's aspect ratio before loading the medium-size URL.
 */
package com.nd.module_im.im.widget.chat_listitem.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.module_im.ImContentSizes;
import com.nd.module_im.common.utils.ContentTextUtils;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * SmileyItemView的Presenter
 */

public class SmileyItemPresenter {
    public SmileyItemPresenter(Context context, SmileyItemView view) {
        this.view = view;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        maxImageWidth = screenWidth / 4;
    }

    /**
     * Expects a SmileyMessageImpl; the cast throws for any other message type. Height uses integer
     * math. For example, on a 1080-pixel-wide screen the width is 270, and a 200x100 thumbnail
     * gets 270*100/200 = 135. A non-positive width falls back to wrap content.
     */
    public void bindMessage(ISDPMessage message) {
        SmileyMessageImpl smileyMessage = (SmileyMessageImpl) message;
        final String src = smileyMessage.getThumbSrc();
        String url = ContentTextUtils.resolveImageUrl(src, ImContentSizes.MEDIUM_FILE_SIZE);

        int widthPixels = smileyMessage.getThumbWidth();
        int heightPixels = smileyMessage.getThumbHeight();
        ViewGroup.LayoutParams param = view.getImageViewLayoutParams();
        if (widthPixels > 0) {
            param.height = maxImageWidth * heightPixels / widthPixels;
        } else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        param.width = maxImageWidth;
        view.loadImage(url);
    }

    /**
     * Sets the view's image params to wrap content in both directions and returns them.
     */
    public ViewGroup.LayoutParams wrapContentLayoutParams() {
        ViewGroup.LayoutParams param = view.getImageViewLayoutParams();
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return param;
    }

    /**
     * Looks up the message's conversation and, when it exists, updates and then saves the message;
     * otherwise nothing is persisted.
     */
    public void saveMessage(ISDPMessage message) {
        Conversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if(conversation != null){
            conversation.updateMessage(message);
            conversation.saveMessage(message);
        }
    }

    public interface SmileyItemView{
        void loadImage(String url);

        ViewGroup.LayoutParams getImageViewLayoutParams();
    }

    private SmileyItemView view;
    private final int maxImageWidth;
}
