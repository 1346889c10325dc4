/*
 * Stand-in for the gpuimage circle-focus touch overlay (not in this tree): draws the focus circle
 * or band; one finger moves it, two fingers size (and for the band turn) it.
 */
package gpuimage.circlefocus;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class FocusImageView extends View {
    /** Circle points are {x, y} from the top; band points {x, y, angle in radians}. */
    public interface OnImageFocusListener {
        void onLineFocusChanged(float[] point, float radius);

        void onCircleFocusChanged(float[] point, float radius);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnImageFocusListener listener;
    private int focusType;
    private boolean displayFocus;
    private float x, y, radius, angle;

    public FocusImageView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnImageFocusListener(OnImageFocusListener listener) {
        this.listener = listener;
    }

    /** 0 circle, 1 band. */
    public void setFocusType(int focusType) {
        this.focusType = focusType;
        invalidate();
    }

    public void setDisplayFocus(boolean displayFocus) {
        this.displayFocus = displayFocus;
        invalidate();
    }

    /** Centres the focus in a w x h view, a quarter of the shorter side in size. */
    public void initFocus(int w, int h) {
        x = w / 2f;
        y = h / 2f;
        radius = Math.min(w, h) / 4f;
        angle = 0;
        invalidate();
    }

    /** {x, y counted from the bottom, radius}. */
    public float[] getCircle() {
        return new float[]{x, getHeight() - y, radius};
    }

    /** {x, y, angle, half width} for a w x h view. */
    public float[] getLine(int w, int h) {
        return new float[]{x, y, angle, radius};
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            float dx = event.getX(1) - event.getX(0), dy = event.getY(1) - event.getY(0);
            x = (event.getX(0) + event.getX(1)) / 2;
            y = (event.getY(0) + event.getY(1)) / 2;
            radius = (float) Math.hypot(dx, dy) / 2;
            angle = (float) Math.atan2(dy, dx);
        } else {
            x = event.getX();
            y = event.getY();
        }
        if (listener != null) {
            if (focusType == 0) listener.onCircleFocusChanged(new float[]{x, y}, radius);
            else listener.onLineFocusChanged(new float[]{x, y, angle}, radius);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!displayFocus) return;
        if (focusType == 0) {
            canvas.drawCircle(x, y, radius, paint);
        } else {
            canvas.save();
            canvas.rotate((float) Math.toDegrees(angle), x, y);
            canvas.drawLine(-getWidth() * 2, y - radius, getWidth() * 3, y - radius, paint);
            canvas.drawLine(-getWidth() * 2, y + radius, getWidth() * 3, y + radius, paint);
            canvas.restore();
        }
    }
}
