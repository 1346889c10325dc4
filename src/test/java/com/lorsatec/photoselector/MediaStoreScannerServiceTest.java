/*
 * Tests MediaStoreScannerService against fake MediaStore providers registered under the media
 * authority: one serves three photos in two albums, and the other refuses every query. The service
 * is only created, and idleUntil polls the main looper until its listener hears back. The tests
 * check a rescan after a content change, a failed scan when queries are refused, and the
 * multi-photo picker bound to the same service, with its album switch, limits and deletion.
 */
package com.lorsatec.photoselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;
import com.lorsatec.photoselector.activity.PhotoSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;


@RunWith(RobolectricTestRunner.class)
public class MediaStoreScannerServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** MediaStore's images: three real PNG files in two albums, newest first. */
    public static class PhotoProvider extends ContentProvider {
        /**
         * Each row is id, album id, album name and a colour; query returns the first three values
         * and openFile paints the colour. Ids 3 and 1 share the Camera album, so that album has
         * two photos.
         */
        static final Object[][] ROWS = {{3L, "b1", "Camera", Color.RED}, {2L, "b2", "Screenshots", Color.GREEN},
                {1L, "b1", "Camera", Color.BLUE}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns and addRow fills them in
            // order. The scanner's projection must therefore have exactly three columns, or addRow
            // throws, and they are filled as id, album id and album name whatever they are called.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().contains("thumbnails")) return cursor; // no thumbnails: a viewer opens the photo
            for (Object[] row : ROWS) cursor.addRow(new Object[]{row[0], row[1], row[2]});
            return cursor;
        }

        @Override
        public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) {
            long id = Long.parseLong(uri.getLastPathSegment());
            for (Object[] row : ROWS) {
                if ((long) row[0] == id) {
                    try {
                        File file = new File(getContext().getCacheDir(), id + ".png");
                        // The 400 by 200 PNG is written once per id into the cache dir and
                        // reopened after that, so repeated reads see the same file.
                        if (file.exists()) return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                        Bitmap bmp = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
                        bmp.eraseColor((int) row[3]);
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                        }
                        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    } catch (Exception e) {
                        // The override declares no checked exception, so IO failures are rethrown
                        // wrapped.
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** MediaStore as it answers without the photo permission. */
    public static class DeniedProvider extends PhotoProvider {
        /**
         * Every query fails the way a denied read does, thumbnails included; openFile is
         * inherited.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            throw new SecurityException("Permission denial");
        }
    }

    /**
     * Polls at most 500 times with a 10 ms sleep, about 5 s in all, and idles the main looper each
     * round so results posted from background work reach the listener. The final assert fails the
     * test on timeout.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private MediaStoreScannerService startService() {
        // Only create runs, so the scan these tests wait for must start from onCreate.
        return Robolectric.buildService(MediaStoreScannerService.class).create().get();
    }

    /** The albums and their photos are checked through the pickers (PhotoPickersTest). */
    @Test
    public void aMediaStoreChangeRescans() throws Exception {
        Robolectric.setupContentProvider(PhotoProvider.class, "media");
        // Stays null until the scan reports, which is how idleUntil tells that a result arrived,
        // since false is a valid result.
        AtomicReference<Boolean> finished = new AtomicReference<>();
        List<Boolean> changes = new ArrayList<>();
        startService().setScanListener(new MediaStoreScannerService.ScanListener() {
            @Override
            public void onScanFinished(boolean result) {
                finished.set(result);
            }

            @Override
            public void onMediaChanged(boolean isPrimaryData) {
                changes.add(isPrimaryData);
            }
        });
        idleUntil(() -> finished.get() != null);

        // Unchanged photos of the current album are not primary.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idleUntil(() -> !changes.isEmpty());
        assertFalse(changes.get(0));
    }

    @Test
    public void deniedMediaStoreReportsAFailedScan() throws Exception {
        Robolectric.setupContentProvider(DeniedProvider.class, "media");
        AtomicReference<Boolean> finished = new AtomicReference<>();
        MediaStoreScannerService service = startService();
        // The listener is set again on every poll, and the loop ends once any call has reported a
        // result.
        idleUntil(() -> {
            service.setScanListener(new MediaStoreScannerService.ScanListener() {
                @Override
                public void onScanFinished(boolean result) {
                    finished.set(result);
                }

                @Override
                public void onMediaChanged(boolean isPrimaryData) {
                }
            });
            return finished.get() != null;
        });
        // A SecurityException from the query is reported as false rather than thrown to the test.
        assertFalse(finished.get());
    }

    @Test
    public void multiPickerPicksFromTheChosenAlbumWithinTheLimits() throws Exception {
        Robolectric.setupContentProvider(PhotoProvider.class, "media");
        MediaStoreScannerService service = startService();
        // Maps the service's component to this instance's binder, so the activity's bindService
        // connects to the service that is already scanning the fake provider.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaStoreScannerService.class), service.onBind(null));
        PhotoSelectorActivity activity = Robolectric.buildActivity(PhotoSelectorActivity.class).setup().get();
        activity.setMaxSelectCount(2);
        activity.setMinSelectCount(1);
        activity.setMinSelectTip("pick one");
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("files") != null);

        // With nothing picked, the minimum of 1 is not met, so the next button shows the minimum
        // tip instead of going on.
        activity.nextBtnClicked(null);
        assertEquals("pick one", ShadowToast.getTextOfLatestToast());

        // The title opens the album list; choosing Camera shows its two photos.
        activity.findViewById(R.id.action_bar_title).performClick();
        RecyclerView albumList = (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag("collection").getView();
        // Measured and laid out by hand so its rows exist as children for getChildAt.
        albumList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        albumList.layout(0, 0, 480, 800);
        // Row 1 is the Camera album, as the title check below confirms.
        albumList.getChildAt(1).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.action_bar_title)).getText().toString().startsWith("Camera"));

        RecyclerView grid = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("files").getView();
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The first photo is tapped twice and both taps count: its selected count reaches 2 and
        // fills the limit, so the tap on the second photo is refused with the limit toast.
        grid.getChildAt(0).performClick();
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        assertEquals(2, activity.getSelectedUris().size());
        assertEquals(2, activity.selectedItems.get(0).getSelectedCount());
        assertEquals("You can pick up to 2 photos", ShadowToast.getTextOfLatestToast());

        // Removes one of the two picks of the first photo: its count drops from 2 to 1 and one URI
        // remains.
        activity.onSelectedItemDelete(1);
        assertEquals(1, activity.selectedItems.get(0).getSelectedCount());
        assertEquals(1, activity.getSelectedUris().size());
    }
}
