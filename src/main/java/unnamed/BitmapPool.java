package unnamed;

import android.graphics.Bitmap;

/** A pool of {@link Bitmap}s. */
public interface BitmapPool {
    /**
     * Returns a {@link Bitmap} of the given width, height, and config from the pool.
     *
     * @param width The width of the bitmap.
     * @param height The height of the bitmap.
     * @param config The {@link Bitmap.Config} of the {@link Bitmap}.
     */
    Bitmap get(int width, int height, Bitmap.Config config);

    /**
     * Removes a {@link Bitmap} from the pool and returns it.
     */
    Bitmap removeLast();

    /**
     * Adds the given {@link Bitmap} to the pool.
     *
     * @param bitmap The {@link Bitmap} to add to the pool.
     */
    void put(Bitmap bitmap);

    /**
     * Returns the given bitmap's size.
     *
     * @param bitmap Bitmap to get the size of.
     */
    int getSize(Bitmap bitmap);

    /**
     * Returns a key for the given {@link Bitmap}.
     *
     * @param bitmap The bitmap to identify.
     */
    String getKey(Bitmap bitmap);

    /**
     * Returns a key for a {@link Bitmap} of the given dimensions and {@link Bitmap.Config}.
     *
     * @param width The width of the bitmap.
     * @param height The height of the bitmap.
     * @param config The {@link android.graphics.Bitmap.Config} of the bitmap.
     */
    String getKey(int width, int height, Bitmap.Config config);
}
