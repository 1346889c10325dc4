/*
 * Builds six-piece puzzle layouts by applying one of eight cutting templates, chosen by
 * templateIndex, to the base layout. Each template makes two calls to cutting methods inherited
 * from PuzzleLayout. The first argument of each call is the index of an existing area, and the
 * later values are the positions of the cuts.
 */
package unnamed;

import com.xiaopo.flying.puzzle.Line;

public class SixPieceLayout extends PuzzleLayout {

    public SixPieceLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyTemplate() {
        // A templateIndex outside 0–7 matches no case, so no cuts are applied.
        switch (templateIndex) {
            case 0: {
                // Cases 0–3 first split the layout in half, then cut area 0 or area 1 again at two
                // ratios, in the other direction.
                cutLine(0, Line.Direction.HORIZONTAL, 1 / 2f);
                cutLineWithRatios(0, Line.Direction.VERTICAL, 0.56f, 0.44F);
                break;
            }
            case 1: {
                cutLine(0, Line.Direction.HORIZONTAL, 1 / 2f);
                cutLineWithRatios(1, Line.Direction.VERTICAL, 0.56f, 0.44F);
                break;
            }
            case 2: {
                cutLine(0, Line.Direction.VERTICAL, 1 / 2f);
                cutLineWithRatios(0, Line.Direction.HORIZONTAL, 0.56f, 0.44F);
                break;
            }
            case 3: {
                cutLine(0, Line.Direction.VERTICAL, 1 / 2f);
                cutLineWithRatios(1, Line.Direction.HORIZONTAL, 0.56f, 0.44F);
                break;
            }
            case 4: {
                // Cases 4–7 use two ratio cuts each. Cases 6 and 7 cut area 0 and then area 1 in
                // the same direction.
                cutLineWithRatios(0, Line.Direction.HORIZONTAL, 0.44f, 0.56F);
                cutLineWithRatios(0, Line.Direction.VERTICAL, 0.56f, 0.44F);
                break;
            }
            case 5: {
                cutLineWithRatios(0, Line.Direction.VERTICAL, 0.56f, 0.44F);
                cutLineWithRatios(1, Line.Direction.HORIZONTAL, 0.44f, 0.56F);
                break;
            }
            case 6: {
                cutLineWithRatios(0, Line.Direction.HORIZONTAL, 0.4f, 0.2f);
                cutLineWithRatios(1, Line.Direction.HORIZONTAL, 0.666f, 0.5f);
                break;
            }
            case 7: {
                cutLineWithRatios(0, Line.Direction.VERTICAL, 0.45f, 0.05f);
                cutLineWithRatios(1, Line.Direction.VERTICAL, 0.95f, 0.45f);
                break;
            }
        }
    }

    @Override
    public int getPieceCount() {
        // The count is fixed at 6 whichever template is applied.
        return 6;
    }
}
