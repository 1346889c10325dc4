/*
 * Builds the filter handle panel in a bare activity, wires a recording callback, lays the panel
 * out at 480 wide and checks two paths to the editor. Tapping a lookup row must report that very
 * filter object through onItemSelected, and touching the slider must report its progress through
 * onSliderProgressChanged.
 */
package com.zaltevan.activity.commonview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.camerafilter.parisanalog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFilterInfo;
import unnamed.FilterCatalog;

@RunWith(RobolectricTestRunner.class)
public class MagFilterHandleContainerViewTest {

    /**
     * Records only what the test checks: every item passed to onItemSelected, and the last slider
     * progress, which starts at -1 so a missing call cannot pass for 0.5.
     */
    static class Editor implements MagFilterHandleContainerView.FilterHandleCallback {
        final List<BaseFilterInfo> chosen = new ArrayList<>();
        float progress = -1;

        public void onFirstButtonClick(MagFilterHandleContainerView v) { }
        public void onSliderProgressChanged(MagFilterHandleContainerView v, float p) { progress = p; }
        public void onSecondButtonClick(MagFilterHandleContainerView v) { }
        public void onThirdButtonClick(MagFilterHandleContainerView v) { }
        public void onStepClick(MagFilterHandleContainerView v, boolean forward) { }
        public void onApplyAllClick(MagFilterHandleContainerView v) { }
        public void onItemSelected(MagFilterHandleContainerView v, BaseFilterInfo info) { chosen.add(info); }
    }

    @Test
    public void choosingALookupAndMovingTheSliderReachTheEditor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MagFilterHandleContainerView panel = new MagFilterHandleContainerView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(panel);
        Editor editor = new Editor();
        panel.setCallback(editor);
        // The looper is idled before measuring so posted adapter work has run and the recycler can
        // bind the row at position 2.
        shadowOf(Looper.getMainLooper()).idle();
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 480, panel.getMeasuredHeight());

        // findViewHolderForAdapterPosition returns only bound rows, so this depends on the layout
        // above leaving room for at least three.
        panel.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        // assertSame requires the panel's list to hold the same instance that
        // buildLookupFilters().get(2) returns, not an equal copy.
        assertSame(FilterCatalog.Companion.buildLookupFilters().get(2), editor.chosen.get(0));

        View slider = panel.findViewById(R.id.SLIDER);
        long t = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at half the slider's width must already report progress, 0.5 within
        // 0.01; no move or up event is sent.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() / 2f, 5, 0));
        assertEquals(0.5f, editor.progress, 0.01f);
    }
}
