/*
 * Stand-in for the REST servers that the app talks to (page server, update server, error-log upload, the
 * teacher, media, social and IM services). It runs on 127.0.0.1, answers from the data it was given (posted data
 * and data files handed to it) and lets each part register its handlers under a path prefix. Not the maker's server.
 */
package com.nd.standin;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestServer {

    public interface Handler {
        /** Returns null when this handler does not serve the call. */
        Reply handle(Call call) throws Exception;
    }

    public static final ObjectMapper JSON = new ObjectMapper();

    public static final class Call {
        private static final Pattern MAC_ID = Pattern.compile("MAC id=\"([^\"]*)\"");
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] body;
        final String rawQuery;

        Call(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) throws IOException {
            this.rawQuery = rawQuery;
            this.method = method;
            this.path = path;
            this.query = parseQuery(rawQuery);
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public <T> T bodyAs(Class<T> type) throws IOException {
            return JSON.readValue(body, type);
        }

        public String param(String name) {
            return query.get(name);
        }

        /** The access token that the request's MAC Authorization names (the caller), or null. */
        public String macId() {
            List<String> auth = headers.get("Authorization");
            Matcher m = MAC_ID.matcher(auth == null || auth.isEmpty() ? "" : auth.get(0));
            return m.find() ? m.group(1) : null;
        }

        /** Every value of a repeated query parameter, in order. */
        public List<String> params(String name) throws IOException {
            List<String> values = new ArrayList<>();
            if (rawQuery != null && !rawQuery.isEmpty()) {
                for (String pair : rawQuery.split("&")) {
                    int i = pair.indexOf('=');
                    if (URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").equals(name)) {
                        values.add(i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                    }
                }
            }
            return values;
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(Object value) throws IOException {
            return json(200, value);
        }

        public static Reply json(int status, Object value) throws IOException {
            byte[] b = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(value);
            return new Reply(status, "application/json; charset=utf-8", b);
        }

        public static Reply bytes(String contentType, byte[] body) {
            return new Reply(200, contentType, body);
        }
    }

    private static RestServer instance;

    private final HttpServer server;
    private final List<String> prefixes = new ArrayList<>();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    /** The data the server was given: named collections that handlers read and write. */
    public final Map<String, Object> store = new ConcurrentHashMap<>();

    private RestServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::dispatch);
        server.start();
    }

    /** Starts the shared server on the given port (0: any free port), or returns the running one. */
    public static synchronized RestServer start(int port) throws IOException {
        if (instance == null) {
            instance = new RestServer(port);
        }
        return instance;
    }

    public static synchronized RestServer get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Registers a handler for every path that starts with the prefix; the longest prefix is asked first. */
    public synchronized RestServer register(String prefix, Handler handler) {
        if (handlers.put(prefix, handler) == null) {
            prefixes.add(prefix);
            prefixes.sort((a, b) -> b.length() - a.length());
        }
        return this;
    }

    /** Loads a JSON data file (an object of named collections) into the store. */
    @SuppressWarnings("unchecked")
    public void loadData(File file) throws IOException {
        store.putAll(JSON.readValue(file, Map.class));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            Call call = new Call(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), readAll(ex.getRequestBody()));
            reply = null;
            List<String> order;
            synchronized (this) {
                order = new ArrayList<>(prefixes);
            }
            for (String p : order) {
                if (path.startsWith(p)) {
                    reply = handlers.get(p).handle(call);
                    if (reply != null) {
                        break;
                    }
                }
            }
            if (reply == null) {
                reply = Reply.json(404, "{\"code\":\"NOT_FOUND\",\"message\":\"" + path + "\"}");
            }
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
