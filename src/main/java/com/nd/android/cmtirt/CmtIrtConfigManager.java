/*
 * Enum singleton that forwards to a configured CmtIrtConfigInterface, returning uid 0 or a
 * built-in URL while none is set.
 */
package com.nd.android.cmtirt;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 评论互动配置接口管理类
 */

public enum CmtIrtConfigManager implements CmtIrtConfigInterface {
    INSTANCE;

    private CmtIrtConfigInterface mConfigInterface;

    public void setCmtIrtConfig(CmtIrtConfigInterface configInterface) {
        mConfigInterface = configInterface;

        // Binds the URL resolved at this moment; a later change in the delegate's URL is not
        // rebound until this is called again.
        ClientResource.bindGlobalArgument("CmtIrtUrl", getCmtIrtUrl());
    }

    /**
     * 未配置时返回 0
     */
    @Override
    public long getCurrentUid() {
        return  mConfigInterface==null?0:mConfigInterface.getCurrentUid();
    }

    @Override
    public String getCmtIrtUrl() {
        // A null or empty delegate URL also falls back to the built-in default.
        return mConfigInterface != null && !TextUtils.isEmpty(mConfigInterface.getCmtIrtUrl())
                ? mConfigInterface.getCmtIrtUrl() : "http://interaction.service.example/v0.1/";
    }
}
