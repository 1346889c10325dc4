/*
 * Holds a bitmap and two options, and applies them only in into. First it shrinks the image so the
 * longer side fits the override size, then it blurs by scaling down and back up. The context
 * passed to with is not kept.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Shows a bitmap in an image view, optionally shrunk to a maximum size and blurred.
 */
public class ImageLoader {

    private int blurRadius;
    private int maxSize;
    private Bitmap bitmap;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader blur(int radius) {
        blurRadius = radius;
        return this;
    }

    public ImageLoader override(int size) {
        maxSize = size;
        return this;
    }

    public ImageLoader load(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public void into(ImageView view) {
        Bitmap out = bitmap;
        if (out != null && maxSize > 0 && Math.max(out.getWidth(), out.getHeight()) > maxSize) {
            // Example: a 4000x3000 bitmap with size 1000 scales by 0.25 to 1000x750.
            float r = (float) maxSize / Math.max(out.getWidth(), out.getHeight());
            out = Bitmap.createScaledBitmap(out, Math.max(1, (int) (out.getWidth() * r)),
                    Math.max(1, (int) (out.getHeight() * r)), true);
        }
        if (out != null && blurRadius > 0) {
            // Shrinking by the radius and scaling back up smooths the picture like a blur.
            int w = Math.max(1, out.getWidth() * 4 / blurRadius);
            int h = Math.max(1, out.getHeight() * 4 / blurRadius);
            out = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(out, w, h, true),
                    out.getWidth(), out.getHeight(), true);
        }
        view.setImageBitmap(out);
    }
}
