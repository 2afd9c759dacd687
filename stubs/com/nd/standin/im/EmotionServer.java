/*
 * Stand-in for the emotion service that serves smiley pictures by their code, at "<RestServer base>/emotion/v0.3"
 * (the IM component's service setting "im_emotion_url"):
 *   GET /emotion/v0.3/emot?code=[<package>:<id>]&platform=ANDROID[&thumb=1] -> the smiley's picture (or thumbnail)
 * The pictures are the ones given to putSmiley; an unknown code is 404. State lives in memory. Not the maker's server.
 */
package com.nd.standin.im;

import com.nd.standin.RestServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class EmotionServer implements RestServer.Handler {
    public static final String PREFIX = "/emotion/v0.3";

    private static EmotionServer installed;
    /** code -> {mime, picture, thumbnail} */
    private final Map<String, Object[]> smileys = new ConcurrentHashMap<String, Object[]>();

    private EmotionServer() {
    }

    public static synchronized EmotionServer install(RestServer server) {
        if (installed == null) {
            installed = new EmotionServer();
        }
        server.register(PREFIX + "/emot", installed);
        return installed;
    }

    /** The value of the "im_emotion_url" setting for this server. */
    public static String baseUrl(RestServer server) {
        return server.baseUrl() + PREFIX;
    }

    /** A smiley of a package, by its code "[package:id]". */
    public void putSmiley(String code, String mime, byte[] picture, byte[] thumbnail) {
        smileys.put(code, new Object[]{mime, picture, thumbnail});
    }

    @Override
    public RestServer.Reply handle(RestServer.Call call) throws Exception {
        if (!"GET".equals(call.method) || !call.path.equals(PREFIX + "/emot")) {
            return null;
        }
        Object[] s = call.param("code") == null ? null : smileys.get(call.param("code"));
        if (s == null) {
            return RestServer.Reply.json(404, "{\"code\":\"EMOT_NOT_FOUND\"}");
        }
        return RestServer.Reply.bytes((String) s[0], (byte[]) ("1".equals(call.param("thumb")) ? s[2] : s[1]));
    }
}
