// Stand-in for the maker's sign-in client user (com.nd.smartcan.accountclient.core.User), not in the
// repo: uid, names and the organisation/extra info maps of a user known to UCManager.
package com.nd.smartcan.accountclient.core;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class User {
    private long uid;
    private String userName;
    private String nickName;
    private String nickNameFull;
    private String nickNameShort;
    private Organization organization;
    private Map<String, Object> orgExInfo = new HashMap<String, Object>();
    private Map<String, Object> realmExInfo = new HashMap<String, Object>();
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public static User fromMap(Map<String, Object> m) {
        User u = new User();
        u.uid = ((Number) m.get("uid")).longValue();
        u.userName = (String) m.get("user_name");
        u.nickName = (String) m.get("nick_name");
        u.nickNameFull = (String) m.get("nick_name_full");
        u.nickNameShort = (String) m.get("nick_name_short");
        if (m.get("org_exinfo") instanceof Map) {
            u.orgExInfo = (Map<String, Object>) m.get("org_exinfo");
        }
        if (m.get("realm_exinfo") instanceof Map) {
            u.realmExInfo = (Map<String, Object>) m.get("realm_exinfo");
        }
        return u;
    }

    /** A user that UCManager knows, or null. */
    public static User getUserInfoFromCache(long uid) {
        return UCManager.getInstance().getKnownUser(uid);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickNameFull() {
        return nickNameFull;
    }

    public String getNickNameShort() {
        return nickNameShort;
    }

    public Organization getOrganization() throws DaoException {
        return organization != null ? organization : Organization.fromSetting();
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public Map<String, Object> getOrgExInfo() {
        return orgExInfo;
    }

    public Map<String, Object> getRealmExInfo() {
        return realmExInfo;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }
}
