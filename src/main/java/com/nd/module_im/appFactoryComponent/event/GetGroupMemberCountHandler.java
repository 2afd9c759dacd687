package com.nd.module_im.appFactoryComponent.event;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.core.utils.NetworkUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * Replies {count}: how many members group "gid" has, -1 when the group is not one of mine. As on
 * the group screens, the members are read again from the server when there is a network (the
 * caller waits for it), else the stored ones are counted.
 */
public class GetGroupMemberCountHandler extends BaseEventReceiver {

    public GetGroupMemberCountHandler() {
        super("im_get_group_member_count", "getGroupMemberCount", true);
    }

    @Override
    public MapScriptable handle(Context context, MapScriptable param) {
        MapScriptable result = new MapScriptable();
        int count = -1;
        try {
            long gid = Long.parseLong(String.valueOf(param.get("gid")));
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
            if (group != null) {
                if (NetworkUtils.isNetworkAvailable(context)) {
                    _IMManager.instance.getMyGroups().updateGroupMember(gid);
                }
                count = group.queryAllMembers().size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result.put("count", count);
        return result;
    }
}
