/*
 * Turns a message into one plain preview line. The raw message is used as is, except that rich
 * messages first have their markup flattened. The result goes out as a single Observable item
 * flagged true, and a null message yields null text.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.ResourceIds;

import nd.sdp.android.im.sdk.im.message.IRichMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import org.jsoup.parser.Parser;

import rx.Observable;

public class PlainTextMessageDisplay extends BaseContentSupplier {

    protected String getContentText(Context context, ISDPMessage message) {
        String returnString = null;
        if(message != null){
            returnString = message.getRawMessage();
            if(message instanceof IRichMessage){
                // Drops every tag that does not start with "<img", closing tags included, and the
                // next line swaps each remaining img tag for the picture label. For example,
                // "<p>hi<img src=a></p>" becomes "hi" followed by that label.
                returnString = returnString.replaceAll("<(?!img).*?>","");
                returnString = returnString.replaceAll("<img.*?>", context.getString(ResourceIds.StringRes2.im_chat_picture));
                // Entities are decoded only after the tags are removed. Decoded "&lt;" text
                // therefore stays as a literal "<".
                returnString = Parser.unescapeEntities(returnString,false);
            }
        }

        return returnString;
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, getContentText(context,message)));
    }
}
