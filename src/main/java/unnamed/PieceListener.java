/*
 * Declares a callback that receives the puzzle piece that was selected.
 */
package unnamed;

import com.xiaopo.flying.puzzle.PuzzlePiece;

public interface PieceListener {

    void onPieceSelected(PuzzlePiece piece);
}
