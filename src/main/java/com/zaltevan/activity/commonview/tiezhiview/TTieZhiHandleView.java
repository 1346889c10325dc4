/*
 * Draws the selected sticker's buttons at centres the owner sets in view coordinates, and answers
 * whether a touch falls on one. The setters only store values, so the owner calls redraw() after
 * changing them. Each isIn…Area test also sets the matching pressed flag, which makes that button
 * draw translucent on the next redraw. While needDraw is false everything is hidden and cannot be
 * touched.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

/**
 * The handles of the selected sticker: delete (top left), flip (top right) and rotate/scale (bottom
 * right) buttons, and optionally the frame through the four corners.
 */
public class TTieZhiHandleView extends View {

    private final PointF deleteCenter = new PointF();
    private final PointF flipCenter = new PointF();
    private final PointF rotateCenter = new PointF();
    private final PointF lbCenter = new PointF();
    private boolean needDrawLine;
    private boolean needDraw;
    private boolean deletePressed;
    private boolean flipPressed;
    private boolean rotatePressed;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TTieZhiHandleView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A 14 dp radius, used both for drawing a button and as its touch radius.
        radius = 14 * context.getResources().getDisplayMetrics().density;
    }

    public void setDeleteCenter(PointF pt) {
        deleteCenter.set(pt);
    }

    public void setFlipCenter(PointF pt) {
        flipCenter.set(pt);
    }

    public void setRotateCenter(PointF pt) {
        rotateCenter.set(pt);
    }

    public void setLBCenter(PointF pt) {
        lbCenter.set(pt);
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
    }

    public void setNeedDraw(boolean needDraw) {
        this.needDraw = needDraw;
    }

    public void redraw() {
        invalidate();
    }

    public void setDeletePressed(boolean pressed) {
        deletePressed = pressed;
    }

    public void setFlipPressed(boolean pressed) {
        flipPressed = pressed;
    }

    public void setRotatePressed(boolean pressed) {
        rotatePressed = pressed;
    }

    private boolean near(PointF center, int x, int y) {
        // The touch counts when it lies within the circle, border included. With needDraw false no
        // button can be hit.
        return needDraw && Math.hypot(x - center.x, y - center.y) <= radius;
    }

    public boolean isInDeleteArea(int x, int y) {
        deletePressed = near(deleteCenter, x, y);
        return deletePressed;
    }

    public boolean isInFlipArea(int x, int y) {
        flipPressed = near(flipCenter, x, y);
        return flipPressed;
    }

    public boolean isInRotateArea(int x, int y) {
        rotatePressed = near(rotateCenter, x, y);
        return rotatePressed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!needDraw) {
            return;
        }
        if (needDrawLine) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2f);
            // The four centres are taken as corners in this order, and the last is joined back to
            // the first.
            PointF[] pts = {deleteCenter, flipCenter, rotateCenter, lbCenter};
            for (int i = 0; i < 4; i++) {
                canvas.drawLine(pts[i].x, pts[i].y, pts[(i + 1) % 4].x, pts[(i + 1) % 4].y, paint);
            }
        }
        drawButton(canvas, deleteCenter, Color.RED, deletePressed);
        drawButton(canvas, flipCenter, Color.BLUE, flipPressed);
        drawButton(canvas, rotateCenter, Color.GREEN, rotatePressed);
    }

    private void drawButton(Canvas canvas, PointF center, int color, boolean pressed) {
        paint.setColor(color);
        // Pressed buttons draw at alpha 160. Alpha is put back to 255 so the next use of the
        // shared paint starts opaque.
        paint.setAlpha(pressed ? 160 : 255);
        canvas.drawCircle(center.x, center.y, radius, paint);
        paint.setAlpha(255);
    }
}
