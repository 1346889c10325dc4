/*
 * Extracts the pointer-index bits of an action code; a plain ACTION_DOWN or ACTION_MOVE gives 0.
 */
package unnamed;

import android.view.MotionEvent;

/** Pointer helpers for raw MotionEvent actions. */
public class MotionEventUtils {

    /** The pointer index packed into a POINTER_DOWN / POINTER_UP action. */
    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
