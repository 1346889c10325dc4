/*
 * Copies intensity into the blur radius and width and height into the output size, then leaves the
 * blurring itself to BlurUtil.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Makes the blurred copy that the focus filters show outside their focus area.
 */
public class FocusBitmapProcessor {
    public static Bitmap process(Context context, Bitmap source, FocusProcessParams params) {
        BlurParams blur = new BlurParams();
        blur.radius = params.intensity;
        blur.width = params.width;
        blur.height = params.height;
        return BlurUtil.blur(context, source, blur);
    }
}
