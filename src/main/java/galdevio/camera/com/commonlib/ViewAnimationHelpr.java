/*
 * Slides or fades Android views in and out with ViewAnimator, keyed on whether the view is VISIBLE
 * (the literal 0 in the checks). Hide methods act only on a visible view (the fades also on one
 * with non-zero alpha), animate it away and set GONE or INVISIBLE in the stop callback. Show
 * methods act only on a non-visible view, bring it to front, set VISIBLE first and then animate it
 * into place. Short overloads fill in 200 ms and no listener, and a distance of 0 means the view's
 * own height or width.
 */
package galdevio.camera.com.commonlib;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class ViewAnimationHelpr {
    public static void hiddenViewToBottom(View view, int distance) {
        ViewAnimationHelpr.hiddenViewToBottom(view, distance, 200L, null);
    }

    public static void hiddenViewToLeft(View view, int distance, long duration) {
        ViewAnimationHelpr.hiddenViewToLeft(view, distance, duration, null);
    }

    public static void hiddenViewToRight(View view, int distance, long duration) {
        ViewAnimationHelpr.hiddenViewToRight(view, distance, duration, null);
    }

    /**
     * Unlike the other slide-outs, this resets the translation after hiding, so the view is back
     * at its layout position; e.g. height 80 and distance 0 animate translationY from 0 to -80,
     * then return it to 0 once GONE.
     */
    public static void hiddenViewToTop(View view, int distance) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() == 0) {
            int ofY = distance == 0?view.getHeight():distance;
            ViewAnimator.animate(view).duration(200).translationY(0.0F, (float)(-ofY)).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    view.setTranslationY(0.0F);
                    view.setVisibility(View.GONE);
                }
            }).start();
        }
    }

    public static void hiddenViewWithAlpha(View view) {
        ViewAnimationHelpr.hiddenViewWithAlpha(view, 200);
    }

    public static void hiddenViewWithAlphaInvisiable(View view) {
        if(view == null) {
            return;
        }
        // Fades a VISIBLE view even if its alpha is already 0, and any non-visible view whose
        // alpha is above 0; alpha is restored to 1 at the end so slide-in methods, which don't
        // touch alpha, show it opaque.
        if(view.getAlpha() > 0.0F || view.getVisibility() == 0) {
            ViewAnimator.animate(view).duration(200).alpha(1.0F, 0.0F).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    view.setAlpha(1.0F);
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        } else {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same fade as hiddenViewWithAlphaInvisiable, except that a view that is already fully
     * transparent and not VISIBLE is left as it is instead of being set INVISIBLE.
     */
    public static void hiddenViewWithAlphaWithInvisable(View view) {
        if(view == null) {
            return;
        }
        if(view.getAlpha() > 0.0F || view.getVisibility() == 0) {
            ViewAnimator.animate(view).duration(200).alpha(1.0F, 0.0F).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    view.setAlpha(1.0F);
                    view.setVisibility(View.INVISIBLE);
                }
            }).start();
        }

    }

    /**
     * Example: distance 0 and height 150 animate translationY from 150 to 0, easing to a stop at
     * its layout position.
     */
    public static void showViewFromBottom(View view, int distance) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() != 0) {
            int ofY = distance == 0?view.getHeight():distance;
            view.bringToFront();
            view.setVisibility(View.VISIBLE);
            ViewAnimator.animate(view).duration(200).interpolator(new DecelerateInterpolator()).translationY((float)ofY, 0.0F).start();
        }

    }

    public static void showViewFromTop(View view, int distance) {
        showViewFromTop(view, distance, 200);
    }
    /**
     * A view that is already VISIBLE is only raised above its siblings; the fade is not restarted.
     */
    public static void showViewWithAlpha(View view) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() != 0) {
            view.bringToFront();
            view.setVisibility(View.VISIBLE);
            ViewAnimator.animate(view).duration(200).alpha(0.0F, 1.0F).start();
        } else {
            view.bringToFront();
        }

    }

    public static void hiddenViewToBottom(View view, int distance, long duration) {
        ViewAnimationHelpr.hiddenViewToBottom(view, distance, duration, null);
    }

    /**
     * Slides the view left by distance pixels, or by its width when distance is 0, then sets GONE
     * and calls listener if given. The translation stays at the offset, and the slide-in methods
     * reset it because they animate to 0.
     */
    public static void hiddenViewToLeft(final View view, int distance, long duration, final AnimationListener.Stop listener) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() == 0) {
            int ofY = distance == 0?view.getWidth():distance;
            ViewAnimator.animate(view).duration(duration).interpolator(new AccelerateInterpolator()).translationX(0.0F, (float)(-ofY)).onStop(() -> {
                view.setVisibility(View.GONE);
                if(listener != null) {
                    listener.onStop();
                }

            }).start();
        }
    }

    /**
     * Mirror of hiddenViewToLeft with a positive offset; finalView is a plain copy of view for the
     * callback.
     */
    public static void hiddenViewToRight(View view, int distance, long duration, final AnimationListener.Stop listener) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() == 0) {
            final View finalView = view;
            int ofY = distance == 0?view.getWidth():distance;
            ViewAnimator.animate(view).duration(duration).interpolator(new AccelerateInterpolator()).translationX(0.0F, (float)ofY).onStop(() -> {
                finalView.setVisibility(View.GONE);
                if(listener != null) {
                    listener.onStop();
                }

            }).start();
        }
    }

    /**
     * Either path leaves the view GONE: right away when it is already hidden and transparent,
     * otherwise once the fade stops.
     */
    public static void hiddenViewWithAlpha(View view, int duration) {
        if(view == null) {
            return;
        }
        if(view.getAlpha() > 0.0F || view.getVisibility() == 0) {
            ViewAnimator.animate(view).duration(duration).alpha(1.0F, 0.0F).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    view.setAlpha(1.0F);
                    view.setVisibility(View.GONE);
                }
            }).start();
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Starts at -distance (or minus the height) and moves to 0 with the default interpolator over
     * duration milliseconds.
     */
    public static void showViewFromTop(View view, int distance, long duration) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() != 0) {
            int ofY = distance == 0?view.getHeight():distance;
            view.bringToFront();
            view.setVisibility(View.VISIBLE);
            ViewAnimator.animate(view).duration(duration).translationY((float)(-ofY), 0.0F).start();
        }

    }

    /**
     * Accelerating slide down by distance or the view's height, then GONE and the optional
     * listener.
     */
    public static void hiddenViewToBottom(final View view, int distance, long duration, final AnimationListener.Stop listener) {
        if(view == null) {
            return;
        }
        if(view.getVisibility() == 0) {
            int ofY = distance == 0?view.getHeight():distance;
            ViewAnimator.animate(view).duration(duration).interpolator(new AccelerateInterpolator()).translationY(0.0F, (float)ofY).onStop(() -> {
                view.setVisibility(View.GONE);
                if(listener != null) {
                    listener.onStop();
                }

            }).start();
        }

    }

    /**
     * Works like the two-argument fade, but the animation waits startDelay milliseconds first, and
     * the view stays visible and opaque during that wait.
     */
    public static void hiddenViewWithAlpha(View view, int duration, int startDelay) {
        if(view == null) {
            return;
        }
        if(view.getAlpha() > 0.0F || view.getVisibility() == 0) {
            ViewAnimator.animate(view).duration(duration).alpha(1.0F, 0.0F).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    view.setAlpha(1.0F);
                    view.setVisibility(View.GONE);
                }
            }).startDelay(startDelay).start();
        } else {
            view.setVisibility(View.GONE);
        }

    }
}
