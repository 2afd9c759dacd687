package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * IM Component 导航转发器
 *
 */
public interface IMComponentNavigator {

    /**
     * 启动
     *
     */
    void start();

    /**
     * 响应事件
     *
     */
    MapScriptable invokeAction(Context context, String actionName, MapScriptable params);


    /**
     * 界面转发
     *
     */
    void openPage(Context context, PageUri pageUri);

    /**
     * 界面转发
     *
     */
    void openPageForResult(PageUri pageUri, ICallBackListener listener);

    /**
     * 根据PageUri获取PageWrapper
     *
     */
    PageWrapper createPageWrapper(Context context, PageUri uri);

    /**
     * 停止
     *
     */
    void stop();

    /**
     * 释放
     *
     */
    void release();

}
