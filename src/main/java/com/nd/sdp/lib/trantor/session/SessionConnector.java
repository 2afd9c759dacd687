package com.nd.sdp.lib.trantor.session;

 /**
  * RollRetrySessionConnector returns false for an empty host, a non-positive port or timeout, or a
  * null session.
  */
 public interface SessionConnector {
    /**
     * 通信连接
     * @param session
     * @param strServerAddr
     * @param nPort
     * @param nTimeoutMs
     * @return
     */
    boolean connect(Session session, String strServerAddr, int nPort, int nTimeoutMs);
}
