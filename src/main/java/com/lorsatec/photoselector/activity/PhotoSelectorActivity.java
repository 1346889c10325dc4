/*
 * Binds MediaStoreScannerService in onCreate and, through its ScanListener, adds the photo grid
 * only once the first scan succeeds, starting on the repository's first album. Holds the picked
 * list and the current album as shared state for its fragments, which call back through
 * FileListFragment.Callback and CollectionFragment.Callback. Picking raises the photo's selected
 * count and appends it; each change redraws both the strip and the grid's badges. The title
 * toggles the album list, which is shown and hidden in place rather than replaced, and back closes
 * that list before closing the screen.
 */
package com.lorsatec.photoselector.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.camerafilter.parisanalog.R;
import com.lorsatec.photoselector.MediaStoreScannerService;

import java.util.ArrayList;

import galdevio.camera.com.adslib.AdBaseActivity;
import unnamed.AlbumFolder;
import unnamed.CollectionFragment;
import unnamed.Item;
import unnamed.MediaItem;
import unnamed.MediaRepository;
import unnamed.ViewMode;

/**
 * Base of the multi-photo pickers: the albums MediaStoreScannerService finds, one album's photos in
 * a grid, and a strip of the photos picked so far (a photo may be picked more than once, up to the
 * maximum count). The next button ends the pick through onSelectDone once the minimum is reached.
 */
public class PhotoSelectorActivity extends AdBaseActivity implements
        MediaStoreScannerService.ScanListener, FileListFragment.Callback,
        CollectionFragment.Callback, PhotoActionBarView.OnAcceptListener {
    private static final String FILES = "files";
    private static final String COLLECTION = "collection";

    /** Colour of the picked-count title; themeColor colours the next button. Set in onCreate. */
    public int checkedColor;
    public int themeColor;
    /**
     * Picks in order; a photo picked twice appears twice, so the size is the pick count that the
     * maximum and minimum are checked against.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    public AlbumFolder currentCollection;
    public ViewMode viewMode = ViewMode.files;
    /**
     * Null until onServiceConnected and again after onServiceDisconnected; callers check before
     * use.
     */
    public MediaStoreScannerService scannerService;
    /**
     * Defaults to at most 9 picks and at least 1 unless a subclass changes them.
     */
    private int maxSelectCount = 9;
    private int minSelectCount = 1;
    private String minSelectTip;
    private boolean serviceBound;
    private PhotoActionBarView actionBarView;
    private RecyclerView selectedList;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            scannerService = ((MediaStoreScannerService.ScannerBinder) service).getService();
            // The service replays a finished first scan at once, so binding after the scan still
            // adds the grid.
            scannerService.setScanListener(PhotoSelectorActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            scannerService = null;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        checkedColor = getResources().getColor(R.color.photo_selector_text);
        // Both colours start as the same resource; a subclass can change them in its own onCreate,
        // since onPostCreate applies them afterwards.
        themeColor = checkedColor;
        actionBarView = findViewById(R.id.cp_action_bar_id);
        actionBarView.setActionBarTitle(getString(R.string.album_all_photos));
        actionBarView.setOnAcceptListener(this);
        selectedList = findViewById(R.id.selected_list);
        selectedList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        selectedList.setAdapter(new SelectedAdapter());
        bindService(new Intent(this, MediaStoreScannerService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        serviceBound = true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ((TextView) findViewById(R.id.selected_title)).setTextColor(checkedColor);
        findViewById(R.id.action_bar_next).setBackgroundColor(themeColor);
    }

    @Override
    public void onDestroy() {
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    public void setTitleText(String text) {
        ((TextView) findViewById(R.id.selected_title)).setText(text);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setMinSelectCount(int count) {
        minSelectCount = count;
    }

    public int getMinSelectCount() {
        return minSelectCount;
    }

    public void setMinSelectTip(String tip) {
        minSelectTip = tip;
    }

    public ArrayList<Uri> getSelectedUris() {
        ArrayList<Uri> uris = new ArrayList<>(selectedItems.size());
        for (MediaItem item : selectedItems) uris.add(item.getUri());
        return uris;
    }

    /** Adds the photo to the selection unless the maximum is reached. */
    @Override
    public void onItemClicked(String filePath, Item item) {
        // Only MediaItem can be picked, since the strip loads uris.
        if (!(item instanceof MediaItem)) return;
        // Checked before adding: with a maximum of 9, the tenth tap shows the tip and changes
        // nothing.
        if (selectedItems.size() >= maxSelectCount) {
            Toast.makeText(this, getString(R.string.photo_selector_max_tip, maxSelectCount),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        item.setSelectedCount(item.getSelectedCount() + 1);
        selectedItems.add((MediaItem) item);
        selectionChanged();
    }

    @Override
    public void onItemLongClicked(String viewMode, Item item) {
    }

    /** data is the position of the photo to drop from the selection. */
    public void onSelectedItemDelete(Object data) {
        // Called with getAdapterPosition, which is RecyclerView.NO_POSITION (-1) for a view being
        // removed; the range check ignores that and any stale index. The caller redraws
        // afterwards.
        int position = (Integer) data;
        if (position >= 0 && position < selectedItems.size()) {
            Item item = selectedItems.remove(position);
            // Lowers the count on the shared object, which the grid also shows, so its badge drops
            // on the next refresh.
            item.setSelectedCount(item.getSelectedCount() - 1);
        }
    }

    private void selectionChanged() {
        // Full redraw of the strip, since every position after a removal shifts.
        selectedList.getAdapter().notifyDataSetChanged();
        Fragment files = getSupportFragmentManager().findFragmentByTag(FILES);
        // Before the first scan adds the grid there is no fragment to refresh.
        if (files != null) ((FileListFragment) files).refresh();
    }

    /** The next button: onSelectDone once enough photos are picked, else the tip. */
    public void nextBtnClicked(View view) {
        // Example: with a minimum of 2 and one pick, minSelectTip is shown, or nothing when no tip
        // was set.
        if (selectedItems.size() < minSelectCount) {
            if (minSelectTip != null) Toast.makeText(this, minSelectTip, Toast.LENGTH_SHORT).show();
            return;
        }
        onSelectDone();
    }

    /** The pick is complete; subclasses pass the selection on. */
    public void onSelectDone() {
    }

    @Override
    public ArrayList<? extends Item> getFileItems(String tag) {
        // Returns the album's live list, not a copy; FileListFragment copies it in setItems.
        return currentCollection != null ? currentCollection.getItems() : new ArrayList<>();
    }

    @Override
    public ArrayList<? extends Item> getCollections(String tag) {
        return MediaRepository.getInstance().getCollections();
    }

    @Override
    public void onScanFinished(boolean result) {
        runOnUiThread(() -> {
            // Posted to the main thread because the service calls from its executor. A failed scan
            // leaves the screen without a grid.
            if (!result || isDestroyed()) return;
            ArrayList<AlbumFolder> collections = MediaRepository.getInstance().getCollections();
            // Index 0 is the all-photos album, which the scanner always puts first.
            if (!collections.isEmpty()) {
                currentCollection = collections.get(0);
                actionBarView.setActionBarTitle(currentCollection.getName());
            }
            // commitAllowingStateLoss because the scan can end after the state is saved, when a
            // plain commit would throw.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.file_list_container, FileListFragment.newInstance(FILES), FILES)
                    .commitAllowingStateLoss();
        });
    }

    @Override
    public void onMediaChanged(boolean isPrimaryData) {
        runOnUiThread(() -> {
            // Changes that arrive before an album is current are ignored.
            if (currentCollection == null || isDestroyed()) return;
            for (AlbumFolder album : MediaRepository.getInstance().getCollections()) {
                // Swaps to the repository's object with the same id, which for albums kept by
                // refill is the same object; if the current album vanished, the old object stays.
                if (album.getId().equals(currentCollection.getId())) currentCollection = album;
            }
            Fragment files = getSupportFragmentManager().findFragmentByTag(FILES);
            if (files != null) ((FileListFragment) files).setItems(currentCollection.getItems());
        });
    }

    @Override
    public void onCollectionClicked(String tag, Object collection) {
        currentCollection = (AlbumFolder) collection;
        // Tells the scanner which album decides isPrimaryData.
        if (scannerService != null) scannerService.setCurrentCollectionId(currentCollection.getId());
        Fragment files = getSupportFragmentManager().findFragmentByTag(FILES);
        if (files != null) {
            ((FileListFragment) files).setItems(currentCollection.getItems());
            ((FileListFragment) files).resetState();
        }
        actionBarView.setActionBarTitle(currentCollection.getName());
        showMode(ViewMode.files);
    }

    @Override
    public void onTitleClicked() {
        showMode(viewMode == ViewMode.files ? ViewMode.folder : ViewMode.files);
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onCloseClicked() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (viewMode == ViewMode.folder) showMode(ViewMode.files);
        else finish();
    }

    /** Shows the album list over the photos, or hides it. */
    private void showMode(ViewMode mode) {
        FragmentManager fm = getSupportFragmentManager();
        // Created once and afterwards only shown or hidden, so switching modes never rebuilds it.
        CollectionFragment albums = (CollectionFragment) fm.findFragmentByTag(COLLECTION);
        if (mode == ViewMode.folder) {
            if (albums == null) {
                albums = CollectionFragment.newInstance(COLLECTION, checkedColor,
                        getResources().getColor(R.color.photo_selector_text));
                // commitNow so the fragment exists before setCurrentCollectionId is called on it.
                fm.beginTransaction().add(R.id.collection_container, albums, COLLECTION).commitNow();
            } else {
                fm.beginTransaction().show(albums).commitNow();
            }
            if (currentCollection != null) albums.setCurrentCollectionId(currentCollection.getId());
        } else if (albums != null) {
            fm.beginTransaction().hide(albums).commitNow();
        }
        // Set even when no fragment changed, so the mode, the bar's arrow and its left button stay
        // in step.
        viewMode = mode;
        actionBarView.setFilesMode(mode == ViewMode.files);
    }

    private class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.photo_selector_selected_item, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView thumb = holder.itemView.findViewById(R.id.photo_thumb);
            Glide.with(thumb).load(selectedItems.get(position).getUri()).centerCrop().into(thumb);
            holder.itemView.findViewById(R.id.photo_delete).setOnClickListener(v -> {
                onSelectedItemDelete(holder.getAdapterPosition());
                selectionChanged();
            });
        }

        @Override
        public int getItemCount() {
            return selectedItems.size();
        }
    }
}
