/*
 * Maps each message content type to the supplier that renders it. The single enum constant builds
 * the map once. A lookup converts the message's content type string to a ContentType before
 * reading the map.
 */
package com.nd.module_im.im.messageDisplay;

import java.util.HashMap;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 消息展示内容获取工厂类
 */
public enum ContentSupplierFactory {
    INSTANCE;

    /**
     * Holds one supplier per content type, shared by every message of that type, so suppliers must
     * take all per-message data from their arguments. SYSTEM and SYSTEM_P2P get two separate
     * SystemMessageFormatter instances.
     */
    private HashMap<ContentType, ContentSupplier> mDisplayHashMap;

    ContentSupplierFactory() {
        mDisplayHashMap = new HashMap<>();
        mDisplayHashMap.put(ContentType.ARTICLE, new ArticleContentSupplier());
        mDisplayHashMap.put(ContentType.AUDIO, new AudioContentSupplier());
        mDisplayHashMap.put(ContentType.BOX, new BoxContentSupplier());
        mDisplayHashMap.put(ContentType.FILE, new FileContentSupplier());
        mDisplayHashMap.put(ContentType.PICTURE, new PictureContentSupplier());
        mDisplayHashMap.put(ContentType.RICH, new PlainTextMessageDisplay());
        mDisplayHashMap.put(ContentType.STREAM, new StreamMessageDisplay());
        mDisplayHashMap.put(ContentType.SYSTEM, new SystemMessageFormatter());
        mDisplayHashMap.put(ContentType.SYSTEM_P2P, new SystemMessageFormatter());
        mDisplayHashMap.put(ContentType.TEXT, new BurnTextMessageDisplay());
        mDisplayHashMap.put(ContentType.VIDEO, new VideoMessageDisplay());
        mDisplayHashMap.put(ContentType.LINK, new LinkContentSupplier());
        mDisplayHashMap.put(ContentType.CONTROL, new ControlContentSupplier());
        mDisplayHashMap.put(ContentType.SMILEY, new SmileyMessageDisplay());
        mDisplayHashMap.put(ContentType.UNKNOWN, new UnknownMessageDisplay());
    }

    /**
     * pMessage must be non-null. Returns null when getTypeByString does not recognise the string,
     * or when the type has no entry in the map.
     */
    public ContentSupplier getContentSupplier(ISDPMessage pMessage) {
        String contentType = pMessage.getContentType();
        ContentType type = ContentType.getTypeByString(contentType);
        if (type == null) {
            return null;
        } else {
            return mDisplayHashMap.get(type);
        }
    }
}
