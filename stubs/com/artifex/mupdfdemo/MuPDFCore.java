/*
 * Stand-in for the MuPDF library's document core (native libmupdf is not had): the members the
 * reader calls. It renders through Android's own android.graphics.pdf.PdfRenderer; where that is
 * not available (e.g. a JVM test host), it falls back to a plain stand-in that reads the page count
 * and page sizes from the file's page objects and draws each page blank.
 */
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

    private static final Pattern OBJECT = Pattern.compile("\\bobj\\b(.*?)\\bendobj\\b", Pattern.DOTALL);
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private final List<PointF> plainPages = new ArrayList<>();

    /** A token a drawing task holds; an aborted cookie makes drawPage skip its work. */
    public class Cookie {
        private volatile boolean aborted;

        public void abort() {
            aborted = true;
        }

        public void destroy() {
            aborted = true;
        }
    }

    public MuPDFCore(String path) throws IOException {
        File file = new File(path.startsWith("file://") ? path.substring(7) : path);
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            if (renderer.getPageCount() > 0) {
                return;
            }
            renderer.close();
        } catch (RuntimeException | IOException | LinkageError e) {
            // no platform renderer here: read the page objects instead
        }
        renderer = null;
        String text = new String(Files.readAllBytes(file.toPath()), "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + path);
        }
        // each page object with its own /MediaBox (US Letter where it has none)
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            if (PAGE.matcher(object.group(1)).find()) {
                Matcher m = MEDIA_BOX.matcher(object.group(1));
                boolean box = m.find();
                float w = box ? Float.parseFloat(m.group(3)) - Float.parseFloat(m.group(1)) : 612;
                float h = box ? Float.parseFloat(m.group(4)) - Float.parseFloat(m.group(2)) : 792;
                plainPages.add(new PointF(w, h));
            }
        }
        if (plainPages.isEmpty()) {
            throw new IOException("no pages: " + path);
        }
    }

    public synchronized int countPages() {
        return renderer != null ? renderer.getPageCount() : plainPages.size();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
        if (renderer == null) {
            return plainPages.get(page);
        }
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            return new PointF(p.getWidth(), p.getHeight());
        } finally {
            p.close();
        }
    }

    /**
     * Draws the part (patchX, patchY, patchW x patchH) of the page scaled to sizeX x sizeY into the
     * bitmap's top left corner.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int sizeX, int sizeY, int patchX, int patchY,
                                      int patchW, int patchH, Cookie cookie) {
        if (cookie != null && cookie.aborted) {
            return;
        }
        bitmap.eraseColor(0xFFFFFFFF);
        if (renderer == null) {
            return;
        }
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale((float) sizeX / p.getWidth(), (float) sizeY / p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            p.render(bitmap, new android.graphics.Rect(0, 0, Math.min(patchW, bitmap.getWidth()), Math.min(patchH, bitmap.getHeight())),
                    matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    public synchronized void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        try {
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
    }
}
