/*
 * Puts a TcollageImageFilterContainerView into a Robolectric activity with a fake editor and a
 * small bitmap, opens its light leak title, lays it out and taps list rows. The fake records which
 * filters are applied and how many renders are requested, and the tests read the chosen photo's
 * FilterConfig string. One test follows a first tap that applies a light leak and a second tap
 * that opens the strength slider. The other checks that a locked light leak is not applied when
 * its unlock dialog cannot show.
 */
package com.bridaren.view.collageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import galdevio.camera.com.commonlib.TwoLineSeekBar;
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;
import unnamed.AdjustDelegate;
import unnamed.BaseFilterInfo;
import unnamed.FilterConfig;

@RunWith(RobolectricTestRunner.class)
public class TcollageImageFilterContainerViewTest {

    /** The editor's side: the chosen photo's config. */
    static class Editor implements AdjustDelegate {
        /**
         * Of the editor calls, only getPinkGroupFilter, requestRender and applyFilter keep
         * anything; the list getter returns null and the rest ignore their calls.
         */
        final FilterConfig selected = new FilterConfig();
        final List<BaseFilterInfo> applied = new ArrayList<>();
        int renders;

        public FilterConfig getPinkGroupFilter() { return selected; }
        public List<FilterConfig> getPinkGroupFilteList() { return null; }
        public void requestRender(boolean updatePicture) { renders++; }
        public void setHint(String text, boolean show) { }
        public void onBack() { }
        public void applyFilter(BaseFilterInfo info) { applied.add(info); }
        public void undo() { }
    }

    /**
     * Runs posted main-thread work first, then measures at 480 px wide and at most 800 px tall and
     * lays out, so the RecyclerView has created the view holders that
     * findViewHolderForAdapterPosition looks up.
     */
    private static void layout(View panel) {
        shadowOf(Looper.getMainLooper()).idle();
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 480, panel.getMeasuredHeight());
    }

    @Test
    public void choosingALightLeakThenMovingTheSliderChangesThePhotosFilter() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TcollageImageFilterContainerView panel = new TcollageImageFilterContainerView(activity);
        Editor editor = new Editor();
        activity.setContentView(panel);
        panel.setListener(editor);
        panel.setRenderBmp(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        panel.selectTitle(activity.getString(R.string.LIGHT_LEAK));
        layout(panel);

        RecyclerView list = panel.<TypeBtnRecylerView>findViewById(R.id.lightLeakListView).recyclerView;
        // Row 3 must be laid out after layout, or findViewHolderForAdapterPosition returns null.
        View item = list.findViewHolderForAdapterPosition(3).itemView;
        item.performClick();
        assertEquals("lightleak/leak_3.jpg", editor.selected.lightLeakPath);
        // assertSame means the panel hands over the catalog's own entry, so buildLightLeakFilters
        // must return the same instances on each call.
        assertSame(unnamed.FilterCatalog.Companion.buildLightLeakFilters().get(3), editor.applied.get(0));
        assertEquals(1, editor.renders);
        assertEquals(" @blend lighten lightleak/leak_3.jpg 100 0.0 0.0 1.0 1.0", editor.selected.buildFaceConfigString());

        // A second tap opens the strength slider, set to the light leak's strength.
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        layout(panel);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.seekBarLayout).getVisibility());
        TwoLineSeekBar bar = panel.findViewById(R.id.filterSeekBar2);
        assertEquals(1f, bar.getValue(), 0f);
        // A tap at the bar's middle moves the strength from full (1 on the bar, 100 in the config
        // string) to half, 50, and requests the second render.
        float y = bar.getHeight() / 2f, x = bar.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(2, editor.renders);
        assertEquals(" @blend lighten lightleak/leak_3.jpg 50 0.0 0.0 1.0 1.0", editor.selected.buildFaceConfigString());
    }

    @Test
    public void aLockedFilterStaysUnappliedWhenItsUnlockDialogCannotShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Not an Activity: the unlock dialog cannot show there.
        TcollageImageFilterContainerView panel = new TcollageImageFilterContainerView(new ContextWrapper(activity));
        Editor editor = new Editor();
        activity.setContentView(panel);
        panel.setListener(editor);
        panel.setRenderBmp(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        panel.selectTitle(activity.getString(R.string.LIGHT_LEAK));
        RecyclerView list = panel.<TypeBtnRecylerView>findViewById(R.id.lightLeakListView).recyclerView;
        // Scrolling first makes the next layout create a holder for row 32.
        list.scrollToPosition(32);
        layout(panel);

        list.findViewHolderForAdapterPosition(32).itemView.performClick();
        // Nothing applied and an empty config string show that the tap left the photo untouched.
        assertTrue(editor.applied.isEmpty());
        assertEquals("", editor.selected.buildFaceConfigString());
    }
}
