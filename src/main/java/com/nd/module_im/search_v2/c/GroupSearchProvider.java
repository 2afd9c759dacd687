/*
 * Collects group hits from three local database searches, in this order: discussions, ordinary
 * groups and department groups. Each search asks for all matches from index 0. Every hit becomes a
 * GroupResult built from its gid, conversation id and name. A ResourceException or DbException
 * from any of the three searches propagates, so no partial list is returned.
 */
package com.nd.module_im.search_v2.c;

import com.nd.module_im.search_v2.pojo.GroupResult;
import com.nd.module_im.search_v2.utils.MatchTypes;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;

public class GroupSearchProvider implements SearchProvider<GroupResult> {
    @Override
    public List<GroupResult> search(String keyword, int offset, int limit) throws ResourceException, DbException {
        List<GroupResult> groupSearchResults = new ArrayList<>();

        // Searched from 0 with Integer.MAX_VALUE, so each call returns every local match whatever
        // page the caller asked for.
        List<Group> groupList = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DiscussionSearchFromDatabase, keyword, 0, Integer.MAX_VALUE);
        for (Group g : groupList) {
            // Every hit is tagged START; the match type is not checked against the keyword here.
            groupSearchResults.add(GroupResult.newInstance(String.valueOf(g.getGid()), g.getConvid(), g.getGroupName(), MatchTypes.START));
        }
        groupList = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.GroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE);
        for (Group g : groupList) {
            groupSearchResults.add(GroupResult.newInstance(String.valueOf(g.getGid()), g.getConvid(), g.getGroupName(), MatchTypes.START));
        }
        groupList = _IMManager.instance.getMyGroups().searchGroup(GroupSearchType.DepartmentGroupSearchFromDatabase, keyword, 0, Integer.MAX_VALUE);
        for (Group g : groupList) {
            groupSearchResults.add(GroupResult.newInstance(String.valueOf(g.getGid()), g.getConvid(), g.getGroupName(), MatchTypes.START));
        }
        return groupSearchResults;
    }

    @Override
    public boolean supportsPaging() {
        return false;
    }
}
