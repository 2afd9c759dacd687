/*
 * Searches locally stored official accounts, passing offset and limit through. Each account is
 * turned into a PspResult from its uri, name and conversation id, tagged START. A null lookup
 * yields an empty list.
 */
package com.nd.module_im.search_v2.c;

import com.nd.module_im.search_v2.pojo.PspResult;
import com.nd.module_im.search_v2.utils.MatchTypes;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class OfficialAccountSearchProvider implements SearchProvider<PspResult> {
    @Override
    public List<PspResult> search(String keyword, int offset, int limit) throws Throwable {
        // Because this provider reports no paging, the presenter only calls it with offset 0 and
        // limit Integer.MAX_VALUE.
        List<OfficialAccountDetail> officialAccountDetails = MyOfficialAccounts.INSTANCE.searchLocalOfficialAccount(keyword, offset, limit);

        List<PspResult> searchResults = new ArrayList<>();
        if (officialAccountDetails != null) {
            for (OfficialAccountDetail officialAccountDetail : officialAccountDetails) {
                PspResult pspResult = PspResult.newInstance(String.valueOf(officialAccountDetail.getUri()), officialAccountDetail.getPsp_name(), officialAccountDetail.getConv_id(), MatchTypes.START);
                searchResults.add(pspResult);
            }
        }
        return searchResults;
    }

    @Override
    public boolean supportsPaging() {
        return false;
    }
}
