/*
 * Inflates the panel's layout and wires undo, eraser and close to the listener; the colour
 * swatches are added only when init is called. Every button asks the listener for the DrawingView
 * at tap time and does nothing when the listener or the view is missing. The panel therefore holds
 * no drawing state of its own, and the brush state lives in the DrawingView's brush settings.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.Brushes;

import com.camerafilter.parisanalog.R;

/**
 * The drawing panel: brush colours, eraser, undo and close, acting on the editor's DrawingView.
 */
public class TCollageDrawView extends FrameLayout {

    public interface DrawListener {
        DrawingView getDrawingView();

        void onDrawClosed();
    }

    /**
     * One swatch per entry, in this order; init reads the array on every call.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.BLUE, Color.MAGENTA};

    public DrawListener listener;
    public LinearLayout colorList;

    public TCollageDrawView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.collage_draw_view, this, true);
        colorList = findViewById(R.id.draw_color_list);
        findViewById(R.id.draw_undo).setOnClickListener(v -> {
            if (listener != null && listener.getDrawingView() != null) {
                listener.getDrawingView().undo();
            }
        });
        // The eraser stays selected until a swatch is tapped, because each swatch switches back to
        // the pencil.
        findViewById(R.id.draw_eraser).setOnClickListener(v -> {
            if (listener != null && listener.getDrawingView() != null) {
                listener.getDrawingView().getBrushSettings().setSelectedBrush(Brushes.ERASER);
            }
        });
        findViewById(R.id.draw_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDrawClosed();
            }
        });
    }

    public void setListener(DrawListener listener) {
        this.listener = listener;
    }

    /** Fills the colour row; a colour tap picks the pencil in that colour. */
    public void init() {
        // Clearing first lets init run again without doubling the swatches.
        colorList.removeAllViews();
        // 32 times the screen density gives a 32 dp square swatch. The side margins are a quarter
        // of that, 8 dp on each side.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        for (int color : COLORS) {
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 4, 0, size / 4, 0);
            swatch.setOnClickListener(v -> {
                if (listener != null && listener.getDrawingView() != null) {
                    // A swatch tap sets the colour and also leaves the eraser, so the next stroke
                    // draws in that colour.
                    listener.getDrawingView().getBrushSettings().setColor(color);
                    listener.getDrawingView().getBrushSettings().setSelectedBrush(Brushes.PENCIL);
                }
            });
            colorList.addView(swatch, params);
        }
    }
}
