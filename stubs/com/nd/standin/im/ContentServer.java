/*
 * Stand-in for the content service (files of chats, avatars, agent pictures) as the content SDK stand-in
 * (com.nd.smartcan.content) calls it, at "<RestServer base>/cs" (the app's environment value "cs_base_url"):
 *   PUT  /cs/v0.1/upload?path=/dir/name          body = the bytes        -> the dentry {dentry_id, service_id, parent_id, inode_id,
 *                                                path, name, uid (the uploader, header X-User), inode{md5,size,mime}}
 *   GET  /cs/v0.1/download?dentryId=<id>|path=<p>[&size=]              -> the bytes (404 when unknown)
 *   GET  /cs/v0.1/dentries?path=<dir>[&keyword=][&limit=]              -> {items:[dentry]} under that directory
 *   DELETE /cs/v0.1/dentries/<id>
 *   GET  /cs/v0.1/avatars/<uid>[?size=]                                  -> the avatar put for that uid (404 when none)
 * Files live in memory; tests put files with put(...). Not the maker's server.
 */
package com.nd.standin.im;

import com.nd.standin.RestServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ContentServer implements RestServer.Handler {
    public static final String PREFIX = "/cs";

    /** One stored file. */
    public static final class Entry {
        public final String dentryId;
        public final String path;
        public final byte[] data;
        public final long time;

        Entry(String dentryId, String path, byte[] data) {
            this.dentryId = dentryId;
            this.path = path;
            this.data = data;
            this.time = System.currentTimeMillis();
        }
    }

    private static ContentServer installed;
    private final Map<String, Entry> byId = new LinkedHashMap<String, Entry>();
    private final Map<Long, byte[]> avatars = new LinkedHashMap<Long, byte[]>();
    /** dentry id -> the uid that uploaded it (header X-User of the upload) */
    private final Map<String, Long> uploaders = new LinkedHashMap<String, Long>();

    private ContentServer() {
    }

    /** Registers the content service on the server, empty (each install starts afresh), and returns it; its base URL is baseUrl(server). */
    public static synchronized ContentServer install(RestServer server) {
        installed = new ContentServer();
        server.register(PREFIX + "/", installed);
        return installed;
    }

    public static String baseUrl(RestServer server) {
        return server.baseUrl() + PREFIX;
    }

    /** Stores a file under an id (a UUID string) and path; returns the entry. */
    public synchronized Entry put(String dentryId, String path, byte[] data) {
        Entry e = new Entry(dentryId, path, data);
        byId.put(dentryId, e);
        return e;
    }

    /** Stores a file as uploaded by that user. */
    public Entry put(String dentryId, String path, byte[] data, long uploader) {
        Entry e = put(dentryId, path, data);
        synchronized (this) {
            uploaders.put(dentryId, uploader);
        }
        return e;
    }

    public Entry put(String dentryId, File file) throws IOException {
        return put(dentryId, "/files/" + file.getName(), Files.readAllBytes(file.toPath()));
    }

    public synchronized void putAvatar(long uid, byte[] png) {
        avatars.put(uid, png);
    }

    public synchronized Entry get(String dentryId) {
        return byId.get(dentryId);
    }

    public synchronized List<Entry> entries() {
        return new ArrayList<Entry>(byId.values());
    }

    private synchronized Entry byPath(String path) {
        for (Entry e : byId.values()) {
            if (e.path.equals(path)) {
                return e;
            }
        }
        return null;
    }

    private Map<String, Object> dentry(Entry e) throws Exception {
        Map<String, Object> inode = new LinkedHashMap<String, Object>();
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(e.data)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        inode.put("md5", md5.toString());
        inode.put("size", e.data.length);
        String type = java.net.URLConnection.guessContentTypeFromName(e.path);
        inode.put("mime", type == null ? "application/octet-stream" : type);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("dentry_id", e.dentryId);
        d.put("service_id", UUID.nameUUIDFromBytes(PREFIX.getBytes("UTF-8")).toString());
        d.put("parent_id", UUID.nameUUIDFromBytes(e.path.substring(0, e.path.lastIndexOf('/') + 1).getBytes("UTF-8")).toString());
        d.put("inode_id", UUID.nameUUIDFromBytes(md5.toString().getBytes("UTF-8")).toString());
        synchronized (this) {
            if (uploaders.containsKey(e.dentryId)) {
                d.put("uid", uploaders.get(e.dentryId));
            }
        }
        d.put("path", e.path);
        d.put("name", e.path.substring(e.path.lastIndexOf('/') + 1));
        d.put("type", 1);
        d.put("create_at", e.time);
        d.put("update_at", e.time);
        d.put("inode", inode);
        return d;
    }

    @Override
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        String p = call.path.substring(PREFIX.length());
        if (p.equals("/v0.1/upload") && ("PUT".equals(call.method) || "POST".equals(call.method))) {
            String path = call.param("path");
            Entry old = path == null ? null : byPath(path);
            Entry e = put(old != null ? old.dentryId : UUID.randomUUID().toString(), path == null ? "/" : path, call.body);
            java.util.List<String> user = call.headers.get("X-user") != null ? call.headers.get("X-user") : call.headers.get("X-User");
            if (user != null && !user.isEmpty()) {
                synchronized (this) {
                    uploaders.put(e.dentryId, Long.parseLong(user.get(0)));
                }
            }
            return RestServer.Reply.json(dentry(e));
        }
        if (p.equals("/v0.1/download") && "GET".equals(call.method)) {
            Entry e = call.param("dentryId") != null ? get(call.param("dentryId")) : byPath(String.valueOf(call.param("path")));
            return e == null ? RestServer.Reply.json(404, "{\"code\":\"NOT_FOUND\"}")
                    : RestServer.Reply.bytes("application/octet-stream", e.data);
        }
        if (p.equals("/v0.1/dentries") && "GET".equals(call.method)) {
            String dir = String.valueOf(call.param("path"));
            String keyword = call.param("keyword");
            int limit = call.param("limit") == null ? 1000 : Integer.parseInt(call.param("limit"));
            List<Object> items = new ArrayList<Object>();
            for (Entry e : entries()) {
                boolean under = e.path.startsWith(dir.endsWith("/") ? dir : dir + "/");
                if (under && (keyword == null || e.path.substring(e.path.lastIndexOf('/') + 1).contains(keyword))
                        && items.size() < limit) {
                    items.add(dentry(e));
                }
            }
            Map<String, Object> list = new LinkedHashMap<String, Object>();
            list.put("items", items);
            return RestServer.Reply.json(list);
        }
        if (p.startsWith("/v0.1/dentries/") && "DELETE".equals(call.method)) {
            synchronized (this) {
                return byId.remove(p.substring("/v0.1/dentries/".length())) == null
                        ? RestServer.Reply.json(404, "{\"code\":\"NOT_FOUND\"}") : RestServer.Reply.json("{}");
            }
        }
        if (p.startsWith("/v0.1/avatars/") && "GET".equals(call.method)) {
            byte[] png;
            synchronized (this) {
                png = avatars.get(Long.parseLong(p.substring("/v0.1/avatars/".length())));
            }
            return png == null ? RestServer.Reply.json(404, "{\"code\":\"NOT_FOUND\"}") : RestServer.Reply.bytes("image/png", png);
        }
        return null;
    }
}
