/*
 * Forwards video-exercise events to the plugins registered for one app id in the plugin frame. One
 * dispatcher per app id lives in a static map. ensureInstance creates it and getInstance fetches
 * it, returning null until ensureInstance has run for that id. Each callback looks up the plugin
 * list afresh through getPlugins, skips plugins lacking the matching listener interface, and calls
 * the rest in list order. Entering a question stops at the first plugin that claims it, while
 * every other event reaches each matching plugin.
 */
package com.nd.sdp.ele.android.video.exercise;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.hy.android.plugin.frame.core.PluginManager;
import com.nd.sdp.ele.android.video.exercise.listener.OnExerciseListener;
import com.nd.sdp.ele.android.video.exercise.listener.QuestionEnterListener;
import com.nd.sdp.ele.android.video.exercise.listener.QuestionPickListener;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestion;
import com.nd.sdp.ele.android.video.exercise.mode.VideoQuestionList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginExerciseDispatcher implements VideoExerciseProvider.VideoExerciseListener, OnExerciseListener
        ,QuestionEnterListener, QuestionPickListener {
    private static final String TAG = PluginExerciseDispatcher.class.getSimpleName();
    private static Map<String, PluginExerciseDispatcher> instances = new HashMap<>();
    private String appId;

    public static void ensureInstance (String appId) {
        // Repeated calls for the same id keep the first dispatcher instead of replacing it.
        if(!instances.containsKey(appId)){
            instances.put(appId, new PluginExerciseDispatcher(appId));
        }
    }

    public static PluginExerciseDispatcher getInstance(String appId) {
        return instances.get(appId);
    }

    private PluginExerciseDispatcher(String appId) {
        this.appId = appId;
    }

    /**
     * Returns null rather than an empty list when the frame has no application for appId or that
     * application has no plugin manager; every caller treats null as no plugins.
     */
    private List<Plugin> getPlugins() {
        List<Plugin> plugins = null;
        PluginApplication app = PluginFrame.getInstance().getPluginApplication(appId);
        if (null != app) {
            PluginManager pluginManager = app.getPluginManager();
            if (null != pluginManager) {
                plugins = pluginManager.getPlugins();
            }
        }
        return plugins;
    }

    /**
     * Reports whether some plugin took over entry into the question. If A returns false, B returns
     * true and C follows, only A and B are called and the result is true. With no plugins, or none
     * implementing the listener, the result is false.
     */
    @Override
    public boolean onEnterQuestion(VideoQuestion question, boolean fromUser) {
        List<Plugin> plugins = getPlugins();
        boolean userHandled = false;
        if (null != plugins) {
            for (Plugin plugin : plugins) {

                if(!(plugin instanceof QuestionEnterListener)){
                    continue;
                }

                if(((QuestionEnterListener) plugin).onEnterQuestion(question, fromUser)){
                    userHandled = true;
                    break;
                }
            }
        } else {
            userHandled = false;
        }
        return userHandled;
    }

    /**
     * Has no early exit: each plugin that listens for picks gets the same question and x, y
     * position.
     */
    @Override
    public void onQuestionPick(VideoQuestion question, int x, int y) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {

                if(!(plugin instanceof QuestionPickListener)){
                    continue;
                }

                ((QuestionPickListener) plugin).onQuestionPick(question, x, y);
            }
        }
    }

    /**
     * Start and stop notifications go to all plugins implementing OnExerciseListener, in list
     * order.
     */
    @Override
    public void onStartExercise(VideoQuestion question, OnExerciseListener.Mode mode) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {

                if(!(plugin instanceof OnExerciseListener)){
                    continue;
                }
                ((OnExerciseListener) plugin).onStartExercise(question, mode);
            }
        }
    }

    @Override
    public void onStopExercise(VideoQuestion question) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {

                if(!(plugin instanceof OnExerciseListener)){
                    continue;
                }
                ((OnExerciseListener) plugin).onStopExercise(question);
            }
        }
    }

    /**
     * Because the dispatcher is itself a VideoExerciseListener, it can be handed to a provider and
     * relay each new list to listening plugins.
     */
    @Override
    public void onExerciseChanged(VideoQuestionList exercise) {
        List<Plugin> plugins = getPlugins();
        if (null != plugins) {
            for (Plugin plugin : plugins) {

                if(!(plugin instanceof VideoExerciseProvider.VideoExerciseListener)){
                    continue;
                }

                ((VideoExerciseProvider.VideoExerciseListener) plugin).onExerciseChanged(exercise);
            }
        }
    }
}
