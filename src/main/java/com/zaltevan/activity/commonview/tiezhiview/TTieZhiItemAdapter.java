/*
 * Shows a list of sticker hints where each cell is an ItemView that loads its image, draws a frame
 * when its row is the selected one, and toggles the item's collected mark through TiezhiManager on
 * a long press. The adapter keeps a single selectedPosition. A click moves it, refreshes the old
 * and new rows so one frame stays highlighted, then resolves the item to a Sticker and hands it to
 * the listener. Callers fill the list with setItems and may preselect a row by id with
 * selectItemById, which only moves the index, so a row shows the change the next time it is bound.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.camerafilter.parisanalog.R;
import unnamed.FilterHint;
import unnamed.Sticker;
import unnamed.StickerSelectListener;
import unnamed.TiezhiManager;

public class TTieZhiItemAdapter extends RecyclerView.Adapter<TTieZhiItemAdapter.ViewHolder> {

    /**
     * A single cell, which builds its children in the constructor so the fields exist before bind;
     * item and listener stay null until bind is called.
     */
    public static class ItemView extends FrameLayout {

        public TTieZhiSafeImageView imageView;
        public View selectionFrame;
        public ImageView checkIcon;
        public FilterHint item;
        public StickerSelectListener listener;

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initViews();
        }

        public final void initViews() {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with attachToRoot true puts the layout's children inside this FrameLayout,
            // which is why the findViewById calls below search this view directly.
            inflater.inflate(R.layout.E, this, true);

            imageView = findViewById(R.id.Z1);
            checkIcon = findViewById(R.id.J);
            selectionFrame = findViewById(R.id.w3);

            // The frame starts with drawable c, the same resource setSelectedState uses for an
            // unselected cell, so a new cell looks unselected until it is bound.
            selectionFrame.setBackgroundResource(R.drawable.c);
            imageView.setBackgroundColor(0);
            setOnLongClickListener(this::handleLongClick);
        }

        /**
         * 长按加入或取消收藏
         */
        private boolean handleLongClick(View view) {
            // A cell that was never bound has no item; the press then changes nothing but is still
            // consumed.
            if (item != null) {
                // The check icon's selected flag is the toggle itself: it is flipped first, and
                // its new value decides whether the item is marked or unmarked.
                checkIcon.setSelected(!checkIcon.isSelected());
                if (checkIcon.isSelected()) {
                    checkIcon.setImageResource(R.drawable.l);

                    TiezhiManager.getInstance().markCollected(getContext(), item);

                } else {
                    // Resource 0 clears the icon image.
                    checkIcon.setImageResource(0);
                    TiezhiManager.getInstance().unmarkCollected(getContext(), item);
                }
            }
            // Returning true consumes the long press, so the click listener set in
            // onBindViewHolder does not also fire.
            return true;
        }

        /**
         * Stores item and listener for the long-press handler and restores the check icon from
         * TiezhiManager's stored state, because a recycled cell may still show the previous item's
         * icon.
         */
        public void bind(FilterHint item, StickerSelectListener listener) {
            this.item = item;
            this.listener = listener;

            item.loadInto(imageView);
            boolean isCollected = TiezhiManager.getInstance().isCollected(getContext(), item);
            checkIcon.setSelected(isCollected);
            if (isCollected) {
                checkIcon.setImageResource(R.drawable.l);
            } else {
                checkIcon.setImageResource(0);
            }
        }

        public void setSelectedState(boolean selected) {
            if (selected) {
                selectionFrame.setBackgroundResource(R.drawable.d);
            } else {
                selectionFrame.setBackgroundResource(R.drawable.c);
            }
        }


        /**
         * These two overrides only widen the protected ViewGroup methods to public and delegate
         * unchanged.
         */
        @Override
        public void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
            super.attachViewToParent(child, index, params);
        }

        @Override
        public void detachViewFromParent(View child) {
            super.detachViewFromParent(child);
        }
    }

    /**
     * Null entries are allowed; they render as invisible cells that still take up their slot.
     */
    public List<FilterHint> items = new ArrayList<>();
    public StickerSelectListener listener;
    /**
     * -1 means no row is selected, because no position ever equals it.
     */
    public int selectedPosition = -1;

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ItemView itemView = null;

        public ViewHolder(View view) {
            super(view);
            itemView = (ItemView) view;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cell is built in code with null attrs, so it takes no XML attributes.
        return new ViewHolder(new ItemView(parent.getContext(), null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FilterHint item = items.get(position);
        if (item == null) {
            // INVISIBLE rather than GONE keeps the grid slot, so later cells do not shift.
            holder.itemView.setVisibility(View.INVISIBLE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setSelectedState(position == selectedPosition);
            holder.itemView.bind(item, listener);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, with row 2 selected, a tap on row 5 sets selectedPosition to 5
                    // and refreshes rows 2 and 5, so only row 5 rebinds with the selected frame.
                    int oldSelectedPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldSelectedPosition);
                    notifyItemChanged(selectedPosition);

                    // An unloaded sticker is replaced by the instance TiezhiManager finds under
                    // the same id; if none is found, no callback fires.
                    Sticker sticker = (Sticker) item;

                    if (!sticker.loaded) {
                        sticker = TiezhiManager.getInstance().findSticker(item.id);
                    }

                    if (sticker != null && listener != null) {
                        listener.onStickerSelected(sticker, position);
                    }
                }
            });
        }
    }

    public void setItems(List<FilterHint> items) {
        this.items = items;
    }

    public void setListener(StickerSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }

    /**
     * The id match ignores case and stops at the first hit; if nothing matches, the current
     * selection stays.
     */
    public void selectItemById(String itemId) {
        for (int i = 0; i < items.size(); i++) {
            FilterHint item = items.get(i);
            if (item.id.equalsIgnoreCase(itemId)) {
                selectedPosition = i;
                break;
            }
        }
    }

}
