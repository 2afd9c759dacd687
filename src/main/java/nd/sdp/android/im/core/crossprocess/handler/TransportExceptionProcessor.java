/*
 * Receives an exception serialized by another process, logs its class name and passes it to the
 * error reporter.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.im.transportlayer.Utils.TransportLogger;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.utils.ErrorReporter;

public class TransportExceptionProcessor extends BaseProcessor {

    public TransportExceptionProcessor(Context pContext, int pCode) {
        super(pContext, pCode);
    }

    @Override
    public void handle(Bundle data) {
        if (data != null) {
            // The value under TRANSPORT_EXCEPTION is cast to Exception. A missing key gives null,
            // and then nothing is logged or reported.
            Exception exception = (Exception) data.getSerializable("TRANSPORT_EXCEPTION");
            if (exception != null) {
                TransportLogger.logDebug("TransportExceptionProcessor",
                        "exception type:" + exception.getClass().getCanonicalName());
                ErrorReporter.report(exception);
            }
        }
    }
}
