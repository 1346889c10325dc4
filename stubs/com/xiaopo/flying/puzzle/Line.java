/* Stand-in for the xiaopo PuzzleView collage library (not served here): a cut line of a layout. */
package com.xiaopo.flying.puzzle;

import android.graphics.PointF;

public class Line {

    public enum Direction {
        HORIZONTAL, VERTICAL
    }

    private final Direction direction;
    private final PointF start;
    private final PointF end;

    Line(Direction direction, PointF start, PointF end) {
        this.direction = direction;
        this.start = start;
        this.end = end;
    }

    public Direction direction() {
        return direction;
    }

    public PointF startPoint() {
        return start;
    }

    public PointF endPoint() {
        return end;
    }
}
