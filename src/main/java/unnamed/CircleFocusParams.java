/*
 * Measures how far a point lies outside the sharp circle: negative inside, zero on its edge and
 * positive beyond it.
 */
package unnamed;

/**
 * Circle focus: focus is the centre {x, y} in view pixels, y counted from the bottom; radius the
 * sharp circle's radius.
 */
public class CircleFocusParams extends FocusFilter {
    @Override
    protected float distance(float x, float y, int viewHeight) {
        return (float) Math.hypot(x - focus[0], y - (viewHeight - focus[1])) - radius;
    }
}
