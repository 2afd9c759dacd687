/*
 * Stand-in for the maker's rich-text picture long-press handlers (picture.longclick), which no
 * registry serves. A long press on a picture shown from a rich message lists the handlers (in the
 * photoaction long-press menu); the chosen handler acts on the picture's url and loaded bitmap.
 */
package com.nd.android.sdp.picture.longclick;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.listener.BitmapViewListener;

import java.util.ArrayList;
import java.util.List;

public class LongClickListener implements BitmapViewListener {

    /** One entry of the menu. */
    public abstract static class Handler {
        public abstract String getLabel(Context context);

        public boolean isAvailable(String url, Bitmap bitmap) {
            return bitmap != null;
        }

        public abstract void handle(Context context, String url, Bitmap bitmap);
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
    public boolean onLongClick(View view, final String url, final Bitmap bitmap) {
        final Context context = view.getContext();
        final List<Handler> shown = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.isAvailable(url, bitmap)) {
                shown.add(handler);
                labels.add(handler.getLabel(context));
            }
        }
        return com.nd.android.sdp.photoaction.longclick.LongClickListener.showMenu(context, labels,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shown.get(which).handle(context, url, bitmap);
                    }
                });
    }
}
