/*
 * Tracks when the connection last received and last sent data, and on each tick decides from the
 * configured heartbeat type whether to tell the observer about an idle timeout or to queue a
 * heartbeat request through the session. Incoming data and server heartbeat requests refresh the
 * receive time. An acknowledgement refreshes the send time and empties the pending list. The
 * session's offerPacket calls addPendingHeartbeat for each heartbeat it accepts, so tick,
 * sendHeartbeatPacket and the session share the pending list and the two timestamps.
 */
package com.nd.sdp.lib.trantor.heartbeat;

import com.nd.sdp.lib.trantor.packet.OutgoingPacket;
import com.nd.sdp.lib.trantor.packet.Packet;
import com.nd.sdp.lib.trantor.session.HeartBeatConfig;
import com.nd.sdp.lib.trantor.session.OutputOperation;
import com.nd.sdp.lib.trantor.session.Session;
import com.nd.sdp.lib.trantor.enumConst.HeartBeatType;
import com.nd.sdp.lib.trantor.util.TrantorLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认的心跳管理器实现类。
 */
public class DefaultHeartbeatManager implements HeartbeatManager {

    /**
     * Supplies the packet processor and send queue used to build and enqueue heartbeat requests.
     */
    private Session session = null;
    private HeartbeatObserver observer = null;
    /**
     * Read once from the session in the constructor; tick reads the heartbeat type from this
     * reference on every call.
     */
    private HeartBeatConfig config = null;

    // 最近一次心跳检查时，通过此长连接所收到的任何数据的时间点。
    private long lastRecvTime = System.currentTimeMillis();
    // 最近一次通过此长连接发出去数据的时间点。
    private long lastSendTime = System.currentTimeMillis();
    // 用以存放未确认的心跳包列表
    private List<OutgoingPacket> pendingHeartbeats = new ArrayList<OutgoingPacket>();

    // 提供主动写数据的方法（用于发送心跳包）
    private OutputOperation outputOperation = null;

    public DefaultHeartbeatManager(Session session,
            HeartbeatObserver heartBeatObserver,
            OutputOperation outOperation) {
        // Only session and observer are checked; outOperation is stored as given.
        if (session == null || heartBeatObserver == null)
            throw new IllegalArgumentException("Wrong Argument, Session:"
                    + session + ", HeartbeatObserver:" + heartBeatObserver);

        // One timestamp for both fields, so both idle periods start counting from construction.
        long lCur = System.currentTimeMillis();
        this.lastRecvTime = lCur;
        this.lastSendTime = lCur;

        this.session = session;
        this.config = this.session.getHeartBeatConfig();
        this.observer = heartBeatObserver;
        this.outputOperation = outOperation;
    }

    @Override
    public void onHeartbeatAck(Object req) {

        // Refreshing the send time restarts the maxIdleMs countdown, and clearing the list lets
        // the next idle period create a fresh request instead of waiting for the acknowledged one
        // to time out.
        this.observer.onHeartbeatAck();
        this.updateSendTime();
        this.pendingHeartbeats.clear();
    }

    @Override
    public void onHeartbeatRequest(Packet heartbeat) {
        this.observer.onHeartbeatRequest(heartbeat);
        // A server heartbeat request counts as received data, so it delays the next Recv-mode idle
        // notification.
        this.updateRecvTime();
    }

    @Override
    public void tick() {
        if (config.getHeartBeatType() == HeartBeatType.None)
            return ;
        if (config.getHeartBeatType() == HeartBeatType.Recv) {
            // Recv mode only notifies and never sends; resetting the receive time spaces
            // notifications out, e.g. with an interval of 10000 ms and silence they fire at about
            // 10 s, 20 s and so on.
            if (isRecvIdle()) {
                TrantorLog.logInfo(
                        "in stream both idled:" + this.getIdleTime());
                this.notifyRecvIdle();
                this.updateRecvTime();
            }
            
        } else if (config.getHeartBeatType() == HeartBeatType.Send) {
            if (isSendIdle()) {
                TrantorLog.logInfo(
                        "out stream both idled:" + this.getIdleTime());
                sendHeartbeatPacket();
            }
        } else if (config.getHeartBeatType() == HeartBeatType.Both) {
            // Both mode requires silence in both directions, so incoming traffic alone is enough
            // to suppress heartbeats.
            if (isSendIdle() && isRecvIdle()) {
                TrantorLog.logInfo(
                        "in and out stream both idled:" + this.getIdleTime());
                sendHeartbeatPacket();
            }

        }
    }

    private void notifyRecvIdle() {
        this.observer.onIdleTimeout(); //直接调用HeartbeatListener接口。
    }

    /**
     * At most one heartbeat is outstanding: a new one is requested only when the list is empty,
     * and a pending one is dropped only once it has timed out. With maxIdleMs 30000 and no traffic,
     * one is queued about 30 s after the last send, then later ticks wait until it times out.
     */
    private void sendHeartbeatPacket() {
    	//已有待确认心跳包时，仅在其超时后移除；否则生成新的心跳包
        if (this.pendingHeartbeats.size() > 0) {
            OutgoingPacket heartbeat = this.pendingHeartbeats.get(0);
            // The timeout is decided by the packet itself; on timeout the observer is told, the
            // send time is reset so a new request waits another maxIdleMs, and the stale packet is
            // removed.
            if (heartbeat.isTimedOut()) {

                this.observer.onIdleTimeout();
                this.updateSendTime();
                this.pendingHeartbeats.remove(heartbeat);
            }
            
        } else {
            // offerPacket enqueues this packet and, when accepted, calls addPendingHeartbeat back;
            // if it is refused the list stays empty and the next idle tick tries again.
            OutgoingPacket heartbeat = this.session.getPacketProcessor()
			.newHeartbeatRequest();

            session.offerPacket(heartbeat);
        }
    }

    /**
     * Strictly greater, so idleness starts one millisecond past the configured reconnect interval.
     */
    private boolean isRecvIdle() {
        // 接收数据大于超长时间
    	 return (System.currentTimeMillis() - lastRecvTime) > this.config.getReconnectIntervalMs();
    }

    /**
     * With maxIdleMs 30000 the send side counts as idle from 30001 ms after the last send.
     */
    private boolean isSendIdle() {
        // 当前处于空闲时间
        
    	return (System.currentTimeMillis() - lastSendTime) > this.config.getMaxIdleMs();
    }
    

    @Override
    public void updateRecvTime() {
        this.lastRecvTime = System.currentTimeMillis();
    }

    /**
     * Public but not on the interface; used internally after an acknowledgement and after a
     * pending heartbeat times out.
     */
    public void updateSendTime() {
        this.lastSendTime = System.currentTimeMillis();
    }

    /**
     * Used only for log text; it returns 0 for None, and in Both mode the smaller gap, e.g. last
     * send 40 s ago and last receive 25 s ago gives 25000.
     */
    public long getIdleTime() {
        //用差值作比较
        long idleTime = 0;
        if (config.getHeartBeatType() == HeartBeatType.Recv) {
            idleTime = System.currentTimeMillis()  - this.lastRecvTime;
        } else if (config.getHeartBeatType() == HeartBeatType.Send) {
            idleTime = System.currentTimeMillis()  - this.lastSendTime;
        } else if (config.getHeartBeatType() == HeartBeatType.Both) {
            idleTime = System.currentTimeMillis() - this.lastSendTime;
            long tempTime = System.currentTimeMillis() - this.lastRecvTime;
            if (idleTime >= tempTime)
                idleTime = tempTime;
        }
        return idleTime;
    }

    @Override
    public void addPendingHeartbeat(OutgoingPacket heartbeat) {
        // No duplicate check is made, and only the first entry is ever examined for a timeout.
        pendingHeartbeats.add(heartbeat);
    }
}
