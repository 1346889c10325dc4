/*
 * Holds the folder list and one selected position. Each row is a 44dp square ImageView with
 * one-eighth padding, dark grey behind the selected row. A tap calls setSelectedPosition, which
 * redraws the old and new rows, then passes the item at the tapped position to the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Tabs of the sticker folders (folder thumbnails); a tap selects one and tells the listener.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(FilterItem item, int position);
    }

    private ArrayList<FilterItem> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Starts at 0 and is never checked against the list size.
     */
    private int selectedPosition;

    public void setItems(ArrayList<FilterItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public ArrayList<FilterItem> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Only these two rows are redrawn; when old equals position the same row is notified
        // twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageView view = new ImageView(context);
        int size = DisplayUtils.dpToPx(context, 44);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        // Integer division: a size of 132px gives a padding of 16px on each side.
        int pad = size / 8;
        view.setPadding(pad, pad, pad, pad);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterItem item = items.get(position);
        ImageView view = (ImageView) holder.itemView;
        // A non-zero drawable id on an ImageSource is shown instead of loading its thumbnail.
        if (item instanceof ImageSource && ((ImageSource) item).icon != 0) {
            view.setImageResource(((ImageSource) item).icon);
        } else {
            item.loadInto(view);
        }
        view.setBackgroundColor(position == selectedPosition ? Color.DKGRAY : Color.TRANSPARENT);
        view.setOnClickListener(v -> {
            // The position is read at tap time, because the bound position can shift after inserts
            // or removals.
            int pos = holder.getAdapterPosition();
            setSelectedPosition(pos);
            if (listener != null) {
                listener.onItemClick(items.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against null because setItems stores whatever list it is given.
        return items == null ? 0 : items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) {
            super(view);
        }
    }
}
