/* Replacement for florent37 ViewAnimator (not served here): the listener the app calls. */
package com.github.florent37.viewanimator;

public interface AnimationListener {

    interface Stop {
        void onStop();
    }
}
