/*
 * applyTemplate adds no cuts, so the one area is the whole canvas whatever theme is given.
 */
package unnamed;

/**
 * One area over the whole canvas (the single-photo editor's original mode).
 */
public class SingleImageLayout extends PuzzleLayout {

    public SingleImageLayout(int theme) {
        super(theme);
    }

    @Override
    public void applyTemplate() {
    }

    @Override
    public int getPieceCount() {
        return 1;
    }
}
