package com.android.support.nba.bafretu.hd.live.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the app, with its image loader keeping bitmaps in memory.
 */
public class VolleySingleton {
	private static VolleySingleton instance;
	private final ImageLoader imageLoader;

	private VolleySingleton(Context context) {
		imageLoader = new ImageLoader(Volley.newRequestQueue(context), new ImageLoader.ImageCache() {
			// sizeOf is not overridden, so LruCache counts entries. It holds at most 20 bitmaps
			// and drops the least recently used first.
			private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * Synchronized so that two threads cannot each create a queue.
	 */
	public static synchronized VolleySingleton getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the queue holds no reference to the activity it
			// was created from.
			instance = new VolleySingleton(context.getApplicationContext());
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}
}
