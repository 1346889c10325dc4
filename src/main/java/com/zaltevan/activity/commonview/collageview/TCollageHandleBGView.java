/*
 * Keeps two lists, groups and items, each shown by its own inner adapter. initItems fills groups
 * from CollageBgManager and then calls showGroup(0). showGroup copies a group's backgrounds into
 * items, except in the blur and locked cases, where it returns without touching them. selectedItem
 * marks the highlighted background within the current items and is reset whenever items are
 * refilled.
 */
package com.zaltevan.activity.commonview.collageview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltevan.activity.commonview.CollageBgItemView;

import java.util.ArrayList;

import galdevio.camera.com.commonlib.PurchaseHelpr;
import unnamed.CollageBgGroup;
import unnamed.CollageBgItem;
import unnamed.CollageBgManager;
import unnamed.DisplayUtils;
import unnamed.EventBus2;
import unnamed.FilterHint;
import unnamed.FilterItem;
import com.camerafilter.parisanalog.R;
import unnamed.LockType;

/**
 * The background panel: a row of groups (colours, the blurred photo, picture themes) and a row of
 * the chosen group's backgrounds. A background tap reports it; the blur group reports an item
 * without a picture (the editor blurs a photo); the close button reports null. A locked group
 * opens the unlock dialog and shows its backgrounds only once unlocked.
 */
public class TCollageHandleBGView extends FrameLayout {

    public interface BgListener {
        void onBackgroundChanged(CollageBgItem item);
    }

    public BgListener listener;
    public RecyclerView groupList;
    public RecyclerView itemList;
    /**
     * Both lists are final and only refilled in place, so the adapters, which read them by
     * position, see the new contents after each notify call.
     */
    public final ArrayList<FilterItem> groups = new ArrayList<>();
    public final ArrayList<FilterHint> items = new ArrayList<>();
    /**
     * The value -1 means nothing is highlighted. The index points into items, not groups.
     */
    public int selectedItem = -1;

    public TCollageHandleBGView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.collage_bg_view, this, true);
        groupList = findViewById(R.id.bg_group_list);
        itemList = findViewById(R.id.bg_item_list);
        groupList.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayout.HORIZONTAL, false));
        groupList.setAdapter(new GroupAdapter());
        itemList.setAdapter(new ItemAdapter());
        findViewById(R.id.bg_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onBackgroundChanged(null);
            }
        });
        // The listener is still null here, so nothing that showGroup(0) reports during
        // construction reaches anyone.
        initItems(true);
    }

    /** Fills the groups: the colours, the blur entry when withBlur, then the picture themes. */
    public void initItems(boolean withBlur) {
        CollageBgManager manager = CollageBgManager.getInstance();
        // init runs on every refill with this view's context. groups then starts with
        // manager.defaultItem, followed by the list with or without the blur entry.
        manager.init(getContext());
        groups.clear();
        groups.add(manager.defaultItem);
        groups.addAll(withBlur ? manager.getBackgroundListWithBlur() : manager.getBackgroundList());
        groupList.getAdapter().notifyDataSetChanged();
        // Showing group 0 after each refill replaces the backgrounds row with that group's items,
        // unless group 0 is the blur group or a locked one.
        showGroup(0);
    }

    public void setListener(BgListener listener) {
        this.listener = listener;
    }

    /** Expanded shows the backgrounds row under the groups; collapsed only the groups. */
    public void setExpanded(boolean expanded) {
        itemList.setVisibility(expanded ? VISIBLE : GONE);
    }

    /**
     * Items whose lockType is USE are never locked. Any other item stays locked until
     * PurchaseHelpr reports its unlock key as unlocked.
     */
    public static boolean isLocked(Context context, FilterHint item) {
        return item.lockType != LockType.USE && !PurchaseHelpr.getUnlockStateHasExptime(context, item.getUnlockKey());
    }

    public void showGroup(int position) {
        // Every entry is cast to CollageBgGroup, so groups must hold only that type,
        // manager.defaultItem included.
        CollageBgGroup group = (CollageBgGroup) groups.get(position);
        // The blur group has no backgrounds to list. It reports a fresh CollageBgItem without a
        // picture and leaves the current row and highlight as they are.
        if (group.groupType == CollageBgGroup.GroupType.Blur) {
            if (listener != null) {
                listener.onBackgroundChanged(new CollageBgItem());
            }
            return;
        }
        // A locked group opens the unlock dialog through EventBus2 and keeps the old row. After
        // unlocking, a tap on the group shows its backgrounds. The cast requires this view's
        // context to be an Activity.
        if (isLocked(getContext(), group)) {
            EventBus2.getInstance().showUnlockDialog((Activity) getContext(), group);
            return;
        }
        items.clear();
        items.addAll(group.items);
        // The highlight is cleared because its index would otherwise point into the previous
        // group's items.
        selectedItem = -1;
        itemList.getAdapter().notifyDataSetChanged();
    }

    class GroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(getContext());
            int size = DisplayUtils.dpToPx(getContext(), 40);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
            // The margin is an eighth of the cell size on each side.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            groups.get(position).loadInto((ImageView) holder.itemView);
            // The position is read at tap time rather than bind time, so the tap still picks the
            // right group after the list changes.
            holder.itemView.setOnClickListener(v -> showGroup(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return groups.size();
        }
    }

    class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new CollageBgItemView(getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CollageBgItem item = (CollageBgItem) items.get(position);
            ((CollageBgItemView) holder.itemView).bind(item, position == selectedItem);
            holder.itemView.setOnClickListener(v -> {
                // Both the old and the new position are refreshed, so the highlight moves: the old
                // one redraws unselected and the new one selected.
                int old = selectedItem;
                selectedItem = holder.getAdapterPosition();
                notifyItemChanged(old);
                notifyItemChanged(selectedItem);
                if (listener != null) {
                    // Reports the item captured when this holder was bound.
                    listener.onBackgroundChanged(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
