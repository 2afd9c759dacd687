/*
 * Supplies the fixed name "data-right"; LeftDataAttribute returns the left-side counterpart.
 */
package com.nd.module_im.im.widget.chat_listitem.mvp.strategy;

/**
 * 右侧的data属性{@link DataAttributeProvider}
 */
public class RightDataAttribute implements DataAttributeProvider {
    @Override
    public String getDataAttribute() {
        return "data-right";
    }
}
