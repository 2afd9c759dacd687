/*
 * Wraps avatar display and the Universal Image Loader singleton. Avatar URLs come from
 * AvatarHelper for a user id and a size, and loadAvatar always asks for the 120 size.
 * clearAvatarCache evicts the URL for each given size from both the loader's memory cache and its
 * disk cache. initImageLoader configures the singleton only on its first call, and it needs to run
 * before the loader's caches are used. getImageCacheDir resolves a "me" cache folder through the
 * application context held by AppFactory.
 */
package com.nd.android.meui.util;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.meui.R;
import com.nd.contentService.AvatarHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class AvatarUtils {

	/**
	 * Size that loadAvatar always uses, so a caller clearing an avatar shown by loadAvatar needs
	 * to pass this size among the sizes.
	 */
	public static final CsManager.CS_FILE_SIZE avatarSize = CsManager.CS_FILE_SIZE.SIZE_120;

	public static String getAvatarUrl(long uid, CsManager.CS_FILE_SIZE avatarSize) {
		return AvatarHelper.getAvatarUrl(uid, avatarSize);
	}

	/**
	 * 加载指定用户的头像（120*120）。
	 */
	public static void loadAvatar(long uid, ImageView ivAvatar) {
		AvatarHelper.displayAvatar(uid, ivAvatar, avatarSize);
	}

	/**
	 * 清除imageLoader缓存。
	 */
	public static void clearAvatarCache(long uid, CsManager.CS_FILE_SIZE... sizes) {

		// With no sizes passed the loop does nothing and nothing is evicted. Each size maps to its
		// own URL and so to its own cache entries.
		for (CsManager.CS_FILE_SIZE size : sizes) {

			String url = getAvatarUrl(uid, size);
			// Both caches are keyed by URL, so the URL must be rebuilt with the same size that was
			// used to display the image.
			MemoryCacheUtils.removeFromCache(url, ImageLoader.getInstance().getMemoryCache());

			DisplayImageOptions options = AvatarHelper.buildOptions(true,
					R.drawable.contentservice_ic_circle_default);
			DiskCacheUtils.removeFromCache(url, ImageLoader.getInstance().getDiskCache());
		}
	}

	/**
	 * Built when the class is first loaded; pictures go to the image loader's disk cache. The same
	 * color resource is shown while loading, for an empty URI and on failure.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.me_home_list_item_icon_color)
			.showImageForEmptyUri(R.color.me_home_list_item_icon_color)
			.showImageOnFail(R.color.me_home_list_item_icon_color)
			.cacheInMemory(true)
			.cacheOnDisk(true).build();

	/**
	 * 初始化图片加载工具。
	 */
	public static void initImageLoader(Context appContext) {
		// This guard makes repeated calls harmless. It also means a configuration built on a later
		// call is never applied, so changes here only take effect in a fresh process.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					appContext)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.memoryCache(new LRULimitedMemoryCache(4 * 1024 * 1024))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
			ImageLoader.getInstance().init(config);
		}
	}

	/**
	 * 获取硬盘缓存目录。
	 */
	public static File getImageCacheDir() {

		File dir = StorageUtils.getIndividualCacheDirectory(AppFactory
				.instance().getApplicationContext(), "me");
		return dir;
	}

}
