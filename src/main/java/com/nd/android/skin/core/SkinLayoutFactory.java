/*
 * Turns the skin attributes declared on an inflated view into SkinAttrItem records and keeps them
 * in a list that subclasses fill during inflation and applySkinItems replays on a skin change.
 * Only attributes named in the view's skin filter attribute count: direct attributes must hold a
 * resource or theme reference and have a registered handler, while a style attribute contributes
 * those entries of its style whose names appear in the filter with a style. prefix. Every
 * reference is stored by resource type and name rather than id, so it can be looked up again in
 * another skin package.
 */
package com.nd.android.skin.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.LayoutInflaterFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nd.android.skin.SkinResources;
import com.nd.android.skin.attr.AttrManager;
import com.nd.android.skin.attr.SkinAttr;
import com.nd.android.skin.attr.SkinAttrItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SkinLayoutFactory, 换肤系统中的布局工厂
 *
 */
public abstract class SkinLayoutFactory implements LayoutInflaterFactory{
	/**
	 * Shared by all views inflated through one factory; it only grows until clearSkinItems is
	 * called.
	 */
	protected List<SkinAttrItem> skinItems = new ArrayList<SkinAttrItem>();

	public void addSkinItem(SkinAttrItem skinItem){
		skinItems.add(skinItem);
	}

	public void clearSkinItems(){
		skinItems.clear();
	}

	/**
	 * Applies the collected skin items again, from the given skin context.
	 */
	public void applySkinItems(SkinContext skinContext){
		for (SkinAttrItem item : skinItems) {
			item.apply(skinContext);
		}
	}

	protected List<SkinAttrItem> collectSkinItems(Context context, View view, AttributeSet attrs){
		return parseSkinItems(context, view, attrs);
	}

	private static List<SkinAttrItem> parseSkinItems(Context context, View view,  AttributeSet attrs){
		// Without the filter attribute the view has nothing to reskin and null is returned, which
		// callers must check.
		String strFilter = attrs.getAttributeValue("http://schemas.android.com/android/skin", "filter");
		if (TextUtils.isEmpty(strFilter)){
			return null;
		}

		// Spaces are removed before splitting, so a filter of background, style.textColor yields
		// background and style.textColor.
		String[] f = strFilter.replaceAll(" ", "").split(",");
		List<String> filterAttrNames = Arrays.asList(f);

		List<SkinAttrItem> skinItems = new ArrayList<SkinAttrItem>();
		List<SkinAttrItem> styleSkinItems = null;
		for (int i = 0; i < attrs.getAttributeCount(); i++){
			String attrName = attrs.getAttributeName(i);
			String attrValue = attrs.getAttributeValue(i);
			// The style attribute is matched by name, and its filter only sees entries with the
			// style. prefix, stripped to the bare attribute name.
			if (attrName.equals("style")){
				styleSkinItems = parseStyleItems(context, view, attrValue, filterStyleNames(filterAttrNames));
			} else {
				if (filterAttrNames.contains(attrName)){
					SkinAttr skinAttr = AttrManager.getInstance().findAttr(attrName);
					// Literal values such as a hard-coded color are skipped; only @ and ?
					// references can be looked up again in a skin.
					if (skinAttr != null && (attrValue.startsWith("@") || attrValue.startsWith("?"))) {
						SkinAttrItem skinItem = createSkinItemFromRef(context, view, attrName, attrValue);
						if (skinItem != null) skinItems.add(skinItem);
					}
				}
			}
		}

		// Style items come after the view's own items, so they are applied later.
		if (styleSkinItems != null) {
			skinItems.addAll(styleSkinItems);
		}
		return skinItems;
	}



	private static List<SkinAttrItem> parseStyleItems(Context context, View view, String attrValue, List<String> filters){

		List<SkinAttrItem> skinItems = new ArrayList<SkinAttrItem>();

		String resName = null;
		// A theme reference becomes a style name by resolving the attribute, given as an id or as
		// a name in the app package, through the current theme; if that fails resName stays null
		// and an empty list is returned.
		if (attrValue.startsWith("?")){
			int attrId = 0;
			try {
				attrId = Integer.parseInt(attrValue.substring(1));
			} catch (NumberFormatException e){
				attrId = context.getResources().getIdentifier(attrValue.substring(1), "attr", context.getPackageName());
			}

			if (attrId != 0){
				String attrResName = context.getResources().getResourceEntryName(attrId);
				String[] typeAndName = resolveAttrTypeAndName(context, attrResName);

				if (typeAndName != null && typeAndName.length == 2){
					resName = typeAndName[1];
				}
			}

		} else {
			// "@style/Foo" yields "Foo"; a numeric "@123456" is resolved by its id.
			try {
				resName = context.getResources().getResourceEntryName(Integer.parseInt(attrValue.substring(1)));
			} catch (NumberFormatException e){
				resName = attrValue.substring("@style/".length(), attrValue.length());
			}
		}

		if (!TextUtils.isEmpty(resName)){
			// The name is looked up among the app package's styles; an unknown name returns the
			// still empty list.
			int identifier = context.getResources().getIdentifier(resName, "style", context.getPackageName());
			if (identifier == 0) return skinItems;
			TypedArray ta = context.obtainStyledAttributes(identifier, SkinResources.SkinStyleable.SkinRetrieveStytle);//这里的identifier是R.style.abc

			for (int i = 0; i < SkinResources.SkinStyleable.SkinRetrieveStytle.length; i++) {
				// -1 marks an entry the style does not set or sets to a non-reference value, and
				// that entry is skipped.
				int id = ta.getResourceId(i, -1);
				if (id != -1){
					// The filter is compared with the entry name of the retrieved attribute, such
					// as textColor, not with its full id.
					String retrivedStyleAttrName = context.getResources().getResourceEntryName(SkinResources.SkinStyleable.SkinRetrieveStytle[i]);
					if (filters.contains(retrivedStyleAttrName)){

						String itemResName = context.getResources().getResourceEntryName(id);
						String itemResType = context.getResources().getResourceTypeName(id);

						SkinAttrItem skinItem = createSkinItem(context, view, retrivedStyleAttrName, itemResType, itemResName);
						if (skinItem != null) skinItems.add(skinItem);
					}
				}
			}
			ta.recycle();
		}

		return skinItems;
	}


	private static SkinAttrItem createSkinItem(Context context, View view, String attrName, String resType, String resName){
		SkinAttrItem skinItem = null;
		SkinAttr skinAttr = AttrManager.getInstance().findAttr(attrName);

		if (skinAttr != null){
			// A reference to a theme attribute is followed one step through the theme, so
			// ?colorPrimary resolving to color/blue gives type color and name blue; if it cannot
			// be resolved, no item is made.
			if (resType.equals("attr")){
				String[] realResTypeAndName = resolveAttrTypeAndName(context, resName);
				if (realResTypeAndName != null && realResTypeAndName.length == 2) {
					skinItem = new SkinAttrItem(view, skinAttr, realResTypeAndName[0], realResTypeAndName[1]);
				}
			} else {
				skinItem = new SkinAttrItem(view, skinAttr, resType, resName);
			}
		}
		return skinItem;
	}

	/**
	 * attrvalue 形如 @123456 或 ?123456，即 @ 或 ? 后跟资源id
	 */
	private static SkinAttrItem createSkinItemFromRef(Context context, View view, String attrName,String attrvalue) {
		// A value that is not a number after its first character throws NumberFormatException out
		// of this method; id 0 gives no item.
		int id = Integer.parseInt(attrvalue.substring(1));
		SkinAttrItem skinItem = null;
		if (id != 0) {
			String resType = context.getResources().getResourceTypeName(id); //drawable
			String resName = context.getResources().getResourceEntryName(id);//icc_launcher

			skinItem = createSkinItem(context, view, attrName, resType, resName);
		}

		return skinItem;
	}


	/**
	 * 在当前主题中解析attr，返回其引用资源的类型和名字
	 */
	private static String[] resolveAttrTypeAndName(Context context, String attrName){
		// The attribute is looked up by name in the app package only, and resolveAttribute is told
		// not to follow references, so data holds the id that the theme entry points at.
		int identifier = context.getResources().getIdentifier(attrName, "attr", context.getPackageName());
		TypedValue typedValue = new TypedValue();
		boolean isFound = context.getTheme().resolveAttribute(identifier, typedValue, false);

		// A theme entry holding a literal value instead of a reference gives null.
		if (isFound && typedValue.type == TypedValue.TYPE_REFERENCE) {
			int id = typedValue.data;//不解析引用，data即引用的资源id
			String realResName = context.getResources().getResourceEntryName(id);
			String realResType = context.getResources().getResourceTypeName(id);
			return new String[]{realResType, realResName};
		}

		return null;
	}

	private static List<String> filterStyleNames(List<String> filters){
		List<String> styleFilters = new ArrayList<String>();

		for (String filter: filters){
			// For example style.textColor becomes textColor, while background is dropped.
			if (filter.startsWith("style.")){
				styleFilters.add(filter.substring((filter.indexOf(".") + 1)));
			}
		}

		return styleFilters;
	}

}
