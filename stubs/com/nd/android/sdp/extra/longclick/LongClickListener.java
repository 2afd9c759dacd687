/*
 * Stand-in for the maker's picture-viewer long-press handlers (extra.longclick), which no registry
 * serves. A long press on a shown picture or video lists the handlers that apply to its file; the
 * chosen handler acts on the file.
 */
package com.nd.android.sdp.extra.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.listener.FileSaveListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LongClickListener implements FileSaveListener {

    /** One entry of the menu. */
    public abstract static class Handler {
        public abstract String getLabel(Context context);

        public abstract boolean isAvailable(String url, File file);

        public abstract void handle(Context context, String url, File file);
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

    private final List<Handler> handlers;

    LongClickListener(List<Handler> handlers) {
        this.handlers = handlers;
    }

    @Override
    public boolean onLongClick(View view, final String url, final File file) {
        final Context context = view.getContext();
        final List<Handler> shown = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.isAvailable(url, file)) {
                shown.add(handler);
            }
        }
        if (shown.isEmpty()) {
            return false;
        }
        String[] labels = new String[shown.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = shown.get(i).getLabel(context);
        }
        new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shown.get(which).handle(context, url, file);
            }
        }).show();
        return true;
    }

    /** Whether the file is a video (by name). */
    public static boolean isVideo(File file) {
        String name = file == null ? "" : file.getName().toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".mov");
    }
}
