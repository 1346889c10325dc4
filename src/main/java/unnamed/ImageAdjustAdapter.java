/*
 * RecyclerView adapter that shows each BaseFilterInfo as a white-tinted thumbnail with a title and
 * tracks a single selection in selectedPosition. Tapping an unselected row moves the selection,
 * redraws the old and new rows, and reports the item to the listener. Tapping the selected row
 * calls onSelectedAgain instead. Without a listener, taps do nothing, not even changing the
 * selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.wysaid.library.R;

import galdevio.camera.com.commonlib.NewQMUIViewHelper;
import galdevio.camera.com.commonlib.util.BaseConstant;

public class ImageAdjustAdapter extends RecyclerView.Adapter<ImageAdjustAdapter.ImageAdjustViewHolder> {
    /**
     * -1 means nothing is selected yet.
     */
    public int selectedPosition = -1;
    public List<BaseFilterInfo> items;
    public FilterSelectListener listener;

    public ImageAdjustAdapter(List<BaseFilterInfo> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(ImageAdjustViewHolder holder, int position) {
        FilterHint item = items.get(position);

        // The tint is applied before the image request on every bind.
        NewQMUIViewHelper.changeImageViewBitmapColor(holder.itemView.getContext(), holder.thumbnail, R.color.white);
        Context context = holder.itemView.getContext();
        // A non-empty imagePath is loaded in preference to iconResId, both as plain bitmaps with
        // the shared BaseConstant options.
        if (item.imagePath != null && !item.imagePath.equals("")) {
            Glide.with(context)
                    .asBitmap()
                    .load(item.imagePath)
                    .apply(BaseConstant.getGlideOptions())
                    .into(holder.thumbnail);
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(item.iconResId)
                    .apply(BaseConstant.getGlideOptions())
                    .into(holder.thumbnail);
        }

        // The indicator's selected state lets its drawable show which row is current.
        if (selectedPosition == position) {
            holder.selectIndicator.setSelected(true);
        } else {
            holder.selectIndicator.setSelected(false);
        }
        holder.label.setText(item.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the value captured at bind time. Example: selected 2 and tap row
                    // 5, then rows 2 and 5 are refreshed and onFilterSelected receives items[5]
                    // and 5.
                    if (selectedPosition == position) {
                        listener.onSelectedAgain();
                    } else {
                        // The old index is saved before being overwritten so that row can be
                        // rebound as unselected.
                        int previousSelection = selectedPosition;
                        selectedPosition = position;
                        notifyItemChanged(previousSelection);
                        notifyItemChanged(selectedPosition);

                        listener.onFilterSelected(items.get(position), position);
                    }
                }
            }
        });
    }

    @Override
    public ImageAdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout and the indicator id come from the app's R, while the thumbnail and label
        // ids come from the library's R, so both resource sets must define them.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(com.camerafilter.parisanalog.R.layout.imageadjust_item_layout, parent, false);
        return new ImageAdjustViewHolder(v);
    }


    public void setListener(FilterSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // items must be non-null; the list is used directly, not copied.
        return items.size();
    }

    public class ImageAdjustViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public ImageView selectIndicator;
        public TextView label;

        public ImageAdjustViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imageview);
            selectIndicator = (ImageView) itemView.findViewById(com.camerafilter.parisanalog.R.id.selectView);
            label = (TextView) itemView.findViewById(R.id.textview);
        }
    }
}
