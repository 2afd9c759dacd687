/*
 * Gives every CompPage no-op defaults: starting a page does nothing and getPageWrapper returns
 * null, so subclasses override only the entry points they support and silently do nothing for the
 * rest.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.CompPage;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public abstract class BaseCompPage implements CompPage {
    @Override
    public void startPage(Context context, PageUri pageUri) {

    }

    @Override
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void startPageForResult(PageUri pageUri,  ICallBackListener listener) {

    }

}
