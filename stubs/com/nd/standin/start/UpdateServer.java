/*
 * Stand-in for the app's update server (not the maker's): GET {prefix}/check?package=..&version_code=.. answers
 * the newest version it was given for that package, as UpgradeInfo JSON (versionCode, versionName, versionHistory,
 * force, fullPackage {url, md5, size}, incrementalPackage), or 404 when it has none; GET {prefix}/files/<name>
 * serves the package bytes it was given. Versions come from the store list "start.versions" (maps with a
 * "package" key), files from the store map "start.files" (name -> byte[]).
 */
package com.nd.standin.start;

import com.nd.standin.RestServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UpdateServer implements RestServer.Handler {
    public static final String PREFIX = "/update";
    public static final String VERSIONS = "start.versions";
    public static final String FILES = "start.files";

    private final RestServer server;

    private UpdateServer(RestServer server) {
        this.server = server;
    }

    /** Registers the update server and returns its check address (the app's "update_url" setting). */
    public static String install(RestServer server) {
        server.register(PREFIX, new UpdateServer(server));
        if (!server.store.containsKey(VERSIONS)) {
            server.store.put(VERSIONS, new ArrayList<Object>());
        }
        if (!server.store.containsKey(FILES)) {
            server.store.put(FILES, new LinkedHashMap<String, byte[]>());
        }
        return server.baseUrl() + PREFIX + "/check";
    }

    @Override
    @SuppressWarnings("unchecked")
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        if ((PREFIX + "/check").equals(call.path)) {
            String pkg = call.param("package");
            Map<String, Object> newest = null;
            for (Object o : (List<Object>) server.store.get(VERSIONS)) {
                Map<String, Object> v = (Map<String, Object>) o;
                if (pkg != null && pkg.equals(v.get("package")) && (newest == null
                        || ((Number) v.get("versionCode")).intValue() > ((Number) newest.get("versionCode")).intValue())) {
                    newest = v;
                }
            }
            if (newest == null) {
                return RestServer.Reply.json(404, "{\"code\":\"NO_VERSION\",\"message\":\"" + pkg + "\"}");
            }
            Map<String, Object> answer = new LinkedHashMap<String, Object>(newest);
            answer.remove("package");
            return RestServer.Reply.json(answer);
        }
        if (call.path.startsWith(PREFIX + "/files/")) {
            byte[] bytes = ((Map<String, byte[]>) server.store.get(FILES)).get(call.path.substring((PREFIX + "/files/").length()));
            return bytes == null ? null : RestServer.Reply.bytes("application/vnd.android.package-archive", bytes);
        }
        return null;
    }
}
