/*
 * Binds a list of FilterHint entries to color swatch rows for a RecyclerView, tints each
 * CollageBgItem swatch with its color and shows a mark on the row at selectedPosition. A row tap
 * moves selectedPosition, redraws the old and new rows, then hands the item and its position to
 * the ItemSelectListener. selectItem makes the same move from code without calling the listener.
 * Items must be supplied through setItems before getListSize or selectItem is used.
 */
package com.zaltevan.activity.commonview.colorview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.CollageBgItem;
import unnamed.FilterHint;
import com.camerafilter.parisanalog.R;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorViewHolder> {

    /**
     * Null until setItems is called; getItemCount and getItem treat null as empty, while
     * getListSize and selectItem read its size directly.
     */
    public List<FilterHint> items;
    public Context context;
    /**
     * Index of the row that shows the mark; starts on row 0 and changes only through a row tap
     * (when a listener is set) or selectItem.
     */
    public int selectedPosition = 0;
    public ItemSelectListener itemListener;

    public interface ItemSelectListener {
        public void onItemClick(CollageBgItem show, int position);
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorSwatch;
        public ImageView selectedMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorSwatch = (ImageView) itemView.findViewById(R.id.ic_img_item);
            selectedMark = (ImageView) itemView.findViewById(R.id.ic_clor_select_mark);
        }

    }

    public ColorListAdapter(Context ctx) {
        context = ctx;

    }

    public int getListSize() {
        return items.size();
    }

    public FilterHint getItem(int i) {
        if (items != null) {
            return items.get(i);
        }
        return null;
    }


    @Override
    public long getItemId(int i) {
        return 0;
    }


    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(context).inflate(R.layout.ictemplate_bgcolor_item, null);
        return new ColorViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, final int position) {
        final FilterHint item = getItem(position);
        if (selectedPosition == position) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }
        // Reset to fully transparent on every bind, so a recycled view keeps no earlier
        // background.
        holder.colorSwatch.setBackgroundColor(0x00000000);
        if (item instanceof CollageBgItem) {
            // Items that are not CollageBgItem keep the previous filter of a recycled view.
            holder.colorSwatch.setColorFilter(((CollageBgItem) item).color);
        }
        // The handler captures position and item as they were at bind time; with no
        // ItemSelectListener set, a tap does nothing, not even move the mark.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    int lastCheck = selectedPosition;
                    selectedPosition = position;
                    // Both rows are redrawn so the mark leaves one row and appears on the other;
                    // moving from 2 to 5 rebinds rows 2 and 5.
                    notifyItemChanged(lastCheck);
                    notifyItemChanged(selectedPosition);
                    // The cast fails for items that are not CollageBgItem.
                    itemListener.onItemClick((CollageBgItem) item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    public void setItems(List<FilterHint> allItems) {
        this.items = allItems;
    }

    public void setItemListener(ItemSelectListener listener) {
        itemListener = listener;
    }

    public void selectItem(int index) {
        // Only the upper bound is checked, so an index equal to or past the list size is ignored.
        if (index < items.size()) {
            int last = selectedPosition;
            selectedPosition = index;
            notifyItemChanged(last);
            notifyItemChanged(selectedPosition);
        }
    }
}
