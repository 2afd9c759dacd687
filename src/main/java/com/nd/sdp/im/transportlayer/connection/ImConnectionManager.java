/*
 * Runs the connect, authenticate and reconnect cycle for one server session and carries outgoing
 * packets over it. startIM queues a retry loop on the executor. Each attempt in tryConnect creates
 * a session, connects with socketConnector and sends the auth packet, then blocks on lock until a
 * login callback or closeSession wakes it or the login timeout passes. SessionListener events
 * decide what happens after login: a close or two heartbeat timeouts on the current session either
 * queue a new retry loop or report shutdown to packetObserver. Stale sessions are told apart by
 * comparing session ids, and getSessionId returns 0 when the session field is null. The session,
 * status, normalShutDown and heartbeatTimeoutCount are shared between the executor thread and the
 * threads that deliver callbacks.
 */
package com.nd.sdp.im.transportlayer.connection;

import com.nd.sdp.im.transportlayer.DefaultTransportManager;
import com.nd.sdp.im.transportlayer.MessageOperator;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.Utils.NetworkUtils;
import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.businessException.TConnException;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.enumConst.IMNetwokType;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet2.AuthPacket;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;
import com.nd.sdp.im.transportlayer.timeout.PacketOvertimeChecker;
import com.nd.sdp.im.transportlayer.callback.ConnectionCallback;
import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.session.Session;
import com.nd.sdp.lib.trantor.session.SessionConnector;
import com.nd.sdp.lib.trantor.session.SessionListener;
import com.nd.sdp.lib.trantor.session.impl.RollRetrySessionConnector;
import com.nd.sdp.lib.trantor.util.TrantorLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one session to the server. A single-thread executor runs connect and close work in order.
 * The connecting thread waits on lock until a login callback notifies it. normalShutDown is set
 * when shutdown is requested and cleared on start and on login success; while it is set, the retry
 * loop stops and session loss does not reconnect.
 */
public class ImConnectionManager extends DefaultTransportManager implements ConnectionCallback, SessionListener {
    private static final String TAG = ImConnectionManager.class.getSimpleName();
    /**
     * Null before the first attempt and after each successful closeSession.
     */
    private Session session;
    /**
     * Index of the attempt in progress, which connectToServer reads to tell whether a failed
     * connect was the last attempt.
     */
    private int currentRetryTime = 0;
    /**
     * Gets this manager so that dispatch can ask isConnected.
     */
    private PacketProcessor packetProcessor = new PacketProcessor(this);
    private SessionConnector socketConnector = new RollRetrySessionConnector();
    /**
     * onSessionClosed handling also runs here, so it waits behind a retry loop that is still
     * running.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Rejects ids of zero or below. For the same user a loop is queued only when the manager is
     * neither connected nor connecting; a different user always queues one. For example, calling
     * startIM(5) twice while Connected queues no new loop.
     */
    @Override
    public boolean startIM(long userId) {
        if (userId <= 0) {
            throw new IllegalArgumentException("Can not startIM for inValid userID:" + userId);
        }

        TrantorLog.logInfo("startIM From Up layer, userid:" + userId);
        normalShutDown = false;

        if (userId == this.userId) {
            // 在非断开情况下，多次startIM，只响应首次。
            if (!isConnected() && getStatus() != IMConnectionLayerStatus.Connecting) {
                startConnectWithRetry();
            }
        } else {
            this.userId = userId;
            startConnectWithRetry();
        }
        return true;
    }

    @Override
    public boolean stopIM() {
        // Marks the shutdown first, so a retry loop under way stops whatever the status.
        normalShutDown = true;
        // While Connecting, the close runs on the caller's thread, and its notify ends a login
        // wait at once. While Connected, the manager logs out, stops the overtime checker, clears
        // userId and queues the close.
        if (getStatus() == IMConnectionLayerStatus.Connecting) {
            TransportLogger.logError(TAG, "stopIM returns because connecting");
            closeSession();
        } else if (getStatus() == IMConnectionLayerStatus.Disconnected) {
            TransportLogger.logError(TAG, "stopIM returns because Disconnected");
        } else {
            MessageOperator operator = TransportLayerFactory.getInstance().getMessageTransportOperator();
            if (operator != null) {
                operator.logout();
            }

            PacketOvertimeChecker executor = TransportLayerInnerFactory.getInstance().getCheckPacketOvertTimeExecutor();
            executor.stop();
            userId = 0;
            stopInBackground();
        }
        return true;
    }

    /**
     * Queued behind any retry loop already on the executor, so that loop finishes before the close
     * runs.
     */
    public void stopInBackground() {
        // Set at once, so that a start coming after this stop clears it before the close below runs.
        normalShutDown = true;
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                closeSession();
            }
        });
    }

    /**
     * A retry count of 2 with an interval of 1000 gives up to three attempts, with sleeps of 1000,
     * 2000 and 3000 after failed attempts 0, 1 and 2.
     */
    private void startConnectWithRetry() {
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                // Makes up to getRetryCount()+1 attempts; a count of 3 gives attempts 0 to 3.
                for (int nRetryTime = 0; nRetryTime <= transportConfig.getRetryCount(); nRetryTime++) {
                    // Checked only before each attempt. An attempt already waiting for its login
                    // result is ended by the notify in closeSession.
                    if (normalShutDown) {
                        break;
                    }
                    // 保存当前的重试次数，主要用来应对执行失败的情况。
                    currentRetryTime = nRetryTime;
                    final boolean bStartResult = tryConnect();
                    TrantorLog.logInfo("retry times:" + nRetryTime + " Result:" + bStartResult +
                            " NormalShutDown:" + normalShutDown);
                    // tryConnect returns true when it finds the session already connected or when
                    // its wait throws.
                    if (bStartResult) {
                        break;
                    }
                    // 每次失败后，等待时间随重试次数线性增加。
                    sleep(transportConfig.getReconnectInterval() * (nRetryTime + 1));
                }
            }
        });
    }

    /**
     * 尝试启动，发送连接请求和验证服务器请求
     * 已处于在线状态，或等待登录结果时被中断，返回true
     */
    private boolean tryConnect() {
        // Another attempt is already in progress, so this one counts as a failure and the loop
        // backs off.
        if (getStatus() == IMConnectionLayerStatus.Connecting) {
            return false;
        }

        // 如果检查到已经处于在线状态
        if (isConnected()) {
            return true;
        }

        // A null type means no network is available.
        IMNetwokType netwokType = NetworkUtils.getNetworkType(
                TransportLayerFactory.getInstance().getAppContext());

        // 如果用户网络未打开，且未处于断开状态，清理session.
        if (netwokType == null) {
            TransportLogger.logWarning(TAG, "Network not Open");
            if (getStatus() != IMConnectionLayerStatus.Disconnected) {
                closeSession();
            }
            return false;
        }

        try {
            // If creation throws, the attempt fails and the status stays as it was.
            session = SessionFactory.getInstance().createSession(this, this.packetProcessor);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Set before connecting, so that startIM skips queuing a second loop and the later wait
        // runs only while this attempt is still open.
        setStatus(IMConnectionLayerStatus.Connecting);

        // 连接服务器，并处理连接失败的情况。
        boolean bOK = connectToServer();
        if (!bOK) {
            closeSession();
            return false;
        }

        TransportLogger.logWarning(TAG, "ConnectToServer Success");

        // 连接服务器成功，则发出认证请求
        try {
            // An exception from building or writing the auth packet is handled like a refused
            // write.
            bOK = verifyLogin();
        } catch (Exception e) {
            e.printStackTrace();
            closeSession();
            return false;
        }

        if (!bOK) {
            TransportLogger.logWarning(TAG, "VerifyLoginReq Failed");
            closeSession();
            return false;
        }

        // 等待登录结果（onLoginSuccess/onLoginFailed/onKicked 唤醒）
        // 超时后仍处于连接中，则按登录超时处理

        try {
            // Waits, while still connecting, up to the login timeout; onLoginSuccess, onLoginFailed,
            // onKicked and closeSession call notify under the same lock.
            synchronized (lock) {
                // Each callback that ends the attempt changes the status before it notifies.
                // Checking the status inside the lock skips the wait when the result has already
                // arrived, so no notify is lost.
                if (getStatus() == IMConnectionLayerStatus.Connecting) {
                    lock.wait(transportConfig.getLoginTimeout());
                }
            }

            // Still Connecting after the wait means no login result arrived within the login
            // timeout.
            if (getStatus() == IMConnectionLayerStatus.Connecting) {
                onLoginTimeout();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * 发送验证信息
     *
     * @return VerifyReq Success Return True, ELSE FALSE
     */
    private boolean verifyLogin() {
        AuthPacket req = getAuthInfo();
        // Fails without writing when there is no auth info or no session; otherwise writePacket
        // reports the packet to packetObserver.
        return ((req != null) && session != null) ? writePacket(req) : false;
    }


    /**
     * 连接服务器
     */
    private boolean connectToServer() {
        String host = transportConfig.getServerAddress();
        int port = transportConfig.getServerPort();
        long timeOut = transportConfig.getConnectTimeout();
        TransportLogger.logWarning(TAG, "connectToServer Addr:"
                + host + " Port:" + port + " TimeOut:" + timeOut);

        boolean bConn = socketConnector.connect(session, host, port, (int) timeOut);
        // Only the last attempt reports an exception upward; currentRetryTime holds the attempt index
        // set by the retry loop.
        if (!bConn && currentRetryTime >= transportConfig.getRetryCount()) {
            // With a retry count of 3, failed connects at indexes 0 to 2 stay silent and only
            // index 3 calls onError.
            TransportLayerFactory.getInstance().getOperateNotification().onError(
                    new TConnException("Connect to Server Exception"));
        }

        return bConn;

    }

    @Override
    public long getSessionId() {
        // When session is null, the NullPointerException is caught and 0 is returned;
        // isCurrentSession and onSessionClosed treat 0 as meaning no session.
        long sessionId = 0;
        try {
            sessionId = session.getSessionId();
        } catch (Exception e) {
        }
        return sessionId;
    }

    @Override
    public boolean isShutDown() {
        return normalShutDown;
    }

    @Override
    public boolean sendPacket(final TransportPacket packet) {
        if (packet == null) {
            return false;
        }
        boolean bOk = false;
        // When not connected, the packet is reported failed at once and no write is tried. A null
        // packet returns false without any report.
        if (!isConnected()) {
            packetObserver.onPacketFailed(packet);
        } else {
            bOk = writePacket(packet);
        }
        return bOk;
    }

    /**
     * 数据写入
     *
     * @return 是否写入成功
     */
    private boolean writePacket(TransportPacket packet) {
        boolean bWrite = false;
        // onPacketSent fires before the write is tried, so a write that is refused or throws
        // reports both onPacketSent and onPacketFailed for the same packet.
        packet.setWriteTime(System.currentTimeMillis());
        packetObserver.onPacketSent(packet);

        try {
            boolean bOK = session.sendPacket(packet);

            if (!bOK) {
                packetObserver.onPacketFailed(packet);
            } else {
                bWrite = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            packetObserver.onPacketFailed(packet);
        }

        return bWrite;
    }

    @Override
    public void onLoginSuccess() {
        TransportLogger.logError(TAG, "onLoginSuccess");
        synchronized (lock) {
            // 如果Shut Down的情况下，不通知上层。
            if (getStatus() != IMConnectionLayerStatus.Disconnected) {
                setStatus(IMConnectionLayerStatus.Connected);
                resetState();
                packetObserver.onTransportReady();
                // 唤醒登录线程
                lock.notify();
            }
        }
    }

    private void resetState() {
        normalShutDown = false;
        heartbeatTimeoutCount = 0;
    }

    @Override
    public void onLoginFailed() {
        TransportLogger.logError(TAG, "onLoginFailed");
        synchronized (lock) {
            // Ignored once connected. Otherwise closeSession sets Disconnected, so the woken
            // tryConnect skips the timeout path.
            if (!isConnected()) {
                closeSession();
                lock.notify();
            }
        }
    }


    @Override
    public void onKicked() {
        synchronized (lock) {
            // Acts only before the login completes. Clearing userId makes a later startIM, even
            // with the same id, take the new-user branch; pending packets are failed because their
            // session is dropped.
            if (!isConnected()) {
                userId = 0;
                packetObserver.failAllPackets();
                closeSession();
                lock.notify();
            }
        }
    }

    /**
     * Runs on the executor thread after the wait, outside lock. The observer hears onAuthTimeout
     * before the session is closed.
     */
    private void onLoginTimeout() {
        if (!isConnected()) {
            TransportLogger.logError(TAG, "onLoginOvertime");
            packetObserver.onAuthTimeout();
            closeSession();
        }
    }

    @Override
    public void markShutDown() {
        // Closes nothing itself. A running loop stops at its next check, and a later close of the
        // current session reports shutdown instead of reconnecting.
        normalShutDown = true;
    }


    @Override
    public void onSessionClosed(final long sessionId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                TrantorLog.logInfo("onSessionClosed");
                // After closeSession has cleared the field, getSessionId is 0, so the close event
                // from our own closeSession is ignored and no reconnect starts.
                if (sessionId != 0 && getSessionId() != 0) {
                    TransportLogger.logError(TAG, "onSessionClosed cur:"
                            + getSessionId() + " session:" + sessionId);

                    // Close events from old sessions, or those arriving after the status is
                    // already Disconnected, are dropped.
                    if (sessionId == getSessionId()
                            && getStatus() != IMConnectionLayerStatus.Disconnected) {
                        if (!normalShutDown) {
                            packetObserver.onTransportClosed();
                            closeSession();
                            startConnectWithRetry();
                        } else {
                            packetObserver.onTransportShutDown();
                        }
                    }
                }
            }
        });
    }

    /**
     * Nothing to do; writePacket already reports sends to packetObserver.
     */
    @Override
    public void onPacketSent(Session session, OutgoingPacket packet) {

    }

    @Override
    public void onPacketFailed(Session session, OutgoingPacket packet) {
        // Ignored when there is no current session. A failure on an old session closes that
        // session, and the packet is reported failed either way.
        if (session != null && getSessionId() != 0) {
            if (!isCurrentSession(session)) {
                session.close();
            }

            packetObserver.onPacketFailed((TransportPacket) packet);
        }
    }

    @Override
    public void onHeartbeatTimeout(Session session) {
        final long sessionId = session.getSessionId();

        TransportLogger.logError(TAG, "onHeartBeatTimeOut session:" + sessionId);
        // 当前session心跳超时则累计次数，否则关闭该session。
        if (getSessionId() == sessionId) {
            // For example, a first timeout on the current session moves the count from 0 to 1. A
            // second one with no heartbeat in between moves it to 2, which triggers the reset and
            // reconnect below.
            heartbeatTimeoutCount++;
        } else {
            session.close();
        }

        // Two timeouts in a row on the current session force a reconnect; a heartbeat request or
        // ack on the current session resets the count to 0 through onSessionAlive.
        if (heartbeatTimeoutCount == 2) {
            heartbeatTimeoutCount = 0;
            closeSession();
            startConnectWithRetry();
        }
    }


    @Override
    public void onHeartbeatRequest(final Session session) {
        onSessionAlive(session);
    }

    @Override
    public void onHeartbeatAck(final Session session) {
        onSessionAlive(session);
    }

    private void onSessionAlive(Session session) {
        // 当前session有响应时，重置心跳超时计数
        if (isCurrentSession(session)) {
            heartbeatTimeoutCount = 0;
        }
    }


    /**
     * Runs on whichever thread calls it: the executor, a login callback or stopIM. The status
     * always ends as Disconnected and the waiter is always woken, even when no session was open or
     * close threw.
     */
    private void closeSession() {
        try {
            if (session != null) {
                session.close();
                TransportLogger.logError(TAG, "close Session:" +
                        session.getSessionId());
                // Skipped when close throws, in which case the old session stays in the field.
                session = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setStatus(IMConnectionLayerStatus.Disconnected);
        synchronized (lock) {
            lock.notify(); // a login waiting for its result ends now
        }
    }

    /**
     * False whenever there is no current session, so a callback then treats every session as
     * stale.
     */
    private boolean isCurrentSession(Session session) {
        // Sessions are matched by session id, the same value getSessionId returns.
        return session != null
                && getSessionId() != 0
                && session.getSessionId() == getSessionId();
    }
}
