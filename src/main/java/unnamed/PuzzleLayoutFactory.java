/*
 * ROWS is indexed by photo count minus one, then by template. getLayouts(count) makes one
 * RowLayout per template. Each RowLayout splits the canvas into equal horizontal bands and then
 * each band into equal columns. Each template's cells add up to its count, e.g. {2, 3} for five
 * photos.
 */
package unnamed;

import com.xiaopo.flying.puzzle.Line;

import java.util.ArrayList;

/**
 * The collage layouts for a number of photos: rows of equal cells.
 */
public class PuzzleLayoutFactory {

    /** Per photo count, the templates; a template gives the number of cells of each row. */
    private static final int[][][] ROWS = {
            {{1}},
            {{2}, {1, 1}},
            {{3}, {1, 1, 1}, {1, 2}, {2, 1}},
            {{2, 2}, {1, 3}, {3, 1}, {1, 1, 1, 1}},
            {{2, 3}, {3, 2}, {1, 2, 2}, {2, 1, 2}},
            {{3, 3}, {2, 2, 2}, {1, 2, 3}},
            {{3, 4}, {2, 3, 2}, {1, 3, 3}},
            {{4, 4}, {3, 2, 3}, {2, 2, 2, 2}},
            {{3, 3, 3}, {2, 3, 4}, {4, 1, 4}},
    };

    /**
     * Nine, the largest photo count that has templates.
     */
    public static final int MAX_COUNT = ROWS.length;

    public static ArrayList<PuzzleLayout> getLayouts(int count) {
        ArrayList<PuzzleLayout> layouts = new ArrayList<>();
        // Counts outside 1..MAX_COUNT give an empty list rather than an exception.
        if (count < 1 || count > MAX_COUNT) {
            return layouts;
        }
        for (int theme = 0; theme < ROWS[count - 1].length; theme++) {
            layouts.add(new RowLayout(count, theme));
        }
        return layouts;
    }

    /** Every layout of two or more pieces (the single-photo collage repeats the photo in each). */
    public static ArrayList<PuzzleLayout> getLayouts() {
        ArrayList<PuzzleLayout> layouts = new ArrayList<>();
        for (int count = 2; count <= MAX_COUNT; count++) {
            layouts.addAll(getLayouts(count));
        }
        return layouts;
    }

    static class RowLayout extends PuzzleLayout {

        private final int count;

        RowLayout(int count, int theme) {
            super(theme);
            this.count = count;
        }

        @Override
        public void applyTemplate() {
            int[] rows = ROWS[count - 1][templateIndex];
            if (rows.length > 1) {
                // One band per entry of rows; a single row needs no horizontal cut.
                cutAreaEqualPart(0, rows.length, Line.Direction.HORIZONTAL);
            }
            // Last row first, so the rows above keep their positions.
            for (int row = rows.length - 1; row >= 0; row--) {
                // Example {1, 2}: after the band cut, area 1 splits into two columns and area 0
                // stays whole.
                if (rows[row] > 1) {
                    cutAreaEqualPart(row, rows[row], Line.Direction.VERTICAL);
                }
            }
        }

        @Override
        public int getPieceCount() {
            // The photo count, which equals the sum of the template's row entries.
            return count;
        }
    }
}
