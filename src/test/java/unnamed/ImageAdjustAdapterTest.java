/*
 * Binds the tool catalog to ImageAdjustAdapter in a horizontal RecyclerView and taps row 3 twice.
 * The first tap must report the tool through onFilterSelected, and the second, on the already
 * selected row, must call onSelectedAgain only.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageAdjustAdapterTest {

    @Test
    public void toolListReportsTheChosenToolThenASecondTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // The tool list puts CONTRAST at position 3, the row the test taps.
        ImageAdjustAdapter adapter = new ImageAdjustAdapter(FilterCatalog.Companion.buildToolFilters());
        final List<String> heard = new ArrayList<>();
        adapter.setListener(new FilterSelectListener() {
            public void onFilterSelected(BaseFilterInfo item, int position) { heard.add(item.filterType + "@" + position); }
            public void onSelectedAgain() { heard.add("again"); }
        });
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Runs pending work, then lays the list out at a fixed 480 by 200 so the holder for
        // position 3 is bound before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);

        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The repeated tap produces no second onFilterSelected call.
        assertEquals("[CONTRAST@3, again]", heard.toString());
        // selectedPosition stays on the tapped row after the repeat.
        assertEquals(3, adapter.selectedPosition);
    }
}
