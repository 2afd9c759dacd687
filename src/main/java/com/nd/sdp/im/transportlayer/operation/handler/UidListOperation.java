/*
 * Passes the string list under UIDS to the transport operator's queryOnlineInfo. This happens only
 * when the bundle is present and the list is non-null and non-empty.
 */
package com.nd.sdp.im.transportlayer.operation.handler;

import android.os.Bundle;

import com.nd.sdp.im.transportlayer.operation.BaseOperation;

import java.util.ArrayList;

public class UidListOperation extends BaseOperation {
    public UidListOperation(int pCode) {
        super(pCode);
    }

    @Override
    public void execute(Bundle parent) {
        if (parent!=null){
            ArrayList<String> listUid=parent.getStringArrayList("UIDS");
            if (listUid!=null&&listUid.size()>0){
                getTransportOperator().queryOnlineInfo(listUid);
            }
        }
    }
}
