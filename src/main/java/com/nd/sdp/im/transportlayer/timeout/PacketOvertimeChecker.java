/*
 * Periodically scans the shared acking pool on one scheduled worker thread, raises the retry count
 * of each timed-out packet and hands it to the packet observer. Checking starts on the first
 * wakeUp, runs intervalSeconds after the previous run ends, and pauses itself by waiting on lock
 * whenever the pool is empty. wakeUp and stop release that wait, and stop also cancels the
 * schedule so the next wakeUp starts it again.
 */
package com.nd.sdp.im.transportlayer.timeout;

import com.nd.sdp.im.transportlayer.Utils.TransportLogger;
import com.nd.sdp.im.transportlayer.innnerManager.PacketObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet2.TransportPacket;
import com.nd.sdp.im.transportlayer.pool.AckingPool;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PacketOvertimeChecker {

    private final class CheckTask implements Runnable {

        public CheckTask() {
        }

        @Override
        public void run() {
            AckingPool ackingPacketPool = TransportLayerInnerFactory.getInstance().getAckingPacketPool();
            // 池为空时挂起，直到被唤醒
            if (ackingPacketPool.isEmpty()) {
                try {
                    synchronized (lock) {
                        // The flag tells wakeUp and stop that the worker is blocked and needs a
                        // notify.
                        shutdownFlag = true;
                        lock.wait();
                    }
                } catch (InterruptedException interruptedException) {
                    // A cancel from stop interrupts the wait; the exception is printed and the
                    // scan below still runs once.
                    interruptedException.printStackTrace();
                }
            }
            List<TransportPacket> listAckingPacket = ackingPacketPool.getAllPackets();
            TransportLogger.logWarning("CheckPacketOvertTimeExecutor", "Checking AckingPool, size :" + listAckingPacket.size());

            PacketObserver packetObserver = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
            for (TransportPacket packet : listAckingPacket) {
                if (packet.isTimedOut()) {
                    // The retry count is raised before the observer is told; for cached packets
                    // this also rewrites the stored copy.
                    packet.incrementRetryTimes();
                    packetObserver.onPacketOverTime(packet);

                }
            }
        }
    }

    private ScheduledFuture<?> future;
    private ScheduledExecutorService executor = null;
    private CheckTask checkTask;
    /**
     * Seconds between the end of one scan and the start of the next; 1 by default.
     */
    private int intervalSeconds = 1;
    private final Object lock = new Object();
    private boolean shutdownFlag = false;

    public PacketOvertimeChecker() {
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public PacketOvertimeChecker(int checkInterval) {
        // Zero is rejected too, so the interval must be at least one second.
        if (checkInterval <= 0) {
            throw new IllegalArgumentException("Check interval can not less than 0");
        }

        executor = Executors.newSingleThreadScheduledExecutor();
        intervalSeconds = checkInterval;
    }

    private void schedule() {
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        // Converted to nanoseconds for scheduling, e.g. 1 second becomes 1000000000.
        long interval = TimeUnit.SECONDS.toNanos(intervalSeconds);
        shutdownFlag = false;
        if (checkTask == null) {
            checkTask = new CheckTask();
        }
        // Fixed delay with no initial delay: the first scan runs at once, and time spent blocked
        // on lock pushes back the following runs.
        future = executor.scheduleWithFixedDelay(checkTask, 0, interval, TimeUnit.NANOSECONDS);
    }

    /**
     * Synchronized on this object, not on lock; the executor is kept alive so a later wakeUp can
     * schedule again.
     */
    public synchronized void stop() {
        if (shutdownFlag) {
            synchronized (lock) {
                TransportLogger.logInfo("Shutdown Notify");
                lock.notify();
            }
        }
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void wakeUp() {
        // A null future means checking never started or was stopped, so a fresh schedule begins.
        if (future == null) {
            schedule();
        } else {
            synchronized (lock) {
                if (shutdownFlag) {
                    lock.notify();
                }
            }
        }
    }
}
