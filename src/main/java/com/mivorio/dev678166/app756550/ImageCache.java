package com.mivorio.dev678166.app756550;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * App-wide memory cache of decoded asset images, keyed by asset path and sized to an eighth of
 * the heap.
 */
public class ImageCache {

    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> cache;

    private ImageCache() {
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
            @Override protected int sizeOf(String path, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null)
            instance = new ImageCache();
        return instance;
    }

    /**
     * The cached drawable for path; when there is none, starts the task that loads it and returns
     * null.
     */
    public BitmapDrawable getDrawable(String path, ImageLoadTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null)
            task.execute();
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
