package com.zaltevan.activity.commonview.collageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raed.drawingview.DrawingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TCollageDrawViewTest {

    private boolean closed;

    @Test
    public void strokesInThePickedColourAndUndo() {
        DrawingView drawing = new DrawingView(RuntimeEnvironment.getApplication());
        drawing.getBrushSettings().setSelectedBrushSize(0.2f);
        drawing.setUndoAndRedoEnable(true);
        drawing.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        drawing.layout(0, 0, 100, 100);
        drawing.setSelected(true);

        TCollageDrawView panel = new TCollageDrawView(RuntimeEnvironment.getApplication());
        panel.setListener(new TCollageDrawView.DrawListener() {
            @Override
            public DrawingView getDrawingView() {
                return drawing;
            }

            @Override
            public void onDrawClosed() {
                closed = true;
            }
        });
        panel.init();
        ViewGroup colors = panel.findViewById(ViewIds.draw_color_list);
        colors.getChildAt(2).performClick(); // red

        drawing.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        drawing.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 50, 0));
        drawing.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
        assertEquals(Color.RED, render(drawing).getPixel(50, 50));
        assertEquals(Color.WHITE, render(drawing).getPixel(50, 10));

        panel.findViewById(ViewIds.draw_undo).performClick();
        assertEquals(Color.WHITE, render(drawing).getPixel(50, 50));

        panel.findViewById(ViewIds.draw_close).performClick();
        assertTrue(closed);
    }

    private static Bitmap render(DrawingView drawing) {
        Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        out.eraseColor(Color.WHITE);
        drawing.drawOnCanvas(new Canvas(out));
        return out;
    }
}
