/*
 * REST data access for Privilege records; the endpoint is the SDK base address followed by
 * /api/authorities.
 */
package com.nd.module_im.im.privilege;

import com.nd.module_im.im.bean.Privilege;
import com.nd.smartcan.frame.dao.RestDao;

import nd.sdp.android.im.sdk.ImSdkConfig;

public class PrivilegeDao extends RestDao<Privilege> {

    @Override
    protected String getResourceUri() {
        String baseAddr = ImSdkConfig.getBaseAddress();
        return baseAddr + "/api/authorities";
    }
}
