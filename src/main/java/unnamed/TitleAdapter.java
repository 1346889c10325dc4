/*
 * Lists filter-panel titles as centred text rows and tracks one selected index, starting at the
 * first. A tap moves the selection through select, which refreshes just the previous and the new
 * row, and then reports the now-selected title and index to the listener if one is set.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The tab titles of a filter panel; a tap selects a title.
 */
public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.Holder> {

    public interface Listener {
        void onTitleSelected(String title, int position);
    }

    public final ArrayList<String> titles;
    private Listener listener;
    private int selected = 0;

    public TitleAdapter(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setItemListener(Listener l) {
        listener = l;
    }

    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView v = new TextView(parent.getContext());
        v.setGravity(Gravity.CENTER);
        int pad = DisplayUtils.dpToPx(parent.getContext(), 12);
        v.setPadding(pad, pad / 2, pad, pad / 2);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView v = (TextView) holder.itemView;
        v.setText(titles.get(position));
        v.setSelected(position == selected);
        v.setTextColor(position == selected ? Color.WHITE : Color.GRAY);
        v.setOnClickListener(view -> {
            // The position is read at tap time rather than captured at bind, so it stays right
            // after rows move.
            select(holder.getAdapterPosition());
            if (listener != null) listener.onTitleSelected(titles.get(selected), selected);
        });
    }

    /** Marks the title at the position as the chosen one. */
    public void select(int position) {
        int old = selected;
        selected = position;
        // Both rows are refreshed so the old title turns grey and the new one white; selecting the
        // current title refreshes the same row twice, which only rebinds it.
        notifyItemChanged(old);
        notifyItemChanged(selected);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View v) {
            super(v);
        }
    }
}
