/*
 * Takes a context, message cache and code like the other status processors, but its handle ignores
 * the bundle and leaves the cache unchanged.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import nd.sdp.android.im.core.crossprocess.base.MessageStatusProcessor;
import nd.sdp.android.im.core.im.imCore.codec.manager.MessageCache;

public class NoopCodecProcessor extends MessageStatusProcessor {

    public NoopCodecProcessor(Context pContext, MessageCache pCache, int pCode) {
        super(pContext, pCache, pCode);
    }

    @Override
    public void handle(Bundle data) {

    }
}
