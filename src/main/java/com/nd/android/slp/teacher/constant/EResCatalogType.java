package com.nd.android.slp.teacher.constant;

/**
 * 目录类型:
 * catalog 目录
 * video  视频
 * audio      音频
 * document       文档
 * h5     H5
 */
public enum EResCatalogType {
    /**
     * Lowercase names, so name() gives e.g. "h5" exactly as written.
     */
    catalog,
    video,
    audio,
    document,
    h5
}
