/*
 * Keeps a per-contact burn flag in preferences, keyed by the current user id and the contact id.
 * The toggle action flips the stored flag and reports the new state to the callback.
 * getMessageMode and the bottom menu read the flag through isEnabled. When the feature switch is
 * off, isEnabled is false whatever is stored.
 */
package com.nd.module_im.viewInterface.burn;

import android.support.annotation.NonNull;

import com.preference.store.SdkInitializer;
import com.nd.module_im.ImGlobals;
import com.nd.module_im.appFactoryComponent.ImFeatureConfig;

import java.util.Locale;

import nd.sdp.android.im.sdk.im.message.BurnMessageMode;
import nd.sdp.android.im.sdk.im.message.MessageMode;
import nd.sdp.android.im.sdk.im.message.NormalMessageMode;
import rx.functions.Action0;

/**
 * 焚毁模式管理器
 */
public class BurnModeManager implements BurnMode {
    @NonNull
    private String contactId;
    /**
     * Called on every toggle without a null check, so it must be set before the toggle action
     * runs.
     */
    private BurnModeCallback callback;

    /**
     * 构造函数
     * @param chatUIInterface 聊天界面
     */
    public BurnModeManager(@NonNull String contactId, BurnModeCallback chatUIInterface) {
        this.contactId = contactId;
        callback = chatUIInterface;
    }

    /**
     * 检查是否处于焚毁状态
     * @return 是否启用焚毁
     */
    @Override
    public boolean isEnabled() {
        // The feature switch is checked first, so a stored true is ignored while the feature is
        // off.
        if (!ImFeatureConfig.getSupportMsgBurn()) {
            return false;
        }

        return SdkInitializer.getBoolean(burnKey(contactId), false);
    }

    /**
     * 创建焚毁控制动作
     * @return 焚毁动作
     */
    @Override
    public Action0 createToggleAction() {
        return new Action0() {
            @Override
            public void call() {
                // With the feature switch off, isEnabled is false, so every call takes the else
                // branch and reports true.
                if (isEnabled()) {
                    // Disabling removes the key rather than storing false; the false default in
                    // isEnabled covers the missing key.
                    SdkInitializer.remove(burnKey(contactId));
                    callback.onBurnModeChanged(false);
                } else {
                    SdkInitializer.putBoolean(burnKey(contactId), true);
                    callback.onBurnModeChanged(true);
                }
            }
        };
    }

    /**
     * 获取焚毁模式下所使用的消息
     * @return 焚毁模式下所使用消息
     */
    @Override
    public MessageMode getMessageMode() {
        // A new mode object is created on each call from the flag as it is at that moment.
        return isEnabled() ? new BurnMessageMode() : new NormalMessageMode();
    }

    private String burnKey(String contactId) {
        // E.g. uid 42 and contact "abc" give "burn_42_abc"; the fixed locale keeps %d formatting
        // the same on every device.
        return String.format(Locale.CHINA, "burn_%d_%s", ImGlobals.getCurrentUid(), contactId);
    }
}
