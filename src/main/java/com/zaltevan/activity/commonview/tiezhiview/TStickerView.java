package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.ViewGroup;

import unnamed.ImageStickerInfo;
import unnamed.StickerInfo;

/**
 * One sticker on the compose canvas: its bitmap drawn about a centre point with a scale, a rotation
 * (radians) and a mirror flag. Moves, scales and turns are pending until commitTransform() keeps them.
 */
public class TStickerView extends android.view.View {

    public int imageIndex;
    private StickerInfo info;
    private Bitmap bitmap;
    private String text;
    private final PointF center = new PointF();
    private final PointF sizeRatio = new PointF(0.5f, 0.5f);
    private float scale = 1f;
    private float rotate;
    private boolean flipped;
    private boolean flippedVertically;
    private float newScale = 1f;
    private float newRotate;
    private final PointF newTranslate = new PointF();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public TStickerView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2f);
    }

    public StickerInfo getInfo() {
        return info;
    }

    /** Shows info's bitmap; keepTransform keeps the place, else it starts unscaled and unturned. */
    public void setInfo(StickerInfo info, boolean keepTransform) {
        this.info = info;
        if (!keepTransform) {
            scale = 1f;
            rotate = 0f;
            flipped = false;
        }
        refresh();
    }

    /** An image sticker, its longer side fitted into maxSize. */
    public void setImageInfo(ImageStickerInfo imageInfo, int index, int maxSize) {
        info = imageInfo;
        imageIndex = index;
        Bitmap source = imageInfo.getBitmap();
        if (source != null && Math.max(source.getWidth(), source.getHeight()) > maxSize) {
            float ratio = (float) maxSize / Math.max(source.getWidth(), source.getHeight());
            source = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * ratio)),
                    Math.max(1, Math.round(source.getHeight() * ratio)), true);
        }
        setStickerBitmap(source);
    }

    public void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    /** Renders the info's bitmap again (after its text or look changed). */
    public void refresh() {
        if (info != null) {
            setStickerBitmap(info.renderBitmap());
        }
    }

    public void reloadImage() {
        if (info instanceof ImageStickerInfo) {
            ((ImageStickerInfo) info).bitmap = null;
        }
        refresh();
    }

    public void update() {
        refresh();
    }

    // ---- transform ----

    public void setNewScale(float scale) {
        newScale = scale;
        invalidate();
    }

    public void setNewRotate(float radian) {
        newRotate = radian;
        invalidate();
    }

    public void setNewTranslate(PointF translate) {
        newTranslate.set(translate);
        invalidate();
    }

    public void scaleAndRotate(float scale, float radian) {
        newScale = scale;
        newRotate = radian;
        invalidate();
    }

    public void commitTransform() {
        scale *= newScale;
        rotate += newRotate;
        center.offset(newTranslate.x, newTranslate.y);
        newScale = 1f;
        newRotate = 0f;
        newTranslate.set(0, 0);
        invalidate();
    }

    public void flip() {
        flipped = !flipped;
        invalidate();
    }

    public void flipVertical() {
        flippedVertically = !flippedVertically;
        invalidate();
    }

    /** Back to unscaled, unturned and unmirrored, about the same centre. */
    public void resetTransform() {
        scale = 1f;
        rotate = 0f;
        flipped = false;
        flippedVertically = false;
        newScale = 1f;
        newRotate = 0f;
        newTranslate.set(0, 0);
        invalidate();
    }

    public void setCenterPoint(PointF point) {
        center.set(point);
        invalidate();
    }

    public PointF getCenterPointF() {
        return new PointF(center.x + newTranslate.x, center.y + newTranslate.y);
    }

    public PointF getSizeRatioPtInParent() {
        return sizeRatio;
    }

    public void setSizeRatioInParent(PointF ratio) {
        sizeRatio.set(ratio);
    }

    public float getViewWidth() {
        return bitmap == null ? 0 : bitmap.getWidth() * scale * newScale;
    }

    public float getViewHeight() {
        return bitmap == null ? 0 : bitmap.getHeight() * scale * newScale;
    }

    /** Area of the sticker on the canvas, to pick the smallest of overlapping ones. */
    public float getContaintSize() {
        return getViewWidth() * getViewHeight();
    }

    private Matrix currentMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap == null) {
            return matrix;
        }
        float s = scale * newScale;
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(flipped ? -s : s, flippedVertically ? -s : s);
        matrix.postRotate((float) Math.toDegrees(rotate + newRotate));
        PointF c = getCenterPointF();
        matrix.postTranslate(c.x, c.y);
        return matrix;
    }

    private PointF corner(float fx, float fy) {
        float[] pt = {bitmap == null ? 0 : bitmap.getWidth() * fx, bitmap == null ? 0 : bitmap.getHeight() * fy};
        if (flipped) {
            pt[0] = bitmap == null ? 0 : bitmap.getWidth() - pt[0];
        }
        if (flippedVertically) {
            pt[1] = bitmap == null ? 0 : bitmap.getHeight() - pt[1];
        }
        currentMatrix().mapPoints(pt);
        return new PointF(pt[0], pt[1]);
    }

    public PointF getLTRealPointF() {
        return corner(0, 0);
    }

    public PointF getRTRealPointF() {
        return corner(1, 0);
    }

    public PointF getRBRealPointF() {
        return corner(1, 1);
    }

    public PointF getLBRealPointF() {
        return corner(0, 1);
    }

    public boolean containsPoint(int x, int y) {
        if (bitmap == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!currentMatrix().invert(inverse)) {
            return false;
        }
        float[] pt = {x, y};
        inverse.mapPoints(pt);
        return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, currentMatrix(), bitmapPaint);
        if (isSelected()) {
            PointF[] pts = {getLTRealPointF(), getRTRealPointF(), getRBRealPointF(), getLBRealPointF()};
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(pts[i].x, pts[i].y, pts[(i + 1) % 4].x, pts[(i + 1) % 4].y, framePaint);
            }
        }
    }

    /** Draws the sticker (without the selection frame) onto an export canvas scale times the view. */
    public void drawToCanvas(Canvas canvas, float scale, Paint paint) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, currentMatrix(), bitmapPaint);
        canvas.restore();
    }
}
