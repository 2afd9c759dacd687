/*
 * Supplies the Context held by PlatformDataModule to the Dagger component and throws rather than
 * return null.
 */
package com.nd.hy.android.ele.platform.data.component;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final PlatformDataModule module;

  public ContextFactory(PlatformDataModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {  
    // The module stores context.getApplicationContext() at construction, so this yields the
    // application-level context rather than the Context the caller passed in.
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static dagger.internal.Factory<Context> create(PlatformDataModule module) {  
    return new ContextFactory(module);
  }
}
