/* Stand-in for the xiaopo PuzzleView collage library (not served here): a layout cuts its outer bounds
   into areas by lines. PuzzleView calls reset, setOuterBounds, layout, then setPadding/setRadian. */
package com.xiaopo.flying.puzzle;

import android.graphics.RectF;

import java.util.List;

public interface PuzzleLayout {

    /** Clears the areas and lines, then makes the whole bounds the only area. */
    void setOuterBounds(RectF bounds);

    /** Cuts the outer area into the layout's areas. */
    void layout();

    void reset();

    int getAreaCount();

    Area getArea(int position);

    Area getOuterArea();

    List<Line> getLines();

    void setPadding(float padding);

    void setRadian(float radian);
}
