/*
 * Handles box messages, whose body is the raw message text. The body passes through the base
 * pipeline unchanged. The sized and full results are then reduced by BoxView.extractSummary, with
 * the app-message string used when no summary is found.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.sdp.im.boxparser.library.BoxView;
import com.nd.module_im.R;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

public class BoxContentSupplier extends BaseContentSupplier {
    protected String getContentText(Context context, ISDPMessage message) {
        if (message == null) {
            return null;
        }
        return message.getRawMessage();
    }

    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(Context context, ISDPMessage message) {
        return Observable.just(Pair.create(true, (CharSequence) getContentText(context, message)));
    }

    /**
     * The extraction runs on the whole combined text, including any recall, @ or sender prefix. It
     * works on toString(), so spans built by the base class are not kept, and the flag passes
     * through unchanged.
     */
    @Override
    public Observable<Pair<Boolean, CharSequence>> getSizedContent(final Context context, ISDPMessage message, int imageSize) {
        return super.getSizedContent(context, message, imageSize).map(new Func1<Pair<Boolean, CharSequence>, Pair<Boolean, CharSequence>>() {
            @Override
            public Pair<Boolean, CharSequence> call(Pair<Boolean, CharSequence> pair) {
                CharSequence boxContent = pair.second;
                String summary = BoxView.extractSummary(boxContent.toString());
                if (TextUtils.isEmpty(summary)) {
                    summary = context.getString(R.string.im_chat_app_message);
                }
                return Pair.create(pair.first, (CharSequence) summary);
            }
        });
    }

    /**
     * The same reduction applies to the full text; a null or empty summary is replaced by the
     * app-message string.
     */
    @Override
    public Observable<CharSequence> getFullText(final Context ctx, final ISDPMessage message) {
        return super.getFullText(ctx, message).map(new Func1<CharSequence, CharSequence>() {
            @Override
            public CharSequence call(CharSequence charSequence) {
                String summary = BoxView.extractSummary(charSequence.toString());
                if (TextUtils.isEmpty(summary)) {
                    summary = ctx.getString(R.string.im_chat_app_message);
                }
                return summary;
            }
        });
    }
}
