package com.nd.android.skin.base;

import com.nd.android.skin.Skin;

/**
 * An Activity that has its own Skin, which skinned views and fragments use.
 */
public interface SkinActivity {
    Skin getSkin();
}
