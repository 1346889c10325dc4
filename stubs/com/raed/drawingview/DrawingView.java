/*
 * Stand-in for raed DrawingView (not served here): strokes drawn by touch into an offscreen ARGB
 * bitmap, with undo by replaying the kept strokes. It takes strokes only while selected, so a
 * deselected drawing layer lets touches through to the views below.
 */
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;
import com.raed.drawingview.brushes.Brushes;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {
    private static final float MIN_BRUSH_DP = 1f;
    private static final float MAX_BRUSH_DP = 40f;

    private final BrushSettings brushSettings = new BrushSettings();
    private final List<Stroke> strokes = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean undoAndRedoEnabled;

    /** The finished strokes. */
    private Bitmap drawing;
    private Canvas drawingCanvas;
    /** The finished strokes plus the one being drawn, shown while a finger is down. */
    private Bitmap frame;
    private Canvas frameCanvas;
    private Stroke currentStroke;
    private float lastX;
    private float lastY;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    /**
     * Here the flag gates undo alone and there is no redo, unlike the raed library, whose
     * DrawingView also offers redo().
     */
    public void setUndoAndRedoEnable(boolean enabled) {
        undoAndRedoEnabled = enabled;
    }

    /** Removes the last stroke; false when there is nothing to undo. */
    public boolean undo() {
        if (!undoAndRedoEnabled || strokes.isEmpty()) return false;
        strokes.remove(strokes.size() - 1);
        replay();
        return true;
    }

    /** Wipes every stroke. */
    public void clear() {
        strokes.clear();
        currentStroke = null;
        replay();
    }

    /** Paints the strokes over the whole canvas, scaled from the view's size to the canvas's. */
    public void drawOnCanvas(Canvas canvas) {
        if (drawing == null) return;
        canvas.drawBitmap(drawing, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()),
                bitmapPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        drawing = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawingCanvas = new Canvas(drawing);
        frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frameCanvas = new Canvas(frame);
        replay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = currentStroke != null ? frame : drawing;
        if (shown != null) canvas.drawBitmap(shown, 0, 0, bitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelected() || !isEnabled() || drawing == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                currentStroke = new Stroke(makePaint());
                currentStroke.path.moveTo(x, y);
                // A tap leaves a dot.
                currentStroke.path.lineTo(x + 0.1f, y);
                lastX = x;
                lastY = y;
                drawFrame();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentStroke == null) return false;
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addPoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addPoint(x, y);
                drawFrame();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentStroke == null) return false;
                addPoint(x, y);
                finishStroke();
                return true;
            case MotionEvent.ACTION_CANCEL:
                currentStroke = null;
                invalidate();
                return true;
            default:
                return currentStroke != null;
        }
    }

    private void addPoint(float x, float y) {
        currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        lastX = x;
        lastY = y;
    }

    private void finishStroke() {
        currentStroke.path.lineTo(lastX, lastY);
        strokes.add(currentStroke);
        drawingCanvas.drawPath(currentStroke.path, currentStroke.paint);
        currentStroke = null;
        invalidate();
    }

    private void drawFrame() {
        frame.eraseColor(0);
        frameCanvas.drawBitmap(drawing, 0, 0, null);
        frameCanvas.drawPath(currentStroke.path, currentStroke.paint);
        invalidate();
    }

    /** Redraws the finished strokes from scratch. */
    private void replay() {
        if (drawing != null) {
            drawing.eraseColor(0);
            for (Stroke stroke : strokes) {
                drawingCanvas.drawPath(stroke.path, stroke.paint);
            }
        }
        invalidate();
    }

    private Paint makePaint() {
        float density = getResources().getDisplayMetrics().density;
        // Every brush maps the 0–1 size onto the same fixed 1–40 dp range (0.5 gives 20.5 dp),
        // whereas the raed library sizes each brush within its own range.
        float size = MIN_BRUSH_DP + (MAX_BRUSH_DP - MIN_BRUSH_DP)
                * brushSettings.getSelectedBrushSize();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size * density);
        paint.setColor(brushSettings.getColor());
        // Besides the eraser's clearing mode, each brush draws the same round solid stroke, unlike
        // the raed library, which renders pencil, calligraphy, airbrush and marker strokes each in
        // its own way.
        if (brushSettings.getSelectedBrush() == Brushes.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        return paint;
    }
}
