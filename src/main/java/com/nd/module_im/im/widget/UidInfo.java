/*
 * Holds a single public uid string, set by the constructor.
 */
package com.nd.module_im.im.widget;

public class UidInfo {

    public UidInfo(String uid) {
        this.uid = uid;
    }

    public String uid;
}
