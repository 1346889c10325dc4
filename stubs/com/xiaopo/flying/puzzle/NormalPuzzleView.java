/* Stand-in for the xiaopo PuzzleView collage library (not served here): the grid collage view, one photo
   per area in the order the photos were added. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.util.AttributeSet;

public class NormalPuzzleView extends PuzzleView {

    public NormalPuzzleView(Context context) {
        super(context);
    }

    public NormalPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalPuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
