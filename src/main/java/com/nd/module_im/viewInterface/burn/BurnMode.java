package com.nd.module_im.viewInterface.burn;

import nd.sdp.android.im.sdk.im.message.MessageMode;
import rx.functions.Action0;

/**
 * 焚毁模式管理器
 */
public interface BurnMode {
    /**
     * 检查是否处于焚毁状态
     * @return 是否启用焚毁
     */
    boolean isEnabled();

    /**
     * 创建焚毁控制动作
     * @return 焚毁动作
     */
    Action0 createToggleAction();

    /**
     * 获取焚毁模式下所使用的消息
     * @return 焚毁模式下所使用消息
     */
    MessageMode getMessageMode();
}
