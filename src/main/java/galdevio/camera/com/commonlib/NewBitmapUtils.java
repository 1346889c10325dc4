/*
 * Reads the asset twice: first for its bounds only, then to decode it with the chosen sample size.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmap helpers.
 */
public class NewBitmapUtils {

    /**
     * Decodes an asset image, subsampled by powers of two while it stays at least width x height;
     * null when the asset cannot be read.
     */
    public static Bitmap getBitmapFromAssets(Context context, String name, int width, int height) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getAssets().open(name)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // Doubles the sample while the next halving still meets both targets. Example: a
            // 4000x3000 asset for 1000x700 gets sample 2 (2000x1500), then 4 (1000x750), and stops
            // before 8 because 500 < 1000, so it decodes at 1000x750.
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            try (InputStream in = context.getAssets().open(name)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }
}
