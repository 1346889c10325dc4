/*
 * Works as a builder: show or hide picks the direction, to and duration are optional, and start or
 * setEndListener runs it. The reveal grows from radius 0 to the view's diagonal when showing and
 * shrinks back when hiding. The view is made VISIBLE first so the reveal can draw, and finish sets
 * the final visibility.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Shows or hides a panel with a circular reveal centred on the view that opened it.
 */
public class PanelAnimator {

    public interface EndListener {
        void onAnimationEnd();
    }

    private final View view;
    private final boolean show;
    private View target;
    /**
     * Also the delay before finish runs, so the end callback waits out the whole reveal.
     */
    private long duration = 300L;

    private PanelAnimator(View view, boolean show) {
        this.view = view;
        this.show = show;
    }

    public static PanelAnimator show(View view) {
        return new PanelAnimator(view, true);
    }

    public static PanelAnimator hide(View view) {
        return new PanelAnimator(view, false);
    }

    public PanelAnimator to(View target) {
        this.target = target;
        return this;
    }

    public PanelAnimator duration(long ms) {
        duration = ms;
        return this;
    }

    public void start() {
        setEndListener(null);
    }

    /** Starts, and tells the listener when the panel is shown or hidden. */
    public void setEndListener(final EndListener listener) {
        view.setVisibility(View.VISIBLE);
        int w = view.getWidth(), h = view.getHeight();
        // An unattached or unmeasured view cannot be revealed, so it jumps to its end state and
        // the listener fires at once.
        if (!view.isAttachedToWindow() || w == 0 || h == 0) {
            finish(listener);
            return;
        }
        int[] at = new int[2], from = new int[2];
        view.getLocationInWindow(at);
        int cx = w / 2, cy = h / 2;
        if (target != null) {
            target.getLocationInWindow(from);
            // Target centre relative to the panel; e.g. a target at window x 300 with width 100
            // and a panel at x 200 give cx 150.
            cx = from[0] - at[0] + target.getWidth() / 2;
            cy = from[1] - at[1] + target.getHeight() / 2;
        }
        // The diagonal reaches every corner whenever the centre lies inside the view.
        float r = (float) Math.hypot(w, h);
        Animator a = ViewAnimationUtils.createCircularReveal(view, cx, cy, show ? 0 : r, show ? r : 0);
        a.setDuration(duration);
        a.start();
        // The reveal's own end is reported by the render thread, which a host that draws no frames
        // (Robolectric) never runs; so the panel is finished here once the reveal's time is up.
        view.postDelayed(() -> finish(listener), duration);
    }

    private void finish(EndListener listener) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
        if (listener != null) listener.onAnimationEnd();
    }
}
