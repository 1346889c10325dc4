/*
 * Turns raw touch events into scroll, fling and pinch-scale callbacks on a listener. onTouchEvent
 * passes events with more than one pointer to a ScaleGestureDetector, then always runs
 * handleTouch. handleTouch follows one active pointer across down, move, up and pointer-up events.
 * It reports onScroll once movement passes the touch slop, and onFling on release if the velocity
 * reaches the minimum. activePointerIndex is recomputed after every event, and getActiveX and
 * getActiveY read it, falling back to the first pointer if the index is invalid.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {
    public final ScaleGestureDetector scaleDetector;

    /**
     * Both thresholds come from ViewConfiguration and are already scaled for screen density.
     */
    public final float minFlingVelocity;
    public final float touchSlop;

    public boolean isDragging;

    public GestureListener listener;

    /**
     * Last position of the active pointer. It moves forward only while dragging, so before the
     * slop is crossed, dx and dy are measured from the down point.
     */
    public float lastX;
    public float lastY;

    public VelocityTracker velocityTracker;

    public int activePointerId = MotionEvent.INVALID_POINTER_ID;

    /**
     * May be -1 when the active pointer id is absent from the event, and getActiveX then falls
     * back.
     */
    public int activePointerIndex = 0;

    public TouchGestureDetector(Context context, GestureListener listener) {
        final ViewConfiguration configuration =
                ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                float scale = detector.getScaleFactor();

                // Drops NaN or infinite factors, which can occur when the span is zero, so the
                // listener never receives them.
                if (Float.isNaN(scale) || Float.isInfinite(scale))
                    return false;

                if (scale >= 0) {
                    TouchGestureDetector.this.listener.onScale(scale,
                            detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Returning true makes the detector go on reporting onScale for this gesture.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        };
        scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    public final float getActiveX(MotionEvent ev) {
        try {
            // An invalid index throws, and the first pointer's coordinate is used instead.
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    public boolean isDragging() {
        return isDragging;
    }

    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }


    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // The scale detector sees only events with two or more pointers.
            if (ev.getPointerCount() > 1) {
                scaleDetector.onTouchEvent(ev);
            }
            // Always true, so the view keeps receiving the whole gesture.
            return handleTouch(ev);
        } catch (IllegalArgumentException e) {
            // invalid pointer data: treat the event as consumed
        }
        // Event data with an invalid pointer is also reported as handled.
        return true;
    }

    public final boolean handleTouch(MotionEvent ev) {

        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture makes the first pointer active and starts a fresh velocity
                // tracker.
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX;
                final float dy = y - lastY;
                // Example: dx 6 and dy 8 give a distance of 10, which starts a drag when the slop
                // is 8 or less. The first onScroll then carries the full 6/8.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy))
                            >= touchSlop;
                }
                if (isDragging) {
                    listener.onScroll(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        velocityTracker.addMovement(ev);
                        // Units of 1000 give velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // Velocities are negated before being passed on, along with the
                            // release position.
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                }
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = MotionEventUtils.getActionIndex(ev.getAction());
                // Pointer up
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose
                    // a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    lastX = ev.getX(newPointerIndex);
                    lastY = ev.getY(newPointerIndex);
                }
                break;
        }

        // Looks the index up again after every event, because pointer indices shift when pointers
        // go down or up.
        activePointerIndex = ev
                .findPointerIndex(activePointerId != MotionEvent.INVALID_POINTER_ID ? activePointerId
                        : 0);

        return true;
    }
}
