/*
 * Adds one call to FilterSelectListener2, taking the view the slider is placed by.
 */
package unnamed;

import android.view.View;

/**
 * A filter panel with a strength slider: a second tap on the chosen filter opens the slider at
 * that item.
 */
public interface SliderStateListener extends FilterSelectListener2 {
    void setCurSliderState(View anchor);
}
