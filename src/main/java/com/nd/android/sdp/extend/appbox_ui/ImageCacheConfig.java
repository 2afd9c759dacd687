/*
 * Configures the shared Universal Image Loader once and keeps the display options used when app
 * icons are shown. initImageLoader always stores the given context, but only its first call builds
 * the options. That call also initializes the loader, unless it was already initialized, and sets
 * the upgrade download icons. displayOptions stays null until then. getCacheDirectory gives the
 * "AppBox" cache folder that backs the disk cache; AppboxComponent reports the same folder for
 * cache clearing.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.rj.common.incrementalupdates.UpgradeManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 图片缓存管理类
 */
public class ImageCacheConfig {
	public static Context context = null;

	private static boolean isInitialized = false;

	public static DisplayImageOptions displayOptions = null;

	public static void initImageLoader(Context context) {
		// Assigned before the guard, so later calls replace the stored context even though no
		// setup runs again.
		ImageCacheConfig.context = context;

		if (isInitialized) {
			return;
		}
		isInitialized = true;

		if (!ImageLoader.getInstance().isInited()) {
			// Thread priority is NORM_PRIORITY - 2, which is 3. The memory cache keeps up to 4 *
			// 1024 * 1024 = 4194304 bytes with LRU eviction. LIFO order loads the most recently
			// requested images first. Disk files have MD5-hashed names and no size limit.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.discCache(new UnlimitedDiskCache(getCacheDirectory(), null,
							new Md5FileNameGenerator()))
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();

			ImageLoader.getInstance().init(config);
		}

		UpgradeManager.setIcons(
				ResourceIds.drawable.appbox_icon_sys_bar_download,
				ResourceIds.drawable.appbox_icon_sys_bar_download);

		// Every placeholder case (stub, loading, empty URI, failure) shows the same default app
		// icon.
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(ResourceIds.drawable.appbox_icon_default)
				.showImageOnLoading(ResourceIds.drawable.appbox_icon_default)
				.showImageForEmptyUri(ResourceIds.drawable.appbox_icon_default)
				.showImageOnFail(ResourceIds.drawable.appbox_icon_default)
				.cacheInMemory().cacheOnDisc().build();
	}

	public static File getCacheDirectory() {

		return StorageUtils.getIndividualCacheDirectory(AppFactory.instance()
				.getApplicationContext(), "AppBox");
	}
}
