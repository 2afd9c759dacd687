/*
 * Ties an AppCompat activity to a Skin built from its AppCompat delegate and from a theme id that
 * setTheme only records; setSysTheme is the path that really applies a theme to the activity.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.android.skin.Skin;
import com.nd.android.skin.SkinThemeHost;

public abstract class BaseAppCompatActivity extends AppCompatActivity implements SkinThemeHost, SkinActivity {

    //============ 变量定义 ============
    protected Skin mSkin;
    private int mThemeId = 0;
    //============ 变量定义结束 ============

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the Skin gets whatever id setTheme stored earlier, or 0
        // if none was set.
        mSkin = Skin.createWithDelegate(this, getDelegate(), mThemeId);
        applyThemeStyle();
        super.onCreate(savedInstanceState);
    }


    /**
     * Hook for subclasses, called after the Skin exists but before the platform onCreate; it is
     * empty by default.
     */
    protected void applyThemeStyle() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSkin.release();
    }

    @Override
    public Skin getSkin() {
        return mSkin;
    }

    @Override
    public void setTheme(int resid) {
        // Only stores the id for the Skin built in onCreate; a call after onCreate changes only
        // this field.
        mThemeId = resid;
    }

    @Override
    public void setSysTheme(int resid) {
        super.setTheme(resid);
    }

}
