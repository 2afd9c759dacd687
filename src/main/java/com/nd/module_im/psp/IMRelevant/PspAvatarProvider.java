/*
 * Supplies avatar URLs and the tap action for public-number accounts. getAvatarUrl without a size
 * asks for the 240 size, turns the account URI into a content-service path and builds a download
 * URL, falling back to the default avatar when the URI is empty. Tapping an avatar opens the
 * public-number info screen.
 */
package com.nd.module_im.psp.IMRelevant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.module_im.viewInterface.avatar.AbstractAvatarManager;
import com.nd.smartcan.content.CsManager;

import nd.sdp.android.im.core.agent.AgentUriUtils;

/**
 * public number avatar provider
 */
public class PspAvatarProvider extends AbstractAvatarManager {
    public PspAvatarProvider(int defaultAvatarResId) {
        super(defaultAvatarResId);
        initOptions(defaultAvatarResId);
    }

    @Override
    public void onClick(Context context, String pspUri, Bundle extra) {
        Intent intent = new Intent(context, PspInfoActivity.class);
        intent.putExtra("PSP_URI", pspUri);
        context.startActivity(intent);
    }

    @Override
    public String getAvatarUrl(String uri) {
        return getAvatarUrl(uri, CsManager.CS_FILE_SIZE.SIZE_240);
    }

    @Override
    public String getAvatarUrl(String uri, CsManager.CS_FILE_SIZE size) {
        String result;
        // A null or empty URI yields the default avatar URI instead of a content-service URL.
        if (TextUtils.isEmpty(uri)) {
            result = getDefaultAvatarUri();
        } else {
            String sizeString = null;
            // A null size leaves the size string null, so the URL is built without a size.
            if (null != size) {
                sizeString = size.toString();
            }
            uri = AgentUriUtils.getCsPath(uri);
            result = CsManager.getDownCsUrlByStatic(uri, null, sizeString, null, null, null);
        }

        return result;
    }
}
