// Stand-in for the maker's sign-in client organisation (com.nd.smartcan.accountclient.core.Organization),
// not in the repo: an organisation with its top nodes and users (pages: size < 0 means all).
package com.nd.smartcan.accountclient.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Organization implements Serializable {
    private long orgId;
    private String orgName;
    private boolean local;
    private Map<String, Object> orgExinfo = new HashMap<String, Object>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    private transient List<OrgNode> nodes = new ArrayList<OrgNode>();
    private transient List<User> users = new ArrayList<User>();

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public Map<String, Object> getOrgExinfo() {
        return orgExinfo;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public List<OrgNode> getSubOrgNodes(int size, int index) throws AccountException {
        return OrgNode.page(nodes, size, index);
    }

    public List<User> getUsers(int size, int index) throws AccountException {
        return OrgNode.page(users, size, index);
    }

    /** The organisation's users and, when deep, those of all its nodes. */
    public List<User> getAllUsers(int size, int index, boolean deep) throws AccountException {
        List<User> all = new ArrayList<User>(users);
        if (deep) {
            for (OrgNode node : nodes) {
                node.collectUsers(all);
            }
        }
        return OrgNode.page(all, size, index);
    }

    public List<User> searchUsers(String keyword, int size, int index) throws AccountException {
        List<User> found = new ArrayList<User>();
        for (User u : getAllUsers(-1, 0, true)) {
            if (keyword == null || (u.getNickName() != null && u.getNickName().contains(keyword))
                    || String.valueOf(u.getUid()).equals(keyword)) {
                found.add(u);
            }
        }
        return OrgNode.page(found, size, index);
    }

    /** The tree is held locally; there is nothing to synchronize with. */
    public void triggerSynchronize() throws AccountException {
    }
}
