/*
 * Integer resource id constants for plugin views, a dialog style and an attribute, grouped into
 * nested classes by kind.
 */
package com.nd.hy.resources;

public final class PluginResources {
    public static final class Id2 {
        public static final int fr_entry = 2131493414;
        public static final int srl_size = 2131493413;
    }

    public static final class Style2 {
        public static final int FramePluginDefaultDialog = 2131689676;
    }

    public static final class Attr {
        public static final int plugin_context = 2130969040;
    }
}
