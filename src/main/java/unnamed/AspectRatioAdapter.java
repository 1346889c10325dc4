/*
 * Adapter for a row of aspect-ratio cells built in code, each an icon above a small label.
 * selectedPosition marks one cell, which shows the selected icon and the selected view state. A
 * tap moves the selection, rebinds the old and new cells and then reports the ratio and its
 * position to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Row of aspect ratios (icon and name); a tap selects one and tells the listener.
 */
public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.Holder> {

    public interface OnItemClickListener {
        void onRatioSelected(AspectRatio ratio, int position);
    }

    private final boolean darkText;
    private ArrayList<AspectRatio> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * -1 means no cell is selected.
     */
    private int selectedPosition = -1;

    /** darkText: the names in dark colour, for a light panel. */
    public AspectRatioAdapter(boolean darkText) {
        this.darkText = darkText;
    }

    public void setItems(ArrayList<AspectRatio> items) {
        // Keeps the caller's list rather than a copy and leaves the selection index as it was.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Only the previous and new cells are rebound, so only those two repaint.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AspectRatio ratio = items.get(position);
        boolean selected = position == selectedPosition;
        holder.icon.setImageResource(selected ? ratio.iconSelected : ratio.icon);
        holder.name.setText(ratio.name);
        holder.itemView.setSelected(selected);
        // The tap reads the holder's position at tap time rather than the position it was bound
        // at, so a cell that has since moved reports its current row.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            setSelectedPosition(pos);
            if (listener != null) {
                listener.onRatioSelected(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to setItems counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class so the constructor can read darkText.
     */
    public class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            // A 36 dp icon in a 56 dp wide cell, converted to pixels for the device density.
            int size = DisplayUtils.dpToPx(context, 36);
            icon = new ImageView(context);
            root.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextSize(10);
            // The text colour is set once, when the cell is created, from darkText.
            name.setTextColor(darkText ? Color.DKGRAY : Color.WHITE);
            root.addView(name);
            root.setLayoutParams(new RecyclerView.LayoutParams(DisplayUtils.dpToPx(context, 56),
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
