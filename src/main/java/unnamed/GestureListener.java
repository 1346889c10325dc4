/*
 * Receives drag deltas, a fling's start point and velocity, and each pinch step's factor and focus
 * point.
 */
package unnamed;

/** Drag, fling and pinch steps reported by TouchGestureDetector. */
public interface GestureListener {

    void onScroll(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
