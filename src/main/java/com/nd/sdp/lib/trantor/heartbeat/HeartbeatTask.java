/*
 * Wraps a heartbeat manager as a Runnable so a scheduler can drive it; each run makes a single
 * tick call.
 */
package com.nd.sdp.lib.trantor.heartbeat;

import android.support.annotation.NonNull;

/**
 * 心跳任务
 * 初始化参数是心跳管理器，方便完成实际处理动作
 */
public class HeartbeatTask implements Runnable {

    private static final String TAG = HeartbeatTask.class.getSimpleName();

    @NonNull
    private HeartbeatManager manager;

    public HeartbeatTask(@NonNull HeartbeatManager heartbeatMgr) {
        this.manager = heartbeatMgr;
        // Enforces the annotation at runtime by rejecting a null manager.
        if (this.manager == null)
            throw new IllegalArgumentException("Null TrantorHeartbeatManager");
    }

    @Override
    public void run() {
        this.manager.tick();
    }
}
