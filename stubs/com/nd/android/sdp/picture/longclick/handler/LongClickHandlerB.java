/*
 * Stand-in handler of the maker's rich-text picture long-press menu (picture.longclick): Save to phone.
 */
package com.nd.android.sdp.picture.longclick.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.nd.android.sdp.picture.longclick.LongClickListener;

public class LongClickHandlerB extends LongClickListener.Handler {

    @Override
    public String getLabel(Context context) {
        return "Save to phone";
    }

    @Override
    public void handle(Context context, String url, Bitmap bitmap) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "im_" + System.currentTimeMillis() + ".png");
        String message;
        try (FileOutputStream out = new FileOutputStream(file)) {
            dir.mkdirs();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            message = file.getAbsolutePath();
        } catch (IOException e) {
            message = "Save failed";
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
