/*
 * Reads the global ready flag that the launcher sets once background setup finishes.
 */
package com.nd.hy.android.hermes.frame;

import com.nd.hy.android.hermes.frame.base.AppContext;

@Deprecated
public abstract class HermesApp extends BaseHermesApp {

    public static boolean isGlobalReady() {
        return AppContext.getReady();
    }

}
