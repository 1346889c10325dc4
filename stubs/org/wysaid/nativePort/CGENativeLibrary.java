/* Stand-in for wysaid gpuimage-plus CGENativeLibrary (native CGE not available here): renders nothing,
   records the filter string and hands the bitmap back. */
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    /** Supplies the images and text files that a filter string names. */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);

        String loadText(String name);
    }

    private static LoadImageCallback loadImageCallback;
    private static String lastConfig;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        // The arg is dropped here; the library keeps it and passes it to loadImage and
        // loadImageOK.
        loadImageCallback = callback;
    }

    public static LoadImageCallback getLoadImageCallback() {
        return loadImageCallback;
    }

    /** Returns a new bitmap holding the input's pixels (no effect is drawn). */
    public static Bitmap filterImage_MultipleEffects(Bitmap bmp, String config, float intensity) {
        record(config);
        if (bmp == null || bmp.isRecycled()) {
            return null;
        }
        Bitmap.Config bitmapConfig = bmp.getConfig() != null ? bmp.getConfig() : Bitmap.Config.ARGB_8888;
        return bmp.copy(bitmapConfig, true);
    }

    /** Would draw the effects into the bitmap itself; here the bitmap is left as it is. */
    public static void filterImage_MultipleEffectsWriteBack(Bitmap bmp, String config, float intensity) {
        record(config);
    }

    /** The filter string of the last filterImage_* call, or null if none was made. */
    public static synchronized String getLastConfig() {
        return lastConfig;
    }

    private static synchronized void record(String config) {
        lastConfig = config;
    }
}
