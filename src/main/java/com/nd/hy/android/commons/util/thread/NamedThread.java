/*
 * Threads named with their own id appended, which drop to Android background priority before
 * running their work.
 */
package com.nd.hy.android.commons.util.thread;

import android.os.Process;
import android.text.TextUtils;

/**
 * 可以设置名称的Thread
 */
public class NamedThread extends Thread {

    public NamedThread(String threadName) {
        super();
        setNameWithId(threadName);
    }

    public NamedThread(Runnable runnable, String threadName) {
        super(runnable);
        setNameWithId(threadName);
    }

    private void setNameWithId(String threadName) {
        // A null or empty name keeps the default thread name; otherwise a thread with id 12 named
        // "worker" becomes "worker-12".
        if(!TextUtils.isEmpty(threadName)){
            setName(threadName + '-' + getId());
        }
    }

    @Override
    public void run() {
        // Set inside run, so it lowers the new thread itself rather than its creator.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        super.run();
    }
}
