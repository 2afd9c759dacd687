/*
 * Holds one tab's title, icon asset paths, page wrapper and page uri, and derives from them what
 * the container needs to launch and draw the tab. The page uri supplies the badge key, the
 * activity id and the launch extras, and the page wrapper supplies the class name. Icons are
 * decoded from the app's assets on every call, so each getter returns new drawables, and a missing
 * or undecodable asset gives null rather than an error.
 */
package com.nd.component.slp.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.io.InputStream;
import java.util.Map;

/**
 * One tab of the main container: its title, its two icons (asset paths) and the page it shows.
 */
public class TabItemInfo {
    private String mShowName;
    private String mNormalIconPath;
    private String mPressIconPath;
    private PageWrapper mPageWrapper;
    private PageUri mCurrentUrl;

    public String getShowName() {
        return mShowName;
    }

    public void setShowName(String showName) {
        mShowName = showName;
    }

    public void setNormalIconPath(String normalIconPath) {
        mNormalIconPath = normalIconPath;
    }

    public void setPressIconPath(String pressIconPath) {
        mPressIconPath = pressIconPath;
    }

    public PageWrapper getPageWrapper() {
        return mPageWrapper;
    }

    public void setPageWrapper(PageWrapper pageWrapper) {
        mPageWrapper = pageWrapper;
    }

    public PageUri getCurrentUrl() {
        return mCurrentUrl;
    }

    public void setCurrentUrl(PageUri currentUrl) {
        mCurrentUrl = currentUrl;
    }

    /**
     * The page name of the tab's cmp:// url, which badges are keyed by.
     */
    public String getmPageName() {
        // Null until setCurrentUrl has been called, so callers must cope with a null badge key.
        return mCurrentUrl == null ? null : mCurrentUrl.getPageName();
    }

    /**
     * The id of the tab's embedded activity: its page url.
     */
    public String getId() {
        // Null while no page uri is set; otherwise the full page url serves as the id.
        return mCurrentUrl == null ? null : mCurrentUrl.getPageUrl();
    }

    public String getClassName() {
        // Null while no page wrapper is set.
        return mPageWrapper == null ? null : mPageWrapper.getClassName();
    }

    /**
     * The tab's configured params as String extras, or null when it has none.
     */
    public Bundle getBundle() {
        Map<String, String> param = mCurrentUrl == null ? null : mCurrentUrl.getParam();
        // An absent map and an empty map both give null rather than an empty Bundle.
        if (param == null || param.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : param.entrySet()) {
            // Each param becomes a String extra under its own key.
            bundle.putString(e.getKey(), e.getValue());
        }
        return bundle;
    }

    public Drawable getPressedDrawable(Context context) {
        return loadIcon(context, mPressIconPath);
    }

    /**
     * The normal icon, switching to the selected icon while pressed or focused.
     */
    public Drawable getMultiStatusDrawable(Context context) {
        // Each call decodes both assets again; either result may be null.
        Drawable normal = loadIcon(context, mNormalIconPath);
        Drawable pressed = loadIcon(context, mPressIconPath);
        StateListDrawable drawable = new StateListDrawable();
        // Pressed and focused come before the empty state set because StateListDrawable uses the
        // first entry that matches, and the empty set matches every state; added first, it would
        // hide the pressed icon.
        if (pressed != null) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
            drawable.addState(new int[]{android.R.attr.state_focused}, pressed);
        }
        // With both icons missing the drawable has no states and draws nothing.
        if (normal != null) {
            drawable.addState(new int[]{}, normal);
        }
        return drawable;
    }

    private static Drawable loadIcon(Context context, String assetPath) {
        // A null path returns at once without touching the assets.
        if (assetPath == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data it cannot decode, and that null is passed on.
                return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
            } finally {
                // Closing in finally releases the asset stream also when decoding throws.
                in.close();
            }
        } catch (Exception e) {
            // Any failure, a missing asset included, yields null, so the tab shows no icon instead
            // of crashing.
            return null;
        }
    }
}
