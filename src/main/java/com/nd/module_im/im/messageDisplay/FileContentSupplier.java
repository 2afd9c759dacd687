/*
 * Supplies the fixed file-message label for file messages and the raw text for any other message,
 * emitted once with a true flag.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public class FileContentSupplier extends BaseContentSupplier {
    /**
     * A null message yields null text, which is still wrapped and emitted.
     */
    protected String getContentText(Context ctx, ISDPMessage message) {
        if (message == null) {
            return null;
        } else if (message instanceof IFileMessage){
            return ctx.getString(R.string.im_chat_file_message);
        } else {
            return message.getRawMessage();
        }
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, (CharSequence) getContentText(context, message)));
    }
}
