/*
 * Turns two-finger touch events into rotation deltas between events. onTouch computes the angle of
 * the line from pointer 0 to pointer 1 with atan2 and compares it with the previous angle in
 * lastAngle. It then calls the listener: onScale and onScaleEnd only mark a second finger going
 * down or up, and no scale factor is computed.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Two-finger rotation: reports the turn of the line between the first two fingers since the last
 * event, in degrees.
 */
public class MultiTouchDetector {

    public interface MultiTouchListener {
        boolean onScale(MultiTouchDetector detector);

        void onScaleEnd(MultiTouchDetector detector);

        boolean onRotate(MultiTouchDetector detector);
    }

    private final MultiTouchListener listener;
    /**
     * NaN means there is no reference angle yet; it is reset whenever fewer than two fingers are
     * down or a finger lifts.
     */
    private float lastAngle = Float.NaN;
    private float angle;

    public MultiTouchDetector(Context context, MultiTouchListener listener) {
        this.listener = listener;
    }

    public float getAngle() {
        return angle;
    }

    public boolean onTouch(MotionEvent event) {
        // Clears the reference so that the next two-finger move starts fresh instead of jumping.
        if (event.getPointerCount() < 2) {
            lastAngle = Float.NaN;
            return false;
        }
        // Degrees in -180..180, in screen coordinates where y grows downward.
        float current = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastAngle = current;
                listener.onScale(this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(lastAngle)) {
                    // Example: a last angle of 30 and a current angle of 35 give 5, which onRotate
                    // reads through getAngle.
                    angle = current - lastAngle;
                    listener.onRotate(this);
                }
                lastAngle = current;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastAngle = Float.NaN;
                listener.onScaleEnd(this);
                break;
            default:
                break;
        }
        return true;
    }
}
