/*
 * Base for reader plugins whose inflated view gets an extra bottom-view binding step. It also has
 * static helpers that use the app id to reach the host reader player through the plugin frame. The
 * helpers look up the plugin registered as "@+id/reader_bottom" in that player's plugin manager.
 */
package com.nd.sdp.ele.android.reader.plugins;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginFrame;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.reader.ReaderPlayer;

public abstract class BottomViewPlugin extends ReaderPlugin {

    public BottomViewPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    /**
     * Inflated without a parent. onBindView runs before onBindBottomView, so subclasses can count
     * on the general bindings already being in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View contentView = inflater.inflate(getPluginEntry().layout, null);
        onBindView(contentView);
        onBindBottomView(contentView);
        return contentView;
    }

    protected abstract void onBindBottomView(View view);

    /**
     * bottom view 工具类
     */
    public static class BottomViewHelper {

        /**
         * 是否存在bottom view
         */
        public static boolean hasBottomView(String appId) {
            // Returns false while the player is not ready, without asking the plugin manager.
            PluginApplication pluginApplication = PluginFrame.getInstance().getApplication(appId);
            ReaderPlayer readerPlayer = (ReaderPlayer) pluginApplication.getHostReference().get();
            if (readerPlayer.isReady()) {
                Plugin bottomPlugin = readerPlayer.getPluginManager().getPlugin("@+id/reader_bottom");
                return bottomPlugin != null;
            }
            return false;
        }

        /**
         * 创建bottom view
         */
        public static View createBottomView(String appId) {
            // Unlike hasBottomView, this checks neither readiness nor a missing plugin, so callers
            // should check first. The view is inflated with the plugin's own context, and
            // onCreated runs only after the view exists.
            PluginApplication pluginApplication = PluginFrame.getInstance().getApplication(appId);
            ReaderPlayer readerPlayer = (ReaderPlayer) pluginApplication.getHostReference().get();
            Plugin bottomPlugin = readerPlayer.getPluginManager().getPlugin("@+id/reader_bottom");
            View bottomView = bottomPlugin.onCreateView(LayoutInflater.from(bottomPlugin.getPluginContext().getContext()));
            bottomPlugin.onCreated();
            return bottomView;
        }
    }
}
