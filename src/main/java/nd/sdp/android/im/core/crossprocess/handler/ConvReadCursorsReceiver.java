/*
 * Applies a batch of per-conversation read cursors taken from the "CURSORS" list of a bundle. For
 * each cursor, messages before the last read id are marked read through MessageDao. The matching
 * conversation is then refreshed and, if it supports it, given the new read cursor. One UI refresh
 * is dispatched after the loop, and only when at least one conversation was found.
 */
package nd.sdp.android.im.core.crossprocess.handler;

import android.content.Context;
import android.os.Bundle;

import com.nd.sdp.core.aidl.ConvReadCursor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.crossprocess.base.BaseProcessor;
import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ReadCursorUpdatable;
import nd.sdp.android.im.core.orm.dao.MessageDao;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.Conversation;

/**
 * 处理 多会话 已读进度
 *
 */
public class ConvReadCursorsReceiver extends BaseProcessor {

  public ConvReadCursorsReceiver(Context pContext, int pCode) {
    super(pContext, pCode);
  }

  @Override public void handle(Bundle bundle) {
    if (bundle != null) {
      ArrayList<ConvReadCursor> listCursor = bundle.getParcelableArrayList("CURSORS");
      handleReadCursors(listCursor);
    }
  }

  /**
   * A null or empty list returns at once, with no database or UI work.
   */
  public void handleReadCursors(List<ConvReadCursor> cursors) {
    if (cursors == null || cursors.isEmpty()) {
      return;
    }

    //是否需要刷新会话列表
    boolean isChanged = false;
    for (ConvReadCursor cursor : cursors) {
      //处理此会话中已读进度之前的消息
      MessageDao.markReadBefore(cursor.conversationId, cursor.lastReadMsgId, null);
      //刷新会话
      Conversation conversation = _IMManager.instance.getConversation(cursor.conversationId);
      // The mark-read step above has already run even when the conversation is not loaded, so only
      // the in-memory refresh and cursor update are skipped.
      if (conversation == null) {
        continue;
      }
      ((ConversationImpl) conversation).refresh();
      if (conversation instanceof ReadCursorUpdatable) {
        ((ReadCursorUpdatable) conversation).updateReadCursor(cursor.lastReadMsgId);
      }
      // This is set only for conversations that were found. For example, three cursors with one
      // missing conversation still cause a single UI refresh, while three missing conversations
      // cause none.
      isChanged = true;
    }
    if (isChanged) {
      MessageDispatcher.instance.dispatchRefreshUIMessage();
    }
  }
}
