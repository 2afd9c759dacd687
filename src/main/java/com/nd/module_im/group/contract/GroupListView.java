/*
 * Asks for the user's groups or recent groups, and GroupListCallback receives them as one list.
 */
package com.nd.module_im.group.contract;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

public interface GroupListView {
    void loadGroups();

    void loadRecentGroups();

    interface GroupListCallback {
        void setMyGroupsData(List<Group> sourceAllGroups);
    }
}
