/*
 * Caches lists of classes under a key built from three classes, and keeps one spare lookup key so
 * that reads need not allocate a new key each time. A read takes the spare key out of keyHolder,
 * fills it in, looks it up while holding the map's lock, and then puts the key back. A write
 * always stores a newly built key, because the spare key is refilled on every read.
 */
package unnamed;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ClassListCache {
    public final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();


    public List<Class<?>> getCachedList(Class<?> dataClass, Class<?> decodeClass, Class<?> transform) {
        List<Class<?>> result = null;
        // getAndSet(null) gives this caller sole use of the spare key. A caller that runs at the
        // same time finds null and builds its own key.
        MultiClassKey key = keyHolder.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, decodeClass, transform);
        } else {
            key.set(dataClass, decodeClass, transform);
        }
        synchronized (cache) {
            result = cache.get(key);
        }
        // Whichever key was used last becomes the spare one, so at most one key object is kept for
        // reuse.
        keyHolder.set(key);
        return result;
    }

    /**
     * Cache data based on the given arguments and the list of classes to cache.
     */
    public void putCachedList(Class<?> dataClass, Class<?> decodeClass, Class<?> transform,  List<Class<?>> dataClasses) {
        synchronized (cache) {
            cache.put(new MultiClassKey(dataClass, decodeClass, transform), dataClasses);
        }
    }
}
