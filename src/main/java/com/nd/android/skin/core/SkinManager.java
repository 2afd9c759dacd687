/*
 * Single entry point for skinning: init records the app context and config, installs the app's own
 * resources as the current skin package and registers the supported view attribute handlers.
 * loadSkin starts a SkinLoadTask unless the path is already current, and that task calls
 * changeSkin on the main thread, which stores the path, swaps the package in the shared resource
 * loader and notifies each registered observer in order. applySkin finds the Skin of the activity
 * behind a context and forwards one attribute change to it.
 */
package com.nd.android.skin.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinConfig;
import com.nd.android.skin.attr.AttrManager;
import com.nd.android.skin.attr.impl.BackgroundAttr;
import com.nd.android.skin.attr.impl.ButtonAttr;
import com.nd.android.skin.attr.impl.CardBackgroundColorAttr;
import com.nd.android.skin.attr.impl.DrawableBottomAttr;
import com.nd.android.skin.attr.impl.DrawableLeftAttr;
import com.nd.android.skin.attr.impl.DrawableRightAttr;
import com.nd.android.skin.attr.impl.DrawableTopAttr;
import com.nd.android.skin.attr.impl.IndeterminateDrawableAttr;
import com.nd.android.skin.attr.impl.LayoutHeightAttr;
import com.nd.android.skin.attr.impl.NavigationIconAttr;
import com.nd.android.skin.attr.impl.ProgressDrawableAttr;
import com.nd.android.skin.attr.impl.SrcAttr;
import com.nd.android.skin.attr.impl.SubtitleTextAppearanceAttr;
import com.nd.android.skin.attr.impl.TabIndicatorColorAttr;
import com.nd.android.skin.attr.impl.TabSelectedTextColorAttr;
import com.nd.android.skin.attr.impl.TabTextColorAttr;
import com.nd.android.skin.attr.impl.TextAppearanceAttr;
import com.nd.android.skin.attr.impl.TextColorAttr;
import com.nd.android.skin.attr.impl.TextCursorDrawableAttr;
import com.nd.android.skin.attr.impl.TitleTextAppearanceAttr;
import com.nd.android.skin.base.SkinActivity;
import com.nd.android.skin.listener.SkinLoaderListener;
import com.nd.android.skin.listener.SkinObserver;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * SkinManager 是对外暴露类，其中你可以传入 资源路径，进行换肤
 *
 */
public class SkinManager {

	private static SkinManager instance; //单例模式
	private static Object lock = new Object();//同步锁

	/**
	 * Static, so it is shared by all callers and replaced on every init.
	 */
	private static SkinContextImpl resourceLoader; //加载换肤资源文件的类

	private List<SkinObserver> observers;//观察者模式


	/**
	 * Path of the current skin; default_skin_path stands for the app's own resources.
	 */
	private String skinPath; // skin path

	private Context context;

	private SkinConfig skinConfig;

	private SkinManager(){
	}

	//懒汉式,双重校验锁
	public static SkinManager getInstance(){
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from creating two instances.
		if (instance == null){
			synchronized (lock){
				if (instance == null) {
					instance = new SkinManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化, 保存context，初始化默认的SkinContext(初始化资源加载器),用来获取带皮肤的字体颜色等
	 */
	public void init(Context context, SkinConfig skinConfig){
		// init must run before loadSkin, changeSkin or the config queries, since they read
		// skinPath, skinConfig and this loader.
		resourceLoader = new SkinContextImpl(context);
		this.skinConfig = skinConfig;
		skinPath = "default_skin_path";
		this.context = context;

		//设置包名
		resourceLoader.setSkinPackage(context.getResources(), context.getPackageName());//默认包名,API中获取res和包名

		// Each handler registered here lets attributes of that name be recorded during inflation;
		// the layout factory ignores names with no registered handler.
		AttrManager.getInstance().register(new BackgroundAttr()); //把几种属性注册到转变Attr并注册到属性池，后面的图片资源会换掉他们
		AttrManager.getInstance().register(new TextColorAttr());
		AttrManager.getInstance().register(new SrcAttr());
		AttrManager.getInstance().register(new SubtitleTextAppearanceAttr());
		AttrManager.getInstance().register(new TitleTextAppearanceAttr());
		AttrManager.getInstance().register(new TabIndicatorColorAttr());
		AttrManager.getInstance().register(new TabTextColorAttr());
		AttrManager.getInstance().register(new TabSelectedTextColorAttr());
		AttrManager.getInstance().register(new DrawableLeftAttr());
		AttrManager.getInstance().register(new DrawableRightAttr());
		AttrManager.getInstance().register(new DrawableTopAttr());
		AttrManager.getInstance().register(new DrawableBottomAttr());
		AttrManager.getInstance().register(new ButtonAttr());
		AttrManager.getInstance().register(new TextAppearanceAttr());
		AttrManager.getInstance().register(new IndeterminateDrawableAttr()); //IndeterminateDrawable
		AttrManager.getInstance().register(new ProgressDrawableAttr()); //ProgressDrawable
		AttrManager.getInstance().register(new CardBackgroundColorAttr()); //CardViewcardBackgroundColor
		AttrManager.getInstance().register(new NavigationIconAttr()); //NavigationIcon for toolbar
		AttrManager.getInstance().register(new LayoutHeightAttr()); //LayoutHeight for CollapsingToolbarLayout
		AttrManager.getInstance().register(new TextCursorDrawableAttr()); //cursorDrawable in EditText
	}

	/**
	 * 根据参数新建皮肤加载Task
	 */
	public void loadSkin(Context context, String skinPath, SkinLoaderListener callback){
		// The same path calls onSuccess at once, so callback must not be null on this branch; a
		// null skinPath never matches and goes to the default branch below.
		if (this.skinPath.equals(skinPath)){
			Logger.w(SkinManager.class, "You need not have changed skin; already is from: " + skinPath );
			callback.onSuccess();
		}else {
			// An empty or null path starts a task with no arguments, which loads the app's own
			// resources.
			if (!TextUtils.isEmpty(skinPath)) {
				new SkinLoadTask(context, callback).execute(new String[]{skinPath});
			} else {
				new SkinLoadTask(context, callback).execute(new String[0]);
			}
		}

	}

	public void addObserver(SkinObserver skinObserver){
		if (observers == null){
			observers = new ArrayList<SkinObserver>();
		}
		// Adding the same observer twice keeps a single entry.
		if (!observers.contains(skinObserver)){
			observers.add(skinObserver);
		}
	}

	public void removeObserver(SkinObserver skinObserver){
		if (observers != null && observers.contains(skinObserver)){

			observers.remove(skinObserver);
		}
	}

	/**
	 * apply new skin
	 */
	public void changeSkin(String destSkinPath, Resources resource, String pkgName){
		// The path is saved through the config before the package swap, and observers run only
		// after the swap, so they read the new resources.
		setSkinPath (context, destSkinPath);
		resourceLoader.setSkinPackage(resource, pkgName); //加载好的皮肤包和新的Resources
		if (observers != null){
			for (SkinObserver skinObserver : observers){
				skinObserver.onSkinChanged();
			}
		}
	}

	public void setSkinPath(Context context, String skinPath){
		this.skinPath = skinPath;
		this.skinConfig.saveSkinPath(context, skinPath);
	}

	public boolean isDefaultSkin(Context context){
		return skinConfig.isDefaultSkin(context);
	}

	public String getCustomSkinPath(Context context){
		return  skinConfig.getCustomSkinPath(context);
	}

	public SkinContext getSkinContext(){
		return resourceLoader;
	}

	public void applySkin(Context context, View view, String attrName, int resId) {
		Skin skin;
		// The Skin comes from the context itself when it is a skin activity, or else from the
		// activity found through a SkinThemeWrapper chain; any other context, an activity without
		// the interface or a null Skin throws IllegalArgumentException.
		if (context instanceof SkinActivity) {
			skin = ((SkinActivity)context).getSkin();
		} else {
			if (!(context instanceof SkinThemeWrapper)) {
				throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
			}
			Activity activity = ((SkinThemeWrapper)context).getActivity();
			if (!(activity instanceof SkinActivity)) {
				throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
			}
			skin = ((SkinActivity)activity).getSkin();
		}

		if (skin == null) {
			throw new IllegalArgumentException("Activity must implement SkinActivityImpl");
		}
		skin.applyAttr(context, view, attrName, resId);
	}
}
