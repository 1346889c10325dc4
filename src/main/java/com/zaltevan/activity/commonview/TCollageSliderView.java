/*
 * Draws a horizontal track with a filled part and a round thumb, and turns touches into a progress
 * clamped to 0..1. Every touch event moves the thumb. While the finger moves the listener hears
 * onProgressChanged, and on release or cancel it hears onProgressFinished. Both carry the progress
 * scaled to the step count given in setProgressListener, which is 100 until set.
 */
package com.zaltevan.activity.commonview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 0..1 slider; listeners hear the progress and the same as a whole number of steps (0..steps).
 */
public class TCollageSliderView extends View {

    public interface OnProgressListener {
        void onProgressFinished(float progress, int value);

        void onProgressChanged(float progress, int value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressListener listener;
    private int steps = 100;
    private float progress;

    public TCollageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressListener(OnProgressListener l, int steps) {
        listener = l;
        this.steps = steps;
    }

    /**
     * Positions left of the track read 0 and right of it 1. Calling this from code redraws but
     * never notifies the listener.
     */
    public void setProgressValue(float p) {
        progress = Math.max(0f, Math.min(1f, p));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The thumb radius is a quarter of the height, and the track is inset by it at both ends
        // so the thumb stays inside the view. For a 200 px wide, 40 px high view, r is 10 and the
        // track runs from 10 to 190.
        float cy = getHeight() / 2f, r = getHeight() / 4f, w = getWidth() - 2 * r;
        paint.setStrokeWidth(r / 2);
        paint.setColor(Color.GRAY);
        canvas.drawLine(r, cy, r + w, cy, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(r, cy, r + w * progress, cy, paint);
        canvas.drawCircle(r + w * progress, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) return false;
        float r = getHeight() / 4f;
        // Maps the touch x onto the inset track. With the 200×40 view above, x 100 gives (100 −
        // 10) / 180 = 0.5.
        setProgressValue((event.getX() - r) / (getWidth() - 2 * r));
        // With 100 steps, progress 0.456 becomes 46.
        int value = Math.round(progress * steps);
        int action = event.getActionMasked();
        if (listener != null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.onProgressFinished(progress, value);
            } else {
                listener.onProgressChanged(progress, value);
            }
        }
        // Returning true claims the whole gesture, so the later move and up events also arrive
        // here.
        return true;
    }
}
