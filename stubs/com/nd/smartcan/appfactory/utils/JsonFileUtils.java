// Stand-in for the maker's asset reader (com.nd.smartcan.appfactory.utils.JsonFileUtils), not in the
// repo: the text of a JSON file in the app's assets, or null when it is absent.
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonFileUtils {
    public static String getJosnFromFile(Context context, String assetPath) {
        if (context == null || assetPath == null) {
            return null;
        }
        String path = assetPath.startsWith("/") ? assetPath.substring(1) : assetPath;
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
