/*
 * Builds a store tab's list. The tab position from the pager arguments picks the groups, which
 * fill a ResourceListAdapter in a vertical list.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;

/**
 * A store tab: the resource groups it stands for, a ResourceListAdapter row each. The store adds
 * the same class for every tab without arguments, so the tab is worked out from the pager position
 * the way the store adds them: main, then the lookup, glitch and none-filter groups that exist,
 * then more and last. A group's tab shows that group; the others show every group.
 */
public class FilterFragment extends Fragment {
    /**
     * The order must match the order in which the store adds the group tabs, because positions map
     * onto this array.
     */
    private static final FilterType[] GROUP_TABS = {FilterType.FILTER_LOOKUP, FilterType.GLITCH,
            FilterType.FILTER_NONE};

    /** The groups of the store tab at position. */
    static ArrayList<FilterItem> groupsOfTab(int position) {
        ArrayList<FilterItem> all = new ArrayList<>();
        for (FilterType type : GROUP_TABS) {
            FilterItem group = FilterRepository.getFilterGroup(type);
            if (group != null) all.add(group);
        }
        // With the lookup and none groups present and glitch missing, position 1 shows lookup and
        // 2 shows none. Position 0, or 3 and above, shows both.
        if (position >= 1 && position <= all.size()) {
            ArrayList<FilterItem> one = new ArrayList<>();
            one.add(all.get(position - 1));
            return one;
        }
        return all;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.recycler_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // getPosition reads the position that the pager stored in the fragment's arguments.
        ArrayList<FilterItem> groups = groupsOfTab(FragmentPagerItem.getPosition(requireArguments()));
        ResourceListAdapter adapter = new ResourceListAdapter();
        adapter.setItems(groups);
        list.setAdapter(adapter);
        return list;
    }
}
