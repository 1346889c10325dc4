/*
 * Builds a Matrix for a rotation or a mirror and passes it to transform, which draws a new
 * filtered bitmap through it. The source bitmap is not changed, and a null source gives null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Rotated and mirrored copies of a bitmap; null when there is no bitmap. */
public class BitmapTransformUtil {

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix m = new Matrix();
        // The turn is about the origin, and createBitmap places the result at 0,0. A 90 degree
        // turn of a 40x30 bitmap therefore comes out 30x40.
        m.postRotate(degrees);
        return transform(bitmap, m);
    }

    public static Bitmap flipHorizontal(Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        return transform(bitmap, m);
    }

    public static Bitmap flipVertical(Bitmap bitmap) {
        Matrix m = new Matrix();
        m.postScale(1, -1);
        return transform(bitmap, m);
    }

    private static Bitmap transform(Bitmap bitmap, Matrix m) {
        if (bitmap == null) return null;
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
