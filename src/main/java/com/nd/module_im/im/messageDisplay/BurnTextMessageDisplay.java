/*
 * Produces the preview text for a text message that may be burn-after-reading. Ordinary text
 * messages show their own text, while burn messages show a sent or received placeholder string
 * instead. buildContentPair wraps the result in a single-item Observable that is always flagged
 * true.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.ResourceIds;
import com.nd.module_im.common.utils.ContentTextUtils;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Observable;

public class BurnTextMessageDisplay extends BaseContentSupplier {

    protected String getContentText(Context context, ISDPMessage message) {
        if(message != null && message instanceof ITextMessage ){
            if(!message.isBurn()){
                return ((ITextMessage) message).getText();
            }
            return  message.isFromSelf()?
                    context.getString(ResourceIds.StringRes2.im_chat_conversation_burn_send):
                    context.getString(ResourceIds.StringRes2.im_chat_conversation_burn_receive);
        }
        // A null message, or any message that is not a text message, yields null text.
        return null;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        CharSequence content = getContentText(context,message);

        // Only burn messages from others are recolored, from index 0 to the placeholder's full
        // length, with the chat list shake color. Burn messages sent by self stay plain.
        if(!message.isFromSelf() && message.isBurn()){
            content = ContentTextUtils.createColoredText(context,
                    (String) content, content.length(),
                    ResourceIds.ColorResources.chatlist_shake_color, 0);
        }

        return  Observable.just(Pair.create(true, content));
    }
}
