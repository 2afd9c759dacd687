package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.lib.trantor.packet.Packet;
import com.nd.sdp.lib.trantor.packet.PacketHeader;
import com.nd.sdp.lib.trantor.session.Session;

/**
 * Rpc通送包
 *
 */
public class RpcPacket implements Packet {

    /**
     * 操作码
     */
    private int operation;
    /**
     * 消息体
     */
    private byte[] body;
    /**
     * 消息体长度（暂时无用）
     */
    private int contentLength;
    /**
     * 包URI
     */
    private com.nd.sdp.im.protobuf.rpc.Package.Uri uri;
    /**
     * 状态码
     */
    private int statusCode = 200;
    /**
     * 错误信息
     */
    private String errMsg;
    /**
     * 用户事件
     */
    private com.google.protobuf.ByteString data;
    /**
     * s2s Rpc序列号
     */
    private long sessionId = 0; // session id
    /**
     * PacketHeader;
     */
    private PacketHeader header = null;
    /**
     * Session
     */
    private Session session = null;
    /**
     * 请求情况下，方法id
     */
    private int methodId;
    /**
     * c2s序号
     */
    private int seq;

    /**
     * 获取消息体
     */
    public byte[] getBody() {
        return body;
    }

    /**
     * 设置消息体
     *
     * @param body 消息体byte数组
     */
    public void setBody(byte[] body) {
        // The body is copied so later changes to the caller's array do not alter this packet.
        // getBody returns the internal array without copying. A null body throws
        // NullPointerException.
        this.body = new byte[body.length];
        System.arraycopy(body, 0, this.body, 0, body.length);
    }

    /**
     * 获取操作码
     *
     * @return 操作码
     */
    public int getOperation() {
        return operation;
    }

    /**
     * 获取URI Package.Uri
     *
     * @return URI Package.Uri
     */
    public com.nd.sdp.im.protobuf.rpc.Package.Uri getUri() {
        return uri;
    }

    /**
     * 设置URI
     *
     * @param uri Package.Uri
     */
    public void setUri(com.nd.sdp.im.protobuf.rpc.Package.Uri uri) {
        this.uri = uri;
    }

    /**
     * 设置操作码
     *
     * @param nOperation 操作码
     */
    public void setOperation(int nOperation) {
        operation = nOperation;
    }

    /**
     * 设置消息体长度
     *
     * @param nContentLength 消息体长度
     */
    public void setContentLength(int nContentLength) {
        contentLength = nContentLength;
    }

    /**
     * 获取状态码
     *
     * @return 状态码
     */
    public int getStatusCode() {
        // Defaults to 200 until setStatusCode is called.
        return statusCode;
    }

    /**
     * 设置状态码
     *
     * @param nStatusCode 状态码
     */
    public void setStatusCode(int nStatusCode) {
        statusCode = nStatusCode;
    }

    /**
     * 获取方法id
     *
     * @return 方法id
     */
    public int getMethodId() {
        return methodId;
    }

    /**
     * 设置方法id
     * @param methodId 方法id
     */
    public void setMethodId(int methodId) {
        this.methodId = methodId;
    }

    /**
     * 获取序号
     *
     * @return 序号
     */
    public int getSeq() {
        return seq;
    }

    /**
     * 设置序号
     * @param seq 序号
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * 设置错误信息
     * @param errMsg 错误信息
     */
    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * 获取用户事件
     *
     * @return 用户事件
     */
    public com.google.protobuf.ByteString getData() {
        return data;
    }

    /**
     * 设置用户事件
     * @param data 用户事件
     */
    public void setData(com.google.protobuf.ByteString data) {
        this.data = data;
    }

    /**
     * s2s时获取session Id
     */
    public long getSessionId() {
        // Stays 0 unless set.
        return sessionId;
    }

    /**
     * s2s时设置session Id
     */
    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * @see Packet#isRequest()
     */
    @Override
    public boolean isRequest() {
        // 操作码 3: 请求
        return operation == 3;
    }

    /**
     * @see Packet#isResponse()
     */
    @Override
    public boolean isResponse() {
        // 操作码 4: 响应
        return operation == 4;
    }

    public void setHeader(PacketHeader packetHeader) {
        this.header = packetHeader;
    }

    /**
     * 获取Session
     *
     * @return Session
     */
    public Session getSession() {
        return session;
    }

    /**
     * 设置Session
     *
     * @param mSession Session
     */
    public void setSession(Session mSession) {
        // The session is only held here, never used by this class.
        this.session = mSession;
    }


}
