/*
 * Opens a local file path in another app or page. Paths ending in .pdf, compared
 * case-insensitively, go to openPdf, which builds a component URI and navigates to it through
 * AppFactory. Any other path becomes an ACTION_VIEW intent whose MIME type getMimeType derives
 * from the file: URI's extension. Failures on the intent path are only printed, so callers get no
 * signal that nothing opened.
 */
package com.nd.android.slp.teacher.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;

public class FileOpener {
    public static void openFile(Context context, String fileStr){
        if(fileStr.toLowerCase().endsWith(".pdf")){
            openPdf(context, fileStr);
        }else{
            try {
                File file = new File(fileStr);
                Uri path = Uri.fromFile(file);
                String url = path.toString();
                // An extension with no known mapping gives a null type, which is passed to
                // setDataAndType as is.
                String type = getMimeType(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(path, type);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void openPdf(Context context, String strFilePath){
        final File f = new File(strFilePath);
        //判断文件是否存在.
        if (f.exists()) {
            String strAction = "cmp://com.nd.hy.android.reader";
            Uri documentUri = Uri.parse(strAction).buildUpon()
                    .appendPath("document").appendQueryParameter("title", f.getName())
                    .appendQueryParameter("pdf", strFilePath).build();
            AppFactory.instance().goPage(context,documentUri.toString());
        }
    }

    public static String getMimeType(String path) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(path);
        // The extension is lowercased before the table lookup, and an unmatched extension leaves
        // type null as the returned value.
        if (extension != null) {
            extension = extension.toLowerCase();
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
