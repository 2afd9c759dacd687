/*
 * Groups plugins that appear and disappear together. Every instance registers its id in one static
 * list, a single tap toggles the whole group, and each instance's handler hides the whole group
 * 4000 ms after its timer is restarted. Each tap and each resume is delivered to every member, so
 * a shared counter lets only the call that completes a full round act, and the group changes once
 * per tap. Lifecycle hooks start, stop and reset the timers and the list.
 */
package com.nd.sdp.ele.android.reader.plugins.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.core.listener.GestureListener;
import com.nd.sdp.ele.android.reader.plugins.ReaderPlugin;

import java.util.ArrayList;
import java.util.List;

public class AbsAutoHidePlugin extends ReaderPlugin implements GestureListener {

    /**
     * Shared by every instance in the process; onUnLoad empties it for all of them, while
     * onDestroy removes only this instance's id.
     */
    private static final List<String> sAutoHidePluginList = new ArrayList<>();
    /**
     * Counts how many members have seen the current tap or resume, and is reset to 0 once it
     * reaches the list size.
     */
    private static int sLoopCount = 0;
    private static int AUTO_HIDE_EVENT = 1;
    /**
     * Built with no Looper argument, so its messages are handled on the thread that constructed
     * the plugin.
     */
    private Handler mAutoHideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The timeout only hides (each member's timer fires); skipped when the plugin manager is gone.
                if (getPluginContext().getPluginManager() != null)
                    setGroupVisible(false);
            } catch (Exception e) {
            }
        }
    };

    public AbsAutoHidePlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (!sAutoHidePluginList.contains(getId())) {
            sAutoHidePluginList.add(getId());
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        restartAutoHideTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sAutoHidePluginList.remove(getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoHideTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sAutoHidePluginList.size() > 0) {
            sLoopCount++;
            // With two members, the first resume raises the count to 1 and does nothing; the
            // second raises it to 2, restarts one timer and resets the count.
            if (sLoopCount >= sAutoHidePluginList.size()) {
                restartAutoHideTimer();
                sLoopCount = 0;
            }
        }
    }

    private void toggleGroupVisibility() {
        boolean isShow = hasVisible();
        setGroupVisible(!isShow);
        // The timer restarts only when the group is being shown, so a visible group hides again
        // after the delay; a hide needs no timer.
        if (!isShow) {
            restartAutoHideTimer();
        }
    }

    private boolean hasVisible() {
        boolean visible = false;
        for (String id : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(id);
            if (plugin != null && plugin.isVisible()) {
                visible = true;
                break;
            }
        }
        return visible;
    }

    private void setGroupVisible(boolean isShow) {
        for (String id : sAutoHidePluginList) {
            Plugin plugin = getPluginContext().getPluginManager().getPlugin(id);
            if (plugin != null) {
                if (isShow) {
                    plugin.show();
                } else {
                    plugin.hide();
                }
            }
        }
    }

    protected void restartAutoHideTimer() {
        this.stopAutoHideTimer();
        mAutoHideHandler.sendEmptyMessageDelayed(AUTO_HIDE_EVENT, 4000);
    }

    protected void stopAutoHideTimer() {
        mAutoHideHandler.removeMessages(AUTO_HIDE_EVENT);
    }

    @Override
    public void onUnLoad() {
        stopAutoHideTimer();
        sAutoHidePluginList.clear();
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        if (sAutoHidePluginList.size() > 0) {
            // Every member stops its own timer here, so the only timer left running is the one the
            // toggling call restarts, if it restarts one.
            stopAutoHideTimer();
            sLoopCount++;
            if (sLoopCount >= sAutoHidePluginList.size()) {
                toggleGroupVisibility();
                sLoopCount = 0;
            }
            Log.v("LOOPER", "sLoopCount = " + sLoopCount + " SIZE = " + sAutoHidePluginList.size());
        }
    }

}
