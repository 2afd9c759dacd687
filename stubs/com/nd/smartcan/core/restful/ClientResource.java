// Stand-in for the maker's REST client (com.nd.smartcan.core.restful.ClientResource), not in the repo:
// one request over HttpURLConnection. "${name}" in the address is filled from bindArgument, then from
// the global arguments (GlobalHttpConfig); bodies and answers are JSON through Jackson (a String
// answer type gets the raw text). A failure throws ResourceException with the HTTP status and the
// server's {"code", "message"} body. Each request carries the signed-in user's MAC Authorization.
package com.nd.smartcan.core.restful;

import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.smartcan.frame.AppDelegate;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClientResource {
    private static final Pattern ARG = Pattern.compile("\\$\\{([^}]+)\\}");

    private final String mUri;
    private final Map<String, Object> mArguments = new HashMap<String, Object>();
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private Object mField;
    private int mReadTimeout = 30 * 1000;
    private final int mConnectTimeout = 15 * 1000;

    public ClientResource(String uri) {
        mUri = uri;
    }

    public static void bindGlobalArgument(String name, String value) {
        GlobalHttpConfig.bindArgument(name, value);
    }

    public void bindArgument(Map<String, Object> arguments) {
        if (arguments != null) {
            mArguments.putAll(arguments);
        }
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** The request body (sent as JSON, or as is when it is a String). */
    public void addField(Object field) {
        mField = field;
    }

    public void setReadTimeout(int millis) {
        mReadTimeout = millis;
    }

    /** The address with its arguments filled in. */
    public String getURI() {
        Matcher m = ARG.matcher(mUri == null ? "" : mUri);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object v = mArguments.containsKey(m.group(1)) ? mArguments.get(m.group(1))
                    : GlobalHttpConfig.getArgument(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? m.group(0) : v.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    public <T> T get(Class<T> type) throws ResourceException {
        return send("GET", null, type);
    }

    public <T> T delete(Class<T> type) throws ResourceException {
        return send("DELETE", mField, type);
    }

    public <T> T post(Class<T> type) throws ResourceException {
        return send("POST", mField, type);
    }

    public <T> T post(Object body, Class<T> type) throws ResourceException {
        return send("POST", body, type);
    }

    public <T> T put(Class<T> type) throws ResourceException {
        return send("PUT", mField, type);
    }

    @SuppressWarnings("unchecked")
    protected <T> T send(String method, Object body, Class<T> type) throws ResourceException {
        if (AppDelegate.isIntercepted()) {
            throw new ResourceException(Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR, null, null);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(getURI()).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Language", ClientResourceUtils.getMafAcceptLanguage());
            String auth = SecurityDelegate.getInstance().authorization(method, conn.getURL().getHost(), conn.getURL().getFile());
            if (auth != null) {
                conn.setRequestProperty("Authorization", auth);
            }
            for (Map.Entry<String, String> h : mHeaders.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null) {
                byte[] bytes = (body instanceof String ? (String) body
                        : ClientResourceUtils.MAPPER.writeValueAsString(body)).getBytes("UTF-8");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(bytes);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = read(in);
            if (code < 200 || code >= 300) {
                throw new ResourceException(new Status(code, conn.getResponseMessage()), errorInfo(text), null);
            }
            if (type == null || type == Void.class || text.length() == 0) {
                return null;
            }
            if (type == String.class) {
                return (T) text;
            }
            return ClientResourceUtils.MAPPER.readValue(text, type);
        } catch (ResourceException e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, null, e);
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED, null, e);
        } catch (RuntimeException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static ExtraErrorInfo errorInfo(String text) {
        try {
            Map<?, ?> m = ClientResourceUtils.MAPPER.readValue(text, Map.class);
            Object code = m.get("code");
            Object message = m.get("message");
            return new ExtraErrorInfo(code == null ? null : code.toString(), message == null ? null : message.toString());
        } catch (Exception e) {
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
