/*
 * Stand-in for the IM web services that the IM SDK core calls (not the contact services: those are
 * stubs/com/nd/standin/imsocial), at "<RestServer base>/im" (the IM component's service setting "im_rest_url"):
 *   GET  /im/v0.1/nodisturb?since=&offset=&limit=   -> {items:[{convid,no_disturb}], update_time}
 *   PUT  /im/v0.1/nodisturb/<convid> {no_disturb}    -> {convid, no_disturb, update_time, uri}
 *   GET  /im/v0.1/sessions/<person|group|psp|cnf>?conversation_id= -> {session, path, expire_at} (content-service upload session)
 *   GET|PUT|DELETE /im/v0.1/concerns/<uri>           -> {uri, shake}
 *   GET  /im/lang/resources?ids=a,b | /im/lang/templates?ids=  -> {items:[...]} from putResource / putTemplate
 * The caller is the header X-User (the current uid). State lives in memory. Not the maker's server.
 */
package com.nd.standin.im;

import com.nd.standin.RestServer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImRestServer implements RestServer.Handler {
    public static final String PREFIX = "/im";

    private static ImRestServer installed;
    /** user -> conversation -> no-disturb flag */
    private final Map<String, Map<String, Integer>> noDisturb = new LinkedHashMap<String, Map<String, Integer>>();
    private final Map<String, Map<String, Object>> concerns = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> resources = new LinkedHashMap<String, Map<String, Object>>();
    private final Map<String, Map<String, Object>> templates = new LinkedHashMap<String, Map<String, Object>>();

    private ImRestServer() {
    }

    public static synchronized ImRestServer install(RestServer server) {
        if (installed == null) {
            installed = new ImRestServer();
        }
        server.register(PREFIX + "/v0.1/nodisturb", installed);
        server.register(PREFIX + "/v0.1/sessions/", installed);
        server.register(PREFIX + "/v0.1/concerns/", installed);
        server.register(PREFIX + "/lang/", installed);
        return installed;
    }

    /** The value of the "im_rest_url" setting for this server. */
    public static String baseUrl(RestServer server) {
        return server.baseUrl() + PREFIX;
    }

    public synchronized boolean isNoDisturb(String uid, String conversationId) {
        Map<String, Integer> m = noDisturb.get(uid);
        return m != null && Integer.valueOf(1).equals(m.get(conversationId));
    }

    /** A language resource: id, language ("lan", e.g. "zh-CN"), value. */
    public synchronized void putResource(String id, String language, String value) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", id);
        r.put("lan", language);
        r.put("value", value);
        resources.put(id + "/" + language, r);
    }

    /** A message template: id, language ("lan"), template text. */
    public synchronized void putTemplate(String id, String language, String template) {
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", id);
        t.put("lan", language);
        t.put("template", template);
        templates.put(id + "/" + language, t);
    }

    /** The caller of an IM web service: the header X-User (the current uid), "0" without one. */
    public static String user(RestServer.Call call) {
        List<String> h = call.headers.get("X-user");
        if (h == null) {
            h = call.headers.get("X-User");
        }
        return h == null || h.isEmpty() ? "0" : h.get(0);
    }

    @Override
    public synchronized RestServer.Reply handle(RestServer.Call call) throws Exception {
        String p = call.path.substring(PREFIX.length());
        String uid = user(call);
        if (p.equals("/v0.1/nodisturb") && "GET".equals(call.method)) {
            List<Object> items = new ArrayList<Object>();
            Map<String, Integer> m = noDisturb.get(uid);
            if (m != null) {
                for (Map.Entry<String, Integer> e : m.entrySet()) {
                    Map<String, Object> item = new LinkedHashMap<String, Object>();
                    item.put("convid", e.getKey());
                    item.put("no_disturb", e.getValue());
                    items.add(item);
                }
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("items", items);
            out.put("update_time", System.currentTimeMillis());
            return RestServer.Reply.json(out);
        }
        if (p.startsWith("/v0.1/nodisturb/") && "PUT".equals(call.method)) {
            String conv = URLDecoder.decode(p.substring("/v0.1/nodisturb/".length()), "UTF-8");
            int flag = ((Number) call.bodyAs(Map.class).get("no_disturb")).intValue();
            Map<String, Integer> m = noDisturb.get(uid);
            if (m == null) {
                m = new LinkedHashMap<String, Integer>();
                noDisturb.put(uid, m);
            }
            m.put(conv, flag);
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("convid", conv);
            out.put("no_disturb", flag);
            out.put("update_time", System.currentTimeMillis());
            out.put("uri", uid);
            return RestServer.Reply.json(out);
        }
        if (p.startsWith("/v0.1/sessions/") && "GET".equals(call.method)) {
            String conv = String.valueOf(call.param("conversation_id"));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("session", UUID.nameUUIDFromBytes(conv.getBytes("UTF-8")).toString());
            out.put("path", "/im/" + p.substring("/v0.1/sessions/".length()) + "/" + conv.replace(':', '_'));
            out.put("expire_at", System.currentTimeMillis() + 24L * 3600 * 1000);
            return RestServer.Reply.json(out);
        }
        if (p.startsWith("/v0.1/concerns/")) {
            String uri = p.substring("/v0.1/concerns/".length());
            String key = uid + "/" + uri;
            if ("PUT".equals(call.method)) {
                Map<String, Object> c = new LinkedHashMap<String, Object>();
                c.put("uri", uri);
                Object shake = call.body.length == 0 ? null : call.bodyAs(Map.class).get("shake");
                c.put("shake", shake == null ? 0 : shake);
                concerns.put(key, c);
                return RestServer.Reply.json(c);
            }
            if ("DELETE".equals(call.method)) {
                concerns.remove(key);
                return RestServer.Reply.json("{}");
            }
            Map<String, Object> c = concerns.get(key);
            return c == null ? RestServer.Reply.json(404, "{\"code\":\"NOT_FOUND\"}") : RestServer.Reply.json(c);
        }
        if (p.equals("/lang/resources") || p.equals("/lang/templates")) {
            Map<String, Map<String, Object>> src = p.endsWith("resources") ? resources : templates;
            List<Object> items = new ArrayList<Object>();
            String ids = call.param("ids");
            for (String id : (ids == null ? "" : ids).split(",")) {
                for (Map.Entry<String, Map<String, Object>> e : src.entrySet()) {
                    if (e.getKey().startsWith(id + "/")) {
                        items.add(e.getValue());
                    }
                }
            }
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("items", items);
            return RestServer.Reply.json(out);
        }
        return null;
    }
}
