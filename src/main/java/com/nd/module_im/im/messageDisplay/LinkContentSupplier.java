/*
 * Supplies link-message text: the link label followed directly by the link's display text, emitted
 * once with a true flag.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class LinkContentSupplier extends BaseContentSupplier {
    /**
     * Unlike the other suppliers, a message that is not an ILinkMessage yields null instead of its
     * raw text. No separator is placed between the label and the display text.
     */
    protected String getContentText(Context ctx, ISDPMessage message) {
        if (message == null) {
            return null;
        } else if (message instanceof ILinkMessage){
            ILinkMessage linkMessage = (ILinkMessage)message;
            String displayText = linkMessage.getDisplayText();
            return ctx.getString(R.string.im_chat_link) + displayText;
        } else {
            return null;
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, (CharSequence) getContentText(context, message)));
    }
}
