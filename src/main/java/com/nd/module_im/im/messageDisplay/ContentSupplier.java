package com.nd.module_im.im.messageDisplay;

import android.content.Context;
import android.support.v4.util.Pair;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 消息展示内容获取接口
 */
public interface ContentSupplier {
    /**
     * 获取缩略内容
     */
    Observable<CharSequence> getSummary(Context context, ISDPMessage pMessage);

    /**
     * 获取按图片大小解析表情后的内容
     */
    Observable<Pair<Boolean,CharSequence>> getSizedContent(Context context, ISDPMessage pMessage, int imageSize);

    /**
     * 获取完整的内容
     */
    Observable<CharSequence> getFullText(Context ctx, ISDPMessage message);
}
