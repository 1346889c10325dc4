/* Stand-in for the xiaopo PuzzleView collage library (not served here): layout of straight lines, with
   the grid helpers of the library (equal parts). */
package com.xiaopo.flying.puzzle;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends SlantPuzzleLayout here, unlike the library, where the straight layout is a separate
 * PuzzleLayout, so an instanceof SlantPuzzleLayout check holds only in this stub.
 */
public abstract class StraightPuzzleLayout extends SlantPuzzleLayout {

    /** Cuts the area at position into (hSize + 1) equal rows of (vSize + 1) equal cells. */
    protected void cutAreaEqualPart(int position, int hSize, int vSize) {
        if (position < 0 || position >= getAreaCount()) {
            return;
        }
        for (Area row : split(getArea(position), hSize + 1, Line.Direction.HORIZONTAL)) {
            split(row, vSize + 1, Line.Direction.VERTICAL);
        }
    }

    /** Cuts the area at position into part equal pieces along direction. */
    protected void cutAreaEqualPart(int position, int part, Line.Direction direction) {
        if (position >= 0 && position < getAreaCount()) {
            split(getArea(position), part, direction);
        }
    }

    private List<Area> split(Area area, int parts, Line.Direction direction) {
        List<Area> out = new ArrayList<>();
        Area rest = area;
        for (int i = 0; i < parts - 1; i++) {
            float ratio = 1f / (parts - i);
            List<Area> two = cut(rest, direction, ratio, ratio);
            out.add(two.get(0));
            rest = two.get(1);
        }
        out.add(rest);
        return out;
    }
}
