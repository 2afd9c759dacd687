/*
 * Turns a list of annotated data objects into a flat, depth-first list of tree nodes and picks out
 * which of them are visible. buildTree reads each object by reflection into a node, links parents
 * to children by matching ids, then walks from each root, adding every node before its children
 * and expanding those no deeper than the given level. TreeManager uses filterVisibleNodes to
 * refresh its visible list after expansion changes, and insertNode to splice new nodes into the
 * full list.
 */
package com.nd.android.mycontact.tree;

import com.nd.android.mycontact.ResourceIds;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds tree node lists from annotated data objects.
 */
public class TreeBuilder {
    /**
     * Roots count as level 1, so a defaultExpandLevel of 0 leaves every node collapsed and 1
     * expands only the roots. The result lists each root followed by its whole subtree, with roots
     * in input order.
     */
    public static <T> List<TreeNode> buildTree(List<T> datas, int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException {
        List<TreeNode> result = new ArrayList<TreeNode>();
        List<TreeNode> nodes = linkNodes(datas);
        List<TreeNode> rootNodes = findRootNodes(nodes);
        for (TreeNode node : rootNodes) {
            addSubtree(result, node, defaultExpandLevel, 1);
        }
        return result;
    }

    /**
     * A node is kept when it has no parent or its direct parent is expanded; ancestors higher up
     * are not checked, so hidden grandchildren depend on collapse cascading down in
     * TreeNode.setExpanded. Icons are recomputed because expansion may have changed since the
     * nodes were built.
     */
    public static List<TreeNode> filterVisibleNodes(List<TreeNode> nodes) {
        List<TreeNode> result = new ArrayList<TreeNode>();
        for (TreeNode node : nodes) {
            if (node.isRoot() || node.isParentExpanded()) {
                updateIcon(node);
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<TreeNode> linkNodes(List<T> datas) throws IllegalArgumentException, IllegalAccessException {
        List<TreeNode> nodes = new ArrayList<TreeNode>();
        for (T t : datas) {
            nodes.add(createNode(t));
        }
        // Each pair is compared once and linked in whichever direction matches, so a child may
        // come before or after its parent in the input. For example, id 2 with parent 1 at index 0
        // and id 1 at index 1 is linked through the second test. Children keep input order, and a
        // node whose parent id matches no other node's id stays a root.
        for (int i = 0; i < nodes.size(); i++) {
            TreeNode n = nodes.get(i);
            for (int j = i + 1; j < nodes.size(); j++) {
                TreeNode m = nodes.get(j);
                if (m.getParentId() == n.getId()) {
                    n.getChildren().add(m);
                    m.setParent(n);
                }
                else if (m.getId() == n.getParentId()) {
                    m.getChildren().add(n);
                    n.setParent(m);
                }
            }
        }
        // No node is expanded yet at this point, so every non-user node gets the normal icon here;
        // filterVisibleNodes sets the icon again after expansion.
        for (TreeNode n : nodes) {
            updateIcon(n);
        }
        return nodes;
    }

    /**
     * Creates a node from the fields of {@code t} marked with the tree node annotations.
     */
    public static <T> TreeNode createNode(T t) throws IllegalArgumentException, IllegalAccessException {
        long id = -1;
        long pId = -1;
        String label = null;
        Object data = null;
        long count = -1;
        // Only fields declared on the object's own class are read, not inherited ones. An
        // annotation that is never found leaves its value at -1 or null, so an object with no id
        // field yields a node with id -1.
        Class<? extends Object> clazz = t.getClass();
        Field[] declaredFields = clazz.getDeclaredFields();
        for (Field f : declaredFields) {
            if (f.getAnnotation(TreeNodeId.class) != null) {
                f.setAccessible(true);
                // getLong accepts primitive fields that widen to long and throws
                // IllegalArgumentException otherwise; the label field must hold a String or the
                // cast fails.
                id = f.getLong(t);
            }
            if (f.getAnnotation(TreeNodePid.class) != null) {
                f.setAccessible(true);
                pId = f.getLong(t);
            }
            if (f.getAnnotation(TreeNodeLabel.class) != null) {
                f.setAccessible(true);
                label = (String) f.get(t);
            }
            if (f.getAnnotation(TreeNodeObject.class) != null) {
                f.setAccessible(true);
                data = f.get(t);
            }
            if (f.getAnnotation(TreeNodeCount.class) != null) {
                f.setAccessible(true);
                count = f.getLong(t);
            }
            // Stops once all five are found; a node without data reads every field.
            if (id != -1 && pId != -1 && label != null && count != -1 && data != null) {
                break;
            }
        }
        TreeNode node = new TreeNode(id, pId, label);
        node.setData(data);
        node.setUserCount(count);
        return node;
    }

    private static List<TreeNode> findRootNodes(List<TreeNode> nodes) {
        List<TreeNode> root = new ArrayList<TreeNode>();
        for (TreeNode node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }
        return root;
    }

    public static void addSubtree(List<TreeNode> nodes, TreeNode node, int defaultExpandLeval, int currentLevel) {
        insertNode(nodes, node, defaultExpandLeval, currentLevel, -1);
    }

    /**
     * A negative pos appends and any other value inserts at that index. The node's children are
     * always appended through addSubtree, after whatever the list already ends with.
     */
    public static void insertNode(List<TreeNode> nodes, TreeNode node, int defaultExpandLeval, int currentLevel, int pos) {
        if (pos < 0) {
            nodes.add(node);
        }
        else {
            nodes.add(pos, node);
        }
        // Example: with defaultExpandLeval 1, a root at currentLevel 1 is expanded and its
        // children at level 2 are not. When the test fails, the existing flag is kept rather than
        // cleared.
        if (defaultExpandLeval >= currentLevel) {
            node.setExpanded(true);
        }

        if (node.isLeaf()) {
            return;
        }
        for (int i = 0; i < node.getChildren().size(); i++) {
            addSubtree(nodes, node.getChildren().get(i), defaultExpandLeval, currentLevel + 1);
        }
    }

    /**
     * User nodes get -1 for no icon; other nodes show the expand icon only when they both have
     * children and are expanded.
     */
    private static void updateIcon(TreeNode node) {
        if (node.isUserNode()) {
            node.setIcon(-1);
        }
        else {
            if (node.getChildren().size() > 0 && node.isExpanded()) {
                node.setIcon(ResourceIds.drawable.tree_node_icon_expand);
            }
            else {
                node.setIcon(ResourceIds.drawable.tree_node_icon_normal);
            }
        }
    }

}
