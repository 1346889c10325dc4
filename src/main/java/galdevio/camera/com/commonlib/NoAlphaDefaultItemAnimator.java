package galdevio.camera.com.commonlib;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator without the cross-fade on item changes, so a re-bound item does not blink.
 */
public class NoAlphaDefaultItemAnimator extends DefaultItemAnimator {

    public NoAlphaDefaultItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
