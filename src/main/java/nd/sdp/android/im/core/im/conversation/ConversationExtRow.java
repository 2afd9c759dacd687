/*
 * Row form of one conversation extension; ConversationExtManager.saveExt writes it and
 * ConversationExtStore reads it back by conversation id.
 */
package nd.sdp.android.im.core.im.conversation;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;
import nd.sdp.android.im.core.orm.frame.annotation.Table;

/** One extension of a conversation, stored as JSON under "<conversation id>/<extension class>". */
@Table(name = "im_conversation_ext")
public class ConversationExtRow {
    /**
     * Set to the conversation id, "/", and the ext_type value, e.g. "c1/STICKY", so there is one
     * row per extension type and conversation.
     */
    @Id(column = "ext_key")
    @NoAutoIncrement
    public String key;
    @Column(column = "conversation_id")
    public String conversationId;
    @Column(column = "ext_type")
    public String type;
    @Column(column = "content")
    public String content;
}
