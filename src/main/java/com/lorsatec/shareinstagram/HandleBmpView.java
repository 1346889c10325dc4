/*
 * Renders the photo once into a view-sized ARGB bitmap whenever the size or a style setting
 * changes, and onDraw only copies that bitmap. A white rounded frame with an optional shadow is
 * drawn first, then the photo is clipped to the same shape inset by the border width. setSrcBitmap
 * alone does not redraw; refreshBitmap must follow it.
 */
package com.lorsatec.shareinstagram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one photo fitted into the view with rounded corners, a white border and a drop shadow;
 * refreshBitmap redraws it into a cached bitmap after a change.
 */
public class HandleBmpView extends View {
    private Bitmap srcBitmap;
    /**
     * Owned here: recycled and replaced on every refresh, and null while the view has no size or
     * no photo.
     */
    private Bitmap cache;
    private int borderRadius;
    private int shadowRadius;
    private int cornerRadius;

    public HandleBmpView(Context context) {
        super(context);
    }

    public HandleBmpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    /** Width of the white border in pixels. */
    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
        refreshBitmap();
    }

    /** Blur radius of the shadow, which is also the space kept around the photo. */
    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        refreshBitmap();
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        refreshBitmap();
    }

    public void refreshBitmap() {
        // Recycling first frees the old cache even when no new one can be made.
        recycleCache();
        if (srcBitmap != null && getWidth() > 0 && getHeight() > 0) {
            cache = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cache);
            // Example: a 600x400 view, shadow 20 and a 1000x1000 photo give scale min(560/1000,
            // 360/1000) = 0.36, so a 360x360 frame spanning 120..480 across and 20..380 down.
            float space = shadowRadius;
            float scale = Math.min((getWidth() - 2 * space) / srcBitmap.getWidth(),
                    (getHeight() - 2 * space) / srcBitmap.getHeight());
            float w = srcBitmap.getWidth() * scale, h = srcBitmap.getHeight() * scale;
            RectF frame = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2,
                    (getWidth() + w) / 2, (getHeight() + h) / 2);
            Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            framePaint.setColor(Color.WHITE);
            // The shadow is half-transparent black; a zero radius draws no shadow.
            if (shadowRadius > 0) framePaint.setShadowLayer(shadowRadius, 0, 0, 0x80000000);
            canvas.drawRoundRect(frame, cornerRadius, cornerRadius, framePaint);

            RectF photo = new RectF(frame);
            photo.inset(borderRadius, borderRadius);
            Matrix matrix = new Matrix();
            // FILL stretches the photo to the inset rectangle, whose aspect matches the photo's
            // only approximately, because the inset takes equal pixels off both sides.
            matrix.setRectToRect(new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), photo,
                    Matrix.ScaleToFit.FILL);
            BitmapShader shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            Paint photoPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            photoPaint.setShader(shader);
            // The inner corner shrinks by the border width so the photo's curve follows the
            // frame's, clamped at zero when the border is wider than the corner.
            float inner = Math.max(0, cornerRadius - borderRadius);
            canvas.drawRoundRect(photo, inner, inner, photoPaint);
        }
        invalidate();
    }

    public void recycleCache() {
        if (cache != null) {
            cache.recycle();
            cache = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cache != null) canvas.drawBitmap(cache, 0, 0, null);
    }
}
