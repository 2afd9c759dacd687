/*
 * Exposes three content-service file sizes, small, medium and large, each read from CsManager's
 * size enum when the class loads.
 */
package com.nd.module_im;

import com.nd.smartcan.content.CsManager;

/**
 * Im 内容库存跟缩略图相关的文件大小
 *
 */
public final class ImContentSizes {

    public static final int SMALL_FILE_SIZE = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int MEDIUM_FILE_SIZE = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
    public static final int LARGE_FILE_SIZE = CsManager.CS_FILE_SIZE.SIZE_960.getSize();
}
