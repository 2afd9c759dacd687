/*
 * Base class for senders that carry one message record. It holds that record and the message cache
 * for the send methods of its subclasses.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;

import com.nd.sdp.core.aidl.SendMessageRecord;

import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;

/**
 * 消息发送
 *
 */
public abstract class BaseMessageSender extends BaseSender {
    protected MessageCache cache = null;
    protected SendMessageRecord message = null;

    public BaseMessageSender(Context pContext, MessageCache pCache, SendMessageRecord msg) {
        super(pContext);
        // Both arguments are required, and a null record or cache throws IllegalArgumentException
        // before any field is set.
        if (null == msg || pCache == null) {
            throw new IllegalArgumentException("");
        }
        this.message = msg;
        this.cache = pCache;
    }

}
