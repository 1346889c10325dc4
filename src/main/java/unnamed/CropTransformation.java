/*
 * Wraps Glide's centre crop in a transformation whose identity is a key string, so crops made for
 * different entries get separate cache entries.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops a thumbnail to fill its target, keyed by the entry's text so cached crops are not mixed.
 */
public class CropTransformation extends BitmapTransformation {
    private final String key;

    public CropTransformation(String key) {
        // The class-name prefix keeps these keys apart from the keys of other transformations.
        this.key = "unnamed.CropTransformation" + key;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key bytes go into Glide's disk cache key, so transformations with equal keys share
        // cached output.
        messageDigest.update(key.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // equals and hashCode use only the key, which is how Glide's memory cache tells
        // transformations apart.
        return o instanceof CropTransformation && ((CropTransformation) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
