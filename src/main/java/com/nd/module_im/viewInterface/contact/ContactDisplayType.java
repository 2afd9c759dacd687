package com.nd.module_im.viewInterface.contact;

/**
 * Where contact tabs and title menus are shown: the contact page, the recent list's header, the
 * cloud contact page.
 */
public enum ContactDisplayType {
    NORMAL, RECENTLIST, CLOUD
}
