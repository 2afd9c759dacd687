package com.nd.module_im.im.util;

/**
 * Every occurrence of each placeholder is replaced literally, and a null argument throws
 * NullPointerException from String.replace. Example: "chat?p={peerUid}&c={convid}" with uid "42"
 * and convId "7" gives "chat?p=42&c=7".
 */
public class ChatUrlFormatter {

    /**
     * 构造聊天url
     * @param url 占位符url
     * @param sid 登陆用户id
     * @param sname 登陆用户昵称
     * @param uid 聊天用户id
     * @param nickName 聊天用户昵称
     * @param convId 会话id
     * @return 构造的聊天url
     */
    public static String buildChatUrl(String url, String sid, String sname, String uid, String nickName, String convId) {
        return url.replace("{selfUid}", sid)
                .replace("{selfNickname}", sname)
                .replace("{peerUid}", uid)
                .replace("{peerNickname}", nickName)
                .replace("{convid}", convId);
    }

    /**
     * 构造群url
     * @param url 占位符url
     * @param sid 登陆用户id
     * @param sname 登陆用户昵称
     * @param gid 群组id
     * @param gName 群组名称
     * @param convId 会话id
     * @return 构造的群组url
     */
    public static String buildGroupUrl(String url, String sid, String sname, String gid, String gName, String convId) {
        return url.replace("{selfUid}", sid)
                .replace("{selfNickname}", sname)
                .replace("{gid}", gid)
                .replace("{groupName}", gName)
                .replace("{gName}", gName)
                .replace("{convid}", convId);
    }
}
