/*
 * Exposes permission names as string constants in a nested permission class: two use the
 * platform's android.permission prefix and two use an app-specific prefix.
 */
package com.nd.smartcan.appfactory.demo;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_DOWNLOAD_MANAGER = "android.permission.ACCESS_DOWNLOAD_MANAGER";
        public static final String CORE_SERVICE = "com.nd.app.factory.slp.teacher.hd.permission.CORE_SERVICE";
        public static final String NOTIFY_SERVICE = "com.nd.app.factory.slp.teacher.hd.permission.NOTIFY_SERVICE";
        public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    }
}
