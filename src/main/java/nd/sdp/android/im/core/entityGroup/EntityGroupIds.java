package nd.sdp.android.im.core.entityGroup;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/** The id of a conversation's party as the local store and as the server name it (the same here). */
public class EntityGroupIds {
    public static String getLocalId(EntityGroupType type, String conversationId) {
        EntityGroup g = EntityGroup.of(conversationId);
        return g == null ? conversationId : g.getEntityGroupId();
    }

    public static String getRemoteId(EntityGroupType type, String conversationId) {
        return getLocalId(type, conversationId);
    }
}
