/*
 * Stand-in for the maker's picture-viewer long-press menu (photoaction), which no registry serves.
 * A long press on a shown picture lists the items that apply to its file; the chosen item acts on
 * the file. The other long-press stand-ins (extra, picture) use its menu and file helpers.
 */
package com.nd.android.sdp.photoaction.longclick;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.nd.android.sdp.common.photoviewpager.listener.FileSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class LongClickListener implements FileSaveListener {

    /** One entry of the menu. */
    public abstract static class Item {
        public abstract String getLabel(Context context);

        public boolean isAvailable(String url, File file) {
            return file != null && file.exists();
        }

        public abstract void onClick(Context context, String url, File file);
    }

    public static class LongClickListenerBuilder {
        private final List<Item> items = new ArrayList<>();

        public LongClickListenerBuilder addItem(Item item) {
            items.add(item);
            return this;
        }

        public LongClickListener build() {
            return new LongClickListener(items);
        }
    }

    private final List<? extends Item> items;

    protected LongClickListener(List<? extends Item> items) {
        this.items = items;
    }

    @Override
    public boolean onLongClick(View view, final String url, final File file) {
        final Context context = view.getContext();
        final List<Item> shown = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Item item : items) {
            if (item.isAvailable(url, file)) {
                shown.add(item);
                labels.add(item.getLabel(context));
            }
        }
        return showMenu(context, labels, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                shown.get(which).onClick(context, url, file);
            }
        });
    }

    /** Shows the labels as a menu; false when there is nothing to show. */
    public static boolean showMenu(Context context, List<String> labels, DialogInterface.OnClickListener onClick) {
        if (labels.isEmpty()) {
            return false;
        }
        new AlertDialog.Builder(context).setItems(labels.toArray(new String[labels.size()]), onClick).show();
        return true;
    }

    /** Copies the file into the public pictures folder; returns the copy or null. */
    public static File saveToPictures(File file) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        File target = new File(dir, file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (IOException e) {
            return null;
        }
    }

    /** Offers the file to other apps. */
    public static void share(Context context, File file, String mime) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
