/*
 * Supplies text for control messages, treating shake messages specially. A sent shake shows the
 * conversation target's name, a received shake is coloured with the shake colour, and any other
 * control message shows its raw text. getSummary is overridden and bypasses the base pipeline.
 */
package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ContentTextUtils;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;

import nd.sdp.android.im.sdk.im.conversation.Conversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

public class ControlContentSupplier extends BaseContentSupplier {
    /**
     * For an outgoing shake the name is looked up as a USER from the conversation's target uri. If
     * the conversation is not found, the raw text is used instead.
     */
    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildContentPair(final Context context, ISDPMessage message) {
        if (MessageUtils.isShakeMessage(message)) {
            if (message.isFromSelf()) {
                Conversation conversation = ConversationUtils.getConversationById(message.getConversationId());
                if (conversation == null) {
                    return Observable.just(Pair.create(true, (CharSequence) message.getRawMessage()));
                }
                String others = conversation.getTargetUri();

                // Each NameValue from the stream becomes one pair. Its first value becomes the
                // flag, which decides whether getFullText keeps the text, and its second value
                // fills the shake-me string.
                return ContactCacheManager.getInstance().getNameValueStream(ContactCacheType.USER, others).map(new Func1<NameValue, Pair<Boolean, CharSequence>>() {
                    @Override
                    public Pair<Boolean, CharSequence> call(NameValue nameValue) {
                        String name = nameValue.second.toString();
                        String shakeString = context.getString(R.string.im_chat_shake_me, name);
                        return Pair.create(nameValue.first, (CharSequence) shakeString);
                    }
                });
            } else {
                // A received shake is coloured over its whole length.
                String shakeString = context.getString(R.string.im_chat_shake_other);
                return Observable.just(Pair.create(true, ContentTextUtils.createColoredText
                        (context, shakeString, shakeString.length(), R.color.chatlist_shake_color
                                , Typeface.NORMAL))
                );
            }
        } else {
            return Observable.just(Pair.create(true, (CharSequence) message.getRawMessage()));
        }
    }

    /**
     * Returns null, not an Observable, for a null message. Shaking is detected here through
     * IControlMessage.getControlType rather than MessageUtils.isShakeMessage, and neither recall
     * text nor multi-language resolution is applied.
     */
    @Override
    public Observable<CharSequence> getSummary(Context context, ISDPMessage message) {
        if (null == message) {
            return null;
        }
        if (message instanceof IControlMessage && ((IControlMessage) message).getControlType() == ControlType.SHAKING) {
            return Observable.just((CharSequence) context.getString(R.string.im_chat_shake));
        } else {
            return Observable.just((CharSequence) message.getRawMessage());
        }
    }
}
