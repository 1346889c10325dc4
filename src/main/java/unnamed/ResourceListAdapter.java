/*
 * Shows a list of FilterItem entries in a RecyclerView. Each row has a title, a count subtitle
 * that depends on the item's subtype, a lock icon, a watch-ad button and an icon loaded with
 * Glide. The adapter holds the list it is given rather than a copy, and each bind reads from it by
 * position. A tap on the row, or an action reported by the button, tracks the item through
 * StatsTracker and rebinds the row, which hides the lock icon once the item counts as tracked.
 */
package unnamed;

import com.camerafilter.parisanalog.R;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.zaltevan.activity.commonview.watchaddialog.WatchVideoHandleButton;

import java.util.ArrayList;

public class ResourceListAdapter extends RecyclerView.Adapter<ResourceListAdapter.ItemViewHolder> {

    public ArrayList<FilterItem> items = new ArrayList<>();
    /**
     * When true, icons of non-network items also load through GlideLoader instead of plain Glide.
     */
    public boolean preferLocal = false;

    public void setItems(ArrayList<FilterItem> items) {
        updateItems(items, true);
    }

    /**
     * With notify false the list is swapped without a refresh, so the caller must notify the
     * adapter itself. An exception from the refresh is logged, not thrown.
     */
    public void updateItems(ArrayList<FilterItem> items, boolean notify) {
        this.items = items;
        if (notify) {
            try {
                notifyDataSetChanged();
            } catch (Throwable th) {
                ErrorLogger.log(th);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.resourceListItem, parent,false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(ItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        FilterItem item = items.get(position);
        holder.titleView.setText(item.title);

        String description = "";
        // Subtitles exist only for these three subtypes and count the item's itemList. Any other
        // type sets an empty string, so a recycled row drops an old subtitle.
        if (item instanceof ImageSource) {
            description = String.format(context.getResources().getString(R.string.imageSourceCountFormat), item.itemList.size());
        } else if (item instanceof CollageBgGroup) {
            description = String.format(context.getResources().getString(R.string.resourceGroupCountFormat), item.itemList.size());
        } else if (item instanceof ColorBlendListInfo) {
            description = String.format(context.getResources().getString(R.string.resourceSetCountFormat), item.itemList.size());
        }
        holder.subtitleView.setText(description);

        // The bound item is tracked; the button's item is the one that gets opened
        final WatchVideoHandleButton.OnActionListener lockAction = new WatchVideoHandleButton.OnActionListener() {
            @Override
            public void onItemAction(FilterItem clickedItem, LockType type, boolean downloaded) {
                // A use of an item not yet downloaded downloads it; a downloaded one is put to use
                // unless it is still locked. Both casts require the list to sit in an Activity
                // context.
                if (type == LockType.USE && !downloaded) {
                    StatsTracker.getInstance().download(context, item);
                } else if (type == LockType.LOCK_WATCHADVIDEO) {
                    EventBus2.getInstance().showRewardVideo((Activity) context, item);
                } else if (type == LockType.USE) {
                    if (!FilterRepository.shouldSkip(clickedItem)) {
                        SharedData.applyItem((Activity) context, clickedItem);
                    }
                }
                // Every action, whatever its type, tracks the item and rebinds its row to refresh
                // the lock icon.
                StatsTracker.getInstance().track(item);
                notifyItemChanged(holder.getAdapterPosition());
            }
        };

        // Both branches set visibility because holders are recycled and may still carry an earlier
        // row's state.
        if(StatsTracker.getInstance().isTracked(item)) {
            holder.lockIcon.setVisibility(View.GONE);
        } else {
            holder.lockIcon.setVisibility(View.VISIBLE);
        }

        // The button is given this row's item and a listener built for this bind, which captures
        // this holder and item.
        holder.watchAdButton.registerEventBus();
        holder.watchAdButton.bind(item);
        holder.watchAdButton.setListener(lockAction);

        // An exception from starting the icon load is logged, so the rest of the row still binds.
        // A null iconPath skips loading.
        try {
            if(item.iconPath != null) {
                if (item.sourceType == SourceType.NETWORK || preferLocal) {
                    GlideLoader.load(context, item.iconPath)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.imageView);
                } else {
                    com.bumptech.glide.Glide.with(context)
                            .load(item.iconPath)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(holder.imageView);
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // The order is: track, refresh the row, then show the unlock dialog, which also needs an
        // Activity context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsTracker.getInstance().track(item);
                notifyItemChanged(holder.getAdapterPosition());
                EventBus2.getInstance().showUnlockDialog((Activity) context, item);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Looks up the row views once per holder so that binds reuse them; the button also registers
     * with the event bus here.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public WatchVideoHandleButton watchAdButton;
        public ImageView lockIcon;
        public ImageView imageView;
        public TextView titleView;
        public TextView subtitleView;

        public ItemViewHolder(View view) {
            super(view);
            lockIcon = (ImageView) view.findViewById(R.id.lockIcon);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            titleView = (TextView) view.findViewById(R.id.titleView);
            subtitleView = (TextView) view.findViewById(R.id.subtitleView);
            watchAdButton = (WatchVideoHandleButton) view.findViewById(R.id.watchAdButton);
            watchAdButton.registerEventBus();
        }
    }
}
