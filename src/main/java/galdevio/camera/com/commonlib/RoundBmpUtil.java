/*
 * Opens the photo three times through the content resolver: for bounds only, for the subsampled
 * decode, then for the EXIF orientation. getBitmapFromUri does this synchronously. The async forms
 * run it on one shared background thread, so decodes happen one at a time, and they post the
 * result back to the main thread.
 */
package galdevio.camera.com.commonlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import galdevio.camera.com.commonlib.util.BaseConstant;
import unnamed.ErrorLogger;

/**
 * Decodes photos from content, file or plain path uris, scaled down to a longest side and turned
 * upright by their EXIF orientation.
 */
public class RoundBmpUtil {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

    public interface LoadBitmapListener {
        void bitmapLoaded(Bitmap bmp);
    }

    /** The photo with its longest side at most maxSize, or null when it cannot be read. */
    public static Bitmap getBitmapFromUri(Context context, String uriString, int maxSize) {
        if (uriString == null) return null;
        // A leading slash marks a plain file path, which becomes a file uri; anything else is
        // parsed as a uri string.
        Uri uri = uriString.startsWith("/") ? Uri.fromFile(new File(uriString)) : Uri.parse(uriString);
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Zero or negative bounds mean the stream held no decodable image.
            if (options.outWidth <= 0 || options.outHeight <= 0) return null;
            int longest = Math.max(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Halves only while the result stays at least maxSize, so the decoded longest side is
            // still at or above the target. Example: longest 4000 with maxSize 1500 gets sample 2,
            // giving 2000; sample 4 would give 1000 < 1500, so it stays at 2.
            while (longest / (options.inSampleSize * 2) >= maxSize) {
                options.inSampleSize *= 2;
            }
            Bitmap bmp;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bmp = BitmapFactory.decodeStream(in, null, options);
            }
            if (bmp == null) return null;
            int degrees;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            // This scale finishes the size exactly: 2000 times 0.75 gives 1500. It never enlarges,
            // and a bitmap that is already in size and upright is returned as decoded.
            float scale = Math.min(1f, (float) maxSize / Math.max(bmp.getWidth(), bmp.getHeight()));
            if (scale == 1f && degrees == 0) return bmp;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        } catch (IOException | RuntimeException | OutOfMemoryError e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    /** Decodes at the size the device supports for editing; see the sized form. */
    public static void getBmpFromUriNewAsync(String uriString, Context context, LoadBitmapListener listener) {
        // A context that is not an activity falls back to 2000 px.
        int maxSize = context instanceof Activity
                ? BaseConstant.getPhotoSupportMaxSize((Activity) context) : 2000;
        getBmpFromUriNewAsync(uriString, context, maxSize, listener);
    }

    /** Decodes off the main thread and hands the bitmap (null on failure) back on it. */
    public static void getBmpFromUriNewAsync(String uriString, Context context, int maxSize,
                                             LoadBitmapListener listener) {
        // Only the application context goes to the worker, so a queued decode does not hold on to
        // the activity.
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        DECODER.execute(() -> {
            Bitmap bmp = getBitmapFromUri(app, uriString, maxSize);
            // The listener runs on the main thread, even when bmp is null.
            main.post(() -> listener.bitmapLoaded(bmp));
        });
    }
}
