/*
 * Supplies article-message content: the article's display text, or the raw text for any other
 * message type, emitted once with the flag set to true.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ArticleMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class ArticleContentSupplier extends BaseContentSupplier {

    /**
     * A null message yields null text, which buildContentPair still wraps in a pair and emits.
     */
    protected String getContentText(Context ctx, ISDPMessage message) {
        if (message == null) {
            return null;
        } else if (message instanceof ArticleMessage) {
            ArticleMessage articleMessage = (ArticleMessage) message;
            return articleMessage.getDisplayText();
        } else {
            return message.getRawMessage();
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, getContentText(context, message)));
    }
}
