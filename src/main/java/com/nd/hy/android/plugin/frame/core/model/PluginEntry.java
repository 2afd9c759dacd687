package com.nd.hy.android.plugin.frame.core.model;

import android.view.Gravity;
import android.view.ViewGroup;

/**
 * One plugin as the XML configuration lists it: id, class, layout, indicator and the frame it takes
 * in the application's root view (or in a container view of an earlier plugin) (pixels, or MATCH_PARENT / WRAP_CONTENT).
 */
public class PluginEntry {
    public String id;
    public String name;
    public int layout;
    public String indicator;
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int height = ViewGroup.LayoutParams.MATCH_PARENT;
    public int left;
    public int top;
    public int gravity = Gravity.LEFT | Gravity.TOP;
    public boolean modal;
    /** Set by indicators: the frame relative to the application (true) or the window (false); the root holds both. */
    public boolean relativeToContext = true;
    public boolean visible = true;
    /** Id of a view (of an earlier plugin) to put this plugin's view in; 0: the application's root. */
    public int container;
}
