/*
 * Stand-in for the maker's virtual-organization manager (com.nd.android.smartcan.vorg), outside code that is
 * not in this repo. The virtual organization and its member organizations come from the optional data file
 * app_factory/<env>/uc/vorg.json in the assets (the same place as the sign-in stand-in's users):
 *   {"vorg_id": 900, "vorg_name": "...", "orgs": [{"org_id": 1, "org_name": "...", "parent_id": 0}, ...]}
 * Without the file there is no virtual organization (an empty name). An organization id that the file does not
 * list is looked up as the signed-in user's own organization.
 */
package com.nd.android.smartcan.vorg;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.JsonFileUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VORGManager {

    private static final VORGManager INSTANCE = new VORGManager();

    private boolean loaded;
    private long vorgId;
    private String vorgName = "";
    private final List<Map<String, Object>> orgs = new ArrayList<>();

    public static VORGManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    private synchronized void load() {
        if (loaded) {
            return;
        }
        Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return;
        }
        loaded = true;
        String json = JsonFileUtils.getJosnFromFile(context,
                ProtocolUtils.getConfigPrePath(context, ProtocolUtils.getLocalConfig()) + "/uc/vorg.json");
        if (json == null) {
            return;
        }
        try {
            Map<String, Object> data = new ObjectMapper().readValue(json, Map.class);
            vorgId = ((Number) data.get("vorg_id")).longValue();
            vorgName = String.valueOf(data.get("vorg_name"));
            Object list = data.get("orgs");
            if (list instanceof List) {
                orgs.addAll((List<Map<String, Object>>) list);
            }
        } catch (Exception e) {
            android.util.Log.w("VORGManager", "bad vorg.json: " + e.getMessage());
        }
    }

    public String getVORGName() {
        load();
        return vorgName;
    }

    public long getVOrganizationId() {
        load();
        return vorgId;
    }

    public Organization getOrganization(long orgId) throws DaoException {
        load();
        for (Map<String, Object> org : orgs) {
            if (((Number) org.get("org_id")).longValue() == orgId) {
                return toOrganization(org);
            }
        }
        CurrentUser current = UCManager.getInstance().getCurrentUser();
        Organization own = current == null ? null : current.getUser().getOrganization();
        if (own != null && own.getOrgId() == orgId) {
            return own;
        }
        throw new DaoException(404, "organization not found: " + orgId);
    }

    /** The organizations under parentId (0: the top ones); size -1 gives all. */
    public List<Organization> getSubOrganization(long parentId, int size, int index) throws DaoException {
        load();
        List<Organization> found = new ArrayList<>();
        for (Map<String, Object> org : orgs) {
            Object parent = org.get("parent_id");
            if ((parent == null ? 0 : ((Number) parent).longValue()) == parentId) {
                found.add(toOrganization(org));
            }
        }
        return page(found, size, index);
    }

    /** The organizations whose name holds the keyword. */
    public List<Organization> searchOrganizations(String keyword, int size, int index) throws DaoException {
        load();
        List<Organization> found = new ArrayList<>();
        for (Map<String, Object> org : orgs) {
            if (keyword != null && String.valueOf(org.get("org_name")).contains(keyword)) {
                found.add(toOrganization(org));
            }
        }
        return page(found, size, index);
    }

    private static Organization toOrganization(Map<String, Object> org) {
        Organization organization = new Organization();
        organization.setOrgId(((Number) org.get("org_id")).longValue());
        organization.setOrgName(String.valueOf(org.get("org_name")));
        return organization;
    }

    private static <T> List<T> page(List<T> all, int size, int index) {
        if (size < 0) {
            return all;
        }
        int from = index * size;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}
