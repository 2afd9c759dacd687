/*
 * Supplies the HTTP Client to the Dagger component by delegating to
 * PlatformDataModule.provideClient and refusing a null result.
 */
package com.nd.hy.android.ele.platform.data.component;

import retrofit.client.Client;

public final class ClientFactory implements dagger.internal.Factory<Client> {
  private final PlatformDataModule module;

  public ClientFactory(PlatformDataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Client get() {  
    Client provided = module.provideClient();
    // If the module was constructed with a null Client, every get() throws here instead of passing
    // null on to the service factory.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<Client> create(PlatformDataModule module) {  
    return new ClientFactory(module);
  }
}
