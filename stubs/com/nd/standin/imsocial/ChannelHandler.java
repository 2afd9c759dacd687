/*
 * Stand-in for the two server calls of the web-login QR code (not the maker's servers): the IM
 * service's login channels (GET <im>/api/channels/{id}/apps, PATCH <im>/api/channels/{id}) and the
 * sign-in service's token clone (POST <uc>/tokens/{token}/actions/clone). Channels are the store's
 * "channels" collection ({id: {"app_name": ...}}), given by a data file or a test; a PATCH records
 * what the phone sends (first who scanned, then the cloned token, which signs the web page in).
 */
package com.nd.standin.imsocial;

import com.nd.standin.RestServer;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChannelHandler implements RestServer.Handler {

    private static final Pattern APPS = Pattern.compile(".*/api/channels/([^/]+)/apps");
    private static final Pattern CHANNEL = Pattern.compile(".*/api/channels/([^/]+)");
    private static final Pattern CLONE = Pattern.compile(".*/tokens/([^/]+)/actions/clone");

    private final RestServer server;

    private ChannelHandler(RestServer server) {
        this.server = server;
    }

    /**
     * Serves the channel calls under the IM service's base path (the path of ImServerConfig.baseUrl,
     * "" for the root) and the token clone under the sign-in service's base path.
     */
    public static void install(RestServer server, String imBasePath, String ucBasePath) {
        ChannelHandler handler = new ChannelHandler(server);
        server.register(imBasePath + "/api/channels/", handler);
        server.register(ucBasePath + "/tokens/", handler);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> collection(String name) {
        Object c = server.store.get(name);
        if (c == null) {
            c = new LinkedHashMap<String, Object>();
            server.store.put(name, c);
        }
        return (Map<String, Object>) c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        Matcher m = APPS.matcher(call.path);
        if ("GET".equals(call.method) && m.matches()) {
            Map<String, Object> channel = (Map<String, Object>) collection("channels").get(m.group(1));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (channel == null) {
                reply.put("errno", 1);
                reply.put("message", "channel " + m.group(1) + " not found");
            } else {
                reply.put("errno", 0);
                reply.put("app_name", channel.get("app_name"));
            }
            return RestServer.Reply.json(reply);
        }
        m = CHANNEL.matcher(call.path);
        if ("PATCH".equals(call.method) && m.matches()) {
            Map<String, Object> channel = (Map<String, Object>) collection("channels").get(m.group(1));
            if (channel == null) {
                return RestServer.Reply.json(404, "{\"code\":\"CHANNEL_NOT_FOUND\"}");
            }
            Map<String, Object> body = call.bodyAs(Map.class);
            if (body.containsKey("access_token")) {
                channel.put("token", body);
                channel.put("state", "logged_in");
            } else {
                channel.put("scanned_by", body);
                channel.put("state", "scanned");
            }
            return RestServer.Reply.json(channel);
        }
        m = CLONE.matcher(call.path);
        if ("POST".equals(call.method) && m.matches()) {
            Map<String, Object> body = call.bodyAs(Map.class);
            if (body.get("mac") == null || body.get("nonce") == null) {
                return RestServer.Reply.json(401, "{\"code\":\"UC/AUTH_INVALID\"}");
            }
            Map<String, Object> token = new LinkedHashMap<>();
            token.put("access_token", UUID.randomUUID().toString().replace("-", ""));
            token.put("mac_key", UUID.randomUUID().toString().replace("-", ""));
            token.put("mac_algorithm", "hmac-sha-256");
            token.put("cloned_from", m.group(1));
            collection("tokens").put((String) token.get("access_token"), token);
            return RestServer.Reply.json(201, token);
        }
        return null;
    }
}
