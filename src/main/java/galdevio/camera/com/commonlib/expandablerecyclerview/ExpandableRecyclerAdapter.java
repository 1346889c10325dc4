/*
 * Flattens a list of Parent groups into adapter rows, each group row followed by its children
 * while it is expanded. expanded holds one flag per parent, seeded from isInitiallyExpanded.
 * Expand, collapse and toggle change a flag, rebuild the row table, refresh the list and only then
 * tell the listener. The row table maps every adapter position to a parent index and a child
 * index. View type, holder creation and binding all read that table and hand off to the subclass's
 * parent or child methods.
 */
package galdevio.camera.com.commonlib.expandablerecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import galdevio.camera.com.commonlib.expandablerecyclerview.model.Parent;

/**
 * A list of group rows, each followed by its child rows while it is expanded.
 */
public abstract class ExpandableRecyclerAdapter<P extends Parent<C>, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ExpandCollapseListener {
        void onParentExpanded(int parentPosition);

        void onParentCollapsed(int parentPosition);
    }

    private static final int TYPE_PARENT = 0, TYPE_CHILD = 1;
    protected final List<P> parents;
    /**
     * Its size is fixed from the parents list at construction. Parents added to the list
     * afterwards make buildRows index past this array.
     */
    private final boolean[] expanded;
    /** Each row as {parent, child}; child -1 for the group row. */
    private final List<int[]> rows = new ArrayList<>();
    private ExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerAdapter(List<P> parents) {
        this.parents = parents;
        expanded = new boolean[parents.size()];
        for (int i = 0; i < expanded.length; i++) expanded[i] = parents.get(i).isInitiallyExpanded();
        buildRows();
    }

    public void setExpandCollapseListener(ExpandCollapseListener l) {
        expandCollapseListener = l;
    }

    public abstract RecyclerView.ViewHolder onCreateParentViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindParentViewHolder(RecyclerView.ViewHolder holder, int parentPosition, P parent);

    public abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, int parentPosition, int childPosition, C child);

    public void expandParent(int parentPosition) {
        // An already-open group returns early, so a repeated call causes no rebuild, refresh or
        // callback.
        if (expanded[parentPosition]) return;
        expanded[parentPosition] = true;
        buildRows();
        // Refreshes every row rather than notifying only the inserted range.
        notifyDataSetChanged();
        if (expandCollapseListener != null) expandCollapseListener.onParentExpanded(parentPosition);
    }

    public void collapseParent(int parentPosition) {
        // An already-closed group returns early, in the same way as expandParent.
        if (!expanded[parentPosition]) return;
        expanded[parentPosition] = false;
        buildRows();
        notifyDataSetChanged();
        if (expandCollapseListener != null) expandCollapseListener.onParentCollapsed(parentPosition);
    }

    /** Opens a closed group, closes an open one. */
    public void toggleParent(int parentPosition) {
        if (expanded[parentPosition]) collapseParent(parentPosition);
        else expandParent(parentPosition);
    }

    /**
     * Example: A with 2 children, open, and B closed give the rows {0,-1}, {0,0}, {0,1}, {1,-1}.
     * Child counts are read here, so changes to a child list show only after the next rebuild.
     */
    private void buildRows() {
        rows.clear();
        for (int p = 0; p < parents.size(); p++) {
            rows.add(new int[]{p, -1});
            if (expanded[p]) {
                for (int c = 0; c < parents.get(p).getChildList().size(); c++) rows.add(new int[]{p, c});
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A negative child index marks a group row.
        return rows.get(position)[1] < 0 ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_PARENT ? onCreateParentViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = rows.get(position);
        P p = parents.get(row[0]);
        // Group rows are bound with the parent index. Child rows are bound with both indices and
        // the child object taken from the parent's list.
        if (row[1] < 0) onBindParentViewHolder(holder, row[0], p);
        else onBindChildViewHolder(holder, row[0], row[1], p.getChildList().get(row[1]));
    }
}
