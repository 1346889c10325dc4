/*
 * Draws two vertical and two horizontal white lines at the thirds of a rectangle. The rectangle is
 * the one passed to setDrawBounds, or the whole view when none is set.
 */
package galdevio.camera.com.commonlib.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rule-of-thirds lines over the camera preview, drawn inside the given bounds (the whole view
 * until bounds are set).
 */
public class GridLines extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF drawBounds;

    public GridLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
    }

    public void setDrawBounds(RectF bounds) {
        drawBounds = bounds;
        invalidate();
    }

    public RectF getDrawBounds() {
        // The fallback is rebuilt from the current size on every call, so it follows resizes.
        return drawBounds != null ? drawBounds : new RectF(0, 0, getWidth(), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = getDrawBounds();
        for (int i = 1; i < 3; i++) {
            // i = 1 and 2 give the one-third and two-thirds lines, e.g. left 0 and width 300 put
            // the vertical lines at x 100 and 200.
            float x = r.left + r.width() * i / 3;
            float y = r.top + r.height() * i / 3;
            canvas.drawLine(x, r.top, x, r.bottom, paint);
            canvas.drawLine(r.left, y, r.right, y, paint);
        }
    }
}
