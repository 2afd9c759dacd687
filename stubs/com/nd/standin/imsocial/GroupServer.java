/*
 * Stand-in for the IM group service (not the maker's server), at "<RestServer base>/im/v0.1/groups", as the
 * contact SDK calls it (nd.sdp.android.im.sdk.group.MyGroups, nd.sdp.android.im.contact.group.GroupOperator):
 *   GET    /groups                         -> {items:[group]}     the caller's groups (grade: the caller's role)
 *   POST   /groups {gname, description, join_policy, members} -> group (the caller owns it)
 *   GET    /groups/search?keyword=&offset=&limit= | /groups/recommended?offset=&limit= -> {items:[group]}
 *   GET|PUT|DELETE /groups/<gid>          -> detail (gid, gno, gname, convid, tag, grade, owner_uri, introduction,
 *                                            notice, request_policy, invite_policy, member_num) | change | dismiss
 *   POST   /groups/<gid>/join {note}       -> {result: 0 joined, 1 waits for approval, 2 refused, group}
 *   POST   /groups/<gid>/invitation {inviter, accept}, POST /groups/<gid>/quit
 *   GET    /groups/<gid>/members?offset=&limit= -> {items:[{uri, note, grade, add_type}]}
 *   POST   /groups/<gid>/members {uris} -> {accepted, pending, rejected}
 *   GET|PUT {role}|DELETE /groups/<gid>/members/<uri>; PUT /groups/<gid>/requests/<uri> {status}
 *   POST   /groups/<gid>/notices {content} -> {content, time}
 *   GET    /groups/<gid>/file_session -> {session, path "/im/group/<gid>", expire_at}: the content-service folder of
 *                                        the group's files, where the app puts and reads the avatar "<gid>.jpg"
 * The caller is the header X-User (the current uid). State lives in memory; a test seeds it with addGroup and,
 * when it gives an ImServer, the IM stand-in's group members follow every change (convid "grp:<gid>").
 */
package com.nd.standin.imsocial;

import com.nd.standin.RestServer;
import com.nd.standin.im.ImRestServer;
import com.nd.standin.im.ImServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class GroupServer implements RestServer.Handler {
    private static final String BASE = ImRestServer.PREFIX + "/v0.1/groups";

    private static final class Grp {
        long gid;
        String name;
        String introduction = "";
        String notice = "";
        String owner;
        int tag;
        int requestPolicy;
        int invitePolicy;
        final Map<String, Integer> members = new LinkedHashMap<String, Integer>();
        final Map<String, String> requests = new LinkedHashMap<String, String>();
    }

    private final Map<Long, Grp> groups = new LinkedHashMap<Long, Grp>();
    private long nextGid = 1000;
    private ImServer im;

    private GroupServer() {
    }

    /** Serves the group service on the server, with no groups yet. */
    public static GroupServer install(RestServer server) {
        GroupServer groups = new GroupServer();
        server.register(BASE, groups);
        return groups;
    }

    /** Keeps the IM stand-in's group members (who gets a group's messages) in step with this service. */
    public synchronized GroupServer imServer(ImServer server) {
        im = server;
        for (Grp g : groups.values()) {
            sync(g);
        }
        return this;
    }

    /** A group owned by the first uid, with the others as members; returns its gid. */
    public synchronized long addGroup(String name, int requestPolicy, String owner, String... members) {
        Grp g = create(name, owner);
        g.requestPolicy = requestPolicy;
        for (String uid : members) {
            g.members.put(uid, 0);
        }
        sync(g);
        return g.gid;
    }

    /** The members' uids of a group with their roles (0 member, 1 admin, 2 owner); empty when it is gone. */
    public synchronized Map<String, Integer> members(long gid) {
        Grp g = groups.get(gid);
        return g == null ? new LinkedHashMap<String, Integer>() : new LinkedHashMap<String, Integer>(g.members);
    }

    /** The join request policy a group was created or changed with (0 anyone, 1 approval, 2 nobody). */
    public synchronized int requestPolicy(long gid) {
        return groups.get(gid).requestPolicy;
    }

    private Grp create(String name, String owner) {
        Grp g = new Grp();
        g.gid = ++nextGid;
        g.name = name;
        g.owner = owner;
        g.members.put(owner, 2);
        groups.put(g.gid, g);
        return g;
    }

    private void sync(Grp g) {
        if (im != null) {
            im.setGroupMembers(String.valueOf(g.gid), g.members.keySet().toArray(new String[0]));
        }
    }

    private static Map<String, Object> item(Grp g, String viewer) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("gid", g.gid);
        m.put("gno", String.valueOf(g.gid));
        m.put("gname", g.name);
        m.put("convid", "grp:" + g.gid);
        m.put("tag", g.tag);
        Integer role = g.members.get(viewer);
        m.put("grade", role == null ? 0 : role);
        m.put("message_config", 1);
        m.put("full_sequencer", g.name);
        m.put("simple_sequencer", g.name);
        return m;
    }

    private static Map<String, Object> detail(Grp g, String viewer) {
        Map<String, Object> m = item(g, viewer);
        m.put("owner_uri", g.owner);
        m.put("introduction", g.introduction);
        m.put("notice", g.notice);
        m.put("request_policy", g.requestPolicy);
        m.put("invite_policy", g.invitePolicy);
        m.put("member_num", g.members.size());
        return m;
    }

    private static Map<String, Object> member(String uri, int grade) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("uri", uri);
        m.put("note", "");
        m.put("grade", grade);
        m.put("add_type", 0);
        return m;
    }

    private static Map<String, Object> items(List<Object> items) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("items", items);
        return m;
    }

    private static List<Object> page(List<Object> all, RestServer.Call call) {
        int offset = call.param("offset") == null ? 0 : Integer.parseInt(call.param("offset"));
        int limit = call.param("limit") == null ? -1 : Integer.parseInt(call.param("limit"));
        int end = limit < 0 ? all.size() : Math.min(all.size(), offset + limit);
        return offset >= end ? new ArrayList<Object>() : new ArrayList<Object>(all.subList(offset, end));
    }

    private static RestServer.Reply error(int status, String code) throws Exception {
        return RestServer.Reply.json(status, "{\"code\":\"IMG/" + code + "\"}");
    }

    private static int role(Grp g, String uid) {
        Integer r = g.members.get(uid);
        return r == null ? -1 : r;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized RestServer.Reply handle(RestServer.Call call) throws Exception {
        String me = ImRestServer.user(call);
        String[] p = call.path.substring(BASE.length()).replaceAll("^/|/$", "").split("/");
        Map<String, Object> body = call.body.length == 0 ? new LinkedHashMap<String, Object>() : call.bodyAs(Map.class);
        if (p[0].isEmpty()) {
            if ("POST".equals(call.method)) {
                Grp g = create(String.valueOf(body.get("gname")), me);
                g.introduction = body.get("description") == null ? "" : String.valueOf(body.get("description"));
                g.requestPolicy = body.get("join_policy") == null ? 0 : ((Number) body.get("join_policy")).intValue();
                if (body.get("members") != null) {
                    for (Object uid : (List<Object>) body.get("members")) {
                        if (!g.members.containsKey(String.valueOf(uid))) {
                            g.members.put(String.valueOf(uid), 0);
                        }
                    }
                }
                sync(g);
                return RestServer.Reply.json(item(g, me));
            }
            List<Object> mine = new ArrayList<Object>();
            for (Grp g : groups.values()) {
                if (g.members.containsKey(me)) {
                    mine.add(item(g, me));
                }
            }
            return RestServer.Reply.json(items(mine));
        }
        if (p.length == 1 && ("search".equals(p[0]) || "recommended".equals(p[0]))) {
            String key = call.param("keyword");
            List<Object> found = new ArrayList<Object>();
            for (Grp g : groups.values()) {
                boolean hit = key == null ? !g.members.containsKey(me)
                        : g.name.contains(key) || String.valueOf(g.gid).equals(key);
                if (hit) {
                    found.add(item(g, me));
                }
            }
            return RestServer.Reply.json(items(page(found, call)));
        }
        Grp g = groups.get(Long.parseLong(p[0]));
        if (g == null) {
            return error(404, "GROUP_NOT_FOUND");
        }
        int myRole = role(g, me);
        String what = p.length > 1 ? p[1] : "";
        if (what.isEmpty()) {
            if ("GET".equals(call.method)) {
                return RestServer.Reply.json(detail(g, me));
            }
            if ("DELETE".equals(call.method)) {
                if (myRole != 2) {
                    return error(403, "NOT_ADMIN_DENIED");
                }
                groups.remove(g.gid);
                g.members.clear();
                sync(g);
                return RestServer.Reply.json("{}");
            }
            if (myRole < 1) {
                return error(403, "NOT_ADMIN_DENIED");
            }
            for (Map.Entry<String, Object> e : body.entrySet()) {
                String v = String.valueOf(e.getValue());
                if ("gname".equals(e.getKey())) {
                    g.name = v;
                } else if ("introduction".equals(e.getKey())) {
                    g.introduction = v;
                } else if ("notice".equals(e.getKey())) {
                    g.notice = v;
                } else if ("request_policy".equals(e.getKey())) {
                    g.requestPolicy = Integer.parseInt(v);
                } else if ("invite_policy".equals(e.getKey())) {
                    g.invitePolicy = Integer.parseInt(v);
                }
            }
            return RestServer.Reply.json(detail(g, me));
        }
        if ("join".equals(what)) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            if (g.requestPolicy == 0 || myRole >= 0) {
                g.members.put(me, Math.max(myRole, 0));
                sync(g);
                out.put("result", 0);
                out.put("group", item(g, me));
            } else if (g.requestPolicy == 1) {
                g.requests.put(me, String.valueOf(body.get("note")));
                out.put("result", 1);
            } else {
                out.put("result", 2);
            }
            return RestServer.Reply.json(out);
        }
        if ("invitation".equals(what)) {
            if (Boolean.TRUE.equals(body.get("accept"))) {
                if (!g.members.containsKey(me)) {
                    g.members.put(me, 0);
                }
                sync(g);
                return RestServer.Reply.json(item(g, me));
            }
            return RestServer.Reply.json("{}");
        }
        if ("quit".equals(what)) {
            if (myRole < 0 || myRole == 2) {
                return error(403, myRole < 0 ? "NOT_MEMBER" : "OWNER_CANNOT_QUIT");
            }
            g.members.remove(me);
            sync(g);
            return RestServer.Reply.json("{}");
        }
        if ("notices".equals(what)) {
            if (myRole < 1) {
                return error(403, "NOT_ADMIN_DENIED");
            }
            g.notice = String.valueOf(body.get("content"));
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("content", g.notice);
            out.put("time", System.currentTimeMillis());
            return RestServer.Reply.json(out);
        }
        if ("file_session".equals(what)) {
            Map<String, Object> out = new LinkedHashMap<String, Object>();
            out.put("session", UUID.nameUUIDFromBytes(("grp:" + g.gid).getBytes("UTF-8")).toString());
            out.put("path", "/im/group/" + g.gid);
            out.put("expire_at", System.currentTimeMillis() + 24L * 3600 * 1000);
            return RestServer.Reply.json(out);
        }
        if ("requests".equals(what) && p.length == 3) {
            if (myRole < 1 || g.requests.remove(p[2]) == null) {
                return error(myRole < 1 ? 403 : 404, "NO_REQUEST");
            }
            if (((Number) body.get("status")).intValue() == 1) {
                g.members.put(p[2], 0);
                sync(g);
            }
            return RestServer.Reply.json("{}");
        }
        if (!"members".equals(what)) {
            return null;
        }
        if (p.length == 2) {
            if ("POST".equals(call.method)) {
                Map<String, Object> out = new LinkedHashMap<String, Object>();
                List<Object> accepted = new ArrayList<Object>();
                List<Object> rejected = new ArrayList<Object>();
                for (Object uid : (List<Object>) body.get("uris")) {
                    if (myRole < 0 || myRole == 0 && g.invitePolicy == 1) {
                        rejected.add(uid);
                    } else {
                        if (!g.members.containsKey(String.valueOf(uid))) {
                            g.members.put(String.valueOf(uid), 0);
                        }
                        accepted.add(uid);
                    }
                }
                sync(g);
                out.put("accepted", accepted);
                out.put("pending", new ArrayList<Object>());
                out.put("rejected", rejected);
                return RestServer.Reply.json(out);
            }
            List<Object> all = new ArrayList<Object>();
            for (Map.Entry<String, Integer> e : g.members.entrySet()) {
                all.add(member(e.getKey(), e.getValue()));
            }
            return RestServer.Reply.json(items(page(all, call)));
        }
        String uri = p[2];
        int theirs = role(g, uri);
        if (theirs < 0) {
            return error(404, "NOT_MEMBER");
        }
        if ("GET".equals(call.method)) {
            return RestServer.Reply.json(member(uri, theirs));
        }
        if ("DELETE".equals(call.method)) {
            if (myRole <= theirs) {
                return error(403, "NOT_ALLOWED");
            }
            g.members.remove(uri);
            sync(g);
            return RestServer.Reply.json("{}");
        }
        int newRole = ((Number) body.get("role")).intValue();
        if (myRole != 2 || uri.equals(me)) {
            return error(403, "NOT_ADMIN_DENIED");
        }
        if (newRole == 2) {
            g.members.put(me, 0);
            g.owner = uri;
        }
        g.members.put(uri, newRole);
        return RestServer.Reply.json(member(uri, newRole));
    }
}
