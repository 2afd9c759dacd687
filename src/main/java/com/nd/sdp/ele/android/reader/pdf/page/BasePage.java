/*
 * Shared base holding the MuPDF core and page number that subclasses render with.
 */
package com.nd.sdp.ele.android.reader.pdf.page;

import android.graphics.Bitmap;

import com.artifex.mupdfdemo.MuPDFCore;

/**
 * 抽象一个PDF页面
 */
public abstract class BasePage {

    /**
     * 页首位置编号
     */
    protected int pageNumber;

    /**
     * PDF核心
     */
    protected MuPDFCore core;


    public BasePage(MuPDFCore core, int pageNumber) {
        this.core = core;
        this.pageNumber = pageNumber;
    }

    /**
     * Subclasses supply the bitmap that PatchRenderer draws into.
     */
    public abstract Bitmap getBitmap();
}
