/*
 * Shows a row of text tabs from a list of titles and keeps one index as selected, drawn white
 * while the rest are grey. A tap records the tapped row as selected, rebinds every row so the
 * colours move, then passes that title and index to the listener if one is set.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Row of text tabs; a tap selects one and tells the listener.
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.Holder> {

    public interface OnTabSelectedListener {
        void onTabSelected(String name, int position);
    }

    private final ArrayList<String> titles;
    private OnTabSelectedListener listener;
    /**
     * Starts at 0, so the first tab shows as selected before any tap or setter call; no bounds
     * check is made here.
     */
    private int selectedPosition;

    public TabAdapter(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every row, so both the old and the new tab recolour without the old index being
        // tracked.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(parent.getContext(), 12);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setGravity(Gravity.CENTER);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setText(titles.get(position));
        view.setTextColor(position == selectedPosition ? Color.WHITE : Color.GRAY);
        view.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            setSelectedPosition(pos);
            if (listener != null) {
                listener.onTabSelected(titles.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
