/*
 * Drives the store screen end to end under Robolectric: openStore starts it the way the editor
 * does and rebuilds it from the recorded intent, and each test then clicks through its views. The
 * tests check which tab it opens on, that a row's button first downloads a group and then returns
 * it to the caller with RESULT_OK, and that a row's tip dialog fits the window and closes.
 */
package com.zaltevan.activity.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.camerafilter.parisanalog.R;
import com.zaltevan.activity.commonview.progressroundbutton.AnimButtonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.SharedData;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    /**
     * StoreActivity.Companion.launch starts the store for a result from the caller, so the intent
     * is read back from the caller's shadow and given to a second Robolectric build; the store
     * thus sees the same extras as a real launch.
     */
    private StoreActivity openStore(int itemNum) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivity.Companion.launch(caller, itemNum, 1234);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    @Test
    public void storeOpensOnTheTabAskedFor() {
        // Item number 1 must make the tab titled Filters the current page.
        StoreActivity store = openStore(1);
        ViewPager pager = store.findViewById(R.id.viewPager);
        // The catalogs have a lookup group only: the tabs are main, lookup, more and last.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("Filters", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        // The back button must finish the activity.
        store.findViewById(R.id.backButton).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void aFreeGroupsRowDownloadsItThenHandsItBackToTheEditor() {
        StoreActivity store = openStore(1);
        // Idling the main looper runs posted work, so the rows exist before T0 is looked up by id.
        shadowOf(Looper.getMainLooper()).idle();
        AnimButtonLayout use = store.findViewById(R.id.T0);
        // H4 starts hidden, before any click.
        assertEquals(View.GONE, store.findViewById(R.id.H4).getVisibility());

        // The first click downloads the group, the second hands it back.
        use.performClick();
        assertFalse(store.isFinishing());
        use.performClick();
        assertTrue(store.isFinishing());
        // The result is set with RESULT_OK, and the group handed back is left in
        // SharedData.pendingItem, whose title must be FILTER_LOOKUP.
        assertEquals(Activity.RESULT_OK, shadowOf(store).getResultCode());
        assertEquals("FILTER_LOOKUP", SharedData.pendingItem.title);
    }

    @Test
    public void aRowsTipDialogShowsWholeWithItsCloseButton() {
        StoreActivity store = openStore(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = store.findViewById(R.id.T0);
        // Climbs from T0 to the view whose parent is the RecyclerView, the whole row, so the click
        // goes to the row and not to T0 itself.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view is measured and laid out at a fixed 1080 by 1920, so the widths compared
        // below are real sizes rather than zero.
        View window = store.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);

        ImageButton close = window.findViewById(R.id.z4);
        View tip = (View) close.getParent();
        // The tip, z4's parent, must be no wider than its own parent.
        assertTrue(tip.getWidth() <= ((View) tip.getParent()).getWidth());
        // z4 must end inside the tip and must have an image set.
        assertTrue(close.getRight() <= tip.getWidth() && close.getDrawable() != null);
        close.performClick();
        // After its close button is clicked, z4 must no longer be found in the window.
        assertNull(window.findViewById(R.id.z4));
    }

}
