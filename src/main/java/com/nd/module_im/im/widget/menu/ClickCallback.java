/*
 * Lets a clickable span open a menu and style its text.
 */
package com.nd.module_im.im.widget.menu;

import android.text.TextPaint;

public interface ClickCallback {
    /**
     * 菜单点击事件
     */
    void showMenu();

    /**
     * 菜单样式
     */
    void applyStyle(TextPaint ds);
}
