/* Stand-in for the xiaopo PuzzleView collage library (not served here): the single-photo collage view.
   Areas beyond the photos added repeat them in turn, so one photo fills every area of the layout, and
   replacing that photo (a filter, a crop) changes every area showing it. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class NormalOriginFitPuzzleView extends PuzzleView {

    public NormalOriginFitPuzzleView(Context context) {
        super(context);
    }

    public NormalOriginFitPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalOriginFitPuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int photoIndexForArea(int areaIndex, int photoCount) {
        return photoCount == 0 ? -1 : areaIndex % photoCount;
    }
}
