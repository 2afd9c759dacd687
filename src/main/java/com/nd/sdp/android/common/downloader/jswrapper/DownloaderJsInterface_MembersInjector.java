/*
 * Fills a DownloaderJsInterface's dependency fields. Each injectMembers call asks the two
 * providers for values and assigns them to mJsDownloadManager and mFileStragedy. Whether repeated
 * calls get shared instances depends on the providers passed in.
 */
package com.nd.sdp.android.common.downloader.jswrapper;

import com.nd.android.sdp.dm.IDownloadManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DownloaderJsInterface_MembersInjector
    implements MembersInjector<DownloaderJsInterface> {
  private final Provider<IDownloadManager> mJsDownloadManagerProvider;

  private final Provider<IFileStragedy> mFileStragedyProvider;

  public DownloaderJsInterface_MembersInjector(
      Provider<IDownloadManager> mJsDownloadManagerProvider,
      Provider<IFileStragedy> mFileStragedyProvider) {
    // The asserts run only when Java assertions are enabled. Otherwise a null provider is accepted
    // here and causes a NullPointerException at its get() call during injectMembers.
    assert mJsDownloadManagerProvider != null;
    this.mJsDownloadManagerProvider = mJsDownloadManagerProvider;
    assert mFileStragedyProvider != null;
    this.mFileStragedyProvider = mFileStragedyProvider;
  }

  @Override
  public void injectMembers(DownloaderJsInterface instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mJsDownloadManager = mJsDownloadManagerProvider.get();
    instance.mFileStragedy = mFileStragedyProvider.get();
  }

  public static MembersInjector<DownloaderJsInterface> create(
      Provider<IDownloadManager> mJsDownloadManagerProvider,
      Provider<IFileStragedy> mFileStragedyProvider) {
    return new DownloaderJsInterface_MembersInjector(
        mJsDownloadManagerProvider, mFileStragedyProvider);
  }
}
