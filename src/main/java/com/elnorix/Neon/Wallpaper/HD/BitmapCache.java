/*
 * Keeps decoded asset bitmaps in one LruCache, keyed by asset path and shared by the whole app. On
 * a hit, load answers at once. On a miss, the asset is decoded on a single background thread,
 * stored, and handed to the caller's ImageLoadCallback through a handler on the main looper.
 * Callers must therefore handle both a direct result and a later callback.
 */
package com.elnorix.Neon.Wallpaper.HD;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One per app: an LRU of the bitmaps decoded from the app's assets, sized in kilobytes. */
public final class BitmapCache {
	private static BitmapCache instance;

	private final Context context;
	private final LruCache<String, BitmapDrawable> cache;
	private final Executor executor = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private BitmapCache(final Context context) {
		this.context = context;
		// The limit is an eighth of the heap in kilobytes: a 256 MB heap gives 262144 / 8 = 32768
		// KB. sizeOf counts in the same unit, so a 64 by 64 ARGB_8888 bitmap costs 16 KB.
		cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
			@Override
			protected int sizeOf(final String key, final BitmapDrawable value) {
				return value.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache get(final Context context) {
		// Rebuilt only when the application context differs, so all screens of one app share a
		// single cache.
		if ((instance == null) || (instance.context != context.getApplicationContext())) {
			instance = new BitmapCache(context.getApplicationContext());
		}

		return instance;
	}

	/**
	 * Returns the cached bitmap of the asset at once. Otherwise returns null, decodes the asset on
	 * a background thread and hands it to the callback on the main thread.
	 */
	public BitmapDrawable load(final String assetPath, final ImageLoadCallback callback) {
		final BitmapDrawable cached = cache.get(assetPath);
		if (cached != null) {
			return cached;
		}

		executor.execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream is = context.getAssets().open(assetPath)) {
					final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(is));
					cache.put(assetPath, drawable);

					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callback.onImageLoaded(drawable);
						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		return null;
	}
}
