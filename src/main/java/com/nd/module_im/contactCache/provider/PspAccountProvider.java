/*
 * Looks up an official account's detail by its uri string and turns a null result into a
 * ContactProviderException, so callers never receive null.
 */
package com.nd.module_im.contactCache.provider;

import android.support.annotation.NonNull;

import com.nd.module_im.contactCache.ContactFetcher;
import com.nd.module_im.contactCache.exception.ContactProviderException;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * 公众号信息获取
 */
public class PspAccountProvider implements ContactFetcher<OfficialAccountDetail> {
    @NonNull
    @Override
    public OfficialAccountDetail fetch(String key) throws ContactProviderException {
        OfficialAccountDetail pspInfo = MyOfficialAccounts.INSTANCE.getPspInfoByUri(key);
        // Throwing here keeps OfficialAccountCache from caching null for an unknown uri.
        if (pspInfo == null) {
            throw new ContactProviderException("get psp is null");
        }
        return pspInfo;
    }
}
