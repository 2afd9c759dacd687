/*
 * Maps page names to CompPage handlers and routes open requests to them. A single lazily created
 * instance registers each handler once in its constructor, keyed by the lower-cased page name.
 * Each public method lower-cases the name requested in the PageUri, looks the handler up and
 * delegates to it, so names match without regard to case: "selChatFile" and "SELCHATFILE" reach
 * the same handler. The three entry points differ only in what happens when no handler matches:
 * nothing happens, null is returned, or a toast is shown.
 */
package com.nd.module_im.appFactoryComponent.comppage;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChoseContacts;
import com.nd.module_im.appFactoryComponent.comppage.impl.ChatCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.ChatListCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CloudContactCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.CnfFileCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.ContactChooseCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.ContactChooseV2CompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.ContactCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.DismissGroupCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.FontSizeSettingCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.FriendGroupManagerCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.FriendListCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.GroupDetailCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.GroupShareCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.PadChatListCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.SelChatFileCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.SelLocalFileCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.SelectOrgCompPage;
import com.nd.module_im.appFactoryComponent.comppage.impl.SettingPageProvider;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面管理类
 * 单例模式
 * 自动注册页面
 * 支持根据页面名称打开页面
 */
public final class CompPageManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * manager, with its filled map, to other threads.
     */
    private static volatile CompPageManager instance = null;
    /**
     * Written only while the constructor runs and only read afterwards, so lookups need no locking
     * once getInstance has returned.
     */
    private Map<String, CompPage> compPages = new HashMap<>();

    public static CompPageManager getInstance() {
        if(instance == null) {
            synchronized (CompPageManager.class) {
                if(instance == null) {
                    instance = new CompPageManager();
                }
            }
        }
        return instance;
    }

    private CompPageManager() {
        registerAllPages();
    }

    private void registerAllPages() {
        registerPage(new ChatCompPage());
        registerPage(new ChatListCompPage());
        registerPage(new CloudContactCompPage());
        registerPage(new ContactCompPage());
        registerPage(new GroupDetailCompPage());
        registerPage(new GroupShareCompPage());
        registerPage(new SettingPageProvider());
        registerPage(new CnfFileCompPage());
        registerPage(new FriendGroupManagerCompPage());
        registerPage(new FriendListCompPage());
        registerPage(new PadChatListCompPage());
        registerPage(new ContactChooseCompPage());
        registerPage(new FontSizeSettingCompPage());
        registerPage(new DismissGroupCompPage());
        registerPage(new SelChatFileCompPage());
        registerPage(new SelLocalFileCompPage());
        registerPage(new CompPage_ChoseContacts());
        registerPage(new SelectOrgCompPage());
        registerPage(new ContactChooseV2CompPage());

    }

    /**
     * Null handlers are ignored. The duplicate check uses the name exactly as getPageName returns
     * it, while the entry is stored under its lower-case form.
     */
    private void registerPage(CompPage compPage) {
        if(compPage != null && !compPages.containsKey(compPage.getPageName())) {
            compPages.put(compPage.getPageName().toLowerCase(), compPage);
        }
    }

    /**
     * Precondition for this method and the next two: pageUri and its page name must be non-null,
     * since toLowerCase is called on the name. An unknown name is ignored without any feedback.
     */
    public void openPage(Context context, PageUri pageUri) {
        CompPage compPage = compPages.get(pageUri.getPageName().toLowerCase());
        if(compPage != null) {
            compPage.startPage(context, pageUri);
        }
    }

    /**
     * Returns null both for an unknown name and when the matched handler keeps BaseCompPage's
     * default.
     */
    public PageWrapper getPageWrapper(Context context, PageUri pageUri) {
        CompPage compPage = compPages.get(pageUri.getPageName().toLowerCase());
        return compPage != null ? compPage.getPageWrapper(context, pageUri) : null;
    }

    public void openPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        CompPage compPage = compPages.get(pageUri.getPageName().toLowerCase());
        if(compPage != null) {
            compPage.startPageForResult(pageUri, iCallBackListener);
        } else {
            // An unknown name is reported through the listener's activity, so the listener must be
            // non-null on this path as well.
            ToastUtils.showToast(iCallBackListener.getActivityContext(), "unrecognized page name:" + pageUri.getPageName());
        }
    }
}
