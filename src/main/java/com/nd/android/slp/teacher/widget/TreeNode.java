/*
 * Models one node of a checkable, expandable tree, with a parent link and an ordered child list.
 * Checking a node through setCheckedRecursive pushes the state down to all descendants. It then
 * recomputes each ancestor as checked only when all of that ancestor's children are checked.
 * addChild does not set the child's parent, so callers must also call setParent for getLevel and
 * ancestor updates to work.
 */
package com.nd.android.slp.teacher.widget;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {
    private List<TreeNode> children = new ArrayList<>();
    private TreeNode parent;
    private String nodeId;
    private String text;
    private boolean checked = false;
    private boolean expanded = true; // 默认展开
    private boolean hasCheckBox = true; // 显示checkbox
    private int icon = -1;

    public TreeNode(String id, String text) {
        this.nodeId = id;
        this.text = text;
    }

    public void setParent(TreeNode node) {
        parent = node;
    }

    public TreeNode getParent() {
        return parent;
    }

    public String getText() {
        return text;
    }

    public String getId() {
        return nodeId;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    /**
     * Rejects a node already in the list; since equals is not overridden, only the same instance
     * counts as a duplicate.
     */
    public void addChild(TreeNode node) {
        if (!children.contains(node)) {
            children.add(node);
        }
    }

    /**
     * Counts parent links up to the root: root 0, its child 1, a grandchild 2.
     */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 设置选中状态，同时递归设置子节点选中状态，并刷新父节点的状态
     * @param isChecked 是否选中
     */
    public void setCheckedRecursive(boolean isChecked) {
        // Example: parent P has children A and B, both unchecked. Checking A leaves P unchecked,
        // checking B then makes P checked, and unchecking A clears P again and re-evaluates P's
        // own parent.
        applyChecked(isChecked);
        updateParentChecked();
    }

    /**
     * Sets this node only, with no effect on children or ancestors.
     */
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
    }

    private void applyChecked(boolean isChecked) {
        this.checked = isChecked;
        if (getChildren() != null && getChildren().size() > 0) {
            for (int i = 0; i < getChildren().size(); i++) {
                getChildren().get(i).applyChecked(isChecked);
            }
        }
    }

    private void updateParentChecked() {
        if (getParent() != null) {
            boolean isAllChecked = true;
            for (TreeNode node : getParent().getChildren()) {
                if (!node.isChecked()) {
                    isAllChecked = false;
                }
            }
            getParent().setChecked(isAllChecked);
            getParent().updateParentChecked();
        }
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isLeaf() {
        return children.size() < 1;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void setExpanded(boolean isExpanded) {
        this.expanded = isExpanded;
    }

    /**
     * 支持树的节点的展开与折叠时显示与隐藏
     *
     * @return 节点是否可见
     */
    public boolean isVisible() {
        if (parent == null) {
            return !expanded;
        } else {
            return parent.isExpanded() ? parent.isVisible() : true;
        }
    }

    @Override
    public String toString() {
        return "TreeNode [ text=" + text + ", id=" + nodeId + ", icon=" + icon +
                ", isChecked=" + checked + ", isExpanded=" + expanded + ", hasCheckBox=" + hasCheckBox +
                ", isLeaf= " + isLeaf() + "]";
    }
}
