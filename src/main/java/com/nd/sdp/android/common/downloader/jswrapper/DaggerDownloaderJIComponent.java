/*
 * Wires a DownloaderJsInterface with a download manager and a file strategy taken from a
 * DownloaderJIModule. The Builder supplies the module, and build() creates a default one when none
 * was set. initialize() wraps the module's two factories in ScopedProvider and hands both
 * providers to the members injector that inject() delegates to. Get an instance through
 * builder().build() or create() before calling inject.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;
import javax.inject.Provider;

public final class DaggerDownloaderJIComponent implements DownloaderJIComponent {
  private Provider<IDownloadManager> provideDownloadManagerProvider;

  private Provider<IFileStragedy> provideFileStragedyProvider;

  private MembersInjector<DownloaderJsInterface> downloaderJsInterfaceMembersInjector;

  private DaggerDownloaderJIComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static DownloaderJIComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // ScopedProvider keeps the first value it creates, so every inject call on this component
    // receives the same IDownloadManager, and the same holds for the file strategy below.
    this.provideDownloadManagerProvider =
        ScopedProvider.create(
            DownloaderJIModule_ProvideDownloadManagerFactory.create(
                builder.downloaderJIModule));

    this.provideFileStragedyProvider =
        ScopedProvider.create(
            DownloaderJIModule_ProvideFileStragedyFactory.create(builder.downloaderJIModule));

    // This takes the two providers built above, so it has to be created after them.
    this.downloaderJsInterfaceMembersInjector =
        DownloaderJsInterface_MembersInjector.create(
            provideDownloadManagerProvider, provideFileStragedyProvider);
  }

  @Override
  public void inject(DownloaderJsInterface clazz) {
    downloaderJsInterfaceMembersInjector.injectMembers(clazz);
  }

  public static final class Builder {
    private DownloaderJIModule downloaderJIModule;

    private Builder() {}

    public DownloaderJIComponent build() {
      // With no module supplied, a default module is created here, which is what lets create()
      // work without arguments.
      if (downloaderJIModule == null) {
        this.downloaderJIModule = new DownloaderJIModule();
      }
      return new DaggerDownloaderJIComponent(this);
    }

    public Builder downloaderJIModule(DownloaderJIModule downloaderJIModule) {
      if (downloaderJIModule == null) {
        throw new NullPointerException("downloaderJIModule");
      }
      this.downloaderJIModule = downloaderJIModule;
      return this;
    }
  }
}
