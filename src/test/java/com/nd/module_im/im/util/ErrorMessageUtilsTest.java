/*
 * Robolectric tests with a plain Application that hand ErrorMessageUtils.getErrorMessage built
 * exceptions and compare the result with strings read from the same context, so the expectations
 * follow the resource values, not fixed text.
 */
package com.nd.module_im.im.util;

import android.app.Application;
import android.content.Context;

import com.nd.module_im.R;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.UnknownHostException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The text shown when an IM request fails: a local string for the server's error code wins over
 * the server's message, connection failures read as "network unavailable", other errors give
 * nothing of their own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorMessageUtilsTest {

    /**
     * One application context serves both the lookups and the expected strings, so both resolve
     * against the same resources and locale.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void serverCodeWithLocalTextBeatsServerMessage() {
        // "im_chat/network_unavailable" is looked up as the string im_chat_network_unavailable
        ResourceException known = new ResourceException(new Status(500, "x"),
                new ExtraErrorInfo("im_chat/network_unavailable", "server text"), null);
        // The server's own text is present here and still loses to the local string found for the
        // code.
        assertEquals(context.getString(R.string.im_chat_network_unavailable),
                ErrorMessageUtils.getErrorMessage(context, (Throwable) known));

        // The ResourceException sits inside a DaoException, so the code and message are expected
        // to be reached through the wrapper; the code has no local string, so the server message
        // is returned as is.
        DaoException unknown = new DaoException(new ResourceException(new Status(500, "x"),
                new ExtraErrorInfo("IM/NO_SUCH_CODE", "server text"), null));
        assertEquals("server text", ErrorMessageUtils.getErrorMessage(context, (Throwable) unknown));
    }

    @Test
    public void connectionFailuresReadAsNetworkUnavailable() {
        String unavailable = context.getString(R.string.im_chat_network_unavailable);
        // A connector timeout status with no extra error info counts as a connection failure.
        assertEquals(unavailable, ErrorMessageUtils.getErrorMessage(context,
                (Throwable) new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, null, null)));
        // A bare UnknownHostException, with no ResourceException around it, gives the same text.
        assertEquals(unavailable, ErrorMessageUtils.getErrorMessage(context, new UnknownHostException("im")));
        // A plain HTTP error without extra info yields null, not a generic message.
        assertNull(ErrorMessageUtils.getErrorMessage(context,
                (Throwable) new ResourceException(new Status(404, "not found"), null, null)));
        // A null throwable yields null instead of throwing.
        assertNull(ErrorMessageUtils.getErrorMessage(context, (Throwable) null));
    }
}
