/*
 * Maps FilterTypeAdapter's callbacks onto the simpler FilterSelectListener. A new choice becomes
 * onFilterSelected, and a tap on the chosen entry becomes onSelectedAgain. The lock-describing
 * FilterItem is dropped.
 */
package unnamed;

import android.view.View;

import java.util.List;

/**
 * A FilterTypeAdapter for the editor and camera screens: it reports to a FilterSelectListener.
 */
public class FilterListAdapter extends FilterTypeAdapter {

    public FilterListAdapter(List<BaseFilterInfo> items) {
        // Names are always shown in this row.
        super(items, true);
    }

    public void setFilterSelectListener(final FilterSelectListener l) {
        // Wrapped as a SliderStateListener because the base adapter reports a repeat tap only to
        // that kind of listener.
        setSelectListener(new SliderStateListener() {
            @Override
            public void onFilterItemSelected(FilterItem item, BaseFilterInfo info, int position) {
                l.onFilterSelected(info, position);
            }

            @Override
            public void setCurSliderState(View anchor) {
                l.onSelectedAgain();
            }
        });
    }

    public void setFilterList(List<BaseFilterInfo> list) {
        items = list;
        notifyDataSetChanged();
    }
}
