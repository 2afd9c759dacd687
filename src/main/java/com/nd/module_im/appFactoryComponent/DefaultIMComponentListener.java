/*
 * Implements every IMComponentListener callback as an empty method, so a listener can extend it
 * and override only the events it handles.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * IM Component 默认监听器
 *
 */
public class DefaultIMComponentListener implements IMComponentListener {

    @Override
    public void onLogin(IMComponent component, MapScriptable params) {

    }

    @Override
    public void onInit(IMComponent component) {

    }

    @Override
    public void onAfterInitByAsyn(IMComponent component) {

    }

    @Override
    public void onAfterInit(IMComponent component) {

    }

    @Override
    public void onDestroy(IMComponent component) {

    }

    @Override
    public void onLogout(IMComponent component, MapScriptable params) {
    }

    /**
     * Connection changes are ignored here as well; a subclass overrides this to react to
     * isConnect.
     */
    @Override
    public void onConnectionChanged(IMComponent component, boolean isConnect) {

    }
}
