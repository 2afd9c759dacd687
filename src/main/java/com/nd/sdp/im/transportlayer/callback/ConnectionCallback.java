/*
 * Contract a connection owner implements to send packets, learn login success, failure or a login
 * on another device, and expose the current session id and the shutdown flag.
 */
package com.nd.sdp.im.transportlayer.callback;

import com.nd.sdp.im.transportlayer.packet2.TransportPacket;

public interface ConnectionCallback {
    public boolean sendPacket(TransportPacket packet);

    /**
     * 登录成功
     */
    public void onLoginSuccess();

    /**
     * 登录失败
     */
    public void onLoginFailed();

    /**
     * 在另外一台设备登录
     */
    public void onKicked();

    /**
     * 获取当前会话的ID
     */
    public long getSessionId();

    public boolean isShutDown();

    public void markShutDown();
}
