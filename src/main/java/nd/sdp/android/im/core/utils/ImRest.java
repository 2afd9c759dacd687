package nd.sdp.android.im.core.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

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

    private static JsonNode call(String method, String path, Object body) throws IOException {
        String base = IMSdkConfigurator.restBaseUrl;
        if (base == null) {
            throw new IOException("IM REST address not configured");
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestProperty("X-User", CurrentUser2.getUri());
        c.setRequestProperty("Accept", "application/json");
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            OutputStream out = c.getOutputStream();
            MAPPER.writeValue(out, body);
            out.close();
        }
        int code = c.getResponseCode();
        InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
        }
        c.disconnect();
        if (code >= 400) {
            throw new IOException("HTTP " + code + " " + method + " " + path + ": " + buf.toString("UTF-8"));
        }
        return buf.size() == 0 ? MAPPER.createObjectNode() : MAPPER.readTree(buf.toByteArray());
    }
}
