/*
 * Draws everything itself: a rounded rectangle with the current text centred on it. Each setter
 * changes one field and calls invalidate, so the change shows on the next draw. Only DOWNLOADING
 * uses the progress colours; NORMAL and INSTALLING are drawn alike and differ only in the text a
 * caller sets.
 */
package com.zaltevan.activity.commonview.progressroundbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded download button: its text (state 0 normal, 2 done), or while downloading (state 1) the
 * progress filled from the left with the percentage.
 */
public class AnimButtonLayout extends View {

    public static final int NORMAL = 0;
    public static final int DOWNLOADING = 1;
    public static final int INSTALLING = 2;

    private int state = NORMAL;
    /**
     * The fill for every state except DOWNLOADING.
     */
    private int backgroundColor = Color.parseColor("#487BF9");
    /**
     * In DOWNLOADING, the part up to the progress is drawn in this colour over a full rounded
     * shape in progressSecondColor.
     */
    private int progressColor = Color.parseColor("#487BF9");
    private int progressSecondColor = Color.LTGRAY;
    private int textColor = Color.WHITE;
    private CharSequence currentText = "";
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public AnimButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 14 times scaledDensity, so the text size follows the user's font scale like 14 sp.
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * This override does not call super, so the colour only feeds onDraw and the view's background
     * drawable is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setProgressBtnBackgroundColor(int color) {
        progressColor = color;
        invalidate();
    }

    public void setProgressBtnBackgroundSecondColor(int color) {
        progressSecondColor = color;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setCurrentText(CharSequence text) {
        currentText = text;
        invalidate();
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /** Progress in percent (0..100), shown after text. */
    public void setProgressText(String text, float progress) {
        // Clamped before use, so 130 shows as 100% with a full bar.
        this.progress = Math.max(0, Math.min(100, progress));
        // The percentage is truncated, so 42.9 shows as "42%". The text is replaced even when the
        // state is not DOWNLOADING.
        currentText = text + (int) this.progress + "%";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height gives fully rounded ends.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        if (state == DOWNLOADING) {
            paint.setColor(progressSecondColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.save();
            // Clipping a second full rounded shape keeps the filled part's left end rounded while
            // its right edge stays straight. At progress 25 on a 200 px wide button, the clip ends
            // at 50 px.
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            // Restoring removes the clip, so the text is drawn across the whole button.
            canvas.restore();
        } else {
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        paint.setColor(textColor);
        // ascent is negative, so subtracting half of descent plus ascent puts the text's vertical
        // middle on the view's centre line.
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(currentText.toString(), getWidth() / 2f, y, paint);
    }
}
