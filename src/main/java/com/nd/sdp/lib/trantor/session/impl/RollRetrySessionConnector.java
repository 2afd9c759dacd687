/*
 * Connects a session by trying addresses in a fixed order: first the address that last succeeded
 * on this instance, then every address resolved from the host name, then an IP and port stored in
 * ConfigStore. The first success ends the search. A success on a resolved address is also written
 * to ConfigStore for later fallback, while a failed stored address is cleared from it. Exceptions
 * from session.connect are printed and treated as a failed attempt.
 */
package com.nd.sdp.lib.trantor.session.impl;

import android.text.TextUtils;

import com.nd.sdp.im.transportlayer.ServerAddressResolver;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.ConfigStore;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.lib.trantor.session.Session;
import com.nd.sdp.lib.trantor.session.SessionConnector;
import com.nd.sdp.lib.trantor.util.TrantorLog;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class RollRetrySessionConnector extends ServerAddressResolver implements SessionConnector{

    private InetAddress currentAddr = null;

    @Override
    public boolean connect(Session session, String strServerAddr,
                           int nPort, int nTimeoutMilliseconds) {
        boolean isConnected = false;
        // Bad arguments return false before any connection attempt or log entry.
        if (TextUtils.isEmpty(strServerAddr) ||
                nPort <= 0 ||
                nTimeoutMilliseconds <= 0 ||
                null == session) {
            return false;
        }

        TrantorLog.logInfo("ServerAddr:" + strServerAddr + " port:" + nPort);
        // 首先尝试使用上次连接成功的地址
        if (null != currentAddr) {
            // The cached address is paired with the port passed in now, not the port it succeeded
            // with.
            final InetSocketAddress serverSocketAddr = createSocketAddress(currentAddr, nPort);
            try {
                if (session.connect(serverSocketAddr)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Clearing the cache first means that if every later step fails, the next call has no
        // cached address to try.
        currentAddr = null;
        long nStartTime = System.currentTimeMillis();
        InetAddress[] addrs = resolveAddresses(strServerAddr);
        // The stored address is the last resort, used both when resolution yields nothing and when
        // every resolved address fails.
        if (null != addrs && addrs.length > 0) {
            for (InetAddress addr : addrs) {
                try {
                    InetSocketAddress serverSocketAddress = createSocketAddress(addr, nPort);
                    if (session.connect(serverSocketAddress)) {
                        //连接成功以后保存遍历得到的IP地址
                        currentAddr = addr;
                        saveAddress(currentAddr.getHostAddress(), nPort);
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            isConnected = connectWithSavedAddress(session);
        } else {
            isConnected = connectWithSavedAddress(session);
        }

        return isConnected;
    }

    private ConfigStore getConfig() {
        return ConfigStore.getInstance(TransportLayerFactory.getInstance().getAppContext());
    }

    /**
     * Returns true only if the stored IP and port connect; a missing IP or a non-positive port
     * skips the attempt. A failed attempt overwrites the store with an empty IP and port 0, so
     * later calls skip this step until a resolved address succeeds again.
     */
    private boolean connectWithSavedAddress(Session session) {
        boolean isConnected = false;
        // 尝试保存的IP地址是否可以连接成功
        String verifyIP = getConfig().getVerifyServerIp();
        int verifyPort = getConfig().getServerPortFromPrefs();
        if (!TextUtils.isEmpty(verifyIP) && verifyPort > 0) {
            TransportLogger.logDebug(
                    "RollRetryTrantorSessionConnector",
                    "connectWithSavedIPAndPort IP:" + verifyIP + " Port:" + verifyPort);
            try {
                InetAddress addr = InetAddress.getByName(verifyIP);
                InetSocketAddress serverSocketAddr = createSocketAddress(addr, verifyPort);
                if (session.connect(serverSocketAddr)) {
                    // 连接成功以后记录该IP地址
                    currentAddr = addr;
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 保存的IP地址无法连接成功时，把连接标志位还原
            currentAddr = null;
            // 如果保存的IP地址不可用，清除原来保存的IP地址
            saveAddress("", 0);

        }
        return isConnected;
    }

    /**
     * 保存连接成功的IP地址和port
     *
     * @param serverAddress server address
     * @param port          port
     */
    private void saveAddress(String serverAddress, int port) {
        TransportLogger.logDebug("RollRetryTrantorSessionConnector",
                "saveAvailableIPAddressToFile IP:" + serverAddress + " Port:" + port);
        // 保存有效的IP地址
        getConfig().setVerifyServerIp(serverAddress);
        getConfig().setServerPort(port);
    }
}
