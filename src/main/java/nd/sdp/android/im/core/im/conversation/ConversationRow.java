/*
 * One stored conversation in table im_conversation, keyed by its conversation id, holding the
 * contact id, the MessageEntity value and the two read cursors; ConversationManager saves, loads
 * and deletes these rows.
 */
package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

@Table(name = "im_conversation")
public class ConversationRow {
    @Id(column = "conversation_id")
    @NoAutoIncrement
    public String conversationId;
    @Column(column = "contact_id")
    public String contactId;
    @Column(column = "entity")
    public int entity;
    @Column(column = "read_cursor")
    public long readCursor;
    @Column(column = "partner_read_cursor")
    public long partnerReadCursor;
}
