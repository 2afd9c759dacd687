package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

/**
 * for: 提供data属性名
 */
public interface DataAttributeProvider {
    /**
     * 获取data属性
     * @return eg. data-left 或 data-right
     */
    String getDataAttribute();
}
