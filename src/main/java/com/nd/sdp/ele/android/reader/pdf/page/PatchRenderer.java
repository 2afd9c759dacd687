/*
 * Builds cancellable tasks that draw part of this page into the subclass's bitmap through the
 * shared MuPDF core, passing along the task's cookie.
 */
package com.nd.sdp.ele.android.reader.pdf.page;

import com.artifex.mupdfdemo.MuPDFCore;
import com.nd.sdp.ele.android.reader.pdf.task.CancellableTask;

public abstract class PatchRenderer extends BasePage {

    public PatchRenderer(MuPDFCore core, int pageNumber) {
        super(core, pageNumber);
    }

    /**
     * Each returned task creates its own cookie, which its owner must release after use.
     */
    public CancellableTask createPatchTask(final int sizeX, final int sizeY,
                                           final int patchX, final int patchY, final int patchWidth, final int patchHeight) {
        return new CancellableTask(core) {
            @Override
            public Object run(MuPDFCore.Cookie cookie, Object[] params) {
                // Locking on the core serialises draws from tasks sharing one core.
                synchronized (core) {
                    core.drawPage(getBitmap(), pageNumber,
                            sizeX, sizeY,
                            patchX, patchY, patchWidth, patchHeight, cookie);
                }
                // Output lands in getBitmap(), so there is no result.
                return null;
            }
        };
    }


}
