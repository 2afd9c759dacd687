package com.nd.module_im.im.widget.chat_bottom.style;

/**
 * Picks the input style of a conversation.
 */
public interface StyleProvider {

    InputStyle createStyle();
}
