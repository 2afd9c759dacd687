/*
 * Produces the preview text for a video message. A normal video shows a fixed video label, while a
 * burn-after-reading video shows the sent or received burn placeholder instead. Null or non-video
 * messages get null text, and the result is emitted once, flagged true.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ContentTextUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

import rx.Observable;

public class VideoMessageDisplay extends BaseContentSupplier {

    protected String getContentText(Context context, ISDPMessage message) {
        if(message != null && message instanceof IVideoMessage ){
            if(!message.isBurn()){//不是阅后即焚，取正常值
                return context.getString(ResourceIds.StringRes2.im_chat_video_message);
            }
            return  message.isFromSelf()?
                    context.getString(ResourceIds.StringRes2.im_chat_conversation_burn_send):
                    context.getString(ResourceIds.StringRes2.im_chat_conversation_burn_receive);
        }
        return null;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        CharSequence content = getContentText(context,message);

        // Burn messages received from others have the whole placeholder, from index 0 to its
        // length, drawn in the chat list shake color. Self-sent ones stay plain.
        if(!message.isFromSelf() && message.isBurn()){//阅后即焚的话展示为阅后即焚消息
            content = ContentTextUtils.createColoredText(context,
                    (String) content, content.length(),
                    ResourceIds.ColorResources.chatlist_shake_color, 0);
        }

        return  Observable.just(Pair.create(true, content));
    }
}
