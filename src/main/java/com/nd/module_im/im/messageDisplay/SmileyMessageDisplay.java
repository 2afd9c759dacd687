/*
 * Shows every smiley message as the same fixed title string, ignoring its content, and emits it as
 * one Observable item flagged true.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.ResourceIds;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class SmileyMessageDisplay extends BaseContentSupplier {

    protected String getContentText(Context context, ISDPMessage message) {
        // The message argument is never read, so any message, null included, gets the same title.
        return context.getString(ResourceIds.StringRes2.im_chat_smiley_title);
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, getContentText(context,message)));
    }
}
