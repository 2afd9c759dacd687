/*
 * Sets up the skinning framework and gives each screen an object that re-skins its views. init
 * hands the configuration to SkinManager, then either loads the saved skin package or sets the
 * status to SUCCESS at once. Skin loads report through LoaderListenerProxy, which moves the shared
 * static initStatus from PENDING to SUCCESS or FAILURE and notifies pendingListeners. Each Skin
 * made by the create methods installs a layout factory on its context's LayoutInflater and
 * registers as a SkinManager observer, so onSkinChanged re-applies the recorded items until
 * release or recycle undoes this. Call init before creating instances.
 */
package com.nd.android.skin;

import android.content.Context;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.attr.AttrManager;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinAttrItem;
import com.nd.android.skin.core.BaseSkinContext;
import com.nd.android.skin.core.DelegateSkinFactory;
import com.nd.android.skin.core.ResourceCache;
import com.nd.android.skin.core.SkinContext;
import com.nd.android.skin.core.SkinInflater;
import com.nd.android.skin.core.SkinLayoutFactory;
import com.nd.android.skin.core.SkinManager;
import com.nd.android.skin.listener.OnSkinReadyListener;
import com.nd.android.skin.listener.SkinLoaderListener;
import com.nd.android.skin.listener.SkinObserver;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤换肤类
 */
public class Skin implements SkinObserver {
    /**
     * 是否已调用过初始化
     */
    private static boolean initialized = false;

    /**
     * Shared by all instances: init sets it to PENDING, then initOrLoad sets it straight to
     * SUCCESS, or LoaderListenerProxy sets it to SUCCESS or FAILURE.
     */
    public static InitStatus initStatus = InitStatus.INIT;

    public enum InitStatus {
        INIT,         // 默认态
        PENDING, // 初始化中
        SUCCESS, // 初始化成功
        FAILURE  // 初始化失败
    }

    private Context context;
    private BaseSkinContext skinResources;
    private SkinLayoutFactory layoutFactory;
    private ResourceCache resourceCache;

    /**
     * 初始化换肤框架
     *
     * @param application 应用的Application
     * @param skinConfig  皮肤配置
     */
    public static void init(final Context application, final SkinConfig skinConfig, final SkinLoaderListener listener) {
        if (skinConfig == null) {
            throw new IllegalArgumentException("SkinConfig should not be null");
        }
        // The status must be PENDING before loading starts, because LoaderListenerProxy only
        // updates the state and drains pendingListeners while the status is PENDING.
        initStatus = InitStatus.PENDING;
        SkinManager.getInstance().init(application, skinConfig);
        initOrLoad(application, listener);
        if (!initialized) {
            initialized = true;
        }
    }

    /**
     * Listeners waiting for the first skin load; LoaderListenerProxy calls each one once and then
     * empties the list, and it does this only while initStatus is PENDING.
     */
    private static List<OnSkinReadyListener> pendingListeners = new ArrayList<>();

    /**
     * 新建一个主题为空的Skin实例，并不刷换肤包资源
     *
     * @param context 当前context，与Activity相绑定，注意不要导致内存溢出
     */
    public static Skin create(Context context) {
        // A themeId of 0 keeps the context's current theme (see the constructor).
        return createWithTheme(context, 0);
    }

    /**
     * 新建一个Skin实例，当前的主题为themeId所指定的主题，并不刷换肤包资源
     *
     * @param context 当前context，与Activity相绑定，注意不要导致内存溢出
     */
    public static Skin createWithTheme(Context context, int themeId) {
        return createWithDelegate(context,null,themeId);
    }

    /**
     * Registering as an observer is what makes later skin changes reach onSkinChanged; the
     * instance stays registered until release or recycle is called.
     */
    public static Skin createWithDelegate(Context context, AppCompatDelegate delege, int themeId) {
        Skin skin = new Skin(context, delege,themeId);
        SkinManager.getInstance().addObserver(skin);
        return skin;
    }

    private Skin(Context context, AppCompatDelegate delegate, int themeId) {
        // This only logs; the instance is still built on whatever global skin context exists at
        // the moment.
        if (initStatus != InitStatus.SUCCESS) {
            Logger.e(Skin.class, "Skin must init before used! initial state:" + initStatus.name());
        }
        this.context = context;
        skinResources = new BaseSkinContext(this.context, BaseSkinContext.getSkinContext());
        // With a non-zero themeId, the theme is applied to the context first and a second
        // BaseSkinContext is layered over the first, so lookups see the new theme.
        if (themeId != 0) {
            // A SkinThemeHost receives the theme through setSysTheme instead of Context.setTheme.
            if (context instanceof SkinThemeHost) {
                ((SkinThemeHost) context).setSysTheme(themeId);
            } else {
                context.setTheme(themeId);
            }
            skinResources = new BaseSkinContext(context, skinResources);
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With an AppCompatDelegate, view creation goes through DelegateSkinFactory; otherwise
        // SkinInflater builds the views from the context.
        if (delegate != null) {
            layoutFactory = new DelegateSkinFactory(delegate, skinResources);
        } else {
            layoutFactory = new SkinInflater(context, skinResources);
        }
        // Installs the factory on this context's inflater, so it must run before any layout is
        // inflated there; Android lets a factory be set only once on an inflater.
        LayoutInflaterCompat.setFactory(layoutInflater, layoutFactory);
    }

    /**
     * 销毁换肤实例时调用，防止内存泄露
     */
    public void release() {
        // Stops onSkinChanged calls and drops the recorded views, so the page's views are no
        // longer held after the page is gone.
        SkinManager.getInstance().removeObserver(this);
        layoutFactory.clearSkinItems();
        if (resourceCache != null) {
            resourceCache.clear();
        }
    }

    public void recycle() {
        // Same steps as release.
        SkinManager.getInstance().removeObserver(this);
        layoutFactory.clearSkinItems();
        if (resourceCache != null) {
            resourceCache.clear();
        }
    }

    /**
     * 配置的不是默认皮肤时加载配置的皮肤包，否则直接标记初始化成功
     */
    private static void initOrLoad(Context context, final SkinLoaderListener listener) {
        // A non-default saved skin is loaded through loadSkin; its proxy listener sets the final
        // status once the load reports back.
        if (!SkinManager.getInstance().isDefaultSkin(context)) {
            String path = SkinManager.getInstance().getCustomSkinPath(context);
            loadSkin(context, path, listener);
        } else {
            // The default skin needs no loading, so the status becomes SUCCESS and the listener is
            // told at once; pendingListeners are not called on this path.
            initStatus = InitStatus.SUCCESS;
            if (listener != null) {
                listener.onSuccess();
            }
        }
    }

    /**
     * Wraps the caller's listener so the shared init state is updated before the caller hears the
     * result; a null outer listener is allowed.
     */
    public static class LoaderListenerProxy implements SkinLoaderListener {
        SkinLoaderListener outerListener;

        public LoaderListenerProxy(SkinLoaderListener outerLoaderListener) {
            outerListener = outerLoaderListener;
        }

        @Override
        public void onStart() {
            if (outerListener != null) {
                outerListener.onStart();
            }
        }

        @Override
        public void onSuccess() {
            // Only the first load after init, while PENDING, drains pendingListeners; later loads
            // reach only the outer listener.
            if (initStatus == InitStatus.PENDING) {
                for (OnSkinReadyListener listener : pendingListeners) {
                    listener.onReady();
                }
                pendingListeners.clear();
                initStatus = InitStatus.SUCCESS;
            }

            if (outerListener != null) {
                outerListener.onSuccess();
            }
        }

        @Override
        public void onFailed() {
            // As with success, only a PENDING load notifies pending listeners, and the state is
            // left at FAILURE.
            if (initStatus == InitStatus.PENDING) {
                for (OnSkinReadyListener listener : pendingListeners) {
                    listener.onFailed("load apk failure!");
                }
                pendingListeners.clear();
                initStatus = InitStatus.FAILURE;
            }

            if (outerListener != null) {
                outerListener.onFailed();
            }
        }
    }


    /**
     * 加载默认皮肤
     */
    public static void loadDefaultSkin(Context context, final SkinLoaderListener listener) {
        loadSkin(context, SkinConfig.DEFAULT_SKIN_PATH, listener);
    }

    /**
     * 加载指定名称的皮肤
     *
     * @param skinPkgPath 指定换肤包路径
     */
    public static void loadSkin(Context context, String skinPkgPath, final SkinLoaderListener listener) {
        // The proxy wraps every load, not only the one started by init.
        SkinLoaderListener innerLoaderListener = new LoaderListenerProxy(listener);
        // The default-skin marker is passed to SkinManager as a null path.
        if (SkinConfig.DEFAULT_SKIN_PATH.equals(skinPkgPath)) {
            SkinManager.getInstance().loadSkin(context, null, innerLoaderListener);
        } else {
            SkinManager.getInstance().loadSkin(context, skinPkgPath, innerLoaderListener);
        }
    }

    /**
     * 动态应用属性，不需要提前xml中定义好
     *
     * @param attrName 动态属性的名称
     */
    public void applyAttr(Context context, View view, String attrName, int resId) {
        // attrName must match getName of an attribute registered in AttrManager, e.g. "textColor";
        // an unknown name gives null and nothing is applied.
        SkinAttr attr = AttrManager.getInstance().findAttr(attrName);
        // The id becomes its entry and type names, e.g. a color resource gives type "color", so
        // the skin can supply its own resource under the same name; an unknown id throws
        // Resources.NotFoundException.
        String resName = context.getResources().getResourceEntryName(resId);
        String resType = context.getResources().getResourceTypeName(resId);
        if (attr != null) {
            SkinAttrItem item = new SkinAttrItem(view, attr, resType, resName);
            // The item is applied once now and then recorded, so onSkinChanged applies it again on
            // every later change.
            item.apply(skinResources);
            layoutFactory.addSkinItem(item);
        }
    }

    /**
     * 获取当前SkinContext，如果您自定义了额外的属性，可以用些方法来获取当前的皮肤资源对象
     *
     * @return 当前使用的SkinContext对象
     */
    public SkinContext getSkinResources() {
        // Returns the global SkinManager context, unlike getSkinContext, which returns this page's
        // themed wrapper.
        return SkinManager.getInstance().getSkinContext();
    }

    /**
     * This page's skin context (its theme over the loaded skin package).
     */
    public SkinContext getSkinContext() {
        return skinResources;
    }

    @Override
    public void onSkinChanged() {
        // Re-applies every recorded item through this page's context.
        layoutFactory.applySkinItems(skinResources);
    }
}
