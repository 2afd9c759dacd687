/*
 * Passes the list of PartnerInfo parcelables under PARTNER_INFOS to the transport operator's
 * getPartnerReadCursors without checking it. A null bundle does nothing.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.core.aidl.PartnerInfo;
import com.nd.sdp.im.transportlayer.operation.BaseOperation;

import java.util.List;

public class PartnerInfoOperation extends BaseOperation {
    public PartnerInfoOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent != null) {
            List<PartnerInfo> partnerInfos = parent.getParcelableArrayList("PARTNER_INFOS");
            getTransportOperator().getPartnerReadCursors(partnerInfos);
        }
    }
}
