/*
 * Declares a singleton-scoped Dagger component built from PlatformDataModule that exposes only the
 * inherited inject method.
 */
package com.nd.hy.android.ele.platform.data.component;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = PlatformDataModule.class)
public interface PlatformComponent extends PlatformServiceInjector {
}
