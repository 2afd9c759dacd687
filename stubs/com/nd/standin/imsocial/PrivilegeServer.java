/*
 * Stand-in for the IM privilege service (not the maker's server), at "<RestServer base>/im" (the IM
 * component's service setting "im_rest_url"): GET /im/api/authorities -> {"phone": bool}, the signed-in
 * user's privilege to see and call the phone numbers of contacts. The request names no user, so the
 * stand-in serves the privileges of the one user signed in, as given by setPhone (none until then).
 */
package com.nd.standin.imsocial;

import com.nd.standin.RestServer;
import com.nd.standin.im.ImRestServer;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PrivilegeServer implements RestServer.Handler {

    private volatile boolean phone;

    private PrivilegeServer() {
    }

    /** A new privilege service with no privileges, replacing an earlier one on the server. */
    public static PrivilegeServer install(RestServer server) {
        PrivilegeServer handler = new PrivilegeServer();
        server.register(ImRestServer.PREFIX + "/api/authorities", handler);
        return handler;
    }

    public void setPhone(boolean granted) {
        phone = granted;
    }

    @Override
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        if (!"GET".equals(call.method)) {
            return null;
        }
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("phone", phone);
        return RestServer.Reply.json(out);
    }
}
