package nd.sdp.android.im.core.entityGroup;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/** The party a conversation belongs to: its type (EntityGroupType value) and id (the gid of a group). */
public class EntityGroup {
    private final String entityGroupId;
    private final int type;

    public EntityGroup(String entityGroupId, int type) {
        this.entityGroupId = entityGroupId;
        this.type = type;
    }

    /** Of a conversation id ("p2p:a:b", "grp:gid", "cnf:id"); null for other ids. */
    public static EntityGroup of(String conversationId) {
        if (conversationId == null) {
            return null;
        }
        if (conversationId.startsWith("p2p:")) {
            return new EntityGroup(conversationId.substring(4), EntityGroupType.P2P.getValue());
        }
        if (conversationId.startsWith("grp:")) {
            return new EntityGroup(conversationId.substring(4), EntityGroupType.GROUP.getValue());
        }
        if (conversationId.startsWith("cnf:")) {
            return new EntityGroup(conversationId.substring(4), EntityGroupType.CNF.getValue());
        }
        return null;
    }

    public String getEntityGroupId() {
        return entityGroupId;
    }

    public int getType() {
        return type;
    }

    /** The group id of a group's entity group, otherwise null. */
    public String getGid() {
        return type == EntityGroupType.GROUP.getValue() ? entityGroupId : null;
    }
}
