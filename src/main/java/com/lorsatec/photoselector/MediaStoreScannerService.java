/*
 * Queries MediaStore images newest first into an all-photos album plus one album per bucket,
 * stores them in MediaRepository, and tells the bound ScanListener. Scans run one at a time on a
 * single-thread executor: the first from onCreate, later ones whenever the ContentObserver fires.
 * The listener, the first-scan result and the current album id are shared between the executor and
 * callers, so each is touched under the service's lock. Albums already in the repository keep
 * their objects across rescans, and the listener learns whether the current album's photo list
 * changed.
 */
package com.lorsatec.photoselector;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.camerafilter.parisanalog.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AlbumFolder;
import unnamed.ErrorLogger;
import unnamed.MediaItem;
import unnamed.MediaRepository;

/**
 * Finds the device's photos through MediaStore, grouped by album, into MediaRepository: once when
 * it starts and again whenever MediaStore's images change. Results reach the bound screen's
 * ScanListener off the main thread.
 */
public class MediaStoreScannerService extends Service {
    /** Id of the album holding all photos, which comes first. */
    public static final String ALL_PHOTOS_ID = "all";

    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    private static final String[] PROJECTION = {MediaStore.Images.Media._ID,
            MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

    public interface ScanListener {
        /** The first scan ended; false when MediaStore could not be read. */
        void onScanFinished(boolean result);

        /** A later scan found changes; true when the current album's photos changed. */
        void onMediaChanged(boolean isPrimaryData);
    }

    public class ScannerBinder extends Binder {
        public MediaStoreScannerService getService() {
            return MediaStoreScannerService.this;
        }
    }

    private final IBinder binder = new ScannerBinder();
    /**
     * One thread, so scans never overlap and their repository writes follow the order they were
     * requested.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private ScanListener scanListener;
    /** Null until the first scan ends. */
    private Boolean scanResult;
    /**
     * The album whose photo list decides isPrimaryData; starts on the all-photos album.
     */
    private String currentCollectionId = ALL_PHOTOS_ID;
    private ContentObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        // onChange arrives on the main thread but only queues a rescan, so no query runs there.
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                scan(false);
            }
        };
        getContentResolver().registerContentObserver(IMAGES, true, observer);
        scan(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        // Unregistering first means no new scan is queued; shutdownNow then drops queued scans and
        // interrupts a running one.
        executor.shutdownNow();
        super.onDestroy();
    }

    /** A listener set after the first scan ended hears its result at once. */
    public synchronized void setScanListener(ScanListener listener) {
        scanListener = listener;
        if (listener != null && scanResult != null) {
            listener.onScanFinished(scanResult);
        }
    }

    public synchronized void setCurrentCollectionId(String id) {
        currentCollectionId = id;
    }

    private void scan(boolean first) {
        executor.execute(() -> {
            // Stays null when the query throws, which marks the scan as failed; the error is
            // logged, not rethrown.
            ArrayList<AlbumFolder> albums = null;
            try {
                albums = queryAlbums();
            } catch (RuntimeException e) {
                ErrorLogger.log(e);
            }
            // Inside a lambda this still means the service, so this block shares the lock of
            // setScanListener and setCurrentCollectionId.
            synchronized (this) {
                if (albums != null) {
                    // Computed before refill, which empties and refills the old albums' lists in
                    // place; done afterwards, the old list would already equal the new one.
                    // Example: current album [a,b] becoming [c,a,b] gives true, the same uris in
                    // the same order give false, and an id found on neither side gives two empty
                    // lists, so false.
                    boolean primary = !uris(MediaRepository.getInstance().getCollections())
                            .equals(uris(albums));
                    MediaRepository.getInstance().setCollections(refill(albums));
                    // The first scan reports only through onScanFinished, never onMediaChanged; a
                    // failed later scan reports nothing at all.
                    if (!first && scanListener != null) {
                        scanListener.onMediaChanged(primary);
                    }
                }
                if (first) {
                    // Kept so a listener attached afterwards still gets the result through
                    // setScanListener.
                    scanResult = albums != null;
                    if (scanListener != null) {
                        scanListener.onScanFinished(scanResult);
                    }
                }
            }
        });
    }

    /**
     * The scanned albums, where each album already known keeps its object with its photos
     * refilled, so a screen holding it sees the change.
     */
    private ArrayList<AlbumFolder> refill(ArrayList<AlbumFolder> albums) {
        for (int i = 0; i < albums.size(); i++) {
            for (AlbumFolder known : MediaRepository.getInstance().getCollections()) {
                if (Objects.equals(known.getId(), albums.get(i).getId())) {
                    // Albums with a new id stay as scanned, and albums that vanished simply drop
                    // out of the returned list.
                    known.getItems().clear();
                    known.getItems().addAll(albums.get(i).getItems());
                    albums.set(i, known);
                }
            }
        }
        return albums;
    }

    /** The current album's photo uris in the given albums. */
    private List<Uri> uris(List<AlbumFolder> albums) {
        List<Uri> uris = new ArrayList<>();
        for (AlbumFolder album : albums) {
            if (Objects.equals(album.getId(), currentCollectionId)) {
                for (MediaItem item : album.getItems()) uris.add(item.getUri());
            }
        }
        return uris;
    }

    /**
     * Builds all albums in one cursor pass; each MediaItem object is shared by the all-photos
     * album and its bucket album, so its selected count is the same in both.
     */
    private ArrayList<AlbumFolder> queryAlbums() {
        AlbumFolder all = new AlbumFolder(ALL_PHOTOS_ID, getString(R.string.album_all_photos));
        // LinkedHashMap keeps buckets in the order of each bucket's newest photo, since rows
        // arrive by date modified descending.
        LinkedHashMap<String, AlbumFolder> buckets = new LinkedHashMap<>();
        try (Cursor cursor = getContentResolver().query(IMAGES, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                throw new IllegalStateException("No MediaStore images provider");
            }
            while (cursor.moveToNext()) {
                // Column indexes 0, 1 and 2 follow PROJECTION's order: id, bucket id, bucket name.
                MediaItem item = new MediaItem(ContentUris.withAppendedId(IMAGES, cursor.getLong(0)));
                all.getItems().add(item);
                String bucketId = cursor.getString(1);
                AlbumFolder bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new AlbumFolder(bucketId, cursor.getString(2));
                    buckets.put(bucketId, bucket);
                }
                bucket.getItems().add(item);
            }
        }
        ArrayList<AlbumFolder> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(buckets.values());
        return albums;
    }
}
