/*
 * setItems swaps in the list by reference and redraws every row. Each row is a new ImageView, 80dp
 * tall and full width, cropped to fill. Only FilterHint entries get a picture.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the thumbnails of a pack's entries (stickers, backgrounds, filters).
 */
public class ResListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<?> items = new ArrayList<>();

    public void setItems(List<?> items) {
        // The list is not copied, so later changes by the caller need another notify to show.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(parent.getContext(), 80)));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // An anonymous holder is enough because the ImageView itself is the only view bound.
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object entry = items.get(position);
        // Other entry types leave the recycled view showing whatever it last held.
        if (entry instanceof FilterHint) {
            ((FilterHint) entry).loadInto((ImageView) holder.itemView);
        }
    }
}
