package com.nd.android.sdp.im.boxparser.library;

/**
 * 获取图片资源的接口。对传进来的图片地址和大小进行处理得到客户端最终需要的图片地址。
 */
public interface ImageUrlProvider {
    /**
     * 根据传过来的图片地址和期望大小mapping成新的图片地址
     *
     * @param rawUrl——图片原始的地址
     * @param maxWidth——限制的图片大小
     * @return 实际加载的图片地址url
     */
    String getImageUrl(String rawUrl, int maxWidth);

    /**
     * 获取图片的固有宽度
     *
     * @param rawUrl—传的图片地址
     * @return 图片的固有宽度
     */
    int getImageWidth(String rawUrl);
}
