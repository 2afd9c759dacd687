/*
 * Holds two process-wide display switches as static fields. The user list adapters check the
 * org-code switch each time they bind a user row, so a change shows on the next redraw.
 */
package com.nd.android.mycontact;

/**
 * 控制界面
 */

public final class DisplaySettings {
    // 组织用户是否显示工号，默认显示
    private static boolean orgCodeVisible = true;
    // 组织是否显示根节点，默认显示
    private static boolean rootUserVisible = true;

    public static boolean isOrgCodeVisible () {
        return orgCodeVisible;
    }

    public static void setOrgCodeVisible (boolean isOrgCodeVisible) {
        orgCodeVisible = isOrgCodeVisible;
    }

    public static boolean isRootUserVisible () {
        return rootUserVisible;
    }

    public static void setRootUserVisible (boolean isRootUserVisible) {
        rootUserVisible = isRootUserVisible;
    }
}
