/*
 * Runnable for a worker thread. It sleeps, then sends the handler a message that carries what and
 * the round number times.
 */
package galdevio.camera.com.commonlib.view;

import android.os.Handler;
import android.os.Message;

/**
 * Waits, then sends the message with the focus round it belongs to, so a later round can tell it apart.
 */
public class SleepThread implements Runnable {

    private final Handler handler;
    private final int what;
    private final long sleepMillis;
    private final int times;

    public SleepThread(Handler handler, int what, long sleepMillis, int times) {
        this.handler = handler;
        this.what = what;
        this.sleepMillis = sleepMillis;
        this.times = times;
    }

    @Override
    public void run() {
        try {
            // Blocks the thread that runs it for sleepMillis.
            Thread.sleep(sleepMillis);
        } catch (InterruptedException e) {
            // An interrupt cancels the wait, and no message is sent.
            return;
        }
        if (handler != null) {
            // times travels boxed as the message's obj, for the handler to compare with its
            // current round.
            handler.sendMessage(Message.obtain(handler, what, times));
        }
    }
}
