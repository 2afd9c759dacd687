/*
 * Marks a view whose child views are built later through an explicit loadChildren call.
 */
package com.nd.android.sdp.im.boxparser.library.view;

/**
 * 表明View具备动态加载child的能力
 */
public interface ChildLoader {
    void loadChildren();
}
