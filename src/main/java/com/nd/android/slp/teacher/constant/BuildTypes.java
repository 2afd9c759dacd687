/*
 * Reports the build type, which is fixed here as the string debug.
 */
package com.nd.android.slp.teacher.constant;

public class BuildTypes {
    public static String getBuildType() {
        return "debug";
    }
}
