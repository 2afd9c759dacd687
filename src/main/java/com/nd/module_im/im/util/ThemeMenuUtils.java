/*
 * Theme helpers for menus: one resolves a theme attribute to the resource id it points to, and the
 * other sets a menu icon, preferring the skin's drawable.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.skin.SkinResources;

public class ThemeMenuUtils {

    /**
     * 通过 attr id 获取对应的 drawable respect id
     */
    public static int resolveThemeAttr(Context mContext, int attrId) {
        // Returns 0 when the attribute cannot be resolved or an exception is thrown;
        // resolveAttribute is called with resolveRefs set to true, so references are followed to
        // the final resource.
        int ResourceId = 0;
        try{
            TypedValue typedvalueattr = new TypedValue();
            mContext.getTheme().resolveAttribute(attrId, typedvalueattr, true);
            ResourceId = typedvalueattr.resourceId;
        }catch (Exception e){
            e.printStackTrace();
        }
        return ResourceId;
    }
    public static void setMenuIcon(MenuItem menu, int drawableId){
        // If the skin has no drawable for this id, the icon is set from the plain resource id
        // instead.
        Drawable drawable = SkinResources.getDrawable(drawableId);
        if (drawable != null) {
            menu.setIcon(drawable);
        }else{
            menu.setIcon(drawableId);
        }
    }
}
