// Stand-in for the maker's sign-in client organisation node (com.nd.smartcan.accountclient.core.OrgNode),
// not in the repo: a node of an organisation with its sub-nodes and users.
package com.nd.smartcan.accountclient.core;

import java.util.ArrayList;
import java.util.List;

public class OrgNode {
    private long nodeId;
    private long parentId;
    private String nodeName;
    private final List<OrgNode> subNodes = new ArrayList<OrgNode>();
    private final List<User> users = new ArrayList<User>();

    OrgNode() {
    }

    OrgNode(long nodeId, long parentId, String nodeName) {
        this.nodeId = nodeId;
        this.parentId = parentId;
        this.nodeName = nodeName;
    }

    List<OrgNode> subNodes() {
        return subNodes;
    }

    List<User> users() {
        return users;
    }

    static <T> List<T> page(List<T> all, int size, int index) {
        if (size < 0) {
            return new ArrayList<T>(all);
        }
        int from = Math.min(all.size(), size * index);
        return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
    }

    void collectUsers(List<User> into) {
        into.addAll(users);
        for (OrgNode n : subNodes) {
            n.collectUsers(into);
        }
    }

    public long getNodeId() {
        return nodeId;
    }

    public long getParentId() {
        return parentId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public List<OrgNode> getSubOrgNodes(int size, int index) throws AccountException {
        return page(subNodes, size, index);
    }

    public List<User> getUsers(int size, int index) throws AccountException {
        return page(users, size, index);
    }

    /** Users of this node and its sub-nodes. */
    public long getUserAmount() {
        List<User> all = new ArrayList<User>();
        collectUsers(all);
        return all.size();
    }

    public long getUserAmountForDao() {
        return getUserAmount();
    }
}
