package com.nd.android.skin.core;

import android.content.Context;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinAttrItem;

import java.util.List;

/**
 * The skin factory of AppCompat pages: AppCompat's delegate creates each view (so it gets its AppCompat form),
 * then the view's skinned attributes are collected and, with a skin package loaded, applied.
 */
public class DelegateSkinFactory extends SkinLayoutFactory {

    private final AppCompatDelegate delegate;
    private final BaseSkinContext skinContext;

    public DelegateSkinFactory(AppCompatDelegate delegate, SkinContext pageContext) {
        super();
        this.delegate = delegate;
        this.skinContext = new BaseSkinContext(pageContext.getBaseContext(), pageContext);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = delegate.createView(parent, name, context, attrs);
        if (view == null) {
            return view;
        }
        List<SkinAttrItem> items = collectSkinItems(context, view, attrs);
        if (items != null) {
            skinItems.addAll(items);
            if (Skin.initStatus == Skin.InitStatus.SUCCESS
                    && !SkinManager.getInstance().getSkinContext().isDefaultSkin()) {
                for (SkinAttrItem item : items) {
                    item.apply(skinContext);
                }
            }
        }
        return view;
    }
}
