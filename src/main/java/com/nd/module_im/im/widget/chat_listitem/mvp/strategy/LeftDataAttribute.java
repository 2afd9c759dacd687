/*
 * Supplies the fixed name "data-left"; RightDataAttribute returns the right-side counterpart.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

/**
 * 左侧的data属性{@link DataAttributeProvider}
 */
public class LeftDataAttribute implements DataAttributeProvider {
    @Override
    public String getDataAttribute() {
        return "data-left";
    }
}
