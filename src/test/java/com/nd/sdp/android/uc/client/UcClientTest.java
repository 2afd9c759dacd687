/*
 * Checks DefaultUcClient's resend rule against two handlers on the local REST server. The first
 * answers its first call with 401 and the UC/AUTH_TOKEN_EXPIRED code, and 200 after that,
 * recording each Authorization header. The second always answers 500 and counts its calls. The
 * expired case must end at 200 after two calls, with a MAC header on the resend. The 500 must come
 * back after one call.
 */
package com.nd.sdp.android.uc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.standin.RestServer;
import com.nd.testsupport.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;

@RunWith(RobolectricTestRunner.class)
public class UcClientTest {

    /** The signed client (as the exam media platform uses it) signs with MAC and, on an expired token, refreshes and resends. */
    @Test
    public void signsAndRetriesAfterTokenRefresh() throws Exception {
        // The handler runs on the server's thread while the test thread reads the list, so the
        // list is synchronized.
        final List<String> authorizations = Collections.synchronizedList(new ArrayList<String>());
        RestServer server = AppStart.server();
        server.register("/uc-test/expired", call -> {
            authorizations.add(call.headers.get("Authorization").get(0));
            // A size of 1 means this is the first call, the only one that gets the expired-token
            // answer.
            return authorizations.size() == 1
                    ? RestServer.Reply.json(401, "{\"code\":\"UC/AUTH_TOKEN_EXPIRED\",\"message\":\"expired\"}")
                    : RestServer.Reply.json("{\"ok\":true}");
        });

        // The request has no headers; the client adds Authorization itself.
        Response response = new DefaultUcClient().execute(
                new Request("GET", server.baseUrl() + "/uc-test/expired", new ArrayList<Header>(), null));

        assertEquals(200, response.getStatus());
        // Two calls are the original and one resend; a third would mean the client retried again
        // after the 200.
        assertEquals(2, authorizations.size());
        // The header is also the failure message; trim() allows leading spaces before the MAC
        // scheme.
        assertTrue(authorizations.get(1), authorizations.get(1).trim().startsWith("MAC id="));
    }

    /** Another server error is handed back as it is, without a resend. */
    @Test
    public void otherErrorsAreNotRetried() throws Exception {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        RestServer server = AppStart.server();
        server.register("/uc-test/broken", call -> {
            calls.add(call.path);
            return RestServer.Reply.json(500, "{\"code\":\"SERVER/INTERNAL\",\"message\":\"boom\"}");
        });

        Response response = new DefaultUcClient().execute(
                new Request("GET", server.baseUrl() + "/uc-test/broken", new ArrayList<Header>(), null));

        assertEquals(500, response.getStatus());
        // One recorded call shows that a 500 is not resent.
        assertEquals(1, calls.size());
    }
}
