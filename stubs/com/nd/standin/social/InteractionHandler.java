/*
 * Stand-in for the comment and counter service (the "interaction" service) that the comment JS API calls.
 * Comments live in the server's store ("comments"); a comment's author is the uid that the store's "tokens"
 * map gives for the request's MAC id (0 when unknown). Counters are computed from the stored comments.
 * Paths under the prefix: POST comments, DELETE comments/{id}, GET comments/list/toobj/{biz}/{object},
 * POST counters/object/{biz}/{type} with {"object_ids":[...]}.
 */
package com.nd.standin.social;

import com.nd.standin.RestServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class InteractionHandler implements RestServer.Handler {

    private final RestServer server;
    private final String prefix;

    private InteractionHandler(RestServer server, String prefix) {
        this.server = server;
        this.prefix = prefix;
    }

    /** Serves the interaction service under prefix (e.g. "/interaction/v0.1/"). */
    public static void register(RestServer server, String prefix) {
        server.register(prefix, new InteractionHandler(server, prefix));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> comments() {
        synchronized (server.store) {
            Object list = server.store.get("comments");
            if (list == null) {
                list = new ArrayList<Map<String, Object>>();
                server.store.put("comments", list);
            }
            return (List<Map<String, Object>>) list;
        }
    }

    @Override
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        String[] path = call.path.substring(prefix.length()).split("/");
        if ("comments".equals(path[0])) {
            if ("POST".equals(call.method) && path.length == 1) {
                return create(call);
            }
            if ("DELETE".equals(call.method) && path.length == 2) {
                return delete(path[1]);
            }
            if ("GET".equals(call.method) && path.length == 5 && "list".equals(path[1]) && "toobj".equals(path[2])) {
                return list(path[3], path[4], call);
            }
        }
        if ("counters".equals(path[0]) && "POST".equals(call.method) && path.length == 4 && "object".equals(path[1])) {
            return counters(path[2], call);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private RestServer.Reply create(RestServer.Call call) throws Exception {
        Map<String, Object> comment = new LinkedHashMap<>(call.bodyAs(Map.class));
        if (isEmpty(comment.get("biz_type")) || isEmpty(comment.get("object_id")) || isEmpty(comment.get("content"))) {
            return RestServer.Reply.json(400, "{\"code\":\"INVALID_ARGUMENT\",\"message\":\"biz_type, object_id and content are required\"}");
        }
        List<Map<String, Object>> comments = comments();
        synchronized (comments) {
            long cmtId = 1;
            for (Map<String, Object> c : comments) {
                cmtId = Math.max(cmtId, ((Number) c.get("cmt_id")).longValue() + 1);
            }
            comment.put("id", UUID.randomUUID().toString());
            comment.put("cmt_id", cmtId);
            comment.put("uid", callerUid(call));
            comment.put("op_time", now());
            comment.put("status", 0);
            comments.add(comment);
        }
        return RestServer.Reply.json(201, comment);
    }

    private RestServer.Reply delete(String id) throws Exception {
        List<Map<String, Object>> comments = comments();
        synchronized (comments) {
            for (int i = 0; i < comments.size(); i++) {
                if (id.equals(comments.get(i).get("id"))) {
                    Map<String, Object> removed = comments.remove(i);
                    removed.put("status", 1);
                    return RestServer.Reply.json(removed);
                }
            }
        }
        return RestServer.Reply.json(404, "{\"code\":\"COMMENT_NOT_FOUND\",\"message\":\"" + id + "\"}");
    }

    private RestServer.Reply list(String bizType, String objectId, RestServer.Call call) throws Exception {
        long maxCmtId = parseLong(call.param("max_cmt_id"), Long.MAX_VALUE);
        int limit = (int) parseLong(call.param("$limit"), 20);
        if (limit <= 0) {
            limit = 20;
        }
        List<Map<String, Object>> matching = new ArrayList<>();
        List<Map<String, Object>> comments = comments();
        synchronized (comments) {
            for (Map<String, Object> c : comments) {
                if (bizType.equals(c.get("biz_type")) && objectId.equals(c.get("object_id"))) {
                    matching.add(c);
                }
            }
        }
        matching.sort((a, b) -> Long.compare(((Number) b.get("cmt_id")).longValue(), ((Number) a.get("cmt_id")).longValue()));
        List<Map<String, Object>> page = new ArrayList<>();
        for (Map<String, Object> c : matching) {
            if (((Number) c.get("cmt_id")).longValue() < maxCmtId && page.size() < limit) {
                page.add(c);
            }
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        if ("true".equals(call.param("$count"))) {
            reply.put("count", matching.size());
        }
        reply.put("items", page);
        return RestServer.Reply.json(reply);
    }

    @SuppressWarnings("unchecked")
    private RestServer.Reply counters(String bizType, RestServer.Call call) throws Exception {
        Map<String, Object> body = call.bodyAs(Map.class);
        List<String> ids = (List<String>) body.get("object_ids");
        if (ids == null) {
            return RestServer.Reply.json(400, "{\"code\":\"INVALID_ARGUMENT\",\"message\":\"object_ids is required\"}");
        }
        Map<String, Integer> counts = new HashMap<>();
        List<Map<String, Object>> comments = comments();
        synchronized (comments) {
            for (Map<String, Object> c : comments) {
                if (bizType.equals(c.get("biz_type"))) {
                    String objectId = String.valueOf(c.get("object_id"));
                    Integer n = counts.get(objectId);
                    counts.put(objectId, n == null ? 1 : n + 1);
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String id : ids) {
            Map<String, Object> counter = new LinkedHashMap<>();
            counter.put("id", id);
            Integer n = counts.get(id);
            counter.put("comment", n == null ? 0 : n);
            counter.put("praise", 0);
            counter.put("favor", 0);
            counter.put("is_praised", false);
            counter.put("is_favored", false);
            items.add(counter);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("count", items.size());
        reply.put("items", items);
        return RestServer.Reply.json(reply);
    }

    @SuppressWarnings("unchecked")
    private long callerUid(RestServer.Call call) {
        Object tokens = server.store.get("tokens");
        Object uid = tokens instanceof Map ? ((Map<String, Object>) tokens).get(call.macId()) : null;
        return uid instanceof Number ? ((Number) uid).longValue() : 0;
    }

    private static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).isEmpty();
    }

    private static long parseLong(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
