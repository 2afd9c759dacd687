package com.nd.sdp.ele.android.reader.core;

import com.nd.sdp.ele.android.reader.core.model.ScaleMode;

/**
 * 文档的页面控制
 */

public interface PageControl {

    /**
     * 获取文档总页数
     * @return 文档总页数
     */
    int getPageCount();

    /**
     * 获取当前正在展示的页码
     * @return 当前页码
     */
    int getPageNumber();

    /**
     * 跳转并显示指定页的内容
     * @param pageNumber 页码
     */
    void gotoPage(int pageNumber);

    /**
     * 设置缩放。
     * @see #setScale(ScaleMode)
     * @param scale 缩放因子
     */
    void setScale(float scale);

    /**
     * 设置缩放
     * @see #setScale(float)
     * @param mode 缩放模式
     */
    void setScale(ScaleMode mode);
}
