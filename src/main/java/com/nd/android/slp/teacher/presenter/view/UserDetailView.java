/*
 * Extends BaseView with calls to show a user, a TreeNode knowledge dialog and master info, and to
 * refresh knowledge attributes. getTeachYears returns a String.
 */
package com.nd.android.slp.teacher.presenter.view;

import com.nd.android.slp.teacher.entity.UserInfo;
import com.nd.android.slp.teacher.entity.service.MasterInfo;
import com.nd.android.slp.teacher.widget.TreeNode;

import java.util.List;
import java.util.Map;

public interface UserDetailView extends BaseView {
    void showUser(UserInfo userInfo);
    String getTeachYears();
    void showKnowledgeTreeDialog(List<TreeNode> treeNodes);
    void showMasterInfo(List<String> translateKeys, Map<String, String> translateValues, MasterInfo masterInfo);
    void refreshKnowledgeAttrs();
}
