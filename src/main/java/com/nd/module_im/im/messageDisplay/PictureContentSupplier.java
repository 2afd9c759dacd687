/*
 * Supplies the summary text for picture messages. getContentText picks a label from the message
 * type, direction and burn flag. buildContentPair emits it once with a true flag, colouring the
 * whole label when a burn picture comes from someone else.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContentTextUtils;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class PictureContentSupplier extends BaseContentSupplier {
    /**
     * The burn label chosen by direction is overwritten by the plain picture label whenever the
     * message is not a burn message. Any other message type falls back to its raw text.
     */
    protected String getContentText(Context ctx, ISDPMessage message) {
        String str;
        if (message == null) {
            str = null;
        } else if (message instanceof IPictureMessage){
            if (message.isFromSelf()) {
                str = ctx.getString(R.string.im_chat_conversation_burn_send);
            } else {
                str = ctx.getString(R.string.im_chat_conversation_burn_receive);
            }
            if (!message.isBurn()) {
                str = ctx.getString(R.string.im_chat_picture_message);
            }
        } else {
            str = message.getRawMessage();
        }
        return str;
    }

    /**
     * Only a received burn picture is coloured, over its full length from 0 to
     * shakeString.length(). The cast to String holds because getContentText returns a String.
     */
    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        CharSequence shakeString = getContentText(context, message);
        if (!message.isFromSelf() && message.isBurn()) {
            return Observable.just(Pair.create(true, ContentTextUtils.createColoredText
                    (context, (String) shakeString, shakeString.length(), R.color.chatlist_shake_color
                            , Typeface.NORMAL))
            );
        } else {
            return Observable.just(Pair.create(true, shakeString));
        }
    }
}
