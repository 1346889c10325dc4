/*
 * Base filter whose render returns a mutable ARGB_8888 copy, so subclasses can rewrite the result
 * without touching the input. init only sets the flag that isInitialized reports.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A filter that the image processing view draws the image through.
 */
public class ImageFilter {
    private boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    public void init() {
        initialized = true;
    }

    /**
     * The image as the filter shows it in a view of the given size; positions the filter holds are
     * in that view's pixels. This one leaves the image as it is.
     */
    public Bitmap render(Bitmap image, int viewWidth, int viewHeight) {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
