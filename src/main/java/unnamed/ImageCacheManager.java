/*
 * A single process-wide LRU cache of up to 64 bitmaps, counted by entry rather than by bytes.
 * Adding a 65th drops the least recently used thumbnail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Filter thumbnails rendered from the current photo, by entry; cleared when the photo changes.
 */
public class ImageCacheManager {
    private static final ImageCacheManager instance = new ImageCacheManager();
    private final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public static ImageCacheManager getInstance() {
        return instance;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        cache.put(key, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
