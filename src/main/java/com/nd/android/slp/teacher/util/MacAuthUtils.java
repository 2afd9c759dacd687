/*
 * Builds a MAC Authorization header value for the current user. A nonce made of a corrected
 * timestamp and eight random characters is joined with the request method, URI and host. That text
 * is signed with HMAC-SHA256 under the user's MAC key and wrapped with the access token as id. The
 * token, key and login time all come from UCManager's current user, so a logged-in user with a MAC
 * token is required.
 */
package com.nd.android.slp.teacher.util;

import android.os.SystemClock;
import android.util.Base64;

import com.nd.smartcan.accountclient.UCManager;

import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class MacAuthUtils {
    /**
     * 生成指定位数随机串
     * @param sum 随机位数
     */
    private static String randomString(int sum) {
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < sum; i++) {
            // Each draw picks one of the 62 alphabet characters uniformly, so sum=8 gives a string
            // like a9Qx2LbZ.
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }

        return sb.toString();
    }

    private static String hmacSha256(String content, String key) {
        String resultString = "";
        try {
            SecretKey secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            // Base64.DEFAULT appends a newline, which trim removes; any failure returns the empty
            // string instead of throwing.
            resultString = Base64.encodeToString(mac.doFinal(content.getBytes()), Base64.DEFAULT).trim();
        }
        catch (Exception ex) {
        }

        return resultString;
    }

    /**
     * 通过 host method uri 获取 Authorization
     *
     * @return Authorization
     */
    public static String buildMacAuthHeader(String host, String method, String uri) {
        String id = UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken();
        String macKey = UCManager.getInstance().getCurrentUser().getMacToken().getMacKey();

        // Server time is estimated as the token's server time plus the time since login, e.g.
        // token time 1000000, login at 5000 and now 65000 give 1060000 and a nonce like
        // 1060000:k3P9aZ1q.
        long passTime = SystemClock.elapsedRealtime() - UCManager.getInstance().getCurrentUser().getLoginTime();
        long correctionTime = UCManager.getInstance().getCurrentUser().getMacToken().getCurrentTime().getTime() + passTime;
        String nonce = correctionTime + ":" + randomString(8);

        // Each part, including the last, ends with a newline, in this fixed order.
        String content = nonce + "\n" + method.toUpperCase() + "\n" + uri + "\n" +
                host + "\n";
        String macContent = hmacSha256(content, macKey);
        String macAuthHeader = "MAC id=\"" + id + "\",nonce=\"" + nonce + "\",mac=\"" + macContent + "\"";
        return macAuthHeader;
    }
}
