// Stand-in for the maker's sign-in client organisation (com.nd.smartcan.accountclient.core.Organization),
// not in the repo: an organisation with its top nodes and users (pages: size < 0 means all). The signed-in
// organisation comes from the optional data file app_factory/<env>/uc/org.json in the assets:
//   {"org_id": 1, "org_name": "..", "users": [..], "nodes": [{"node_id": 10, "node_name": "..", "users": [..], "nodes": [..]}]}
// where a user is a uid (looked up among the sign-in stand-in's users) or an object {uid, nick_name, ...}.
package com.nd.smartcan.accountclient.core;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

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

    private static Organization sFromSetting;
    private static boolean sLoaded;

    /** The organisation of the data file (null without it), read once. */
    @SuppressWarnings("unchecked")
    public static synchronized Organization fromSetting() {
        if (sLoaded) {
            return sFromSetting;
        }
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return null;
        }
        sLoaded = true;
        String json = JsonFileUtils.getJosnFromFile(context,
                ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig()) + "/uc/org.json");
        if (json == null) {
            return null;
        }
        try {
            Map<String, Object> data = new ObjectMapper().readValue(json, Map.class);
            Organization org = new Organization();
            org.setOrgId(((Number) data.get("org_id")).longValue());
            org.setOrgName((String) data.get("org_name"));
            addUsers(org.users, data.get("users"));
            addNodes(org.nodes, data.get("nodes"), 0);
            sFromSetting = org;
        } catch (Exception e) {
            android.util.Log.w("Organization", "bad org.json: " + e.getMessage());
        }
        return sFromSetting;
    }

    @SuppressWarnings("unchecked")
    private static void addNodes(List<OrgNode> into, Object nodes, long parentId) {
        if (!(nodes instanceof List)) {
            return;
        }
        for (Map<String, Object> n : (List<Map<String, Object>>) nodes) {
            OrgNode node = new OrgNode(((Number) n.get("node_id")).longValue(), parentId, (String) n.get("node_name"));
            addUsers(node.users(), n.get("users"));
            addNodes(node.subNodes(), n.get("nodes"), node.getNodeId());
            into.add(node);
        }
    }

    @SuppressWarnings("unchecked")
    private static void addUsers(List<User> into, Object users) {
        if (!(users instanceof List)) {
            return;
        }
        for (Object u : (List<Object>) users) {
            User user;
            if (u instanceof Map) {
                user = User.fromMap((Map<String, Object>) u);
            } else {
                long uid = ((Number) u).longValue();
                user = UCManager.getInstance().getKnownUser(uid);
                if (user == null) {
                    user = new User();
                    user.setUid(uid);
                }
            }
            into.add(user);
        }
    }
}
