/*
 * Robolectric tests for the single and multi photo pickers, run against a media provider of three
 * photos and a scanner service bound in setup. singlePicker builds the single picker from the
 * intent that a caller's startForPick sends, so its request code decides what a pick does: decode
 * the photo and open an editor, or return the uri. multiPicker opens the collage picker and taps
 * grid cells in turn. grid waits for the fragment tagged files and lays it out at 480x800 so its
 * cells exist. lightness and pixelAt are shared with the collage editor tests.
 */
package com.zaltevan.activity.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.zaltevan.activity.activity.ImageCropAndFocusTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;
import com.lorsatec.photoselector.MediaStoreScannerService;
import com.lorsatec.photoselector.MediaStoreScannerServiceTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import unnamed.SharedData;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void photos() {
        // Resets the static target class, which one test sets, so each test starts the multi
        // picker with its default target.
        ComposeCollagePhotoSelectorActivity_Normal.targetActivityClass = null;
        Robolectric.setupContentProvider(MediaStoreScannerServiceTest.PhotoProvider.class, "media");
        // Creates the scanner service directly and has Robolectric return its binder to any
        // bindService for that component, so the pickers get scan results without a real service.
        MediaStoreScannerService service = Robolectric.buildService(MediaStoreScannerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MediaStoreScannerService.class), service.onBind(null));
    }

    static RecyclerView laidOut(View view) {
        // An exact 480x800 layout creates the cells; the cast needs the view to be a RecyclerView.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return (RecyclerView) view;
    }

    /** The window's pixel at the view's centre, dy pixels lower. */
    static int pixelAt(Bitmap window, View view, int dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Location is in window coordinates; a negative dy samples above the centre.
        return window.getPixel(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2 + dy);
    }

    static float lightness(int color) {
        // Weighted luma on a 0 to 1 scale: white gives 1, black 0, pure red 0.299 and pure green
        // 0.587.
        return (0.299f * Color.red(color) + 0.587f * Color.green(color) + 0.114f * Color.blue(color)) / 255f;
    }

    private static RecyclerView grid(FragmentActivity activity) throws InterruptedException {
        // The files fragment is added asynchronously, so the test waits for its tag before laying
        // it out.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("files") != null);
        return laidOut(activity.getSupportFragmentManager().findFragmentByTag("files").getView());
    }

    private ActivityController<SinglePhotoSelectorActivity> singleController;

    /** Opens the single picker as an editor or the home screen does, with that request code. */
    private SinglePhotoSelectorActivity singlePicker(int code) {
        // A bare activity acts as the caller, so the sent intent and its request code can be read
        // from its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SinglePhotoSelectorActivity.startForPick(caller, code);
        ShadowActivity.IntentForResult sent = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(code, sent.requestCode);
        // The controller is kept so tests can later recreate, pause or stop this picker.
        singleController = Robolectric.buildActivity(SinglePhotoSelectorActivity.class, sent.intent);
        return singleController.setup().get();
    }

    @Test
    public void singlePickerListsByAlbumAndOpensTheTargetOrReturnsTheUri() throws Exception {
        SinglePhotoSelectorActivity picker = singlePicker(1212);
        TextView title = picker.findViewById(R.id.action_bar_title);
        // The All photos album lists all three photos.
        assertEquals(3, grid(picker).getAdapter().getItemCount());
        assertTrue(title.getText().toString().startsWith("All photos"));

        // The title opens the albums; Camera holds two of the three photos.
        title.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Album row 1 is Camera, which holds two of the three photos.
        laidOut(picker.getSupportFragmentManager().findFragmentByTag("collection").getView()).getChildAt(1).performClick();
        assertTrue(title.getText().toString().startsWith("Camera"));
        RecyclerView camera = grid(picker);
        assertEquals(2, camera.getAdapter().getItemCount());

        // 1212: the photo is decoded and the old single editor opens.
        BaseConstant.currentBitmap = null;
        // Cell 1 of Camera is the blue photo; with code 1212 it is decoded into the static bitmap
        // before the single editor starts.
        camera.getChildAt(1).performClick();
        idleUntil(() -> BaseConstant.currentBitmap != null);
        assertEquals(Color.BLUE, BaseConstant.currentBitmap.getPixel(10, 10));
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(CollageComposeSingleActivity.class.getName(), next.intent.getComponent().getClassName());

        // 1213, also after a rotation: the new single editor.
        singlePicker(1213);
        // Recreating the 1213 picker checks that the request code survives a configuration change.
        picker = singleController.recreate().get();
        grid(picker).getChildAt(0).performClick();
        SinglePhotoSelectorActivity p2 = picker;
        // The editor starts asynchronously, so the test peeks without consuming the intent until
        // it appears.
        idleUntil(() -> shadowOf(p2).peekNextStartedActivityForResult() != null);
        assertEquals(CollageComposeSingleNewActitivy.class.getName(),
                shadowOf(p2).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // The new single editor also needs the image source in shared data.
        assertNotNull(SharedData.imageSource);

        // 1243 (replace in an editor): the uri goes back.
        picker = singlePicker(1243);
        grid(picker).getChildAt(0).performClick();
        SinglePhotoSelectorActivity p3 = picker;
        // With 1243 the picker finishes with RESULT_OK and the picked uri; cell 0 of All photos is
        // photo 3.
        idleUntil(p3::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p3).getResultCode());
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "3"),
                shadowOf(p3).getResultIntent().getData());
    }

    /** MediaStore after the camera added a fourth photo to Camera. */
    public static class AddedPhotoProvider extends MediaStoreScannerServiceTest.PhotoProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Puts a row with id 4 in the Camera bucket before the base rows, in projection order;
            // a projection that does not have exactly three columns makes addRow throw.
            MatrixCursor added = new MatrixCursor(projection);
            added.addRow(new Object[]{4L, "b1", "Camera"});
            return new MergeCursor(new Cursor[]{added, super.query(uri, projection, selection, args, sort)});
        }
    }

    @Test
    public void singlePickerShowsAPhotoAddedWhileItIsOpen() throws Exception {
        SinglePhotoSelectorActivity picker = singlePicker(1212);
        RecyclerView photos = grid(picker);
        assertEquals(3, photos.getAdapter().getItemCount());

        // Swaps in the provider with four photos, then notifies the images uri so the open picker
        // queries again.
        Robolectric.setupContentProvider(AddedPhotoProvider.class, "media");
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        idleUntil(() -> photos.getAdapter().getItemCount() == 4);
    }

    @Test
    public void singlePickerTakesAScanResultThatArrivesWhileItIsStopped() throws Exception {
        SinglePhotoSelectorActivity picker = singlePicker(1212);
        // The picker is paused, saves its state and stops before the scan result arrives, then
        // restarts; the grid must still show all three photos.
        singleController.pause().saveInstanceState(new Bundle()).stop();
        picker.onScanFinished(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        singleController.restart().resume();
        assertEquals(3, grid(picker).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void withABannerTheSinglePickerShowsItsPhotosAndAlbums() throws Exception {
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            SinglePhotoSelectorActivity picker = singlePicker(1212);
            idleUntil(() -> picker.getSupportFragmentManager().findFragmentByTag("files") != null);
            RecyclerView photos = (RecyclerView) picker.getSupportFragmentManager().findFragmentByTag("files").getView();
            // Waits for three cells whose thumbnails have drawables before drawing the window.
            idleUntil(() -> photos.getChildCount() == 3 && shown(photos, R.id.photo_thumb));
            Bitmap shot = drawWindow(picker);
            // Over 1000 px of height on this large screen shows the banner leaves the list its
            // room.
            assertTrue(photos.getHeight() > 1000);
            // Cell 0 is photo 3 (red) and cell 2 is photo 1 (blue).
            assertEquals(Color.RED, pixelAt(shot, photos.getChildAt(0), 0));
            assertEquals(Color.BLUE, pixelAt(shot, photos.getChildAt(2), 0));

            picker.findViewById(R.id.action_bar_title).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            RecyclerView albums = (RecyclerView) picker.getSupportFragmentManager().findFragmentByTag("collection").getView();
            idleUntil(() -> albums.getChildCount() == 3 && shown(albums, R.id.album_cover));
            shot = drawWindow(picker);
            assertTrue(albums.getHeight() > 1000);
            // The third album's cover must be drawn green.
            assertEquals(Color.GREEN, pixelAt(shot, albums.getChildAt(2).findViewById(R.id.album_cover), 0));
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }

    private static boolean shown(RecyclerView list, int imageId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Returns false once any cell's image has no drawable yet; an empty list counts as
            // shown.
            if (((ImageView) list.getChildAt(i).findViewById(imageId)).getDrawable() == null) return false;
        }
        return true;
    }

    private ComposeCollagePhotoSelectorActivity_Normal multiPicker(int taps) throws InterruptedException {
        ComposeCollagePhotoSelectorActivity_Normal picker =
                Robolectric.buildActivity(ComposeCollagePhotoSelectorActivity_Normal.class).setup().get();
        RecyclerView grid = grid(picker);
        // Cycles through cells 0, 1 and 2, so ten taps hit cell 0 four times; the nine selections
        // checked below show that a repeated tap adds the photo again.
        for (int i = 0; i < taps; i++) grid.getChildAt(i % 3).performClick();
        return picker;
    }

    @Test
    public void multiPickerTakesUpToNineAndStartsTheGridEditor() throws Exception {
        ComposeCollagePhotoSelectorActivity_Normal picker = multiPicker(10);
        assertEquals(9, picker.getSelectedUris().size());
        // The tenth tap is refused with a toast.
        assertEquals("You can pick up to 9 photos", ShadowToast.getTextOfLatestToast());
        TextView title = picker.findViewById(R.id.selected_title);
        assertEquals("Pick up to 9 photos(9)", title.getText().toString());

        RecyclerView selected = laidOut(picker.findViewById(R.id.selected_list));
        // Deleting the first selected item lowers the count in the title to 8.
        selected.getChildAt(0).findViewById(R.id.photo_delete).performClick();
        assertEquals(8, picker.getSelectedUris().size());
        assertEquals("Pick up to 9 photos(8)", title.getText().toString());

        picker.findViewById(R.id.action_bar_next).performClick();
        ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
        // The grid editor is started for result with code 2302, and the uris travel as strings
        // under SelectedImageUriStrings.
        assertEquals(2302, next.requestCode);
        assertEquals(CollageComposeActitivy.class.getName(), next.intent.getComponent().getClassName());
        ArrayList<String> uris = next.intent.getStringArrayListExtra("SelectedImageUriStrings");
        assertEquals(8, uris.size());
        // The uris keep the selection order.
        assertEquals(picker.getSelectedUris().get(0).toString(), uris.get(0));
    }

    @Test
    public void freeStyleTargetTakesOnePhotoToTheSingleEditorAndMoreToFreeStyle() throws Exception {
        // With the free-style target, a single photo is decoded and sent to the single editor
        // instead.
        ComposeCollagePhotoSelectorActivity_Normal.targetActivityClass = CollageComposeFreeStyleActitivy.class;
        ComposeCollagePhotoSelectorActivity_Normal one = multiPicker(1);
        BaseConstant.currentBitmap = null;
        one.findViewById(R.id.action_bar_next).performClick();
        idleUntil(() -> BaseConstant.currentBitmap != null);
        assertEquals(CollageComposeSingleActivity.class.getName(),
                shadowOf(one).getNextStartedActivity().getComponent().getClassName());

        // Two photos, picked after a rotation.
        ComposeCollagePhotoSelectorActivity_Normal two =
                Robolectric.buildActivity(ComposeCollagePhotoSelectorActivity_Normal.class).setup().recreate().get();
        RecyclerView grid = grid(two);
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        two.findViewById(R.id.action_bar_next).performClick();
        Intent next = shadowOf(two).getNextStartedActivity();
        assertEquals(CollageComposeFreeStyleActitivy.class.getName(), next.getComponent().getClassName());
        // The two picked photos reach the free-style editor through SharedData.selectedPaths.
        assertEquals(2, SharedData.selectedPaths.size());
    }
}
