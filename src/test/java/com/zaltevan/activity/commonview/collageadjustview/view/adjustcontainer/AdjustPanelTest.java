/*
 * Drives two adjust panels through a recording AdjustDelegate and real touch events on their
 * TwoLineSeekBar. With a chosen config the HSL panel writes the saturation into that config; with
 * none chosen the normal panel writes the shared slider's value into every config in the list.
 * Both tests read the result back through buildFaceConfigString and count render requests.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.camerafilter.parisanalog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import galdevio.camera.com.commonlib.TwoLineSeekBar;
import unnamed.AdjustDelegate;
import unnamed.BaseFilterInfo;
import unnamed.FilterConfig;
import unnamed.FilterType;

@RunWith(RobolectricTestRunner.class)
public class AdjustPanelTest {

    /** The editor's side: one chosen photo's config, or none chosen and a list of configs. */
    static class Editor implements AdjustDelegate {
        /**
         * Null unless a test sets it; the second test leaves it null, so the panel has to work
         * from the list.
         */
        FilterConfig selected;
        List<FilterConfig> all = new ArrayList<>();
        /**
         * Counts requestRender calls, so a test can tell a value change apart from a render.
         */
        int renders;

        public FilterConfig getPinkGroupFilter() { return selected; }
        public List<FilterConfig> getPinkGroupFilteList() { return all; }
        public void requestRender(boolean updatePicture) { renders++; }
        public void setHint(String text, boolean show) { }
        public void onBack() { }
        public void applyFilter(BaseFilterInfo info) { }
        public void undo() { }
    }

    /**
     * JUnit builds a new test instance for every test, so each test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * A fixed width of 400 with the height left unbounded, so the panel takes its natural height.
     */
    private static void layout(View panel) {
        panel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        panel.layout(0, 0, 400, panel.getMeasuredHeight());
    }

    /** A finger put down at x1, moved to x2 and lifted there. */
    private static void drag(TwoLineSeekBar bar, float x1, float x2, Runnable whileDown) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // All three events share down time t, with event times t, t+10 and t+20, at the bar's
        // vertical middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x2, y, 0));
        // whileDown runs after the move and before the up, so it sees the state between the two.
        whileDown.run();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y, 0));
    }

    @Test
    public void movingTheSaturationSliderChangesTheChosenPhotosFilter() {
        Editor editor = new Editor();
        editor.selected = new FilterConfig();
        AdjustHSLFilterContainerView panel = new AdjustHSLFilterContainerView(activity,
                Robolectric.buildAttributeSet().build());
        activity.setContentView(panel);
        panel.setFilterDelegate(editor);
        // Called after setFilterDelegate, so the bars can take their values from the config it
        // supplies; a fresh config must read 0 on the saturation bar.
        panel.restoreSeekValues();
        layout(panel);
        TwoLineSeekBar bar = panel.<AdjustItemView>findViewById(R.id.saturationItemView).getSeekBar();
        assertEquals(0f, bar.getValue(), 0f);

        // Dragging from x 200 to x 400 must take saturation from 0 to 1.
        drag(bar, 200, 400, () -> {
            // While the finger is down the value changes but the photo is not rendered yet.
            assertEquals(1f, editor.selected.getFilter(FilterType.HSL_SATURATION).value, 0f);
            assertEquals(0, editor.renders);
        });
        // Lifting the finger triggers exactly one render, and the string then carries an hsl
        // adjust with saturation 1.0 between two zeros.
        assertEquals(1, editor.renders);
        assertEquals(" @adjust hsl 0.0 1.0 0.0", editor.selected.buildFaceConfigString());
    }

    @Test
    public void sharedSliderFollowsTheChosenTypeForEveryPhoto() {
        Editor editor = new Editor();
        // Two configs and no selected one: the shared slider has to reach each of them.
        editor.all = Arrays.asList(new FilterConfig(), new FilterConfig());
        AdjustNormalFilterContainerView panel = new AdjustNormalFilterContainerView(activity,
                Robolectric.buildAttributeSet().build());
        activity.setContentView(panel);
        panel.setFilterDelegate(editor);
        // Choosing the type before layout sets the bar's range and starting value.
        panel.setCurrentFilterInfo(FilterType.BRIGHTNESS);
        layout(panel);
        TwoLineSeekBar bar = panel.findViewById(R.id.filterSeekBar);
        // The bar shows the brightness range (-1..1) at its default, the middle.
        assertEquals(0f, bar.getValue(), 0f);

        // Dragging from 200 to 0 takes brightness to the bottom of its -1..1 range, and both
        // configs must read -1.0.
        drag(bar, 200, 0, () -> { });
        for (FilterConfig config : editor.all) {
            assertEquals(" @adjust brightness -1.0", config.buildFaceConfigString());
        }
        // Switching to CONTRAST must reload the bar with that type's value, 1 here since contrast
        // was never dragged.
        panel.setCurrentFilterInfo(FilterType.CONTRAST);
        assertEquals(1f, bar.getValue(), 0f);
    }
}
