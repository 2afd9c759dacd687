/*
 * Maps one stored message to the im_message table for Database: each field's @Column gives its
 * column, and the Table annotation adds an index over conversation_id and time right after the
 * table is first created.
 */
package nd.sdp.android.im.core.orm.dao;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** One stored message: its raw form plus the conversation bookkeeping. */
@Table(name = "im_message", execAfterTableCreated = "CREATE INDEX IF NOT EXISTS im_message_conv ON im_message(conversation_id, time)")
public class MessageRow {
    @Id(column = "local_msg_id")
    @NoAutoIncrement
    public String localMsgId;
    @Column(column = "conversation_id")
    public String conversationId;
    @Column(column = "msg_id")
    public long msgId;
    @Column(column = "msg_seq")
    public long msgSeq;
    @Column(column = "inbox_msg_id")
    public long inboxMsgId;
    @Column(column = "time")
    public long time;
    @Column(column = "sender")
    public String sender;
    @Column(column = "content_type")
    public String contentType;
    @Column(column = "raw")
    public String raw;
    @Column(column = "status")
    public int status;
    @Column(column = "recall_flag")
    public int recallFlag;
    /**
     * Stored as INTEGER 1 or 0, and read back as true for any nonzero value.
     */
    @Column(column = "is_read")
    public boolean read;
    @Column(column = "ext")
    public String ext;
    @Column(column = "entity_group_type")
    public int entityGroupType;
    @Column(column = "abandoned")
    public boolean abandoned;
}
