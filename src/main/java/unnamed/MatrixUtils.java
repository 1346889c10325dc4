/*
 * Does geometry helper work for puzzle pieces and their areas: fit matrices that make content
 * cover an area, the angle and scale read back from a matrix, the smallest scale that still covers
 * an area, a coverage check, and the gaps left between a piece's drawable and its area. Most
 * methods rotate points back by the piece's angle with the shared scratchMatrix, so drawable and
 * area are compared axis-aligned. They then compare bounding rects from getBoundingRect, which
 * rounds coordinates to one decimal. Each call resets scratchMatrix before using it, so no state
 * carries over from one call to the next.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.xiaopo.flying.puzzle.Area;
import com.xiaopo.flying.puzzle.PuzzlePiece;

public class MatrixUtils {

    /**
     * getMatrixValue copies all nine matrix values into this buffer and then reads one of them, so
     * the buffer holds whatever matrix was read last.
     */
    public static final float[] matrixValues = new float[9];
    public static final Matrix scratchMatrix = new Matrix();

    /**
     * calculate OffsetPoints of a puzzlePiece
     *
     * @param piece the piece which is in the puzzle layout
     * @return OffsetPoints
     */
    public static float[] getOffsetPoints(PuzzlePiece piece) {
        // A null piece yields eight zeros, while a real piece yields four offsets.
        if (piece == null) {
            float[] pointsArray = new float[8];
            java.util.Arrays.fill(pointsArray, 0f);
            return pointsArray;
        }

        scratchMatrix.reset();
        // Rotating by the negative angle undoes the piece's rotation, so both point sets can be
        // compared as axis-aligned boxes.
        scratchMatrix.setRotate(-piece.getMatrixAngle());

        final float[] points = piece.getCurrentDrawablePoints();
        // mapPoints writes in place, so the copy leaves the array returned by the piece unchanged.
        float[] puzzlePiecePoints = java.util.Arrays.copyOf(points, points.length);

        float[] bitmapPoints = rectToPoints(piece.getArea().getAreaRect());

        scratchMatrix.mapPoints(puzzlePiecePoints);
        scratchMatrix.mapPoints(bitmapPoints);

        RectF bounds1 = getBoundingRect(puzzlePiecePoints);
        RectF bitmapBounds = getBoundingRect(bitmapPoints);

        // Only gaps are kept. A positive left or top offset means the drawable starts inside the
        // area, and a negative right or bottom offset means it ends inside the area. For example,
        // drawable left 10 and area left 0 give a left gap of 10, while overhangs become 0.
        float leftOffset = bounds1.left - bitmapBounds.left;
        float topOffset = bounds1.top - bitmapBounds.top;
        float rightOffset = bounds1.right - bitmapBounds.right;
        float bottomOffset = bounds1.bottom - bitmapBounds.bottom;

        final float[] offsetPoints = {
                leftOffset > 0 ? leftOffset : 0,
                topOffset > 0 ? topOffset : 0,
                rightOffset < 0 ? rightOffset : 0,
                bottomOffset < 0 ? bottomOffset : 0
        };

        scratchMatrix.reset();
        // The offsets are rotated back to the piece's angle. mapPoints reads the four values as
        // two points, (left, top) and (right, bottom).
        scratchMatrix.setRotate(piece.getMatrixAngle());

        scratchMatrix.mapPoints(offsetPoints);

        return offsetPoints;
    }

    /**
     * centers content of the given size on the area and scales it to cover the area plus padding
     */
    public static Matrix createFitMatrix(Area area, int width, int height, float padding) {
        RectF bounds = area.getAreaRect();
        Matrix matrix = new Matrix();
        // width / 2 is integer division, so an odd width such as 101 centres using 50.
        matrix.postTranslate(bounds.centerX() - width / 2, bounds.centerY() - height / 2);
        float scale;
        // Compares the aspect ratios by cross-multiplying, which avoids division. Example: a
        // 200x100 area with 100x100 content gives 10000 > 20000, which is false, so the width
        // scale (200+padding)/100 applies. With no padding that is 2, and content at 200x200
        // covers the 200x100 area.
        if (bounds.height() * width > bounds.width() * height) {
            scale = (bounds.height() + padding) / height;
        } else {
            scale = (bounds.width() + padding) / width;
        }
        matrix.postScale(scale, scale, bounds.centerX(), bounds.centerY());
        return matrix;
    }

    public static Matrix createDrawableFitMatrix(Area area, Drawable drawable, float padding) {
        return createFitMatrix(area, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), padding);
    }

    public static Matrix createPieceFitMatrix(PuzzlePiece piece, float padding) {
        return createDrawableFitMatrix(piece.getArea(), piece.getDrawable(), padding);
    }

    /**
     * corners of the rect in the order left-top, right-top, right-bottom, left-bottom
     */
    public static float[] rectToPoints(RectF rect) {
        float[] points = new float[8];
        points[0] = rect.left;
        points[1] = rect.top;
        points[2] = rect.right;
        points[3] = rect.top;
        points[4] = rect.right;
        points[5] = rect.bottom;
        points[6] = rect.left;
        points[7] = rect.bottom;
        return points;
    }

    public static float getMatrixAngle(Matrix matrix) {
        // The constant converts radians to degrees. For a matrix rotated by 30 degrees, MSKEW_X is
        // -sin 30 and MSCALE_X is cos 30, so atan2 gives -30 degrees and the negation returns 30.
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X)) * 57.29577951308232);
    }

    public static float getMatrixScale(Matrix matrix) {
        // For a rotation combined with a uniform scale s, MSCALE_X is s·cos and MSKEW_Y is s·sin,
        // so the root returns s whatever the angle.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2.0)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2.0));
    }

    public static float getMatrixValue(Matrix matrix, int index) {
        float[] values = matrixValues;
        matrix.getValues(values);
        return values[index];
    }

    public static float getMinMatrixScale(PuzzlePiece piece) {
        if (piece != null) {
            scratchMatrix.reset();
            scratchMatrix.setRotate(-piece.getMatrixAngle());
            float[] areaPoints = rectToPoints(piece.getArea().getAreaRect());
            scratchMatrix.mapPoints(areaPoints);
            RectF areaBounds = getBoundingRect(areaPoints);
            // Takes the larger of the width and height ratios so that both sides cover the area.
            // Example: rotated area bounds of 300x200 and a 150x200 piece give max(2, 1) = 2.
            return Math.max(areaBounds.width() / piece.getWidth(), areaBounds.height() / piece.getHeight());
        }
        // A null piece reports a neutral scale of 1.
        return 1.0F;
    }

    /**
     * whether the piece, rotated back by the given degrees, still covers its whole area
     */
    public static boolean containsArea(PuzzlePiece piece, float degrees) {
        scratchMatrix.reset();
        scratchMatrix.setRotate(-degrees);
        // These are fresh arrays rather than copies, because the two-array mapPoints writes the
        // rotated source points into them.
        float[] piecePoints = new float[8];
        float[] areaPoints = new float[8];
        scratchMatrix.mapPoints(piecePoints, piece.getCurrentDrawablePoints());
        scratchMatrix.mapPoints(areaPoints, rectToPoints(piece.getArea().getAreaRect()));
        return getBoundingRect(piecePoints).contains(getBoundingRect(areaPoints));
    }

    /**
     * bounding rect of the given points, coordinates rounded to one decimal place
     */
    public static RectF getBoundingRect(float[] points) {
        RectF rect = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);
        // Walks over (x, y) pairs starting at each y index. A trailing unpaired value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            // Rounding to one decimal absorbs floating-point noise from rotation. For example,
            // 12.345 becomes 12.3, so nearly equal edges compare as equal.
            float px = Math.round(points[i - 1] * 10.0F) / 10.0F;
            float py = Math.round(points[i] * 10.0F) / 10.0F;
            rect.left = px < rect.left ? px : rect.left;
            rect.top = py < rect.top ? py : rect.top;
            rect.right = px > rect.right ? px : rect.right;
            rect.bottom = py > rect.bottom ? py : rect.bottom;
        }
        // For an empty array the sides stay at +/- infinity, and sort swaps them so that the rect
        // spans everything.
        rect.sort();
        return rect;
    }
}
