/*
 * Subclasses call createIntent for an explicit CoreService intent and createBundle with their
 * request code, add their own extras, then start the service through getContext.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.core.CoreService;

/** Hands a request to the transport process: an explicit CoreService intent whose extras carry CODE and data. */
public abstract class BaseSender {
    protected final Context context;

    public BaseSender(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context can not be null.");
        }
        // Keeps the application context when one is returned, so a sender does not hold on to the
        // given Context.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    protected Context getContext() {
        return context;
    }

    protected Intent createIntent() {
        return new Intent(context, CoreService.class);
    }

    protected Bundle createBundle(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("CODE", code);
        return bundle;
    }
}
