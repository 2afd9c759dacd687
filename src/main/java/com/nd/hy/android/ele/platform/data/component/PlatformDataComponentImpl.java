/*
 * Implements PlatformComponent by wiring PlatformDataModule's provider methods into cached
 * providers, then uses them to fill the injected fields of a PlatformServiceManager. Callers get a
 * Builder from builder(), call setModule, then call build(). Construction runs initialize once,
 * and inject may then be called any number of times. Each ScopedProvider wraps a factory and
 * reuses the result of its first get(), so the context, interceptor, client and VideoApi are each
 * created once per component.
 */
package com.nd.hy.android.ele.platform.data.component;

import android.content.Context;

import com.nd.hy.android.ele.platform.data.service.VideoApi;
import com.nd.hy.android.ele.platform.data.store.PlatformServiceManager;
import com.nd.hy.android.ele.platform.data.store.PlatformServiceManagerMembersInjector;

import dagger.internal.MembersInjectors;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class PlatformDataComponentImpl implements PlatformComponent {
  private javax.inject.Provider<Context> contextProvider;

  private javax.inject.Provider<RequestInterceptor> interceptorProvider;

  private javax.inject.Provider<Client> clientProvider;

  private javax.inject.Provider<VideoApi> serviceProvider;

  private dagger.MembersInjector<PlatformServiceManager> platformServiceManagerMembersInjector;

  private PlatformDataComponentImpl(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters: the service provider receives the context, interceptor and client providers, so
   * those three fields must be assigned before it is built.
   */
  private void initialize(final Builder builder) {  
    this.contextProvider = dagger.internal.ScopedProvider.create(ContextFactory.create(builder.platformDataModule));
    this.interceptorProvider = dagger.internal.ScopedProvider.create(InterceptorFactory.create(builder.platformDataModule));
    this.clientProvider = dagger.internal.ScopedProvider.create(ClientFactory.create(builder.platformDataModule));
    this.serviceProvider = dagger.internal.ScopedProvider.create(PlatformServiceFactory.create(builder.platformDataModule, contextProvider, interceptorProvider, clientProvider));
    // The no-op supertype injector means only PlatformServiceManager's own injected members are
    // set, fed from serviceProvider.
    this.platformServiceManagerMembersInjector = PlatformServiceManagerMembersInjector.create(MembersInjectors.noOp(), serviceProvider);
  }

  @Override
  public void inject(PlatformServiceManager psManager) {  
    platformServiceManagerMembersInjector.injectMembers(psManager);
  }

  public static final class Builder {
    private PlatformDataModule platformDataModule;
  
    private Builder() {  
    }
  
    public PlatformComponent build() {  
      // build fails fast if setModule was never called, so a component never exists without a
      // module.
      if (platformDataModule == null) {
        throw new IllegalStateException("platformDataModule must be set");
      }
      return new PlatformDataComponentImpl(this);
    }
  
    public Builder setModule(PlatformDataModule platformDataModule) {
      if (platformDataModule == null) {
        throw new NullPointerException("platformDataModule");
      }
      this.platformDataModule = platformDataModule;
      return this;
    }
  }
}
