package com.nd.android.skin;

/**
 * A page that takes the theme the skin engine sets on it.
 */
public interface SkinThemeHost {
    void setSysTheme(int resid);
}
