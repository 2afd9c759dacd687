/*
 * Declares the injection entry point for PlatformServiceManager, plus a static holder that keeps
 * one process-wide injector which callers read back through getComponent.
 */
package com.nd.hy.android.ele.platform.data.component;

import android.support.annotation.NonNull;

import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager;

public interface PlatformServiceInjector {

    void inject(PlatformServiceManager psManager);

    class ComponentHolder {
        static PlatformServiceInjector component;

        public static void setComponent(@NonNull PlatformServiceInjector component) {
            ComponentHolder.component = component;
        }

        /**
         * Returns null until setComponent has been called; a later setComponent replaces the
         * stored injector.
         */
        public static PlatformServiceInjector getComponent() {
            return ComponentHolder.component;
        }
    }
}
