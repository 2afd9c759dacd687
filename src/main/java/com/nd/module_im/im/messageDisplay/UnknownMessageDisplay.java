/*
 * Gives every message, whatever its type or content, the same fixed unknown-message label as one
 * Observable item flagged true; the message argument is not read.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.ResourceIds;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class UnknownMessageDisplay extends BaseContentSupplier {

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, context.getString(ResourceIds.StringRes2.im_chat_unknown_message)));
    }
}
