package com.zaltevan.activity.activity.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.camerafilter.parisanalog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    private StoreActivity openStore(int itemNum) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        StoreActivity.Companion.launch(caller, itemNum, 1234);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(StoreActivity.class, intent).setup().get();
    }

    @Test
    public void storeOpensOnTheTabAskedFor() {
        StoreActivity store = openStore(1);
        ViewPager pager = store.findViewById(R.id.viewPager);
        // With no optional filter groups the tabs are main, more and last.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("More", pager.getAdapter().getPageTitle(pager.getCurrentItem()));

        store.findViewById(R.id.backButton).performClick();
        assertTrue(store.isFinishing());
    }

    @Test
    public void tabNumbersAboveThreeOpenTheFirstTab() {
        ViewPager pager = openStore(4).findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
    }
}
