/* Replacement for florent37 ViewAnimator (not served here): builds one AnimatorSet over the views. */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {

    private final View[] views;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private TimeInterpolator interpolator;
    private AnimationListener.Stop stopListener;

    AnimationBuilder(View[] views) {
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, name, values));
        }
        return this;
    }

    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder translationX(float... values) {
        return property("translationX", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder duration(long millis) {
        duration = millis;
        return this;
    }

    public AnimationBuilder startDelay(long millis) {
        startDelay = millis;
        return this;
    }

    public AnimationBuilder interpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder onStop(AnimationListener.Stop listener) {
        stopListener = listener;
        return this;
    }

    /**
     * Returns the AnimatorSet itself, unlike ViewAnimator, whose start returns the ViewAnimator
     * used to chain further animations.
     */
    public AnimatorSet start() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        set.start();
        return set;
    }
}
