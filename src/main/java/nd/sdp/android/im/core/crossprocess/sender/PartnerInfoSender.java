/*
 * Requests partner card data by sending a non-empty list of PartnerInfo parcels under
 * "PARTNER_INFOS" in a bundle for code 10034.
 */
package nd.sdp.android.im.core.crossprocess.sender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.nd.sdp.core.aidl.PartnerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: PartnerInfoSender
 * Description: MessageCore拉取名片数据发送器
 *
 */
public class PartnerInfoSender extends BaseSender {

    private List<PartnerInfo> partnerInfos;

    public PartnerInfoSender(Context pContext, List<PartnerInfo> partnerInfos) {
        super(pContext);
        if (partnerInfos == null || partnerInfos.isEmpty()) {
            throw new IllegalArgumentException("Param partnerInfos can not be empty.");
        }
        this.partnerInfos = partnerInfos;
    }

    public void send() {
        Intent in = createIntent();
        Bundle bundle = createBundle(10034);
        // The caller must pass an ArrayList, because the stored List is cast for
        // putParcelableArrayList and any other List type makes send throw ClassCastException.
        bundle.putParcelableArrayList("PARTNER_INFOS", (ArrayList<? extends Parcelable>) partnerInfos);
        in.putExtras(bundle);
        getContext().startService(in);
    }

}
