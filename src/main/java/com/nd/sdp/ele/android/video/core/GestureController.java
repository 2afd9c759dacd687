/*
 * Keeps one controller per app id in a static map and sends each event to the VideoPlugin
 * instances that the plugin frame lists for that id, looking them up afresh on every call. The
 * player calls the onBefore methods, where the first plugin returning true vetoes the action.
 * Engine events arrive through EngineVideoListenerAdapter, and touches come as onGestureStart,
 * then onGestureProgress, then onGestureEnd. While a video plays, a main-thread handler sends
 * position updates every half second until pause, finish, error or unregister.
 */
package com.nd.sdp.ele.android.video.core;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.listener.GestureSeekListener;
import com.nd.sdp.ele.android.video.core.listener.ToolBarListener;
import com.nd.sdp.ele.android.video.core.listener.TryPlayListener;
import com.nd.sdp.ele.android.video.core.listener.VideoErrorListener;
import com.nd.sdp.ele.android.video.core.listener.VideoPlayerListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.PlayError;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The event hub of one video player (keyed by the player's tag): it sends the content, the engine's
 * playing events, the gestures and the tool bar's actions to every plugin of the player, starts
 * playing once the videos are checked, and moves the position of a horizontal drag.
 */
public class GestureController {

    /**
     * Delay in milliseconds between position updates, the unit Handler.postDelayed takes.
     */
    private static final long POSITION_INTERVAL = 500;
    /**
     * Registered controllers by app id, guarded by the class lock in register, get and unregister.
     */
    private static final Map<String, GestureController> INSTANCES = new HashMap<>();

    private final String appId;
    /**
     * Bound to the main looper, so position ticks run on the UI thread whatever thread starts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoPlayerListener playerListener;
    /**
     * Starts true, so the first tap reports the tool bar as hidden.
     */
    private boolean toolBarVisible = true;
    /**
     * True while a tick chain is posted; onVideoPlayStart checks it so a second start does not
     * post a second chain.
     */
    private boolean positionTicking;
    private boolean seeking;
    /**
     * Set by the first move of a gesture so the direction is chosen once; onGestureStart resets
     * it.
     */
    private boolean gestureDecided;
    /**
     * Player position when the drag became a seek; every seek target is measured from it.
     */
    private long seekStartTime;
    /**
     * Last clamped target from onGestureProgress, applied in onGestureEnd.
     */
    private long seekTime;

    /**
     * Reposts itself after each round; the flag check ends the chain if it runs after
     * stopPositionTicks cleared the flag.
     */
    private final Runnable positionTick = new Runnable() {
        @Override
        public void run() {
            if (!positionTicking) {
                return;
            }
            for (VideoPlugin plugin : plugins()) {
                plugin.onVideoPositionChanged();
            }
            handler.postDelayed(this, POSITION_INTERVAL);
        }
    };

    private GestureController(String appId) {
        this.appId = appId;
    }

    /**
     * Replaces any controller already held for the id; the old one stays usable through existing
     * references but get no longer returns it.
     */
    public static synchronized void register(String appId) {
        INSTANCES.put(appId, new GestureController(appId));
    }

    /**
     * Never returns null: an unregistered id yields a new, unstored controller that still reaches
     * the id's plugins but shares no gesture, tool bar or tick state.
     */
    public static synchronized GestureController get(String appId) {
        GestureController controller = INSTANCES.get(appId);
        return controller != null ? controller : new GestureController(appId);
    }

    public static GestureController getInstance(String appId) {
        return get(appId);
    }

    public static GestureController forApp(String appId) {
        return get(appId);
    }

    /**
     * Stops ticks first, then removes the entry only if it is still this instance, so a controller
     * replaced by a later register does not remove its successor.
     */
    public void unregister() {
        stopPositionTicks();
        synchronized (GestureController.class) {
            if (INSTANCES.get(appId) == this) {
                INSTANCES.remove(appId);
            }
        }
    }

    public String getAppId() {
        return appId;
    }

    public void setPlayerListener(VideoPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    public VideoPlayerListener getPlayerListener() {
        return playerListener;
    }

    /**
     * An id without an application or plugin manager gives an empty list, which turns every
     * dispatch into a no-op.
     */
    private List<VideoPlugin> plugins() {
        List<VideoPlugin> result = new ArrayList<>();
        PluginApplication application = PluginFrame.getInstance().getPluginApplication(appId);
        PluginManager manager = application == null ? null : application.getPluginManager();
        if (manager != null) {
            for (Plugin plugin : manager.getAllPlugins()) {
                if (plugin instanceof VideoPlugin) {
                    result.add((VideoPlugin) plugin);
                }
            }
        }
        return result;
    }

    /**
     * Null when the app is gone, the host reference was cleared or the host is not a VideoPlayer;
     * every caller checks for null.
     */
    private VideoPlayer player() {
        PluginApplication application = PluginFrame.getInstance().getPluginApplication(appId);
        Object host = application == null ? null : application.getHostReference().get();
        return host instanceof VideoPlayer ? (VideoPlayer) host : null;
    }

    /*=========== content and check ===========*/

    public void onContentLoadingComplete(List<Video> videos) {
        for (VideoPlugin plugin : plugins()) {
            plugin.onContentLoadingComplete(videos);
        }
    }

    /** The videos passed the check: the first one plays. */
    public void onCheckEnd(List<Video> videos) {
        VideoPlayer player = player();
        // A null or empty list plays nothing, so index 0 exists whenever playVideo is called.
        if (player != null && videos != null && !videos.isEmpty()) {
            player.playVideo(0);
        }
    }

    public void onCheckError(Exception e) {
        // e must not be null; its message, which may be null, is passed as the description.
        onPlayErrorFinish(PlayError.builder().desc(e.getMessage()).cause(e).build());
    }

    /** Plays again from another list of sources (after an error). */
    public void onReload(List<Video> videos) {
        VideoPlayer player = player();
        if (player != null && videos != null && !videos.isEmpty()) {
            // Copied before clearing because videos may be the player's own list, and clearing
            // that first would leave nothing to add back.
            List<Video> copy = new ArrayList<>(videos);
            player.getVideoList().clear();
            player.getVideoList().addAll(copy);
            player.playVideo(0);
        }
    }

    /*=========== before / after the player's calls ===========*/

    public boolean onBeforeVideoPlay(Video video, long time) {
        // Plugins are asked in the manager's order and the first true ends the loop, so later
        // plugins are not asked; false means no plugin objected.
        for (VideoPlugin plugin : plugins()) {
            if (plugin.onBeforeVideoPlay(video, time)) {
                return true;
            }
        }
        return false;
    }

    public void onAfterVideoPlay(Video video, long time) {
    }

    public boolean onBeforeVideoPlayStart() {
        for (VideoPlugin plugin : plugins()) {
            if (plugin.onBeforeVideoPlayStart()) {
                return true;
            }
        }
        return false;
    }

    public boolean onBeforeVideoPause() {
        for (VideoPlugin plugin : plugins()) {
            if (plugin.onBeforeVideoPause()) {
                return true;
            }
        }
        return false;
    }

    public boolean onBeforeVideoSeek(long time) {
        for (VideoPlugin plugin : plugins()) {
            if (plugin.onBeforeVideoSeek(time)) {
                return true;
            }
        }
        return false;
    }

    public void onVideoSeek(long time) {
        for (VideoPlugin plugin : plugins()) {
            plugin.onVideoSeek(time);
        }
    }

    public void onBeforeFullScreen(boolean fullScreen) {
        for (VideoPlugin plugin : plugins()) {
            plugin.onBeforeFullScreen(fullScreen);
        }
    }

    /*=========== engine events ===========*/

    public void onVideoPrepare(VideoState state) {
        for (VideoPlugin plugin : plugins()) {
            plugin.onVideoPrepare(state);
        }
    }

    public void onVideoPlayStart() {
        for (VideoPlugin plugin : plugins()) {
            plugin.onVideoPlayStart();
        }
        // Only the registered instance ticks, so an unstored controller from get cannot start a
        // chain that no later lookup could stop.
        if (!positionTicking && get(appId) == this) {
            positionTicking = true;
            handler.postDelayed(positionTick, POSITION_INTERVAL);
        }
    }

    public void onVideoPause() {
        // Ticks stop before plugins hear of the pause, so no position update follows it.
        stopPositionTicks();
        for (VideoPlugin plugin : plugins()) {
            plugin.onVideoPause();
        }
    }

    public void onVideoLoading(float percent) {
        for (VideoPlugin plugin : plugins()) {
            plugin.onVideoLoading(percent);
        }
    }

    public void onVideoFinish(VideoState state) {
        stopPositionTicks();
        for (VideoPlugin plugin : plugins()) {
            plugin.onVideoFinish(state);
        }
    }

    public void onPlayError(VideoState state, PlayError error) {
        stopPositionTicks();
        for (VideoPlugin plugin : plugins()) {
            plugin.onPlayError(state, error);
        }
    }

    public void onPlayErrorFinish(PlayError error) {
        for (VideoPlugin plugin : plugins()) {
            plugin.onPlayErrorFinish(error);
        }
    }

    public void onTryPlay(Video video, long time, boolean valid) {
        for (VideoPlugin plugin : plugins()) {
            if (plugin instanceof TryPlayListener) {
                ((TryPlayListener) plugin).onTryPlay(video, time, valid);
            }
        }
    }

    public void onVideoError(UploadErrorMessage message) {
        for (VideoPlugin plugin : plugins()) {
            if (plugin instanceof VideoErrorListener) {
                ((VideoErrorListener) plugin).onVideoError(message);
            }
        }
    }

    private void stopPositionTicks() {
        positionTicking = false;
        handler.removeCallbacks(positionTick);
    }

    /*=========== gestures and tool bar ===========*/

    public void onGestureStart(MotionEvent event) {
        seeking = false;
        gestureDecided = false;
    }

    /** A horizontal drag over the whole width moves the position by the whole length. */
    public boolean onGestureProgress(MotionEvent start, MotionEvent current, float dx, float dy) {
        VideoPlayer player = player();
        if (player == null || start == null) {
            return false;
        }
        // Distances are measured from the start event, so dx and dy are not used; current must not
        // be null.
        float moveX = current.getX() - start.getX();
        float moveY = current.getY() - start.getY();
        if (!gestureDecided) {
            gestureDecided = true;
            // The axis of the first move decides the whole gesture; a tie, such as 0 and 0, counts
            // as not seeking.
            seeking = Math.abs(moveX) > Math.abs(moveY);
            if (seeking) {
                seekStartTime = player.getPosition();
                for (VideoPlugin plugin : plugins()) {
                    plugin.onGestureSeekStart(seekStartTime);
                }
            }
        }
        if (!seeking) {
            return false;
        }
        // At least 1, so a container width of 0 cannot divide by zero.
        int width = Math.max(1, player.getContainerWidth());
        long length = player.getDuration();
        // Example: width 1000, length 600000, start 120000 and moveX 250 give 120000 + 150000 =
        // 270000; a drag past either edge is clamped to 0 or length.
        seekTime = Math.max(0, Math.min(length, seekStartTime + (long) (moveX / width * length)));
        for (VideoPlugin plugin : plugins()) {
            plugin.onGestureSeek(seekStartTime, seekTime);
        }
        return true;
    }

    public void onGestureEnd(MotionEvent event) {
        // Only a drag chosen as a seek moves the position, and it moves once, at the end, to the
        // last target.
        if (seeking) {
            seeking = false;
            for (VideoPlugin plugin : plugins()) {
                plugin.onGestureSeekEnd(seekTime);
            }
            VideoPlayer player = player();
            if (player != null) {
                player.seekTo(seekTime);
            }
        }
    }

    /** A tap shows or hides the tool bar. */
    public boolean onGestureSingleTab(MotionEvent event) {
        // The flag belongs to this controller and is not read back from any plugin.
        toolBarVisible = !toolBarVisible;
        for (VideoPlugin plugin : plugins()) {
            // A plugin that implements both interfaces is told only through ToolBarListener, so it
            // is not called twice; the two tool bar methods below do the same.
            if (plugin instanceof ToolBarListener) {
                ((ToolBarListener) plugin).onToolBarStateChanged(toolBarVisible);
            } else if (plugin instanceof GestureSeekListener) {
                ((GestureSeekListener) plugin).onToolBarStateChanged(toolBarVisible);
            }
        }
        return true;
    }

    public void onToolBarActionStart() {
        for (VideoPlugin plugin : plugins()) {
            if (plugin instanceof ToolBarListener) {
                ((ToolBarListener) plugin).onToolBarActionStart();
            } else if (plugin instanceof GestureSeekListener) {
                ((GestureSeekListener) plugin).onToolBarActionStart();
            }
        }
    }

    public void onToolBarActionEnd() {
        for (VideoPlugin plugin : plugins()) {
            if (plugin instanceof ToolBarListener) {
                ((ToolBarListener) plugin).onToolBarActionEnd();
            } else if (plugin instanceof GestureSeekListener) {
                ((GestureSeekListener) plugin).onToolBarActionEnd();
            }
        }
    }
}
