/*
 * Checks the crop screen and the focus-blur screen under Robolectric, with
 * BaseConstant.currentBitmap as the only way a picture goes in and comes out. Each test puts a
 * generated bitmap there, builds the activity, drives it by clicks and synthetic touches, and then
 * reads the result bitmap, the result code and the finishing state. The two bitmaps are built so
 * that a position or a blur can be read back from single pixels. The focus screen blurs off the
 * main thread, so idleUntil alternates real sleeps with running the main looper until the work
 * shows up.
 */
package com.zaltevan.activity.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;

@RunWith(RobolectricTestRunner.class)
public class ImageCropAndFocusTest {

    /**
     * Polls at most 500 times with a 10 ms sleep each time, so about five seconds. Each pass also
     * runs whatever the background work has posted to the paused main looper; without that idle,
     * callbacks posted back to the main thread would never run.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks the condition once more after the loop, so a timeout fails the test here and is
        // not caught by a later assertion.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Sends a down and an up with the same timestamp, which reads as a tap at x on the view's
     * vertical middle. The view must already be laid out, or getHeight() is 0 and the tap lands on
     * the top edge.
     */
    static void tap(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, view.getHeight() / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, view.getHeight() / 2f, 0));
    }

    /** 400 x 200: red, blue on top; green, yellow below. */
    private static Bitmap quadrants() {
        Bitmap bmp = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int x = 0; x < 400; x++) {
            // The index picks a quadrant: x / 200 gives the column and 2 * (y / 100) the row, so
            // (250, 150) gives 1 + 2 = 3, yellow.
            for (int y = 0; y < 200; y++) bmp.setPixel(x, y, colors[(x / 200) + 2 * (y / 100)]);
        }
        return bmp;
    }

    /**
     * The rotate plus both flips together make a quarter turn counterclockwise, leaving 200 x 400;
     * the square then keeps rows 100 to 299. Output (50, 50) is (50, 150) in the turned image,
     * which comes from source (399 - 150, 50) = (249, 50), blue.
     */
    @Test
    public void cropTurnsFlipsLocksTheRatioAndHandsBackThePixels() {
        BaseConstant.currentBitmap = quadrants();
        // setup() runs onCreate, and that is where the activity reads BaseConstant.currentBitmap,
        // so the input must be set first.
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class).setup().get();
        activity.findViewById(R.id.crop_rotate_button).performClick();
        activity.findViewById(R.id.crop_flip_horizontal_button).performClick();
        activity.findViewById(R.id.crop_flip_vertical_button).performClick();
        RecyclerView ratios = activity.findViewById(R.id.aspect_ratio_list);
        // A RecyclerView makes no child views until it is measured and laid out; the wide exact
        // size lets the second ratio item exist so getChildAt(1) can be clicked.
        ratios.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 2000, 200);
        ratios.getChildAt(1).performClick(); // 1:1, after "Free"
        activity.findViewById(R.id.crop_confirm_button).performClick();

        // Turned to 200 x 400, mirrored both ways, then the centred square.
        Bitmap out = BaseConstant.currentBitmap;
        assertEquals(200, out.getWidth());
        assertEquals(200, out.getHeight());
        assertEquals(Color.BLUE, out.getPixel(50, 50));
        assertEquals(Color.YELLOW, out.getPixel(150, 50));
        assertEquals(Color.RED, out.getPixel(50, 150));
        assertEquals(Color.GREEN, out.getPixel(150, 150));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cropBackCancels() {
        Bitmap input = quadrants();
        BaseConstant.currentBitmap = input;
        ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class).setup().get();
        activity.findViewById(R.id.crop_back_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Cancelling must leave the shared bitmap as the very same object, not a copy and not
        // null.
        assertSame(input, BaseConstant.currentBitmap);
    }

    /** Black and white columns, one pixel wide: any blur turns them grey. */
    private static Bitmap stripes() {
        Bitmap bmp = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) bmp.setPixel(x, y, x % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        return bmp;
    }

    private static boolean isGrey(int pixel) {
        // The stripes hold only 0 or 255 in each channel, so any red value strictly between 30 and
        // 225 means that black and white have been mixed.
        return Color.red(pixel) > 30 && Color.red(pixel) < 225;
    }

    @Test
    public void focusBlursAroundTheCircleOrBandAndAcceptGivesTheResult() throws Exception {
        Bitmap original = stripes();
        BaseConstant.currentBitmap = original;
        // The focus screen takes the shared bitmap during setup and clears the field, as the next
        // assertion shows.
        CircleFocusActionActivity activity = Robolectric.buildActivity(CircleFocusActionActivity.class).setup().get();
        assertNull(BaseConstant.currentBitmap);
        // Both the first blurred result and the processing view arrive only after the background
        // work, so neither can be read right after setup.
        idleUntil(() -> activity.resultBitmap != null && activity.imageProcessingView != null);
        Bitmap firstBlur = activity.resultBitmap;

        // Dragging the intensity slider to its end blurs again, off the main thread.
        View slider = activity.findViewById(R.id.nt_sb);
        // A tap at the slider's full width moves it to its maximum, which the next line checks as
        // 15.
        tap(slider, slider.getWidth());
        assertEquals(15f, activity.intensitySeekBar.getValue(), 0f);
        // The new blur is a new bitmap object, so reference inequality tells when it is done;
        // firstBlur is a local so that the lambda can capture it.
        idleUntil(() -> activity.resultBitmap != firstBlur);

        // Switching to the band mode and back checks that each button swaps currentFilter to the
        // matching parameter object.
        activity.findViewById(R.id.linear_mode_fl).performClick();
        assertSame(activity.lineParams, activity.currentFilter);
        activity.findViewById(R.id.circle_mode_iv).performClick();
        assertSame(activity.circleParams, activity.currentFilter);
        // A touch moves the circle to the touched point (the view's centre here).
        View focus = activity.focusView;
        tap(focus, focus.getWidth() / 2f);

        activity.findViewById(R.id.acceptAction_fl).performClick();
        // Accepting saves and finishes through posted work, so two seconds of looper time are run
        // before the shared bitmap is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Bitmap result = BaseConstant.currentBitmap;
        // Columns 100 and 101 are black and white, so both staying equal to the original shows
        // that the centre of the circle was left sharp; the corner at (3, 3) lies outside it and
        // must be grey.
        assertEquals(original.getPixel(100, 100), result.getPixel(100, 100));
        assertEquals(original.getPixel(101, 100), result.getPixel(101, 100));
        assertTrue(isGrey(result.getPixel(3, 3)));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void focusModeButtonsStayInTheWindowOnceThePanelShows() {
        // A non-empty banner key makes the screen lay out room for a banner; the key is reset in
        // finally so that it cannot leak into other tests, even when setup throws.
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        BaseConstant.currentBitmap = stripes();
        CircleFocusActionActivity activity;
        try {
            activity = Robolectric.buildActivity(CircleFocusActionActivity.class).setup().get();
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel moves in after 0.4 s
        Bitmap shot = drawWindow(activity);
        for (int id : new int[]{R.id.circle_mode_iv, R.id.linear_mode_fl}) {
            View mode = activity.findViewById(id);
            int[] at = new int[2];
            mode.getLocationInWindow(at);
            // Each mode button must be visible and lie wholly inside the window's vertical range,
            // 0 to 1920 pixels, and not be pushed off by the panel or the banner.
            assertTrue(mode.isShown() && at[1] >= 0 && at[1] + mode.getHeight() <= 1920);
        }
        // The band button shows its placeholder band; the editor's tool bar is not on this screen.
        View band = activity.findViewById(R.id.linear_mode_fl);
        int[] at = new int[2];
        band.getLocationInWindow(at);
        // The centre pixel of the band button's drawn area must be this opaque green, its
        // placeholder band.
        assertEquals(0xFF8BC34A, shot.getPixel(at[0] + band.getWidth() / 2, at[1] + band.getHeight() / 2));
        assertFalse(activity.bottomButton.isShown());
    }

    @Test
    public void focusCloseReturnsWithoutABitmap() {
        BaseConstant.currentBitmap = stripes();
        CircleFocusActionActivity activity = Robolectric.buildActivity(CircleFocusActionActivity.class).setup().get();
        activity.findViewById(R.id.close_fl).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(BaseConstant.currentBitmap);
        assertTrue(activity.isFinishing());
        // Closing clears the shared bitmap and finishes, yet the activity keeps its own
        // originalBitmap reference.
        assertNotSame(null, activity.originalBitmap);
    }
}
