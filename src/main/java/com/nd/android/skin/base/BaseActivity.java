/*
 * Gives each activity of this kind its own Skin, created with theme id 0 right after the platform
 * onCreate and released right after the platform onDestroy, so subclasses can use the protected
 * field between those two calls.
 */
package com.nd.android.skin.base;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.skin.Skin;

public abstract class BaseActivity extends Activity implements SkinActivity {

    //============变量定义======

    protected Skin skin;

    //============变量定义结束======

    //============生命周期相关方法======

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skin = Skin.createWithTheme(this, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        skin.release();
    }

    //============生命周期相关方法结束======

}
