/*
 * Reads the extension rows of one conversation straight from the database and turns each into a
 * ConversationExtEntity holding its type key and JSON content, without going through a cached
 * conversation.
 */
package nd.sdp.android.im.core.im.conversation;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/** The extensions stored for a conversation id (also for conversations not opened yet). */
public final class ConversationExtStore {
    private ConversationExtStore() {
    }

    public static List<ConversationExtEntity> getExtList(String conversationId) {
        List<ConversationExtEntity> out = new ArrayList<ConversationExtEntity>();
        try {
            List<ConversationExtRow> rows = ConversationManager.instance().db().findAll(Selector
                    .from(ConversationExtRow.class).where(WhereBuilder.where("conversation_id", "=", conversationId)));
            for (ConversationExtRow r : rows) {
                // The entity's key is the row's ext_type, not its ext_key.
                out.add(new ConversationExtEntity(r.type, r.content));
            }
        } catch (DbException e) {
            // A failed query is only logged; the caller then gets an empty list, never null.
            e.printStackTrace();
        }
        return out;
    }
}
