/*
 * Roots the OrgTreePresenter2 tree at the virtual organization from VORGManager rather than at a
 * real one. It overrides the hook that supplies the root Organization and the hook that lists its
 * sub-organizations.
 */
package com.nd.android.mycontact.presenter;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.mycontact.contract.OrgListContract;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public class VirtualOrgPresenter extends OrgTreePresenter2 {

    public VirtualOrgPresenter(OrgListContract.OrgListView view) {
        super(view);
    }

    @Override
    protected Organization getCurrentOrganization() throws Exception {
        Organization organization = new Organization();
        organization.setOrgId(VORGManager.getInstance().getVOrganizationId());
        organization.setOrgName(VORGManager.getInstance().getVORGName());
        return organization;
    }

    @Override
    protected List<Organization> toOrgList(Organization rootOrg) throws Exception {
        return vorgManager.getSubOrganization(0L, -1, 0);
    }
}
