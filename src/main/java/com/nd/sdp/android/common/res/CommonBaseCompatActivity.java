/*
 * Base activity that sets the theme, initializes the SdkInitializer preference store with the
 * application package name, and applies the status bar color, all before the superclass's
 * onCreate. applyThemeStyle layers the stored font size style over the theme, and that style is
 * read from the store initialized here. After creation, onPostCreate sizes the toolbar divider
 * from the current skin. Subclasses change the base theme by overriding initTheme and the status
 * bar color by overriding getStatusBarColorResId.
 */
package com.nd.sdp.android.common.res;

import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseAppCompatActivity;
import com.nd.android.skin.core.SkinManager;
import com.nd.sdp.android.common.res.statusbar.StatusBarHelper;
import com.preference.store.SdkInitializer;

public class CommonBaseCompatActivity extends BaseAppCompatActivity {
    @Override
    protected  void onCreate(Bundle savedInstanceState){
        // These steps come before super.onCreate so that the theme and the preference store are
        // already in place while the superclass sets itself up.
        initTheme();
        SdkInitializer.init(getApplicationContext(), getApplicationContext().getPackageName());
        StatusBarHelper.apply(this, getStatusBarColorResId());

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void applyThemeStyle(){
        super.applyThemeStyle();
        // Passing true as the second argument lets attributes from the font style replace
        // same-named attributes that the theme already defines.
        getTheme().applyStyle(FontStyleHelper.getFontStyle(), true);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState){
        super.onPostCreate(savedInstanceState);

        // 按皮肤资源设置 toolbar 分隔线的高度
        try {
            // If anything here throws, for example a skin without this dimension, the exception is
            // swallowed and the divider keeps its layout height.
            View divider = findViewById(R.id.toolbar_divider);
            if (divider != null) {
                ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
                int dividerHeight = SkinManager.getInstance().getSkinContext().getDimensionPixelSize(R.dimen.common_toolbar_divider_height);
                // A view without layout params gets new ones with a MATCH_PARENT width and the
                // skin height.
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
                }
                layoutParams.height = dividerHeight;
                divider.setLayoutParams(layoutParams);
            }
        } catch (Exception ignored) {
        }
    }

    protected void initTheme(){
        setTheme(R.style.CommonBase_Theme);
    }

    /**
     * 获取状态栏颜色
     * @return 状态栏颜色资源id
     */
    @ColorRes
    protected int getStatusBarColorResId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
