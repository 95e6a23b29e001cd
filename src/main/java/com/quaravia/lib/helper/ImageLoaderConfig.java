/*
 * Builds Universal Image Loader display options and initialises the shared ImageLoader singleton.
 * getOptions gives a stub image for loading and empty URIs with memory and disk caching on, while
 * getOptionNoCache also sets a failure image and turns both caches off. getInstane applies either
 * the library's default configuration or a tuned one to the singleton and returns it, so it should
 * run before images are shown with these options.
 */
package com.quaravia.lib.helper;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

public class ImageLoaderConfig {
	/**
	 * Equals 1024 * 1024 * 2 = 2,097,152 bytes (2 MB), used as the size limit of the
	 * frequency-limited memory cache.
	 */
	public static final int DEFAULT_MEMORY_CACHE_SIZE = 1024 * 1024 * 2;
	public static final int DEFAULT_THREAD_POOL_SIZE = 3;
	public static final int DEFAULT_THREAD_PRIORITY = Thread.NORM_PRIORITY - 1;

	public static DisplayImageOptions getOptions(int drawStubImg) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(drawStubImg)
				.showImageOnLoading(drawStubImg)
				.cacheInMemory(true).cacheOnDisk(true).build();
		return options;
	}

	public static DisplayImageOptions getOptionNoCache(int drawStubImg,
			int failImg) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(drawStubImg)
				.showImageOnLoading(drawStubImg)
				.cacheInMemory(false).cacheOnDisk(false)
				.showImageOnFail(failImg).build();
		return options;
	}

	public static ImageLoader getInstane(Context ctx, Boolean isCache) {
		ImageLoader imageLoader = ImageLoader.getInstance();

		// Unboxing a null isCache here throws NullPointerException.
		if (!isCache) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(ctx
					.getApplicationContext()));

		} else {

			// Ensures the cache directory exists; the result is not used
			StorageUtils.getOwnCacheDirectory(
					ctx.getApplicationContext(), "UniversalImageLoader/Cache");

			// Images kept in memory are capped at 480 by 800, five threads load at two steps below
			// normal priority, and only one size of each image stays in memory at a time.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					ctx.getApplicationContext())
					.memoryCacheExtraOptions(480, 800)
					.threadPoolSize(5)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.denyCacheImageMultipleSizesInMemory()
					.memoryCache(
							new UsingFreqLimitedMemoryCache(
									DEFAULT_MEMORY_CACHE_SIZE))

					.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
					.defaultDisplayImageOptions(
							DisplayImageOptions.createSimple()).build();

			imageLoader.init(config);
		}

		return imageLoader;
	}
}
