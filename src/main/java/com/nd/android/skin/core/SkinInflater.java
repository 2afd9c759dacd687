/*
 * Layout factory that creates each inflated view itself, records the skin attribute items declared
 * on it, and applies the recorded items right away when a non-default skin was active at
 * construction and the skin library has finished loading.
 */
package com.nd.android.skin.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.attr.SkinAttrItem;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

/**
 * SkinInflater,继承自SkinLayoutFactory,因此当生成布局的时候可以收集皮肤属性项(SkinAttrItem)
 * 将收集好的皮肤属性项添加到集合里面,当切换皮肤时或者初始化时遍历SkinAttrItem执行相应方法
 */
public class SkinInflater extends SkinLayoutFactory {

	/**
	 * Wraps the page's skin context with the inflating context, so items are applied against this
	 * page's base context.
	 */
	protected BaseSkinContext skinContext;

	//是否启用皮肤
	private boolean skinEnabled = false;

	public SkinInflater(Context context, SkinContext pageContext){
		super();
		skinContext = new BaseSkinContext(context, pageContext);
		// Read once. A skin change after construction does not turn applying at inflation on for
		// this inflater.
		skinEnabled = !SkinManager.getInstance().getSkinContext().isDefaultSkin();
	}

	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		// A null view means the name could not be created here; returning null lets LayoutInflater
		// create the view itself.
		View view = createView(context, name, attrs);//根据名字创建View
		if (view == null) {
			return null;
		}
		// Collected with the default skin too, so a later skin change reskins these views.
		List<SkinAttrItem> items = collectSkinItems(context, view, attrs); //添加默认的皮肤属性项,还是根据context来判断的
		if (items != null) {
			skinItems.addAll(items);
		}
		// All items collected so far are applied on each call, not only this view's, so earlier
		// views of the layout are applied again.
		if (skinEnabled) {
			// 非默认皮肤时应用皮肤
			if (!SkinManager.getInstance().isDefaultSkin(context)) { //application的皮肤是否是default
				if (Skin.initStatus == Skin.InitStatus.SUCCESS) {
					for (SkinAttrItem item : skinItems) {
						item.apply(skinContext);
					}
				} else if (Skin.initStatus == Skin.InitStatus.INIT) {
					Logger.e(getClass(), "没有初始化!!!!!!!!");
				} else if (Skin.initStatus == Skin.InitStatus.PENDING) {
					Logger.e(getClass(), "皮肤资源包还没有加载完成!!!!!!!!");
				}
			}
		}
		return view;
	}

	//xml inflator
	private View createView(Context context, String name, AttributeSet attrs){
		View view = null;
		try {
			// Names without a dot are platform classes: for example TextView is found under
			// android.widget., WebView only under android.webkit., and only the exact name View is
			// tried under android.view..
			if (-1 == name.indexOf('.')) {
				if ("View".equals(name)) {
					view = LayoutInflater.from(context).createView(name, "android.view.", attrs);
				}
				if (view == null) {
					try {
						view = LayoutInflater.from(context).createView(name, "android.widget.", attrs);
					} catch (ClassNotFoundException e) {
						view = null;
					}
				}
				if (view == null) {
					view = LayoutInflater.from(context).createView(name, "android.webkit.", attrs);
				}
			} else {
				view = LayoutInflater.from(context).createView(name, null, attrs);
			}

			Logger.i(getClass(), "about to create " + name);
		} catch (Exception e){
			Logger.e(getClass(), "error while create 【" + name + "】 : " + e.getMessage());
			view = null;
		}

		return view;
	}

}
