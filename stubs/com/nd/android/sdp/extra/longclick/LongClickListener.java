/*
 * Stand-in for the maker's picture-viewer long-press handlers (extra.longclick), which no registry
 * serves: the photoaction long-press menu, with handlers in place of items.
 */
package com.nd.android.sdp.extra.longclick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LongClickListener extends com.nd.android.sdp.photoaction.longclick.LongClickListener {

    /** One entry of the menu. */
    public abstract static class Handler extends com.nd.android.sdp.photoaction.longclick.LongClickListener.Item {
    }

    public static class LongClickListenerBuilder {
        private final List<Handler> handlers = new ArrayList<>();

        public LongClickListenerBuilder addHandler(Handler handler) {
            handlers.add(handler);
            return this;
        }

        public LongClickListener build() {
            return new LongClickListener(handlers);
        }
    }

    LongClickListener(List<Handler> handlers) {
        super(handlers);
    }

    /** Whether the file is a video (by name). */
    public static boolean isVideo(File file) {
        String name = file == null ? "" : file.getName().toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov");
    }
}
