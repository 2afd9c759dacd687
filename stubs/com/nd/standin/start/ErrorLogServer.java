/*
 * Stand-in for the error-log upload server (not the maker's): POST {prefix} takes one error report as JSON
 * (gzipped when Content-Encoding says so), keeps it in the store list "start.errorlogs" and answers
 * {"code": "ok", "count": <reports kept>}.
 */
package com.nd.standin.start;

import com.nd.standin.RestServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class ErrorLogServer implements RestServer.Handler {
    public static final String PREFIX = "/errorlog";
    public static final String REPORTS = "start.errorlogs";

    private final RestServer server;

    private ErrorLogServer(RestServer server) {
        this.server = server;
    }

    /** Registers the upload server and returns its address (the upload URL the reporter is set up with). */
    public static String install(RestServer server) {
        server.register(PREFIX, new ErrorLogServer(server));
        if (!server.store.containsKey(REPORTS)) {
            server.store.put(REPORTS, new ArrayList<Object>());
        }
        return server.baseUrl() + PREFIX;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        List<Object> reports = (List<Object>) server.store.get(REPORTS);
        if (!"POST".equals(call.method)) {
            return null;
        }
        List<String> encoding = call.headers.get("Content-Encoding");
        byte[] body = call.body;
        if (encoding != null && encoding.contains("gzip")) {
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            body = out.toByteArray();
        }
        Object report = RestServer.JSON.readValue(body, Object.class);
        synchronized (reports) {
            reports.add(report);
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("code", "ok");
        answer.put("count", reports.size());
        return RestServer.Reply.json(answer);
    }
}
