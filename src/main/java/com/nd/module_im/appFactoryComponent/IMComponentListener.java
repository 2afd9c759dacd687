package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * IM 监听
 *
 */
public interface IMComponentListener {
    /**
     * 登录后，带登录事件的参数
     *
     */
    void onLogin(IMComponent component, MapScriptable param);

    /**
     * 组件初始化
     *
     */
    void onInit(IMComponent component);

    /**
     * 组件 afterInitByAsyn 结束时
     *
     */
    void onAfterInitByAsyn(IMComponent component);

    /**
     * 组件 afterInit 开始时
     *
     */
    void onAfterInit(IMComponent component);

    /**
     * 页面销毁
     *
     */
    void onDestroy(IMComponent component);

    /**
     * 登出后，带登出事件的参数
     *
     */
    void onLogout(IMComponent component, MapScriptable param);

    /**
     * 监听网络连接状态
     *
     * @param component
     * @param isConnect
     */
    void onConnectionChanged(IMComponent component, boolean isConnect);
}
