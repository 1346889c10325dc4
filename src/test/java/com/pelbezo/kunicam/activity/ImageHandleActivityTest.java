/*
 * Drives the photo editor under Robolectric. Before each build it places a solid-colour 300×400
 * bitmap in BaseConstant.currentBitmap, and the editor opens on that shared static rather than on
 * an intent. setUp resets ad state, builds the screen and waits until the compare image has a
 * drawable, so every test starts after the photo has loaded. Tests then act through clicks, list
 * taps and hand-made touch events. They read back the GL view's bitmap, filter config and
 * intensity, the intents the screen starts and the files it writes. Several tests change shared
 * statics, so each one relies on setUp to set them again.
 */
package com.pelbezo.kunicam.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.grantStorage;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.idle;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.idleFor;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.standsOut;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.tapItem;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.wysaid.view.ImageGLSurfaceView;

import java.io.File;

import galdevio.camera.com.commonlib.SavePhotoUtil;
import galdevio.camera.com.commonlib.TwoLineSeekBar;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;

/** The single-photo editor, opened on the picked or captured photo. */
@RunWith(RobolectricTestRunner.class)
public class ImageHandleActivityTest {
    /**
     * The exact instance handed to the editor, compared by identity with assertSame; the
     * save-quality test repaints its pixels in place, and the editor already built on it saves the
     * new pixels.
     */
    private Bitmap photo;
    private ImageHandleActivity editor;
    /**
     * The editor's GL surface view; its filter config string and intensity are the observable
     * result of the filter, leak and seek bar actions.
     */
    private ImageGLSurfaceView view;

    @Before
    public void setUp() {
        ScreenTestSupport.resetAds();
        // Set before the editor is built, because the locked-filter test later unlocks through the
        // reward button and needs a non-empty reward key in place.
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "reward-id";
        photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // One known colour lets thumbnailColour be compared with photo.getPixel(0, 0) in the
        // thumbnail test.
        photo.eraseColor(Color.rgb(200, 120, 60));
        BaseConstant.currentBitmap = photo;
        // setup() runs create, start, resume and visible, so the views looked up below already
        // exist.
        editor = Robolectric.buildActivity(ImageHandleActivity.class).setup().get();
        view = editor.findViewById(R.id.imageGLSurfaceView);
        // The compare image gets its drawable some time after setup, so waiting here keeps each
        // test from racing the photo load.
        waitFor(() -> ((ImageView) editor.findViewById(R.id.originalImageView)).getDrawable() != null);
    }

    /**
     * Sends one single-pointer event at (x, 5) with down time and event time both set to now, then
     * idles so any work the view posts runs before the caller asserts.
     */
    private void touch(View target, int action, float x) {
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 5f, 0));
        idle();
    }

    @Test
    public void opensOnThePhotoWithItsFourTabs() {
        // Both the GL view and the compare image must hold the very bitmap placed in
        // currentBitmap, not a copy of it.
        assertSame(photo, view.getImageBitmap());
        assertSame(photo, ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.originalImageView)).getDrawable()).getBitmap());
        // The filter list is the tab shown on open and the leak list starts hidden; idleFor lets
        // the tab switch settle after each click below.
        idleFor(500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.filterRecyclerView).getVisibility());
        assertTrue(editor.findViewById(R.id.leakListView).getVisibility() != View.VISIBLE);

        // Each tab container click must bring up its own list; only the filter and leak pair is
        // checked for hiding the other one as well.
        editor.findViewById(R.id.leakButton2Container).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.leakListView).getVisibility());
        assertTrue(editor.findViewById(R.id.filterRecyclerView).getVisibility() != View.VISIBLE);
        editor.findViewById(R.id.dustbutton2Container).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.dustRecyclerView).getVisibility());
        editor.findViewById(R.id.adjustButton2Container).performClick();
        idleFor(500);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adjustRecyclerView).getVisibility());
    }

    @Test
    public void filterAndIntensityChangeTheViewsFilter() {
        // List position 1 must load the lookup image filter_1.jpg, so position and file index line
        // up for this entry.
        tapItem(editor.findViewById(R.id.filterRecyclerView), 1);
        assertTrue(view.getFilterConfig().contains("lookup/filter_1.jpg"));

        String config = view.getFilterConfig();
        float intensity = view.getFilterIntensity();
        TwoLineSeekBar seekBar = editor.findViewById(R.id.filterSeekBar);
        // A down then up at a quarter of the bar's width changes the value. The assertion passes
        // if either the config string or the intensity changed, so it does not depend on which one
        // the bar updates.
        touch(seekBar, MotionEvent.ACTION_DOWN, seekBar.getWidth() / 4f);
        touch(seekBar, MotionEvent.ACTION_UP, seekBar.getWidth() / 4f);
        assertTrue(!config.equals(view.getFilterConfig()) || intensity != view.getFilterIntensity());
        // The label must equal the bar's value formatted with two decimals in the default locale,
        // e.g. a value of 0.25 shows as "0.25".
        assertEquals(String.format("%.2f", seekBar.getValue()),
                ((TextView) editor.findViewById(R.id.seekValueTextView)).getText().toString());
    }

    @Test
    public void lightLeakButtonCyclesTheBlend() {
        // Holds the leak texture list in recyclerView and a typeButton whose text changes on each
        // click, along with the view's filter config.
        TypeBtnRecylerView leaks = editor.findViewById(R.id.leakListView);
        // A leak is chosen before the blend click, so the config comparison is made while a leak
        // is in use.
        tapItem(leaks.recyclerView, 1);
        TextView blend = leaks.typeButton;
        String first = blend.getText().toString();
        String config = view.getFilterConfig();
        blend.performClick();
        assertNotEquals(first, blend.getText().toString());
        assertNotEquals(config, view.getFilterConfig());
        // Going back to the leak tab and drawing the window checks that the blend button is
        // visibly drawn, not only present in the view tree.
        editor.findViewById(R.id.leakButton2Container).performClick();
        idleFor(500);
        assertTrue(standsOut(drawWindow(editor), blend));
    }

    @Test
    public void holdingTheCompareViewShowsTheOriginal() {
        // The compare image and the GL view share one parent; a press is shown by child order
        // rather than by visibility.
        View original = editor.findViewById(R.id.originalImageView);
        ViewGroup parent = (ViewGroup) original.getParent();
        // On down the original image moves above the GL view, and on up the GL view is back on
        // top, so the unfiltered photo shows only while held.
        touch(original, MotionEvent.ACTION_DOWN, 5f);
        assertTrue(parent.indexOfChild(original) > parent.indexOfChild(view));
        touch(original, MotionEvent.ACTION_UP, 5f);
        assertTrue(parent.indexOfChild(view) > parent.indexOfChild(original));
    }

    @Test
    public void saveIsRefusedWhileALockedFilterAppliesUntilARewardedAdUnlocksIt() {
        // Storage is granted first, so the save click is not turned into a permission request.
        grantStorage();
        // Position 13 is a locked filter for a user who has not bought; the first save must show
        // the unlock toast and start no screen.
        tapItem(editor.findViewById(R.id.filterRecyclerView), 13);
        editor.findViewById(R.id.saveButton).performClick();
        idle();
        assertEquals("Please Unlock Filters~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        idleFor(300);
        // After the refused save, the unlock sheet's watch-ad text must be drawn visibly in the
        // window.
        assertTrue(standsOut(drawWindow(editor), editor.findViewById(galdevio.camera.com.adslib.R.id.watchadtextview)));

        // The watch-video click unlocks here, which hides the purchase view and lets the same
        // filter save without choosing another.
        editor.findViewById(galdevio.camera.com.adslib.R.id.button_unlockfilter_withwatchvideo).performClick();
        idleFor(500);
        assertEquals(View.GONE, editor.findViewById(R.id.appPurchaseView).getVisibility());
        editor.findViewById(R.id.saveButton).performClick();
        // The save finishes after the click returns, so waitFor polls until the share screen's
        // intent has been started.
        waitFor(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveWritesThePhotoAndOpensTheShareScreen() {
        grantStorage();
        tapItem(editor.findViewById(R.id.filterRecyclerView), 1);
        editor.findViewById(R.id.saveButton).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda may only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null);

        assertEquals(PhotoShareActivity.class.getName(), started[0].getComponent().getClassName());
        // The share screen gets the saved photo as a file uri string under
        // PhotoShareActivity_ToShareImageUri; its path must name a non-empty file.
        File saved = new File(Uri.parse(started[0].getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
        assertTrue(saved.length() > 0);
        // The saved file must sit directly in the folder that SavePhotoUtil.getSavedPath reports,
        // not in a subfolder.
        assertEquals(new File(SavePhotoUtil.getSavedPath(editor)).getAbsolutePath(), saved.getParentFile().getAbsolutePath());
    }

    @Test
    public void aFailedSaveOpensNoShareScreen() throws Exception {
        grantStorage();
        // A file where the save folder should be: the photo cannot be written.
        File folder = new File(SavePhotoUtil.getSavedPath(editor));
        // Deleting the folder and creating a plain file under its name makes the photo write fail;
        // delete returns false for a non-empty folder, so the && stops the test here in that case.
        assertTrue(folder.delete() && folder.createNewFile());
        editor.findViewById(R.id.saveButton).performClick();
        // The condition never holds, so the full wait runs, giving a failed save every chance to
        // start a screen before the check.
        waitFor(() -> false);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void saveWritesAtTheSaveQualityChosenInTheSettings() {
        grantStorage();
        // Every pixel gets its own colour from x*7, y*13 and x*y, each mod 256; e.g. (10, 20)
        // gives rgb(70, 4, 200). A busy image makes the written size depend clearly on quality,
        // unlike the one-colour fill.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 400; y++) photo.setPixel(x, y, Color.rgb(x * 7 % 256, y * 13 % 256, x * y % 256));
        }
        long[] sizes = new long[2];
        // Original quality is saved first and low second, so sizes[1] < sizes[0] means the low
        // setting wrote a smaller file.
        int[] choices = {R.id.saveQualityOriginal, R.id.saveQualityLow};
        for (int i = 0; i < 2; i++) {
            // Checking a radio button on a freshly built settings screen stores the choice, and
            // the editor built in setUp applies it on its next save.
            AppConfigsActivity settings = Robolectric.buildActivity(AppConfigsActivity.class).setup().get();
            ((RadioButton) settings.findViewById(choices[i])).setChecked(true);
            editor.findViewById(R.id.saveButton).performClick();
            Intent[] started = new Intent[1];
            waitFor(() -> (started[0] = shadowOf(editor).getNextStartedActivity()) != null);
            sizes[i] = new File(Uri.parse(started[0].getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath()).length();
        }
        // The message prints both sizes if the low-quality file is empty or not smaller than the
        // original.
        assertTrue(sizes[0] + " > " + sizes[1], sizes[1] > 0 && sizes[1] < sizes[0]);
    }

    @Test
    public void aSecondPhotoShowsItsOwnThumbnails() {
        // The first thumbnail is drawn from the current photo, so its corner pixel must match the
        // photo's colour once loading ends.
        waitFor(() -> thumbnailColour(editor) == photo.getPixel(0, 0));
        assertEquals(photo.getPixel(0, 0), thumbnailColour(editor));

        Bitmap second = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        second.eraseColor(Color.BLUE);
        // A second editor built after currentBitmap is swapped must draw its thumbnails from the
        // blue photo, not in the first photo's colour.
        BaseConstant.currentBitmap = second;
        ImageHandleActivity other = Robolectric.buildActivity(ImageHandleActivity.class).setup().get();
        waitFor(() -> thumbnailColour(other) == Color.BLUE);
        assertEquals(Color.BLUE, thumbnailColour(other));
    }

    /** The colour of the first rendered filter thumbnail (entry 1) in the screen's filter list. */
    private static int thumbnailColour(ImageHandleActivity screen) {
        RecyclerView list = screen.findViewById(R.id.filterRecyclerView);
        // Measures and lays out the list at 1080×200 by hand, so that a view holder for position 1
        // exists to read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        Drawable d = ((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.filterThumb)).getDrawable();
        // Returns 0 (transparent black) while the thumbnail is not yet a BitmapDrawable; this
        // never equals the opaque test colours, so callers of waitFor keep polling.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(0, 0) : 0;
    }
}
