package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

/**
 * Circular reveal of a panel: show grows it from the target view's centre, hide shrinks it there.
 */
public class PanelAnimator {

    public interface EndListener {
        void onAnimationEnd();
    }

    private final View view;
    private final boolean show;
    private View target;
    private long duration = 300;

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

    public PanelAnimator duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void start() {
        start(null);
    }

    public void start(EndListener listener) {
        view.setVisibility(View.VISIBLE);
        Animator animator = null;
        if (view.isAttachedToWindow() && view.getWidth() > 0) {
            int[] at = new int[2];
            int[] from = new int[2];
            view.getLocationInWindow(at);
            int cx = view.getWidth() / 2;
            int cy = view.getHeight() / 2;
            if (target != null) {
                target.getLocationInWindow(from);
                cx = from[0] - at[0] + target.getWidth() / 2;
                cy = from[1] - at[1] + target.getHeight() / 2;
            }
            float radius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
            animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, show ? 0 : radius, show ? radius : 0);
            animator.setDuration(duration);
        }
        if (animator == null) {
            finish(listener);
            return;
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finish(listener);
            }
        });
        animator.start();
    }

    private void finish(EndListener listener) {
        if (!show) {
            view.setVisibility(View.INVISIBLE);
        }
        if (listener != null) {
            listener.onAnimationEnd();
        }
    }
}
