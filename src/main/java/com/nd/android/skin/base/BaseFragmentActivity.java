/*
 * Same Skin lifecycle as the plain activity base, created with theme 0 after super.onCreate and
 * released after super.onDestroy, but on a support FragmentActivity and without implementing
 * SkinActivity, so BaseFragment.getSkin returns null here unless a subclass adds that interface.
 */
package com.nd.android.skin.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.android.skin.Skin;

public class BaseFragmentActivity extends FragmentActivity {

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
