/*
 * Wraps three server calls: updating a channel with a JSON PATCH, cloning the current user's
 * access token with a MAC-signed request, and listing a channel's apps. updateChannel and
 * getChannelApps build their URLs from ImServerConfig.baseUrl with the channel id in place of the
 * _channelid_ placeholder. cloneAccessToken signs its body with the current user's MAC key using
 * the two private helpers.
 */
package com.nd.module_im.qrcode.api;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Base64;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.io.IOException;
import java.util.Map;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import nd.sdp.android.im.sdk.im.ImServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道相关接口
 */
public class ChannelApiClient {

    /**
     * 修改渠道
     *
     * @return
     * @throws IOException
     */
    public String updateChannel(String channelId ,Map<String,Object> map) throws IOException, JSONException {
        // The id replaces every _channelid_ in the base URL; getChannelBaseUrl is protected, so a
        // subclass can change this URL, though getChannelApps builds its own.
        String url=getChannelBaseUrl().replace("_channelid_", channelId);
        final OkHttpClient client = new OkHttpClient();
        MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
        JSONObject jsonOb = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(mediaType, TypedString.convertToBytes(jsonOb.toString()));
        final Request request = new Request.Builder()
                .url(url)
                .patch(requestBody)
                .build();

        // execute is synchronous and throws IOException on a failed call before the try block, so
        // this must run off the main thread.
        Response mResponse = client.newCall(request).execute();
        try {
        int code = mResponse.code();
        Logger.d("Orlin", "code1 = " + code);
        Logger.d("Orlin", "result = " + mResponse.message());
        // Both 2xx and 4xx count as handled; e.g. 404 gives 4 and returns normally, while 500
        // gives 5 and throws.
        if(!((code / 100 == 2) || (code / 100 == 4))){
            throw  new IOException("Unexpected code " + mResponse);
        }
        // Returns the HTTP status message, not the response body; the finally block closes the
        // body on both paths.
        return mResponse.message();
        } finally {
            if (mResponse.body() != null) {
                mResponse.body().close();
            }
        }
    }


    /**
     * 克隆当前 access token
     * @return
     * @throws ResourceException
     */
    public Map<String ,Object> cloneAccessToken() throws ResourceException {

        CurrentUser mCurrentUser = UCManager.getInstance().getCurrentUser();
        String accessToken = mCurrentUser.getMacToken().getAccessToken();
        // The URL keeps the ${UCBaseUrl} placeholder, while the signed fields use the value read
        // directly from GlobalHttpConfig under that name.
        String url = "${UCBaseUrl}tokens/" + accessToken + "/actions/clone";
        ClientResource cr = new ClientResource(url);
        //host 和 request_uri

        String apiUrl = (String) GlobalHttpConfig.getArgument( "UCBaseUrl");

        //Mac 是通过 nonce 以及请求参数执行 HmacSHA256 算法得到的
        //随机字符串作为 nonce 的一部分
        String newNonce = randomStringOracle(8);
        //nonce 由两部分构成，<时间戳>:<随机字符串>
        long currentDeviceTime = SystemClock.elapsedRealtime() - mCurrentUser.getLoginTime();//登录后经过的时间（毫秒）
        // Adds elapsedRealtime minus the login time to the token's current time; e.g. elapsed
        // 65000 ms and login time 5000 ms add 60000 ms.
        long exp = currentDeviceTime + mCurrentUser.getMacToken().getCurrentTime().getTime();
        String nonce = exp + ":" + newNonce;
        String host = Uri.parse(apiUrl).getAuthority();
        // Each field ends with a newline, including the last; the same nonce, method, uri and host
        // are sent in the body below, so any change here must be made in both places.
        String stringToSign = nonce + "\n" + "POST" + "\n" + apiUrl + "\n" + host + "\n";

        String mac = hmacSha256Base64(stringToSign, mCurrentUser.getMacToken().getMacKey());

        //设置参数
        String jsonFormat = "{\"mac\":\"%s\",\"nonce\":\"%s\",\"http_method\":\"%s\",\"request_uri\":\"%s\",\"host\":\"%s\"}";
        // String.format does no JSON escaping, so the values are inserted as they stand.
        String body = String.format( jsonFormat, mac, nonce, "POST", apiUrl, host);

        return cr.post(body,Map.class);
    }


    /**
     * 获取渠道应用列表
     *
     * @param channelId
     * @return
     */
    public ResultGetApps getChannelApps(String channelId) throws IOException,ResourceException{
        String url = (ImServerConfig.baseUrl + "/api/channels/_channelid_/apps").replace("_channelid_", channelId);
        ClientResource cr = new ClientResource(url);
        return cr.get(ResultGetApps.class);
    }

    /**
     * 生成一串随机字符串
     *
     * @param sum
     * @return
     */
    private static String randomStringOracle(int sum) {
        // 62 characters, matching the bound passed to nextInt, so every index is valid.
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sum; i++) {
            int number = random.nextInt(62);// [0,62)
            sb.append(str.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 进行 HmacSHA256 签名并 Base64 编码
     *
     * @param stringToSign
     * @param macKey
     * @return
     */
    private static String hmacSha256Base64(String stringToSign, String macKey) {
        String resultString = "";
        try {
            SecretKey secretKey = new SecretKeySpec(macKey.getBytes(), "HmacSHA256");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            // Base64.DEFAULT ends with a newline, which trim removes; getBytes uses the platform
            // default charset. On any exception the method returns the empty string it started
            // with.
            resultString = Base64.encodeToString(mac.doFinal(stringToSign.getBytes()), Base64.DEFAULT).trim();
        } catch (Exception e) {
        }
        return resultString;
    }


    /**
     * The _channelid_ placeholder here is replaced by updateChannel.
     */
    protected String getChannelBaseUrl(){
        return ImServerConfig.baseUrl + "/api/channels/_channelid_";
    }
}
