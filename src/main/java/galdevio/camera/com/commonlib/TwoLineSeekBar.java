/*
 * Draws a horizontal slider whose base line spans [min, max] and whose second line runs from
 * origin to the current value, with a circle or bitmap thumb on top. xOf maps a value to a pixel
 * x, and both onDraw and moveTo use it, so drawing and touch always agree on positions. A touch
 * runs in order: ACTION_DOWN fires the start callbacks and then moves, ACTION_MOVE moves, and
 * ACTION_UP or CANCEL makes a final move and then fires the stop callbacks. Each move snaps to the
 * step, clamps through setValue and reports the value and its fraction to both listener kinds.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal seek bar over a range [min, max] with an origin: the base line spans the range, a
 * second line runs from the origin to the thumb. Values move in steps; listeners hear the value and
 * its fraction of the range.
 */
public class TwoLineSeekBar extends View {

    public interface OnSeekChangeListener {
        void onSeekStart();

        void onSeekChanged(float value, float fraction);

        void onSeekStopped(float value, float fraction);
    }

    public interface OnSeekChangeListenerNew {
        void onSeekStart(TwoLineSeekBar bar);

        void onSeekChanged(TwoLineSeekBar bar, float value, float fraction);

        void onSeekStopped(TwoLineSeekBar bar, float value, float fraction);
    }

    /**
     * After any setter, value lies in [min, max], because each of them passes through setValue. A
     * step of 0 or less turns snapping off in moveTo.
     */
    private float min = 0f, max = 1f, origin = 0f, step = 0.01f, value = 0f;
    private float lineWidth = 4f, thumbSize = 24f;
    private int baseLineColor = Color.LTGRAY, lineColor = Color.WHITE, thumbColor = Color.WHITE;
    /**
     * While set, the gradient is used for the base line instead of baseLineColor. setBaseLineColor
     * clears it.
     */
    private Shader baseLineShader;
    private Bitmap thumbBmp;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSeekChangeListener listener;
    private OnSeekChangeListenerNew listenerNew;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener l) {
        listener = l;
    }

    public void setOnSeekChangeListenerNew(OnSeekChangeListenerNew l) {
        listenerNew = l;
    }

    /** Back to the range 0..1, origin 0, value 0. */
    public void reset() {
        // setSeekLength first re-clamps the old value into 0..1, and the next line then overwrites
        // it with 0.
        setSeekLength(0f, 1f, 0f, 0.01f);
        value = 0f;
        invalidate();
    }

    public void setSeekLength(float min, float max, float origin, float step) {
        this.min = min;
        this.max = max;
        this.origin = origin;
        this.step = step;
        // Re-clamps the current value into the new range, e.g. value 5 with a new range 0..1
        // becomes 1. If max is below min, the clamp always yields min: min 2, max 1, v 5 gives
        // min(1,5)=1, then max(2,1)=2.
        setValue(value);
    }

    /** Clamped to the range. */
    public void setValue(float v) {
        value = Math.max(min, Math.min(max, v));
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setLineWidth(float w) {
        lineWidth = w;
        invalidate();
    }

    public void setLineWidth(int w) {
        setLineWidth((float) w);
    }

    public void setThumbSize(float s) {
        thumbSize = s;
        invalidate();
    }

    public void setBaseLineColor(int c) {
        baseLineColor = c;
        baseLineShader = null;
        invalidate();
    }

    public void setBaseLineGradientColor(int width, int[] colors, float[] positions) {
        // The gradient runs along x in view pixels from 0 to width, whatever the line's ends are.
        // CLAMP holds the edge colours beyond those points.
        baseLineShader = new LinearGradient(0, 0, width, 0, colors, positions, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void setLineColor(int c) {
        lineColor = c;
        invalidate();
    }

    public void setLineColor(String c) {
        setLineColor(Color.parseColor(c));
    }

    public void setThumbColor(int c) {
        thumbColor = c;
        invalidate();
    }

    public void setThumbBmp(Bitmap bmp) {
        thumbBmp = bmp;
        invalidate();
    }

    private float fraction(float v) {
        // Fraction of the range, e.g. range -1..1 with v 0 gives 0.5. An empty or inverted range
        // gives 0, so it never divides by zero.
        return max > min ? (v - min) / (max - min) : 0f;
    }

    private float xOf(float v) {
        float pad = thumbSize / 2f;
        // The track starts after the left padding plus half a thumb, and its width is the view
        // width minus both paddings and one whole thumb, so the thumb stays inside the padding.
        // Example: width 200, no padding, thumb 24 gives a track from 12 to 188, and fraction 0.5
        // gives 12 + 0.5 * 176 = 100.
        return getPaddingLeft() + pad + fraction(v) * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * pad);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for room for the thumb plus the vertical padding. The width takes the
        // spec size unless the spec is unspecified, in which case it takes the suggested minimum.
        int h = (int) Math.ceil(thumbSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(lineWidth);
        paint.setColor(baseLineColor);
        // The shader overrides the colour while it is set. It is cleared before the value line so
        // that line is drawn in lineColor.
        paint.setShader(baseLineShader);
        canvas.drawLine(xOf(min), cy, xOf(max), cy, paint);
        paint.setShader(null);
        paint.setColor(lineColor);
        // The line is drawn from origin to value, so with origin in the middle it grows to either
        // side. When value equals origin the line has zero length.
        canvas.drawLine(xOf(origin), cy, xOf(value), cy, paint);
        float x = xOf(value), r = thumbSize / 2f;
        if (thumbBmp != null) {
            // The bitmap is scaled into a square thumbSize wide, centred on the value's x.
            canvas.drawBitmap(thumbBmp, null, new RectF(x - r, cy - r, x + r, cy + r), null);
        } else {
            paint.setColor(thumbColor);
            canvas.drawCircle(x, cy, r, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches.
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the drag has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onSeekStart();
                if (listenerNew != null) listenerNew.onSeekStart(this);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release position is applied before the stop callbacks, so they report the
                // final snapped value.
                moveTo(event.getX());
                if (listener != null) listener.onSeekStopped(value, fraction(value));
                if (listenerNew != null) listenerNew.onSeekStopped(this, value, fraction(value));
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        float left = xOf(min), right = xOf(max);
        // x becomes a fraction of the track and is clamped to 0..1, so dragging past either end
        // pins the thumb there.
        float f = right > left ? Math.max(0f, Math.min(1f, (x - left) / (right - left))) : 0f;
        float v = min + f * (max - min);
        // Snaps to the nearest step counted from min, e.g. min 0, step 0.25, v 0.6 gives
        // round(2.4)=2 and so 0.5. setValue then clamps any overshoot past max.
        if (step > 0) v = min + Math.round((v - min) / step) * step;
        setValue(v);
        // The change callbacks fire on every move, even when snapping leaves the value the same.
        if (listener != null) listener.onSeekChanged(value, fraction(value));
        if (listenerNew != null) listenerNew.onSeekChanged(this, value, fraction(value));
    }
}
