/*
 * A single callback, onTrigger, that takes no arguments and returns nothing.
 */
package com.nd.android.slp.teacher.click;

public interface ClickAction {

    public void onTrigger();
}
