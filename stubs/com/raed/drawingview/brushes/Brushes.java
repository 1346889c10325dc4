/* Stand-in for raed DrawingView (not served here): the brush ids. */
package com.raed.drawingview.brushes;

public final class Brushes {
    public static final int PENCIL = 0;
    /** Clears the pixels it goes over. */
    public static final int ERASER = 4;

    private Brushes() {
    }
}
