package com.nd.module_im.viewInterface.burn;

/**
 * 焚毁模式回调
 */
public interface BurnModeCallback {
    /**
     * 焚毁模式改变
     * @param burnMode 焚毁模式
     */
    void onBurnModeChanged(boolean burnMode);
}
