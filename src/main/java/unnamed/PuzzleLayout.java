/*
 * Subclasses describe their cuts in applyTemplate, which the library's layout() call runs;
 * templateIndex selects which template a subclass draws.
 */
package unnamed;

import com.xiaopo.flying.puzzle.Line;
import com.xiaopo.flying.puzzle.StraightPuzzleLayout;

/**
 * A collage layout: template number templateIndex of the cuts for getPieceCount() photos.
 */
public abstract class PuzzleLayout extends StraightPuzzleLayout {

    public int templateIndex;

    public PuzzleLayout(int theme) {
        templateIndex = theme;
    }

    @Override
    public void layout() {
        applyTemplate();
    }

    public abstract void applyTemplate();

    public abstract int getPieceCount();

    public void cutLine(int position, Line.Direction direction, float ratio) {
        // Straight cut of area position at the given ratio, handed directly to addLine.
        addLine(position, direction, ratio);
    }

    /** A cut from startRatio on one side to endRatio on the other, so it may be slanted. */
    public void cutLineWithRatios(int position, Line.Direction direction, float startRatio, float endRatio) {
        addLine(position, direction, startRatio, endRatio);
    }
}
