/*
 * Supplies a list of history messages on request.
 */
package com.nd.module_im.viewInterface.chat.provider;

import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.HistoryMessage;

public interface MessageProvider {
    List<HistoryMessage> getMessages();
}
