/*
 * Set in the constructor, so every instance has change animations off with no further setup. Add,
 * remove and move animations stay.
 */
package galdevio.camera.com.commonlib;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator without the cross-fade on changed rows, so a re-bound row does not blink.
 */
public class NoAlphaDefaultItemAnimator extends DefaultItemAnimator {
    public NoAlphaDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
