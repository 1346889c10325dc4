/*
 * Shows one album's items in a three-column grid with a selected-count badge, pulling the list
 * from the host activity, which must implement Callback or the cast throws. The fragment keeps its
 * own copy of the items; the activity pushes new lists through setItems and asks for badge redraws
 * with refresh after a pick. A tap passes the photo's uri string and the item to onItemClicked; a
 * long press passes the fragment's tag instead.
 */
package com.lorsatec.photoselector.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camerafilter.parisanalog.R;

import java.util.ArrayList;

import unnamed.Item;
import unnamed.MediaItem;

/**
 * A grid of an album's photos, each marked with how often it is selected; taps go to the
 * activity's Callback.
 */
public class FileListFragment extends Fragment {
    private static final String TAG_KEY = "tag";

    public interface Callback {
        ArrayList<? extends Item> getFileItems(String tag);

        void onItemClicked(String filePath, Item item);

        void onItemLongClicked(String viewMode, Item item);
    }

    /**
     * A copy, so clearing it in setItems never empties the list the caller passed in.
     */
    private final ArrayList<Item> items = new ArrayList<>();
    private RecyclerView recyclerView;

    public static FileListFragment newInstance(String tag) {
        FileListFragment fragment = new FileListFragment();
        Bundle args = new Bundle();
        args.putString(TAG_KEY, tag);
        fragment.setArguments(args);
        return fragment;
    }

    private String tag() {
        // Null when the fragment was created without newInstance's arguments.
        return getArguments() == null ? null : getArguments().getString(TAG_KEY);
    }

    private Callback callback() {
        return (Callback) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_list, container, false);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new Adapter());
        // Runs on every view creation, so a recreated view gets the activity's current album; with
        // no current album the activity returns an empty list.
        setItems(callback().getFileItems(tag()));
        return recyclerView;
    }

    public void setItems(ArrayList<? extends Item> newItems) {
        items.clear();
        // A null list clears the grid instead of failing.
        if (newItems != null) items.addAll(newItems);
        refresh();
    }

    /** Redraws the selection marks. */
    public void refresh() {
        // Before onCreateView has made the list this only keeps the items; nothing is drawn.
        if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** Back to the top of the grid. */
    public void resetState() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_selector_file_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            // Items that are not MediaItem load a null path into Glide and pass null to
            // onItemClicked.
            String path = item instanceof MediaItem ? ((MediaItem) item).getUri().toString() : null;
            ImageView thumb = holder.itemView.findViewById(R.id.photo_thumb);
            Glide.with(thumb).load(path).centerCrop().into(thumb);
            TextView count = holder.itemView.findViewById(R.id.photo_count);
            // Hidden at zero; a photo picked twice shows 2.
            count.setVisibility(item.getSelectedCount() > 0 ? View.VISIBLE : View.GONE);
            count.setText(String.valueOf(item.getSelectedCount()));
            // Listeners are set again on every bind, so a recycled view never keeps the previous
            // photo's item.
            holder.itemView.setOnClickListener(v -> callback().onItemClicked(path, item));
            holder.itemView.setOnLongClickListener(v -> {
                callback().onItemLongClicked(tag(), item);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
