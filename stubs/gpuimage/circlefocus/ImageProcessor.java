/*
 * Stand-in for the gpuimage circle-focus renderer (a GL renderer, not in this tree): holds the
 * image and the filter, and renders the filter with android.graphics instead of GL.
 */
package gpuimage.circlefocus;

import android.graphics.Bitmap;

import unnamed.ImageFilter;

public class ImageProcessor {
    public enum ScaleType {CENTER_INSIDE, CENTER_CROP}

    Bitmap image;
    ImageFilter filter = new ImageFilter();
    ScaleType scaleType = ScaleType.CENTER_CROP;

    /** Drops the image. */
    public void clear() {
        image = null;
    }

    /** The image at its own size through the filter, for a view of the given size. */
    Bitmap render(int viewWidth, int viewHeight) {
        return image == null ? null : filter.render(image, viewWidth, viewHeight);
    }
}
