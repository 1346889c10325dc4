/*
 * Stand-in for the gpuimage circle-focus GL view (not in this tree): a plain view that keeps its
 * ImageProcessor's image and draws it through the filter with android.graphics.
 */
package gpuimage.circlefocus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

public class BaseProcessingView extends View {
    public interface OnCaptureListener {
        void onCaptured(Bitmap bitmap);
    }

    final ImageProcessor processor = new ImageProcessor();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BaseProcessingView(Context context) {
        super(context);
    }

    public ImageProcessor getImageProcessor() {
        return processor;
    }

    public void setScaleType(ImageProcessor.ScaleType scaleType) {
        processor.scaleType = scaleType;
        invalidate();
    }

    public void requestRender() {
        invalidate();
    }

    /** Hands the image through the filter at the image's full size to the listener. */
    public void capture(OnCaptureListener listener) {
        listener.onCaptured(processor.render(getWidth(), getHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap image = processor.image;
        if (image == null || getWidth() == 0 || getHeight() == 0) return;
        float sx = (float) getWidth() / image.getWidth(), sy = (float) getHeight() / image.getHeight();
        float scale = processor.scaleType == ImageProcessor.ScaleType.CENTER_CROP
                ? Math.max(sx, sy) : Math.min(sx, sy);
        // Rendered at the view's resolution, so the filter's view positions map one to one.
        Bitmap shown = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        shown = processor.filter.render(shown, shown.getWidth(), shown.getHeight());
        Matrix matrix = new Matrix();
        matrix.postTranslate((getWidth() - shown.getWidth()) / 2f, (getHeight() - shown.getHeight()) / 2f);
        canvas.drawBitmap(shown, matrix, paint);
    }
}
