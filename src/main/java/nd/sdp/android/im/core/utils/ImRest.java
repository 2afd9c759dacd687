/*
 * Sends JSON requests over HttpURLConnection to the base URL set in IMSdkConfigurator and tags
 * each one with the current user. The four verb helpers all go through call(), which writes the
 * body, reads the whole reply and parses it into a JsonNode. A status of 400 or more is thrown as
 * the private Refused exception, and failure() later unwraps it into a ResourceException that
 * carries the HTTP status and the body's error code.
 */
package nd.sdp.android.im.core.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nd.sdp.android.im.core.CurrentUser2;
import nd.sdp.android.im.sdk.IMSdkConfigurator;

/**
 * JSON over HTTP to the IM REST services (friends, groups, accounts, no-disturb) at IMSdkConfigurator.restBaseUrl.
 * The current uid goes in the "X-User" header.
 */
public final class ImRest {
    /**
     * Shared mapper; unknown JSON properties are ignored so that extra server fields don't break
     * convert().
     */
    public static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ImRest() {
    }

    public static JsonNode get(String path) throws IOException {
        return call("GET", path, null);
    }

    public static JsonNode post(String path, Object body) throws IOException {
        return call("POST", path, body);
    }

    public static JsonNode put(String path, Object body) throws IOException {
        return call("PUT", path, body);
    }

    public static JsonNode delete(String path) throws IOException {
        return call("DELETE", path, null);
    }

    public static <T> T convert(JsonNode node, Class<T> type) {
        return MAPPER.convertValue(node, type);
    }

    /**
     * What a caller throws for a failed call: a refusal carries the HTTP status and the body's code and message,
     * any other failure is the network's.
     */
    public static ResourceException failure(IOException e) {
        // Any other IOException, such as a timeout or a missing base URL, maps to a
        // network-connection failure status.
        return e instanceof Refused ? ((Refused) e).reason
                : new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, e);
    }

    /** The service answered with an error status. */
    private static final class Refused extends IOException {
        final ResourceException reason;

        Refused(int code, String call, byte[] body) {
            // The message embeds the raw body decoded as UTF-8, which helps in logs.
            super("HTTP " + code + " " + call + ": " + new String(body, java.nio.charset.Charset.forName("UTF-8")));
            JsonNode error;
            try {
                error = MAPPER.readTree(body);
            } catch (IOException notJson) {
                error = null;
            }
            // ExtraErrorInfo is attached only when the body parses as JSON with a non-null "code";
            // e.g. {"code":"E1","message":"x"} gives code "E1" and message "x", while a plain-text
            // body gives none. textValue yields null when "message" is absent or not a string.
            reason = new ResourceException(new Status(code, call), error == null || !error.hasNonNull("code") ? null
                    : new ExtraErrorInfo(error.get("code").asText(), error.path("message").textValue()), this);
        }
    }

    private static JsonNode call(String method, String path, Object body) throws IOException {
        String base = IMSdkConfigurator.restBaseUrl;
        if (base == null) {
            // Checked before any connection is opened, so an unconfigured SDK fails with an
            // ordinary IOException, which failure() reports as a network error.
            throw new IOException("IM REST address not configured");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        // Timeouts are in milliseconds: 10 s to connect and 20 s per read.
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestProperty("X-User", CurrentUser2.getUri());
        c.setRequestProperty("Accept", "application/json");
        int code;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            // Only post and put pass a body; get and delete send none.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                OutputStream out = c.getOutputStream();
                try {
                    MAPPER.writeValue(out, body);
                } finally {
                    out.close();
                }
            }
            code = c.getResponseCode();
            // Error replies arrive on the error stream, which may be null when there is no body,
            // hence the null check below.
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            if (in != null) {
                try {
                    byte[] b = new byte[4096];
                    int n;
                    // read returns -1 at end of stream; a return of 0 would also end the loop.
                    while ((n = in.read(b)) > 0) {
                        buf.write(b, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
        } finally {
            // disconnect runs even when writing or reading throws, which releases the connection.
            c.disconnect();
        }
        if (code >= 400) {
            throw new Refused(code, method + " " + path, buf.toByteArray());
        }
        // An empty reply parses as an empty JSON object rather than null, so callers can use
        // path() without a null check.
        return buf.size() == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(buf.toByteArray());
    }
}
