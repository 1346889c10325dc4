/*
 * Wraps the system vibrator service in static calls that start a one-shot or patterned vibration
 * and cancel it later. Each start call stores the fetched service in the shared static field, so
 * stop() cancels the vibrator used last and does nothing before any start. All failures are
 * printed and swallowed.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {
    private static Vibrator vibrator = null;

    public static void stop() {
        try {
            if(vibrator != null)
                vibrator.cancel();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void vComplicated(Context context, long[] vis, int index) {
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // vis is the on/off timing pattern in milliseconds and index is the pattern position
            // to repeat from, with -1 meaning play once.
            vibrator.vibrate(vis, index);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void vSimple(Context context) {
            vSimple(context, 20);
    }
    public static void vSimple(Context context, int ms) {
        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(ms);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
