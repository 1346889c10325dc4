/*
 * Checks that the collage adjust panel turns a tap on a gradient into a change of the editor's
 * selected FilterConfig. The editor hands out one fixed config and no list, so the effect is read
 * straight from that config's gradientPath and from the string buildFaceConfigString builds from
 * it.
 */
package com.zaltevan.activity.commonview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AdjustDelegate;
import unnamed.BaseFilterInfo;
import unnamed.FilterConfig;

@RunWith(RobolectricTestRunner.class)
public class TCollageAdjustContainerViewTest {

    /**
     * getPinkGroupFilter always returns the same config, so whatever the panel sets lands where
     * the test can read it; getPinkGroupFilteList returns null.
     */
    static class Editor implements AdjustDelegate {
        final FilterConfig selected = new FilterConfig();
        int renders;

        public FilterConfig getPinkGroupFilter() { return selected; }
        public List<FilterConfig> getPinkGroupFilteList() { return null; }
        public void requestRender(boolean updatePicture) { renders++; }
        public void setHint(String text, boolean show) { }
        public void onBack() { }
        public void applyFilter(BaseFilterInfo info) { }
        public void undo() { }
    }

    /**
     * Idles the looper, then measures at 480 wide with a height of at most 800, so rows added by a
     * click are bound before their holders are looked up.
     */
    private static void layout(View panel) {
        shadowOf(Looper.getMainLooper()).idle();
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 480, panel.getMeasuredHeight());
    }

    @Test
    public void choosingAGradientOfAColourGroupSetsItOnThePhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TCollageAdjustContainerView panel = new TCollageAdjustContainerView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(panel);
        Editor editor = new Editor();
        panel.setAdjustDelegate(editor);
        layout(panel);

        RecyclerView groups = panel.findViewById(R.id.filterGroupListView);
        // Position 0 is the group's row; the click opens it, and the second layout binds the rows
        // it adds.
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        layout(panel);
        // The GRADIENT group is open: its row, then its gradients.
        groups.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The gradient at position 2 must set gradient/gradient1.png, and the built string must
        // match exactly, including its leading space.
        assertEquals("gradient/gradient1.png", editor.selected.gradientPath);
        assertEquals(" @krblend mix gradient/gradient1.png 50 0.0 0.0 1.0 1.0", editor.selected.buildFaceConfigString());
    }
}
