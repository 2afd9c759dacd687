/*
 * Stand-in for the IM friend service that the contact SDK calls (not the maker's server), at
 * "<RestServer base>/im" (the IM component's service setting "im_rest_url"), the caller being the header X-User:
 *   GET    /im/v0.1/friends                           -> {items:[{uri, tag_id, conv_id, description}]}
 *   GET    /im/v0.1/friends/groups                    -> {items:[{tag_id, name}]} (every user has group 0)
 *   GET    /im/v0.1/friends/settings                  -> {policy, org_id} (policy 1: requests are accepted at once)
 *   PUT    /im/v0.1/friends/<uri>?tag_id= {description} -> the friend, moved to the group and/or with the new remark
 *   DELETE /im/v0.1/friends/<uri>                     -> ends the friendship on both sides
 *   POST   /im/v0.1/friends/requests {uri, note}      -> {state: 1, friend} when the other side's policy is 1, else
 *                                                        {state: 0} and the request waits for the other side
 *   POST   /im/v0.1/friends/requests/<uri>/approve?tag_id= -> the new friend; /refuse drops the request
 *   GET    /im/v0.1/blacklist                         -> {items:["uri", ...]}; POST|DELETE /im/v0.1/blacklist/<uri>
 * State lives in memory (each install starts empty); tests seed it through the methods below. With an IM stand-in
 * (noticesThrough), a request, an answer and a removal also reach the other user as a system message from the friend
 * agent ("friend_agent:friend_agent", system-p2p/json {type, uri|friend, message}).
 */
package com.nd.standin.imsocial;

import com.nd.standin.RestServer;
import com.nd.standin.im.ImRestServer;
import com.nd.standin.im.ImServer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FriendServer implements RestServer.Handler {
    private static final String BASE = ImRestServer.PREFIX + "/v0.1/";

    /** owner -> friend uri -> friend record */
    private final Map<String, Map<String, Map<String, Object>>> friends = new LinkedHashMap<String, Map<String, Map<String, Object>>>();
    /** owner -> tag_id -> name */
    private final Map<String, Map<Long, String>> groups = new LinkedHashMap<String, Map<Long, String>>();
    private final Map<String, List<String>> blacklists = new LinkedHashMap<String, List<String>>();
    /** "from>to" -> note */
    private final Map<String, String> requests = new LinkedHashMap<String, String>();
    private final Map<String, long[]> settings = new LinkedHashMap<String, long[]>();
    private ImServer im;

    private FriendServer() {
    }

    /** Registers a new friend service (empty) on the server. */
    public static FriendServer install(RestServer server) {
        FriendServer handler = new FriendServer();
        server.register(BASE + "friends", handler);
        server.register(BASE + "blacklist", handler);
        return handler;
    }

    /** The user's friend policy (1: requests accepted at once) and organisation. */
    public synchronized void setSettings(String uid, int policy, long orgId) {
        settings.put(uid, new long[]{policy, orgId});
    }

    public synchronized void addGroup(String owner, long tagId, String name) {
        groups(owner).put(tagId, name);
    }

    /** Makes a and b friends of each other, in a's group tagId. */
    public synchronized void befriend(String a, String b, long tagId) {
        link(a, b, tagId);
        link(b, a, 0);
    }

    public synchronized void block(String owner, String uri) {
        blacklist(owner).add(uri);
    }

    /** A friend request from one user to another, waiting for an answer. */
    public synchronized void request(String from, String to, String note) {
        requests.put(from + ">" + to, note);
        notice(to, "FRIEND_REQUESTED", "uri", from, note);
    }

    /** The user accepts the waiting request of another, as that user's client does. */
    public synchronized void approve(String me, String from) {
        requests.remove(from + ">" + me);
        befriend(me, from, 0);
        notice(from, "FRIEND_ACCEPTED", "friend", friends(from).get(me), null);
    }

    /** The user ends a friendship, as that user's client does. */
    public synchronized void unfriend(String me, String uri) {
        friends(me).remove(uri);
        friends(uri).remove(me);
        notice(uri, "FRIEND_REMOVED", "uri", me, null);
    }

    /** Friend notices go to the users as system messages of this IM stand-in. */
    public synchronized void noticesThrough(ImServer server) {
        im = server;
    }

    private void notice(String to, String type, String key, Object value, String note) {
        if (im == null) {
            return;
        }
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("type", type);
        body.put(key, value);
        if (note != null) {
            body.put("message", note);
        }
        try {
            im.deliverTo(to, "friend_agent", "friend_agent:friend_agent",
                    "Content-Type: system-p2p/json\r\n\r\n" + RestServer.JSON.writeValueAsString(body));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized List<String> friendsOf(String owner) {
        return new ArrayList<String>(friends(owner).keySet());
    }

    public synchronized List<String> blacklistOf(String owner) {
        return new ArrayList<String>(blacklist(owner));
    }

    public synchronized String remarkOf(String owner, String uri) {
        Map<String, Object> f = friends(owner).get(uri);
        return f == null ? null : (String) f.get("description");
    }

    public synchronized boolean hasRequest(String from, String to) {
        return requests.containsKey(from + ">" + to);
    }

    private Map<String, Map<String, Object>> friends(String owner) {
        Map<String, Map<String, Object>> m = friends.get(owner);
        if (m == null) {
            m = new LinkedHashMap<String, Map<String, Object>>();
            friends.put(owner, m);
        }
        return m;
    }

    private Map<Long, String> groups(String owner) {
        Map<Long, String> m = groups.get(owner);
        if (m == null) {
            m = new LinkedHashMap<Long, String>();
            m.put(0L, "");
            groups.put(owner, m);
        }
        return m;
    }

    private List<String> blacklist(String owner) {
        List<String> l = blacklists.get(owner);
        if (l == null) {
            l = new ArrayList<String>();
            blacklists.put(owner, l);
        }
        return l;
    }

    private Map<String, Object> link(String owner, String uri, long tagId) {
        Map<String, Object> f = friends(owner).get(uri);
        if (f == null) {
            long me = Long.parseLong(owner);
            long other = Long.parseLong(uri);
            f = new LinkedHashMap<String, Object>();
            f.put("uri", uri);
            f.put("tag_id", tagId);
            f.put("conv_id", "p2p:" + Math.min(me, other) + ":" + Math.max(me, other));
            f.put("description", "");
            friends(owner).put(uri, f);
        }
        return f;
    }

    private static RestServer.Reply error(int status, String code) throws Exception {
        return RestServer.Reply.json(status, "{\"code\":\"" + code + "\"}");
    }

    private static Map<String, Object> items(Object list) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("items", list);
        return out;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized RestServer.Reply handle(RestServer.Call call) throws Exception {
        String me = ImRestServer.user(call);
        String[] p = URLDecoder.decode(call.path.substring(BASE.length()), "UTF-8").split("/");
        String m = call.method;
        if (p[0].equals("blacklist")) {
            if (p.length == 1 && m.equals("GET")) {
                return RestServer.Reply.json(items(blacklist(me)));
            }
            if (p.length == 2 && m.equals("POST")) {
                if (!blacklist(me).contains(p[1])) {
                    blacklist(me).add(p[1]);
                }
                return RestServer.Reply.json("{\"uri\":\"" + p[1] + "\"}");
            }
            if (p.length == 2 && m.equals("DELETE")) {
                return blacklist(me).remove(p[1]) ? RestServer.Reply.json("{}") : error(404, "IM/NOT_IN_BLACKLIST");
            }
            return null;
        }
        if (p.length == 1 && m.equals("GET")) {
            return RestServer.Reply.json(items(new ArrayList<Object>(friends(me).values())));
        }
        if (p.length == 2 && p[1].equals("groups") && m.equals("GET")) {
            List<Object> list = new ArrayList<Object>();
            for (Map.Entry<Long, String> e : groups(me).entrySet()) {
                Map<String, Object> g = new LinkedHashMap<String, Object>();
                g.put("tag_id", e.getKey());
                g.put("name", e.getValue());
                list.add(g);
            }
            return RestServer.Reply.json(items(list));
        }
        if (p.length == 2 && p[1].equals("settings") && m.equals("GET")) {
            long[] s = settings.containsKey(me) ? settings.get(me) : new long[2];
            return RestServer.Reply.json("{\"policy\":" + s[0] + ",\"org_id\":" + s[1] + "}");
        }
        if (p.length >= 2 && p[1].equals("requests") && m.equals("POST")) {
            if (p.length == 2) {
                Map<String, Object> body = call.bodyAs(Map.class);
                String to = String.valueOf(body.get("uri"));
                if (to.equals(me) || !to.matches("\\d+")) {
                    return error(400, "IM/INVALID_URI");
                }
                if (blacklist(to).contains(me)) {
                    return error(403, "IM/IN_BLACKLIST");
                }
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                long[] s = settings.get(to);
                if (friends(me).containsKey(to) || s != null && s[0] == 1) {
                    befriend(me, to, 0);
                    out.put("state", 1);
                    out.put("friend", friends(me).get(to));
                } else {
                    request(me, to, body.get("note") == null ? "" : String.valueOf(body.get("note")));
                    out.put("state", 0);
                }
                return RestServer.Reply.json(out);
            }
            String from = p[2];
            if (p.length != 4 || requests.remove(from + ">" + me) == null) {
                return error(404, "IM/REQUEST_NOT_FOUND");
            }
            if (p[3].equals("approve")) {
                String tag = call.param("tag_id");
                befriend(me, from, tag == null ? 0 : Long.parseLong(tag));
                notice(from, "FRIEND_ACCEPTED", "friend", friends(from).get(me), null);
                return RestServer.Reply.json(friends(me).get(from));
            }
            notice(from, "FRIEND_REFUSED", "uri", me, null);
            return RestServer.Reply.json("{}");
        }
        if (p.length == 2) {
            Map<String, Object> f = friends(me).get(p[1]);
            if (f == null) {
                return error(404, "IM/FRIEND_NOT_FOUND");
            }
            if (m.equals("DELETE")) {
                unfriend(me, p[1]);
                return RestServer.Reply.json("{}");
            }
            if (m.equals("PUT")) {
                String tag = call.param("tag_id");
                if (tag != null) {
                    if (!groups(me).containsKey(Long.parseLong(tag))) {
                        return error(404, "IM/GROUP_NOT_FOUND");
                    }
                    f.put("tag_id", Long.parseLong(tag));
                }
                if (call.body.length > 0) {
                    Object remark = call.bodyAs(Map.class).get("description");
                    if (remark != null) {
                        f.put("description", String.valueOf(remark));
                    }
                }
                return RestServer.Reply.json(f);
            }
        }
        return null;
    }
}
