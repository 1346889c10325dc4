/*
 * Stand-in for the gpuimage circle-focus GL image view (not in this tree): see BaseProcessingView.
 */
package gpuimage.circlefocus;

import android.content.Context;
import android.graphics.Bitmap;

import unnamed.ImageFilter;

public class ImageProcessingView extends BaseProcessingView {
    public ImageProcessingView(Context context) {
        super(context);
    }

    public void setImage(Bitmap image) {
        processor.image = image;
        invalidate();
    }

    public void setFilter(ImageFilter filter) {
        processor.filter = filter;
        invalidate();
    }
}
