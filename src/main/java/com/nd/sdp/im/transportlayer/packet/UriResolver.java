/*
 * Recovers a user or conversation id from a Package.Uri, using the resource type to choose which
 * resource message to parse.
 */
package com.nd.sdp.im.transportlayer.packet;

import com.google.protobuf.InvalidProtocolBufferException;
import com.nd.sdp.im.protobuf.rpc.Common;

/**
 * URI解析器
 *
 */
public class UriResolver {

    /**
     * 解析URI里的目标ID
     *
     * @param uriData
     *            URI数据
     * @return String 结果
     * @throws InvalidProtocolBufferException
     *             exception
     */
    public static String getTargetId(com.nd.sdp.im.protobuf.rpc.Package.Uri uriData)
            throws InvalidProtocolBufferException {
        // The empty string is returned for a Uri with no resource type and for any type other than
        // 1, 2 or 4, so callers get "" rather than null.
        String targetId = "";
        if (!uriData.hasResourceType()) {
            return targetId;
        }
        int resourceType = uriData.getResourceType();
        switch (resourceType) {
        case 1: { // 用户终端
            // A malformed resource payload makes parseFrom throw InvalidProtocolBufferException,
            // which propagates to the caller.
            Common.UriResourceUserPoint uriUserPoint = Common.UriResourceUserPoint.parseFrom(uriData.getResourceData());
            targetId = uriUserPoint.getUid();
        }
            break;
        case 2: { // 用户
            // Type 2 is the layout that UriFactory.buildSyncUri writes.
            Common.UriResourceUser uriUser = Common.UriResourceUser.parseFrom(uriData.getResourceData());
            targetId = uriUser.getUid();
        }
            break;
        case 4: { // 会话
            Common.UriResourceConversation uriConv = Common.UriResourceConversation.parseFrom(uriData.getResourceData());
            targetId = uriConv.getConvid();
        }
            break;
        default:
            break;
        }
        return targetId;
    }
}
