/*
 * Shows each blend mode as a centred text row in upper case and keeps one row marked as selected.
 * A tap tells the listener which mode was picked and at what position.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

/**
 * The blend modes to choose from, by name.
 */
public class BlendTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<BlendMode> modes;
    private FilterSelectListener2 listener;
    /**
     * Starts at 0, so the first mode is shown as selected before any tap.
     */
    private int selected = 0;

    public BlendTypeAdapter(List<BlendMode> modes) {
        this.modes = modes;
    }

    public void setSelectListener(FilterSelectListener2 l) {
        listener = l;
    }

    public BlendMode getItem(int position) {
        return modes.get(position);
    }

    @Override
    public int getItemCount() {
        return modes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView v = new TextView(parent.getContext());
        int pad = DisplayUtils.dpToPx(parent.getContext(), 10);
        v.setPadding(pad, pad, pad, pad);
        v.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView v = (TextView) holder.itemView;
        // Upper case follows the device locale, unlike the lowercase name that getEnumString
        // builds.
        v.setText(modes.get(position).getBlendTypeName().toUpperCase(Locale.getDefault()));
        v.setSelected(position == selected);
        v.setOnClickListener(view -> {
            int old = selected;
            // Reads the holder's current position rather than the bound one, which goes stale when
            // rows move without being rebound.
            selected = holder.getAdapterPosition();
            // Both the old and the new row are rebound, so the selected state moves from one to
            // the other.
            notifyItemChanged(old);
            notifyItemChanged(selected);
            if (listener != null) listener.onBlendItemSelected(modes.get(selected), selected);
        });
    }
}
