/*
 * Stand-in for edmodo Android-Image-Cropper (not served here): keeps a bitmap (rotations and flips
 * applied to it), a crop window in bitmap coordinates that can be moved and resized by touch, and
 * crops the window's pixels out of the bitmap.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private static final int DIM_COLOR = 0x99000000;

    private Bitmap bitmap;
    /** The crop window, in the current bitmap's pixel coordinates. */
    private final RectF cropRect = new RectF();
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    private final Matrix imageMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchSlop;

    /** What the current drag does: -1 nothing, 0 move, 1-4 the corner (tl, tr, bl, br). */
    private int dragMode = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        dimPaint.setColor(DIM_COLOR);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The result of an asynchronous crop. */
    public static class CropResult {
        /**
         * Holds only the cropped bitmap, whereas the library's CropResult also reports the source
         * and saved uri, any error, and the crop points.
         */
        private final Bitmap bitmap;

        public CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }
    }

    /** Kept only: this stand-in has no uri loading to report. */
    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    /** Kept only: this stand-in has no asynchronous crop to report. */
    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetCropRect();
        invalidate();
    }

    /** Locks the window to x:y and sets fixed aspect ratio on. */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        fixedAspectRatio = true;
        resetCropRect();
        invalidate();
    }

    /** Turning it on refits the window to the ratio; turning it off keeps the window. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        if (this.fixedAspectRatio == fixedAspectRatio) return;
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio) {
            resetCropRect();
            invalidate();
        }
    }

    public void rotateImage(int degrees) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        transformBitmap(matrix);
        // A turned window no longer has the locked ratio, so it is fitted again.
        if (fixedAspectRatio) resetCropRect();
        invalidate();
    }

    public void flipImageHorizontally() {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        transformBitmap(matrix);
        invalidate();
    }

    public void flipImageVertically() {
        Matrix matrix = new Matrix();
        matrix.setScale(1, -1);
        transformBitmap(matrix);
        invalidate();
    }

    /** The window's pixels of the (rotated/flipped) bitmap; null without a bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = clamp(Math.round(cropRect.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(cropRect.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(cropRect.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(cropRect.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /** Applies the matrix to the bitmap and carries the window along. */
    private void transformBitmap(Matrix matrix) {
        if (bitmap == null) return;
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.mapRect(cropRect);
        cropRect.offset(-bounds.left, -bounds.top);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The largest centred window of the locked ratio, or the whole image. */
    private void resetCropRect() {
        if (bitmap == null) {
            cropRect.setEmpty();
            return;
        }
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float cw = Math.min(w, h * ratio);
            float ch = cw / ratio;
            cropRect.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        } else {
            cropRect.set(0, 0, w, h);
        }
    }

    private boolean updateImageMatrix() {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!updateImageMatrix()) return;
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(image);
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(window);
        canvas.drawRect(image.left, image.top, image.right, window.top, dimPaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, dimPaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, dimPaint);
        canvas.drawRect(window, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!updateImageMatrix()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hitTest(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                if (dragMode >= 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragMode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode < 0) return false;
                float scale = imageMatrix.mapRadius(1f);
                float dx = (event.getX() - lastX) / scale;
                float dy = (event.getY() - lastY) / scale;
                lastX = event.getX();
                lastY = event.getY();
                if (dragMode == 0) {
                    moveWindow(dx, dy);
                } else {
                    dragCorner(dragMode, dx, dy, 2 * touchSlop / scale);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -1;
                return true;
            default:
                return dragMode >= 0;
        }
    }

    private int hitTest(float x, float y) {
        RectF window = new RectF(cropRect);
        imageMatrix.mapRect(window);
        float[][] corners = {{window.left, window.top}, {window.right, window.top},
                {window.left, window.bottom}, {window.right, window.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(x - corners[i][0]) <= touchSlop && Math.abs(y - corners[i][1]) <= touchSlop) {
                return i + 1;
            }
        }
        return window.contains(x, y) ? 0 : -1;
    }

    private void moveWindow(float dx, float dy) {
        dx = Math.max(-cropRect.left, Math.min(dx, bitmap.getWidth() - cropRect.right));
        dy = Math.max(-cropRect.top, Math.min(dy, bitmap.getHeight() - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /** Moves one corner; the opposite corner stays put. With a locked ratio the width leads. */
    private void dragCorner(int corner, float dx, float dy, float minSize) {
        boolean left = corner == 1 || corner == 3;
        boolean top = corner == 1 || corner == 2;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        float width = cropRect.width() + (left ? -dx : dx);
        float height = cropRect.height() + (top ? -dy : dy);
        float maxWidth = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxHeight = top ? anchorY : bitmap.getHeight() - anchorY;
        if (fixedAspectRatio && aspectRatioX > 0 && aspectRatioY > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            width = Math.min(Math.max(minSize, width), Math.min(maxWidth, maxHeight * ratio));
            height = width / ratio;
        } else {
            width = Math.min(Math.max(minSize, width), maxWidth);
            height = Math.min(Math.max(minSize, height), maxHeight);
        }
        cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
