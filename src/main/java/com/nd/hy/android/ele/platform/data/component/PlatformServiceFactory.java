/*
 * Builds the VideoApi by pulling a context, interceptor and client from three providers and
 * handing them to PlatformDataModule.provideService. It stores providers rather than values, so
 * each get() resolves them at call time. In PlatformDataComponentImpl those providers are scoped,
 * so repeated calls receive the same instances.
 */
package com.nd.hy.android.ele.platform.data.component;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.service.VideoApi;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class PlatformServiceFactory implements dagger.internal.Factory<VideoApi> {
  private final PlatformDataModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private final javax.inject.Provider<RequestInterceptor> interceptorProvider;

  private final javax.inject.Provider<Client> clientProvider;

  public PlatformServiceFactory(PlatformDataModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<RequestInterceptor> interceptorProvider, javax.inject.Provider<Client> clientProvider) {  
    // These asserts run only when Java assertions are enabled; with assertions off, a null
    // argument is stored and fails later in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public VideoApi get() {  
    // Dependencies are fetched in the order context, interceptor, client; if any provider throws,
    // no service is created.
    VideoApi provided = module.provideService(contextProvider.get(), interceptorProvider.get(), clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<VideoApi> create(PlatformDataModule module, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<RequestInterceptor> interceptorProvider, javax.inject.Provider<Client> clientProvider) {  
    return new PlatformServiceFactory(module, contextProvider, interceptorProvider, clientProvider);
  }
}
