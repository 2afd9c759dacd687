/*
 * Supplies the RequestInterceptor for the component from PlatformDataModule.provideInterceptor and
 * throws if the module returns null.
 */
package com.nd.hy.android.ele.platform.data.component;

import retrofit.RequestInterceptor;

public final class InterceptorFactory implements dagger.internal.Factory<RequestInterceptor> {
  private final PlatformDataModule module;

  public InterceptorFactory(PlatformDataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public RequestInterceptor get() {  
    // The module substitutes an interceptor whose intercept method does nothing when none was
    // passed to its constructor, so requests then go out unchanged.
    RequestInterceptor provided = module.provideInterceptor();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<RequestInterceptor> create(PlatformDataModule module) {  
    return new InterceptorFactory(module);
  }
}
