/*
 * Stand-in for the MuPDF library's document core (native libmupdf is not had). It renders through
 * Android's own android.graphics.pdf.PdfRenderer: the members the reader calls, nothing more.
 */
package com.artifex.mupdfdemo;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public class MuPDFCore {

    private final ParcelFileDescriptor descriptor;
    private final PdfRenderer renderer;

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
        String file = path.startsWith("file://") ? path.substring(7) : path;
        descriptor = ParcelFileDescriptor.open(new File(file), ParcelFileDescriptor.MODE_READ_ONLY);
        renderer = new PdfRenderer(descriptor);
    }

    public synchronized int countPages() {
        return renderer.getPageCount();
    }

    /** The page's size in points. */
    public synchronized PointF getPageSize(int page) {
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
        PdfRenderer.Page p = renderer.openPage(page);
        try {
            Matrix matrix = new Matrix();
            matrix.setScale((float) sizeX / p.getWidth(), (float) sizeY / p.getHeight());
            matrix.postTranslate(-patchX, -patchY);
            bitmap.eraseColor(0xFFFFFFFF);
            p.render(bitmap, new android.graphics.Rect(0, 0, Math.min(patchW, bitmap.getWidth()), Math.min(patchH, bitmap.getHeight())),
                    matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } finally {
            p.close();
        }
    }

    public synchronized void onDestroy() {
        renderer.close();
        try {
            descriptor.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
