/*
 * Uses the account's psp_name as its display name and passes null through for a null detail.
 */
package com.nd.module_im.contactCache.provider;

import com.nd.module_im.contactCache.NameExtractor;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

public class PspNameResolver implements NameExtractor<OfficialAccountDetail> {
    @Override
    public CharSequence extractName(OfficialAccountDetail contact) {
        return contact == null ? null : contact.getPsp_name();
    }
}
