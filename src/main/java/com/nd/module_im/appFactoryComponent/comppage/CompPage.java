package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 组件页面相关的商务逻辑处理 统一到一个类来处理
 * 1.本地打开页面
 * 2.跨组件打开页面,如文件选择，选择人员,选择群成员等
 */
public interface CompPage {
    /**
     * 获取页面的名称，如ChatCompPage 对应页面名称 chat
     * @return 页面名称
     */
    String getPageName();

    /**
     * 启动此页面
     * @param context the context
     * @param pageUri pageUri
     */
    void startPage(Context context, PageUri pageUri);

    /**
     * get PageWrapper
     * @param context the context
     * @param pageUri pageUri
     * @return the PageWrapper
     */
    PageWrapper getPageWrapper(Context context, PageUri pageUri);

    /**
     * Start page for result.
     * @param pageUri the PageUri
     * @param iCallBackListener CallBackListener
     */
    void startPageForResult(PageUri pageUri, ICallBackListener iCallBackListener);
}
