/*
 * Lists photo albums for a picker. The host activity must implement Callback: it supplies the
 * albums for the fragment's tag when the view is created and receives each tapped album.
 * setCurrentCollectionId can be called before or after the view exists, because the id is kept and
 * read when rows bind. The tag and both text colours travel in the arguments, so they survive
 * recreation.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camerafilter.parisanalog.R;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The photo pickers' album list: cover, name and photo count, the current album in the selected
 * colour; a tap goes to the activity's Callback.
 */
public class CollectionFragment extends Fragment {
    private static final String TAG_KEY = "tag";
    private static final String SELECTED_COLOR = "selectedColor";
    private static final String TEXT_COLOR = "textColor";

    public interface Callback {
        ArrayList<? extends Item> getCollections(String tag);

        void onCollectionClicked(String tag, Object collection);
    }

    private final ArrayList<Item> collections = new ArrayList<>();
    private String currentCollectionId;
    private RecyclerView recyclerView;

    public static CollectionFragment newInstance(String tag, int selectedColor, int textColor) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putString(TAG_KEY, tag);
        args.putInt(SELECTED_COLOR, selectedColor);
        args.putInt(TEXT_COLOR, textColor);
        fragment.setArguments(args);
        return fragment;
    }

    private Callback callback() {
        // Throws ClassCastException if the activity does not implement Callback, and
        // requireActivity throws while the fragment is detached.
        return (Callback) requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle state) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new Adapter());
        // The list is refilled each time the view is created, so albums the activity has reloaded
        // appear once the view is rebuilt.
        collections.clear();
        collections.addAll(callback().getCollections(requireArguments().getString(TAG_KEY)));
        return recyclerView;
    }

    public void setCurrentCollectionId(String id) {
        currentCollectionId = id;
        // Before the view exists only the id is stored, and the first bind uses it.
        if (recyclerView != null) recyclerView.getAdapter().notifyDataSetChanged();
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_selector_collection_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Every entry the Callback returns must be an AlbumFolder, or binding fails with a
            // cast error.
            AlbumFolder album = (AlbumFolder) collections.get(position);
            ImageView cover = holder.itemView.findViewById(R.id.album_cover);
            // The first photo's uri is the cover, and an empty album loads null instead.
            Glide.with(cover).load(album.getItems().isEmpty() ? null
                    : album.getItems().get(0).getUri()).centerCrop().into(cover);
            TextView name = holder.itemView.findViewById(R.id.album_name);
            name.setText(album.getName() + " (" + album.getItems().size() + ")");
            name.setTextColor(requireArguments().getInt(
                    Objects.equals(album.getId(), currentCollectionId) ? SELECTED_COLOR : TEXT_COLOR));
            // The tap reads the arguments and the activity when it happens, not when the row was
            // bound.
            holder.itemView.setOnClickListener(v -> callback()
                    .onCollectionClicked(requireArguments().getString(TAG_KEY), album));
        }

        @Override
        public int getItemCount() {
            return collections.size();
        }
    }
}
