/*
 * Opens ImageCameraActivity under Robolectric with camera and storage granted and checks the
 * screen through ScreenTestSupport helpers. The tests cover the preview and tap-to-focus, the
 * filter list and its unlock panel, the toggle buttons, capture, the timer, and the gallery and
 * settings buttons. Capture hands the picture and filter to the editor through static fields, so
 * that test clears them first and then builds the editor from the started intent.
 */
package com.pelbezo.kunicam.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.grantCamera;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.grantStorage;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.idle;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.idleFor;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.standsOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.wysaid.camera.CameraInstance;
import org.wysaid.view.CameraGLSurfaceViewWithFrameRender;
import org.wysaid.view.ImageGLSurfaceView;

import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import unnamed.FilterCatalog;
import unnamed.PendingFilterHolder;

/** The camera screen, opened from the home screen's camera card. */
@RunWith(RobolectricTestRunner.class)
public class ImageCameraActivityTest {
    private ActivityController<ImageCameraActivity> controller;
    private ImageCameraActivity camera;

    @Before
    public void setUp() {
        // Ads state is reset first and permissions are granted before setup, so the activity sees
        // them as it is created and resumed.
        ScreenTestSupport.resetAds();
        grantCamera();
        grantStorage();
        controller = Robolectric.buildActivity(ImageCameraActivity.class).setup();
        camera = controller.get();
        idle();
    }

    private CameraGLSurfaceViewWithFrameRender preview() {
        return camera.findViewById(R.id.cameraView);
    }

    /**
     * Idles after the click so any work the click posts has run before the assertions.
     */
    private void click(int id) {
        camera.findViewById(id).performClick();
        idle();
    }

    private int imageOf(int id) {
        // The shadow reports the resource id the button's current drawable was made from, which is
        // how an icon swap is checked.
        return shadowOf(((ImageButton) camera.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewRunsWhileTheScreenShowsAndATapFocusesThere() {
        assertTrue(CameraInstance.getInstance().isPreviewing());
        View view = preview();
        long now = SystemClock.uptimeMillis();
        // A touch at half the width and a quarter of the height must give focus 0.5 and 0.25,
        // because focus is kept as a fraction of the view's size.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 4f, 0));
        idle();
        assertEquals(0.5f, preview().getFocusX(), 0.01f);
        assertEquals(0.25f, preview().getFocusY(), 0.01f);

        // Pausing the activity must stop the shared camera preview.
        controller.pause();
        assertFalse(CameraInstance.getInstance().isPreviewing());
    }

    @Test
    public void filterListSetsThePreviewFilterAndALockedOneShowsTheUnlockPanel() {
        RecyclerView list = camera.findViewById(R.id.filterListView);
        assertEquals(FilterCatalog.Companion.buildLookupFilters().size(), list.getAdapter().getItemCount());

        ScreenTestSupport.tapItem(list, 1);
        assertTrue(preview().getLastFilterConfig().contains("lookup/filter_1.jpg"));
        assertEquals(View.GONE, camera.findViewById(R.id.appPurchaseView).getVisibility());

        // Row 13 is a locked filter: the preview still gets it, but the purchase panel and lock
        // icon show.
        ScreenTestSupport.tapItem(list, 13);
        assertTrue(preview().getLastFilterConfig().contains("lookup/filter_13.jpg"));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.appPurchaseView).getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.lockIconView).getVisibility());

        // 300 ms of posted work runs before the window is drawn, and then the filter name and the
        // unlock price are checked to stand out.
        idleFor(300);
        Bitmap window = drawWindow(camera);
        assertTrue(standsOut(window, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filterName)));
        assertTrue(standsOut(window, camera.findViewById(galdevio.camera.com.adslib.R.id.textview_unlockall_price)));
        // A buyer of everything has the locked filters too.
        PurchaseHelpr.setHasAllBuy(camera, true);
        // Row 14 is tapped before 13 so that 13 is picked anew, and its lock is judged again now
        // that everything is bought.
        ScreenTestSupport.tapItem(list, 14);
        ScreenTestSupport.tapItem(list, 13);
        assertEquals(View.GONE, camera.findViewById(R.id.lockIconView).getVisibility());
    }

    @Test
    public void togglesSwitchGridRatioFlashCameraAndTimer() {
        click(R.id.gridButton);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.gridLines).getVisibility());
        click(R.id.gridButton);
        assertEquals(View.GONE, camera.findViewById(R.id.gridLines).getVisibility());

        click(R.id.ratioButton);
        assertTrue(preview().isSquarePicture());
        assertEquals(R.drawable.icon_oneone, imageOf(R.id.ratioButton));
        click(R.id.ratioButton);
        assertFalse(preview().isSquarePicture());

        click(R.id.flashButton);
        assertEquals("on", preview().getFlashLightMode());
        click(R.id.flashButton);
        assertEquals("off", preview().getFlashLightMode());

        // Switching once leaves the back camera, so the preview faces front.
        click(R.id.switchCameraButton);
        assertFalse(preview().isCameraBackForward());

        // The timer cycles through 3, 10 and 0 seconds, each step swapping the icon, so three taps
        // return to no delay.
        click(R.id.timerButton);
        assertEquals(R.drawable.timer_3, imageOf(R.id.timerButton));
        click(R.id.timerButton);
        assertEquals(R.drawable.timer_10, imageOf(R.id.timerButton));
        click(R.id.timerButton);
        assertEquals(R.drawable.timer_0, imageOf(R.id.timerButton));
    }

    @Test
    public void captureHandsThePictureAndTheFilterToTheEditor() {
        // The static handoff fields are cleared so the asserts below cannot pass on values left by
        // another test.
        BaseConstant.currentBitmap = null;
        PendingFilterHolder.currentPinkGroupFilter = null;
        ScreenTestSupport.tapItem(camera.findViewById(R.id.filterListView), 1);
        click(R.id.shutterButton);
        Intent editor = shadowOf(camera).getNextStartedActivity();
        assertEquals(ImageHandleActivity.class.getName(), editor.getComponent().getClassName());
        assertNotNull(BaseConstant.currentBitmap);
        assertEquals("lookup/filter_1.jpg", PendingFilterHolder.currentPinkGroupFilter.lutPath);

        // The editor is built from the same intent the camera started, so it reads the same static
        // picture and filter.
        ImageHandleActivity handle = Robolectric.buildActivity(ImageHandleActivity.class, editor).setup().get();
        ImageGLSurfaceView view = handle.findViewById(R.id.imageGLSurfaceView);
        // The editor's filter config is set after setup, so the test waits for it rather than
        // reading it at once.
        ScreenTestSupport.waitFor(() -> view.getFilterConfig() != null);
        assertTrue(view.getFilterConfig().contains("lookup/filter_1.jpg"));
        assertEquals(BaseConstant.currentBitmap, view.getImageBitmap());
    }

    @Test
    public void timerCountsDownBeforeTheShot() {
        // One tap sets the 3 s timer, as the toggle test shows.
        click(R.id.timerButton);
        click(R.id.shutterButton);
        click(R.id.shutterButton); // a second tap restarts the countdown: one shot
        TextView countdown = camera.findViewById(R.id.countdownTextView);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertFalse(countdown.getText().toString().isEmpty());
        // Timed from the last shutter tap: nothing starts at 1 s, one editor starts by 3.6 s, and
        // nothing more starts by 4.6 s, so the first countdown never fires.
        idleFor(1000);
        assertEquals(null, shadowOf(camera).getNextStartedActivity());
        idleFor(2600);
        assertEquals(ImageHandleActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        idleFor(1000);
        assertEquals(null, shadowOf(camera).getNextStartedActivity());
    }

    @Test
    public void galleryOpensThePickerForTheEditorAndSettingsOpensSettings() {
        click(R.id.galleryButton);
        // getNextStartedActivity removes the intent it returns, so the second call sees the
        // settings intent.
        assertEquals(SinglePhotoSelectorActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
        click(R.id.settingButton);
        assertEquals(AppConfigsActivity.class.getName(), shadowOf(camera).getNextStartedActivity().getComponent().getClassName());
    }
}
