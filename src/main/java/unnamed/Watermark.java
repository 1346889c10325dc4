/*
 * Keeps one lazily created shared instance. Its position and size are mutable points handed out by
 * reference, so callers edit them in place, and both start at (0, 0). The image is static and
 * shared by all callers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * The watermark drawn by the CGE @watermark stage: its image (none until set), position and size.
 */
public class Watermark {
    public static Bitmap image;
    private static Watermark instance;
    private final PointF position = new PointF();
    private final PointF size = new PointF();

    public static Watermark getInstance() {
        if (instance == null) {
            instance = new Watermark();
        }
        return instance;
    }

    public PointF getPosition() {
        return position;
    }

    public PointF getSize() {
        return size;
    }
}
