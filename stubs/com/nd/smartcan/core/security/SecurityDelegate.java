// Stand-in for the maker's security delegate (com.nd.smartcan.core.security.SecurityDelegate), not in
// the repo: MAC authorization of a request with the current user's token: nonce "<time>:<random>",
// mac = Base64(HmacSHA256(mac key, nonce \n METHOD \n URI \n host \n)).
package com.nd.smartcan.core.security;

import android.util.Base64;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
    private final SecureRandom mRandom = new SecureRandom();

    public static SecurityDelegate getInstance() {
        return INSTANCE;
    }

    /** JSON {"access_token", "nonce", "mac"} of the current user's token, or null when no user is signed in. */
    public String calculateMACContent(int method, String host, String uri, boolean tokenExpired) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        return user == null ? null : macContentJson(user.getMacToken(), method, host, uri);
    }

    /** The Authorization header (MAC id, nonce, mac) of the current user's token, or null when no user is signed in. */
    public String authorization(String method, String host, String uri) {
        CurrentUser user = UCManager.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        String[] m = mac(user.getMacToken(), java.util.Arrays.asList(METHODS).indexOf(method), host, uri);
        return "MAC id=\"" + user.getMacToken().getAccessToken() + "\",nonce=\"" + m[0] + "\",mac=\"" + m[1] + "\"";
    }

    public String macContentJson(MacToken token, int method, String host, String uri) {
        String[] m = mac(token, method, host, uri);
        JSONObject json = new JSONObject();
        try {
            json.put("access_token", token.getAccessToken());
            json.put("nonce", m[0]);
            json.put("mac", m[1]);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    private String[] mac(MacToken token, int method, String host, String uri) {
        String nonce = System.currentTimeMillis() + ":" + String.format("%08x", mRandom.nextInt());
        String name = method >= 0 && method < METHODS.length ? METHODS[method] : "GET";
        String text = nonce + "\n" + name + "\n" + uri + "\n" + host + "\n";
        if (token.getMacKey() == null || token.getMacKey().length() == 0) {
            return new String[]{nonce, ""};
        }
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(token.getMacKey().getBytes("UTF-8"), "HmacSHA256"));
            return new String[]{nonce, Base64.encodeToString(hmac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP)};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
