/*
 * Measures how far a point lies outside the sharp band for FocusFilter.
 */
package unnamed;

/**
 * Linear focus: focus is {x, y, angle} of the sharp band's centre line in view pixels (y from the
 * top, angle in radians); radius is half the band's width.
 */
public class LineFocusParams extends FocusFilter {
    @Override
    protected float distance(float x, float y, int viewHeight) {
        double angle = focus[2];
        // Perpendicular distance to the line through focus at that angle, minus radius: negative
        // inside the band, zero on its edge.
        return (float) Math.abs(-(x - focus[0]) * Math.sin(angle) + (y - focus[1]) * Math.cos(angle)) - radius;
    }
}
