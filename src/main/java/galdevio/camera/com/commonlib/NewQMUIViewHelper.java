/*
 * Tints drawables, ImageViews and ImageButtons with SRC_ATOP, which colours the opaque pixels and
 * keeps the original alpha, so shapes stay intact. Overloads that take a Context treat color as a
 * colour resource id and resolve it through getResources; the others take a ready ARGB colour int.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.ImageView;

public class NewQMUIViewHelper {
    /**
     * A null drawable is returned unchanged. Otherwise the same instance is modified and returned,
     * so every user sharing that drawable sees the tint.
     */
    public static Drawable changeDrawableColor(Context context, Drawable dr, int color) {
        if (dr != null) {
            dr.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
        }
        return dr;
    }

    public static void changeImageViewBitmapColor(Context context, ImageView dr, int color) {
        dr.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }
    /**
     * color here is a literal colour value, not a resource id.
     */
    public static void changeImageViewBitmapColorWithColor(ImageView dr, int color) {
        dr.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
    public static void clearImageViewColor(ImageView dr) {
        // Passing null removes any tint applied by the methods above.
        dr.setColorFilter(null);
    }

    public static void changeImageButtonBitmapColor(Context context, ImageButton dr, int color) {
        dr.setColorFilter(context.getResources().getColor(color), PorterDuff.Mode.SRC_ATOP);
    }
    public static void changeImageButtonBitmapColor(ImageButton dr, int color) {
        dr.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
