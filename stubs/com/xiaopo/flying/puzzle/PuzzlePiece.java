/* Stand-in for the xiaopo PuzzleView collage library (not served here): one photo shown in one area.
   The bitmap is centre-cropped to cover the area, then turned/flipped, zoomed and moved by the user;
   it never leaves part of the area uncovered. */
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class PuzzlePiece {

    private static final float MAX_ZOOM = 5f;

    private Bitmap bitmap;
    private Area area;
    private int position;
    final int areaIndex;
    /** Turns and flips, in screen space, about the bitmap's centre. */
    private final Matrix orientation = new Matrix();
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private final Matrix matrix = new Matrix();
    private BitmapDrawable drawable;

    PuzzlePiece(Bitmap bitmap, Area area, int position, int areaIndex) {
        this.bitmap = bitmap;
        this.area = area;
        this.position = position;
        this.areaIndex = areaIndex;
        updateMatrix();
    }

    /** Index of the photo this piece shows, in the order the photos were added. */
    public int getPosition() {
        return position;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Area getArea() {
        return area;
    }

    public Drawable getDrawable() {
        if (bitmap == null) {
            return null;
        }
        if (drawable == null || drawable.getBitmap() != bitmap) {
            drawable = new BitmapDrawable(null, bitmap);
            drawable.setTargetDensity(bitmap.getDensity());
        }
        return drawable;
    }

    public int getWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** Angle in degrees of the bitmap's edges on screen. */
    public float getMatrixAngle() {
        float[] v = new float[9];
        orientation.getValues(v);
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /** The bitmap's corners on screen: left-top, right-top, right-bottom, left-bottom. */
    public float[] getCurrentDrawablePoints() {
        float w = getWidth();
        float h = getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    public boolean contains(float x, float y) {
        return area != null && area.contains(x, y);
    }

    void setPosition(int position) {
        this.position = position;
    }

    void setBitmap(Bitmap newBitmap) {
        boolean sameSize = bitmap != null && newBitmap != null && bitmap.getWidth() == newBitmap.getWidth()
                && bitmap.getHeight() == newBitmap.getHeight();
        if (!sameSize) {
            zoom = 1f;
            offsetX = 0f;
            offsetY = 0f;
        }
        bitmap = newBitmap;
        updateMatrix();
    }

    void setArea(Area area) {
        this.area = area;
        updateMatrix();
    }

    /** Drops the user's zoom and move. */
    void resetMove() {
        zoom = 1f;
        offsetX = 0f;
        offsetY = 0f;
    }

    void rotate(float degrees) {
        orientation.postRotate(degrees);
        updateMatrix();
    }

    void flip(boolean horizontally) {
        orientation.postScale(horizontally ? -1f : 1f, horizontally ? 1f : -1f);
        updateMatrix();
    }

    void moveBy(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        updateMatrix();
    }

    void zoomBy(float factor) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        updateMatrix();
    }

    void updateMatrix() {
        matrix.reset();
        if (bitmap == null || area == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        RectF target = area.getAreaRect();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The area seen from the bitmap's own axes: the zoomed bitmap must contain this box.
        Matrix inverse = new Matrix();
        orientation.invert(inverse);
        RectF seen = new RectF(-target.width() / 2f, -target.height() / 2f, target.width() / 2f,
                target.height() / 2f);
        inverse.mapRect(seen);
        float scale = Math.max(seen.width() / w, seen.height() / h) * zoom;
        // Keep the move within the slack the zoom leaves, measured along the bitmap's axes.
        float[] offset = {offsetX, offsetY};
        inverse.mapVectors(offset);
        float slackX = Math.max(0f, (w * scale - seen.width()) / 2f);
        float slackY = Math.max(0f, (h * scale - seen.height()) / 2f);
        offset[0] = Math.max(-slackX, Math.min(slackX, offset[0]));
        offset[1] = Math.max(-slackY, Math.min(slackY, offset[1]));
        orientation.mapVectors(offset);
        offsetX = offset[0];
        offsetY = offset[1];
        matrix.setTranslate(-w / 2f, -h / 2f);
        matrix.postConcat(orientation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(target.centerX() + offsetX, target.centerY() + offsetY);
    }

    void draw(Canvas canvas, Paint paint) {
        if (bitmap == null || bitmap.isRecycled() || area == null) {
            return;
        }
        int save = canvas.save();
        canvas.clipPath(area.getAreaPath());
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restoreToCount(save);
    }
}
