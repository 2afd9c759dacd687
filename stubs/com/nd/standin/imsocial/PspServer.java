/*
 * Stand-in for the official-account ("psp") web service that the IM SDK's contact part calls (not the maker's
 * server), at "<RestServer base>/im/v0.1/psp" (the IM component's REST address setting):
 *   GET  /im/v0.1/psp/mine                          -> {items:[account]}  the caller's accounts: the "SUB" ones it
 *                                                      follows and every "ENT" (company) account
 *   GET  /im/v0.1/psp/search?keyword=&offset=&limit= -> {items:[account]}  visible accounts whose name holds keyword
 *   GET  /im/v0.1/psp/recommended?offset=&limit=     -> {items:[account], has_more}
 *   GET  /im/v0.1/psp/<psp_id>                       -> account (404 when unknown)
 *   POST /im/v0.1/psp/<psp_id>/<subscribe|unsubscribe|collect|uncollect> -> account, as the caller now has it
 *   GET  /im/v0.1/psp/<psp_id>/menu                  -> {items:[{type,name,key,url,sub_button}]}
 * An account: psp_id, app_id (its id as users see it: the psp_id), uri, psp_name, type, conv_id ("psp:<uri>"),
 * description, is_visible, is_followed (for the caller), follow_info {follow_num}. The caller is the header X-User.
 * An account's messages reach its followers through the IM stand-in (ImServer.deliver(uri, conv_id, ...)): this
 * service tells it who follows. State lives in memory, seeded by tests through addAccount / addMenu / follow /
 * recommend.
 */
package com.nd.standin.imsocial;

import com.nd.standin.RestServer;
import com.nd.standin.im.ImRestServer;
import com.nd.standin.im.ImServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PspServer implements RestServer.Handler {
    private static final String PATH = ImRestServer.PREFIX + "/v0.1/psp";

    private final Map<Long, Map<String, Object>> accounts = new LinkedHashMap<Long, Map<String, Object>>();
    /** psp id -> uids following it ("SUB") or showing it ("ENT") */
    private final Map<Long, Set<String>> followers = new LinkedHashMap<Long, Set<String>>();
    /** psp id -> uids that hid an "ENT" account */
    private final Map<Long, Set<String>> hidden = new LinkedHashMap<Long, Set<String>>();
    private final Map<Long, List<Object>> menus = new LinkedHashMap<Long, List<Object>>();
    private final List<Long> recommended = new ArrayList<Long>();

    private PspServer() {
    }

    /** A new service (empty) under the IM prefix; the IM stand-in asks it who is in an account's conversation. */
    public static synchronized PspServer install(RestServer server) {
        final PspServer psp = new PspServer();
        server.register(PATH, psp);
        ImServer.MEMBERS.put("psp", psp::members);
        return psp;
    }

    /** An account; type "SUB" (followed by choice) or "ENT" (company account, every user has it). */
    public synchronized void addAccount(long pspId, String uri, String name, String type, String description) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("psp_id", pspId);
        a.put("app_id", String.valueOf(pspId));
        a.put("uri", uri);
        a.put("psp_name", name);
        a.put("type", type);
        a.put("conv_id", "psp:" + uri);
        a.put("description", description);
        a.put("is_visible", 1);
        accounts.put(pspId, a);
        followers.put(pspId, new LinkedHashSet<String>());
        hidden.put(pspId, new LinkedHashSet<String>());
        menus.put(pspId, new ArrayList<Object>());
    }

    /** A menu entry of an account: type "click" (sends key) or "view" (opens url). */
    public synchronized void addMenu(long pspId, String type, String name, String key, String url) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("type", type);
        m.put("name", name);
        m.put("key", key);
        m.put("url", url);
        m.put("sub_button", new ArrayList<Object>());
        menus.get(pspId).add(m);
    }

    /** The user follows (or, for "ENT", shows) the account already. */
    public synchronized void follow(long pspId, String uid) {
        followers.get(pspId).add(uid);
    }

    public synchronized void recommend(long pspId) {
        recommended.add(pspId);
    }

    private boolean has(long pspId, String uid) {
        return "ENT".equals(accounts.get(pspId).get("type")) ? !hidden.get(pspId).contains(uid)
                : followers.get(pspId).contains(uid);
    }

    /** The account as the user sees it. */
    private Map<String, Object> view(long pspId, String uid) {
        Map<String, Object> a = new LinkedHashMap<String, Object>(accounts.get(pspId));
        boolean has = has(pspId, uid);
        a.put("is_followed", has ? 1 : 0);
        if ("ENT".equals(a.get("type"))) {
            a.put("is_visible", has ? 1 : 0);
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("follow_num", followers.get(pspId).size());
        a.put("follow_info", info);
        return a;
    }

    synchronized Set<String> members(String convId) {
        for (Map.Entry<Long, Map<String, Object>> e : accounts.entrySet()) {
            if (convId.equals(e.getValue().get("conv_id"))) {
                Set<String> out = new LinkedHashSet<String>();
                for (String uid : followers.get(e.getKey())) {
                    if (has(e.getKey(), uid)) {
                        out.add(uid);
                    }
                }
                return out;
            }
        }
        return new LinkedHashSet<String>();
    }

    private static Map<String, Object> items(List<Object> list, int offset, int limit) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        int end = limit <= 0 ? list.size() : Math.min(list.size(), offset + limit);
        out.put("items", offset >= list.size() ? new ArrayList<Object>() : list.subList(offset, end));
        out.put("has_more", end < list.size() ? 1 : 0);
        return out;
    }

    private static int num(RestServer.Call call, String name, int dflt) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? dflt : Integer.parseInt(v);
    }

    @Override
    public synchronized RestServer.Reply handle(RestServer.Call call) throws Exception {
        String p = call.path.substring(PATH.length());
        String uid = ImRestServer.user(call);
        List<Object> list = new ArrayList<Object>();
        if (p.equals("/mine")) {
            for (Long id : accounts.keySet()) {
                if ("ENT".equals(accounts.get(id).get("type")) || has(id, uid)) {
                    list.add(view(id, uid));
                }
            }
            return RestServer.Reply.json(items(list, 0, 0));
        }
        if (p.equals("/search")) {
            String key = call.param("keyword") == null ? "" : call.param("keyword");
            for (Long id : accounts.keySet()) {
                if (String.valueOf(accounts.get(id).get("psp_name")).contains(key)) {
                    list.add(view(id, uid));
                }
            }
            return RestServer.Reply.json(items(list, num(call, "offset", 0), num(call, "limit", 0)));
        }
        if (p.equals("/recommended")) {
            for (Long id : recommended) {
                list.add(view(id, uid));
            }
            return RestServer.Reply.json(items(list, num(call, "offset", 0), num(call, "limit", 0)));
        }
        String[] parts = p.split("/");
        long id;
        try {
            id = parts.length >= 2 ? Long.parseLong(parts[1]) : -1;
        } catch (NumberFormatException e) {
            return null;
        }
        if (!accounts.containsKey(id)) {
            return RestServer.Reply.json(404, "{\"code\":\"IM/PSP_NOT_FOUND\",\"message\":\"no such account\"}");
        }
        String action = parts.length > 2 ? parts[2] : "";
        if (action.isEmpty() && "GET".equals(call.method)) {
            return RestServer.Reply.json(view(id, uid));
        }
        if (action.equals("menu")) {
            list.addAll(menus.get(id));
            return RestServer.Reply.json(items(list, 0, 0));
        }
        if ("POST".equals(call.method)) {
            if (action.equals("subscribe") || action.equals("collect")) {
                followers.get(id).add(uid);
                hidden.get(id).remove(uid);
            } else if (action.equals("unsubscribe")) {
                followers.get(id).remove(uid);
            } else if (action.equals("uncollect")) {
                hidden.get(id).add(uid);
            } else {
                return null;
            }
            return RestServer.Reply.json(view(id, uid));
        }
        return null;
    }
}
