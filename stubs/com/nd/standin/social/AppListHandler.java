/*
 * Stand-in for the app-list server of the app box. It answers from the data it was given:
 *   "applist":   the categories ([{"category_name":..,"items":[app..]}])   GET applists/{platform}
 *   "app_msgs":  {appId: count}                                            GET msgs/{appId} -> {"count":n,"need_show":n>0}
 *   "app_notes": {appId: note}                                             GET notes/{appId}?version= -> {"note":..}
 * Apps of another platform than the one asked for (an app's optional "platform") are left out.
 */
package com.nd.standin.social;

import com.nd.standin.RestServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppListHandler implements RestServer.Handler {

    private final RestServer server;
    private final String prefix;

    private AppListHandler(RestServer server, String prefix) {
        this.server = server;
        this.prefix = prefix;
    }

    /** Serves the app-list server under prefix (e.g. "/applist/v0.1/"). */
    public static void register(RestServer server, String prefix) {
        server.register(prefix, new AppListHandler(server, prefix));
    }

    @Override
    @SuppressWarnings("unchecked")
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        if (!"GET".equals(call.method)) {
            return null;
        }
        String[] path = call.path.substring(prefix.length()).split("/");
        if (path.length != 2) {
            return null;
        }
        if ("applists".equals(path[0])) {
            List<Map<String, Object>> categories = new ArrayList<>();
            Object data = server.store.get("applist");
            if (data instanceof List) {
                for (Map<String, Object> category : (List<Map<String, Object>>) data) {
                    List<Map<String, Object>> apps = new ArrayList<>();
                    for (Map<String, Object> app : (List<Map<String, Object>>) category.get("items")) {
                        Object platform = app.get("platform");
                        if (platform == null || path[1].equalsIgnoreCase(String.valueOf(platform))) {
                            apps.add(app);
                        }
                    }
                    Map<String, Object> copy = new LinkedHashMap<>(category);
                    copy.put("items", apps);
                    categories.add(copy);
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("items", categories);
            return RestServer.Reply.json(reply);
        }
        if ("msgs".equals(path[0])) {
            Object count = PageServerHandler.lookup(server, "app_msgs", path[1]);
            int n = count instanceof Number ? ((Number) count).intValue() : 0;
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("count", n);
            reply.put("need_show", n > 0);
            return RestServer.Reply.json(reply);
        }
        if ("notes".equals(path[0])) {
            Object note = PageServerHandler.lookup(server, "app_notes", path[1]);
            if (note == null) {
                return PageServerHandler.notFound(call);
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("note", note);
            return RestServer.Reply.json(reply);
        }
        return null;
    }
}
