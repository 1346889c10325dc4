/* Stand-in for raed DrawingView (not served here): colour, brush and size for the next stroke. */
package com.raed.drawingview.brushes;

import android.graphics.Color;

public class BrushSettings {
    private int color = Color.BLACK;
    private int selectedBrush = Brushes.PENCIL;
    private float selectedBrushSize = 0.5f;

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectedBrush() {
        return selectedBrush;
    }

    /** A Brushes id; ids other than ERASER draw like the pencil. */
    public void setSelectedBrush(int selectedBrush) {
        this.selectedBrush = selectedBrush;
    }

    public float getSelectedBrushSize() {
        return selectedBrushSize;
    }

    /** From 0 (thinnest) to 1 (thickest). */
    public void setSelectedBrushSize(float selectedBrushSize) {
        if (selectedBrushSize < 0f || selectedBrushSize > 1f) {
            throw new IllegalArgumentException("Brush size must be between 0 and 1");
        }
        this.selectedBrushSize = selectedBrushSize;
    }
}
