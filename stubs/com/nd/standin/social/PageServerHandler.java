/*
 * Stand-in for the page server of the page SDK (me page menu, page headers, advert banners, item message counts).
 * It answers from the data it was given, under the store's names:
 *   "pages":   {pageKey: PageInfo}              GET pages/{pageKey}          (mypage, otherpage)
 *   "headers": {uid: header}                   GET headers/{uid}
 *   "ads":     {bizType: banner}                GET ads/{bizType}?type=&locale=
 *   "msgs":    {name: count}                    GET msgs/{name}              -> {"count":n,"has_tip":n>0?1:0}
 * A banner's cached_deadline is set one hour after the request; "${server}" in a page stands for this server's address.
 */
package com.nd.standin.social;

import com.nd.standin.RestServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class PageServerHandler implements RestServer.Handler {

    private final RestServer server;
    private final String prefix;

    private PageServerHandler(RestServer server, String prefix) {
        this.server = server;
        this.prefix = prefix;
    }

    /** Serves the page server under prefix (e.g. "/page/v0.1/"). */
    public static void register(RestServer server, String prefix) {
        server.register(prefix, new PageServerHandler(server, prefix));
    }

    /** The value under key in the store's map named collection; null when either is missing. */
    @SuppressWarnings("unchecked")
    static Object lookup(RestServer server, String collection, String key) {
        Object map = server.store.get(collection);
        return map instanceof Map ? ((Map<String, Object>) map).get(key) : null;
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
        String key = path[1];
        switch (path[0]) {
            case "pages": {
                Object page = lookup(server, "pages", key);
                if (page == null) {
                    return notFound(call);
                }
                return RestServer.Reply.json(RestServer.JSON.writeValueAsString(page).replace("${server}", server.baseUrl()));
            }
            case "headers": {
                Object header = lookup(server, "headers", key);
                return header == null ? notFound(call) : RestServer.Reply.json(header);
            }
            case "ads": {
                Object ad = lookup(server, "ads", key);
                if (!(ad instanceof Map)) {
                    return notFound(call);
                }
                Map<String, Object> reply = new LinkedHashMap<>((Map<String, Object>) ad);
                reply.put("id", key + ":" + call.param("type"));
                reply.put("cached_deadline", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)
                        .format(new Date(System.currentTimeMillis() + 3600_000L)));
                return RestServer.Reply.json(reply);
            }
            case "msgs": {
                Object count = lookup(server, "msgs", key);
                int n = count instanceof Number ? ((Number) count).intValue() : 0;
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("count", n);
                reply.put("has_tip", n > 0 ? 1 : 0);
                return RestServer.Reply.json(reply);
            }
            default:
                return null;
        }
    }

    static RestServer.Reply notFound(RestServer.Call call) throws Exception {
        return RestServer.Reply.json(404, "{\"code\":\"NOT_FOUND\",\"message\":\"" + call.path + "\"}");
    }
}
