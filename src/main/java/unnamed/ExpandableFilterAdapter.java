/*
 * Shows the colour groups as square parent tiles, with their entries as child rows that reuse
 * FilterTypeAdapter's item layout and holder. The base adapter expands and collapses a group
 * through toggleParent. Binding a child loads its thumbnail, shows its name only when showName is
 * set, and shows a lock unless the entry is free to use.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;

import java.util.ArrayList;

import galdevio.camera.com.commonlib.expandablerecyclerview.ExpandableRecyclerAdapter;

/**
 * The colour groups (ColorFilterCatalog): a tap on a group opens its gradients, a tap on a
 * gradient chooses it.
 */
public class ExpandableFilterAdapter extends ExpandableRecyclerAdapter<ColorBlendListInfo, BaseFilterInfo> {
    private final Context context;
    private final boolean showName;
    private FilterSelectListener2 listener;

    public ExpandableFilterAdapter(Context context, ArrayList<ColorBlendListInfo> groups, boolean showName) {
        super(groups);
        this.context = context;
        this.showName = showName;
    }

    public void setFilterSelectListener(FilterSelectListener2 l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateParentViewHolder(ViewGroup parent) {
        TextView v = new TextView(context);
        // Tiles are 60 dp square and built in code, with no layout file.
        int size = DisplayUtils.dpToPx(context, 60);
        v.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        v.setGravity(android.view.Gravity.CENTER);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new FilterTypeAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.filter_type_item, parent, false));
    }

    @Override
    public void onBindParentViewHolder(RecyclerView.ViewHolder holder, int parentPosition, ColorBlendListInfo group) {
        TextView v = (TextView) holder.itemView;
        v.setText(group.listName);
        // selectedIndex holds the group's colour (ColorFilterCatalog).
        v.setBackgroundColor(group.selectedIndex);
        // parentPosition is captured at bind time, so a tap toggles the group that was at that
        // position when the row was bound.
        v.setOnClickListener(view -> toggleParent(parentPosition));
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int parentPosition, int childPosition, BaseFilterInfo info) {
        FilterTypeAdapter.Holder h = (FilterTypeAdapter.Holder) holder;
        info.loadInto(h.thumb);
        h.name.setVisibility(showName ? View.VISIBLE : View.GONE);
        h.name.setText(info.title);
        // Every lock type other than USE shows the lock icon.
        h.lock.setVisibility(info.lockType == LockType.USE ? View.GONE : View.VISIBLE);
        h.itemView.setOnClickListener(view -> {
            // childPosition is the index within its group, not the adapter position. While no
            // listener is set, taps do nothing.
            if (listener != null) listener.onFilterItemSelected(FilterTypeAdapter.describe(info), info, childPosition);
        });
    }
}
