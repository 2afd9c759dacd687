/*
 * Builds protobuf Package.Uri values from a service type string, a resource type number and a
 * serialized resource message that carries the target id. UriResolver.getTargetId reads these same
 * resource types back, so the Uri from buildSyncUri("u1") resolves to "u1".
 */
package com.nd.sdp.im.transportlayer.packet;

import com.nd.sdp.im.protobuf.rpc.Common;

public class UriFactory {
    /**
     * 构造同步URI
     * @param uidto UID
     * @return com.nd.sdp.im.protobuf.rpc.Package.Uri
     */
    public static com.nd.sdp.im.protobuf.rpc.Package.Uri buildSyncUri(String uidto){
        // The user message is serialized to a ByteString below, so the Uri carries its bytes
        // rather than the message object.
        Common.UriResourceUser uri_resource_user = Common.UriResourceUser.newBuilder().setUid(uidto).build();
        // 资源类型 2: 用户
        com.nd.sdp.im.protobuf.rpc.Package.Uri uri = com.nd.sdp.im.protobuf.rpc.Package.Uri.newBuilder().setServiceType("sync").setResourceType(2).setResourceData(uri_resource_user.toByteString()).build();
        return uri;
    }

    /**
     * 构造Disp URI
     * @param convid 会话ID
     * @return com.nd.sdp.im.protobuf.rpc.Package.Uri
     */
    public static com.nd.sdp.im.protobuf.rpc.Package.Uri buildDispUri(String convid){
        // Resource type 4 matches the conversation case in UriResolver, which parses these bytes
        // back to convid.
        Common.UriResourceConversation uri_resource_conversation = Common.UriResourceConversation.newBuilder().setConvid(convid).build();
        // 资源类型 4: 会话
        com.nd.sdp.im.protobuf.rpc.Package.Uri uri = com.nd.sdp.im.protobuf.rpc.Package.Uri.newBuilder().setServiceType("disp").setResourceType(4).setResourceData(uri_resource_conversation.toByteString()).build();
        return uri;
    }
}
