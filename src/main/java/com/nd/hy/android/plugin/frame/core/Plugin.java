package com.nd.hy.android.plugin.frame.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.indicator.BaseIndicator;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

/**
 * A piece of a plugin application: built by the application from its XML entry, it owns one view in
 * the application's root (made from the layout its indicator picks) and gets the application's
 * life-cycle and mode changes. A plugin whose entry is not visible is shown on demand (a popup, a
 * prompt, a guide): each show() makes its view anew and calls onCreated, so that it shows what is
 * current then. A plugin shown from the start makes its view once and keeps it.
 */
public abstract class Plugin {

    private final PluginContext pluginContext;
    private final PluginEntry pluginEntry;
    private BaseIndicator indicator;
    private View contentView;
    private int layoutId;
    private boolean hiddenByIndicator;

    public Plugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        this.pluginContext = pluginContext;
        this.pluginEntry = pluginEntry;
    }

    public PluginContext getPluginContext() {
        return pluginContext;
    }

    public PluginEntry getPluginEntry() {
        return pluginEntry;
    }

    public String getId() {
        return pluginEntry.id;
    }

    public String getAppId() {
        return pluginContext.getAppId();
    }

    public Context getContext() {
        return pluginContext.getContext();
    }

    public Activity getActivity() {
        return (Activity) getContext();
    }

    public void setIndicator(BaseIndicator indicator) {
        this.indicator = indicator;
    }

    public void onAttach() {
    }

    /** First display when the application starts: plugins without a view are only created. */
    public final void startUp() {
        int layout = indicator != null ? indicator.genLayoutId(this) : pluginEntry.layout;
        if (layout == 0) {
            onCreated();
        } else if (pluginEntry.visible) {
            if (indicator != null && !indicator.isVisible(this)) {
                hiddenByIndicator = true;
            } else {
                show();
            }
        }
    }

    /**
     * Inflates the layout that the indicator picked and binds it. Plugins without a layout have no view.
     */
    public View onCreateView(LayoutInflater inflater) {
        int layout = layoutId != 0 ? layoutId : pluginEntry.layout;
        if (layout == 0) {
            return null;
        }
        View view = inflater.inflate(layout, null);
        onBindView(view);
        return view;
    }

    public void onBindView(View view) {
    }

    public void onCreated() {
    }

    /**
     * Applies the indicator: a new layout re-creates the view, and the plugin is shown or hidden as it
     * allows. A plugin that hid itself stays hidden unless the indicator says it is always shown.
     */
    public void onModeChanged(Mode mode) {
        if (indicator == null) {
            return;
        }
        int layout = indicator.genLayoutId(this);
        boolean visible = indicator.isVisible(this);
        if (contentView != null && layout != layoutId) {
            boolean wasShown = isVisible();
            removeView();
            layoutId = layout;
            if (wasShown || hiddenByIndicator) {
                createView();
            }
        }
        layoutId = layout;
        if (!visible) {
            if (isVisible()) {
                hiddenByIndicator = true;
            }
            hide();
        } else if (hiddenByIndicator || indicator.isVisibleAlwaysIfNeed()) {
            hiddenByIndicator = false;
            show();
        }
    }

    /** Makes the view (first time) and adds it to the root; false when there is nothing to show. */
    final boolean createView() {
        if (contentView != null) {
            return true;
        }
        if (indicator != null) {
            layoutId = indicator.genLayoutId(this);
        }
        ViewGroup root = pluginContext.getPluginManager() == null ? null : pluginContext.getPluginManager().getRootView();
        if (root == null) {
            return false;
        }
        contentView = onCreateView(LayoutInflater.from(getContext()));
        if (contentView == null) {
            return false;
        }
        View container = pluginEntry.container == 0 ? null : root.findViewById(pluginEntry.container);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(contentView, layoutParams());
        } else {
            root.addView(contentView, pluginContext.getPluginManager().indexOf(this), layoutParams());
        }
        if (pluginEntry.modal) {
            contentView.setClickable(true);
        }
        return true;
    }

    private FrameLayout.LayoutParams layoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(pluginEntry.width, pluginEntry.height, pluginEntry.gravity);
        lp.leftMargin = pluginEntry.left;
        lp.topMargin = pluginEntry.top;
        return lp;
    }

    private void removeView() {
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        contentView = null;
    }

    public void show() {
        show(false);
    }

    /**
     * @param relayout true to apply the entry's frame again (its size and position may have changed)
     */
    public void show(boolean relayout) {
        if (!pluginEntry.visible) {
            removeView();
        }
        if (contentView == null) {
            if (!createView()) {
                return;
            }
            // shown before onCreated, so that a plugin that hides itself there stays hidden
            contentView.setVisibility(View.VISIBLE);
            onCreated();
            return;
        } else if (relayout) {
            contentView.setLayoutParams(layoutParams());
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public boolean isVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public View getContentView() {
        return contentView;
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onUnLoad() {
    }

    public int getAppWidth() {
        ViewGroup root = rootView();
        return root == null ? 0 : root.getWidth();
    }

    public int getAppHeight() {
        ViewGroup root = rootView();
        return root == null ? 0 : root.getHeight();
    }

    public int[] getLocationOnScreen() {
        int[] location = new int[2];
        ViewGroup root = rootView();
        if (root != null) {
            root.getLocationOnScreen(location);
        }
        return location;
    }

    private ViewGroup rootView() {
        PluginManager manager = pluginContext.getPluginManager();
        return manager == null ? null : manager.getRootView();
    }
}
