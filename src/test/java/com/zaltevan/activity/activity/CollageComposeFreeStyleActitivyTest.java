/*
 * Robolectric tests for the free-style collage editor, where each picked photo becomes a movable
 * sticker on one canvas. open() puts two test photos into SharedData.selectedPaths, builds the
 * activity and waits until the compose view holds two image stickers. The helpers click a bottom
 * tool by its label or tap a sticker with dispatched touch events. The tests cover the sticker
 * pictures, the crop hand-over, the canvas ratio and the saved size, recreation, adding a photo,
 * and the layout when a banner is shown. The tests share static state: SharedData.selectedPaths,
 * BaseConstant.currentBitmap and the banner key of RemoteConfigHelpr.instance(), which the banner
 * tests always reset in finally.
 */
package com.zaltevan.activity.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.zaltevan.activity.activity.CollageComposeActitivyTest.photo;
import static com.zaltevan.activity.activity.ImageCropAndFocusTest.idleUntil;
import static com.zaltevan.activity.activity.CollageComposeActitivyTest.assertToolsShowWordAndIcon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camerafilter.parisanalog.R;
import com.lorsatec.photoselector.MediaStoreScannerServiceTest;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import unnamed.ImageStickerInfo;
import unnamed.SharedData;

@RunWith(RobolectricTestRunner.class)
public class CollageComposeFreeStyleActitivyTest {

    /**
     * Clicks every child of the bottom row whose text equals the string resource. Each child is
     * cast to TextView, so any other kind of child throws ClassCastException. Unlike the tap
     * helpers in the sibling tests, a label that matches nothing does nothing and raises no error.
     */
    private static void tool(CollageComposeFreeStyleActitivy editor, int name) {
        ViewGroup row = editor.bottomButtonView.row;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().equals(editor.getString(name))) row.getChildAt(i).performClick();
        }
    }

    private static CollageComposeFreeStyleActitivy open() throws Exception {
        // The provider and the permissions are set up before the activity is built, so its setup
        // already sees both.
        Robolectric.setupContentProvider(MediaStoreScannerServiceTest.PhotoProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        // As the multi picker hands them over when the free-style editor is its target.
        SharedData.selectedPaths = new ArrayList<>(Arrays.asList(photo(3).toString(), photo(2).toString()));
        // setup() runs the activity through create, start and resume. The stickers may not exist
        // yet when it returns, so idleUntil waits until both are in the compose view.
        CollageComposeFreeStyleActitivy editor = Robolectric.buildActivity(CollageComposeFreeStyleActitivy.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageComposeFreeStyleActitivy.class)).setup().get();
        idleUntil(() -> editor.composeView.getAllTiezhiImageInfos().size() == 2);
        return editor;
    }

    /**
     * Sends ACTION_DOWN and ACTION_UP at the same time and point, so nothing moves and it counts
     * as a tap. The events go to the compose view, which decides which sticker lies under the
     * centre of sticker 1.
     */
    private static void tapSecondPhoto(CollageComposeFreeStyleActitivy editor) {
        View canvas = editor.composeView;
        PointF at = editor.composeView.stickerViews.get(1).getCenterPointF();
        long t = android.os.SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, at.x, at.y, 0));
    }

    @Test
    public void photosBecomeStickersAndTheSaveFollowsTheCanvasRatio() throws Exception {
        CollageComposeFreeStyleActitivy editor = open();
        ArrayList<ImageStickerInfo> photos = editor.composeView.getAllTiezhiImageInfos();
        // Sticker order follows selectedPaths: photo(3) is expected to be red and photo(2) green.
        assertEquals(Color.RED, photos.get(0).getBitmap().getPixel(10, 10));
        assertEquals(Color.GREEN, photos.get(1).getBitmap().getPixel(10, 10));

        // Tap the second photo, crop it: the result replaces its sticker's picture.
        tapSecondPhoto(editor);
        // The sticker selected by the tap is kept. It is later checked for the crop result and for
        // the saved pixel at its centre.
        TStickerView top = editor.composeView.getSelectView();
        assertEquals(View.VISIBLE, editor.scrollView.getVisibility());
        // The piece tools' Adjust and Filter open those pages of the filter panel.
        editor.findViewById(R.id.btn_adjust).performClick();
        // Page 1 of the filter panel is the adjust page and page 0 is the filter page, as the
        // visibility of adjustScrollView shows.
        assertEquals(1, editor.filterView.getCurrentpos());
        assertEquals(View.VISIBLE, editor.filterView.findViewById(R.id.adjustScrollView).getVisibility());
        editor.findViewById(R.id.btn_filter).performClick();
        assertEquals(0, editor.filterView.getCurrentpos());
        assertEquals(View.GONE, editor.filterView.findViewById(R.id.adjustScrollView).getVisibility());
        editor.hidePanel();
        editor.findViewById(R.id.btn_crop).performClick();
        // The crop tool places the selected sticker's rendered bitmap in the static
        // BaseConstant.currentBitmap before it starts the crop screen.
        assertEquals(top.getInfo().renderBitmap(), BaseConstant.currentBitmap);
        Intent crop = shadowOf(editor).getNextStartedActivity();
        Bitmap cropped = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        // The crop result comes back through the same static, not through the result Intent, which
        // is empty here.
        BaseConstant.currentBitmap = cropped;
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // Draws the sticker into a bitmap of its own size and checks that the pixel at its centre
        // is the blue crop result.
        Bitmap shown = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        top.draw(new Canvas(shown));
        assertEquals(Color.BLUE, shown.getPixel((int) top.getCenterPointF().x, (int) top.getCenterPointF().y));

        // A 16:9 canvas, then save: width is the quality size, height follows the ratio.
        tool(editor, R.string.collage_ratio);
        // The ratio list is measured and laid out by hand at 2000x200 so that the RecyclerView
        // creates children up to index 7. Without this, getChildAt(7) would return null.
        editor.ratioView.ratioListView.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        editor.ratioView.ratioListView.layout(0, 0, 2000, 200);
        editor.ratioView.ratioListView.getChildAt(7).performClick();
        // Runs the posted layout changes so that canvasLayout has its new size before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The 0.02 tolerance absorbs whole-pixel rounding. For example, 1000x562 gives 1.779
        // against 1.778.
        assertEquals(16f / 9f, (float) editor.canvasLayout.getWidth() / editor.canvasLayout.getHeight(), 0.02f);

        editor.saveShareBtnClicked(null);
        // The save finishes later, so the test waits until the share screen has been started
        // before reading the file.
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.pelbezo.kunicam.activity.PhotoShareActivity", share.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(Uri.parse(share.getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
        int max = BaseConstant.getPhotoSupportMaxSize(editor);
        assertEquals(max, saved.getWidth());
        // For example, if max is 1920 the expected height is 1080, give or take 2 pixels.
        assertEquals(max * 9f / 16f, saved.getHeight(), 2f);
        // Where no photo lies, the saved photo has the colour the canvas shows there.
        Bitmap canvas = shot(editor.canvasLayout);
        // The bottom-right corners of the on-screen canvas and of the saved file are compared.
        // That spot is expected to hold no photo, only canvas colour.
        assertEquals(canvas.getPixel(canvas.getWidth() - 1, canvas.getHeight() - 1), saved.getPixel(max - 1, saved.getHeight() - 1));

        // A 9:16 canvas: the save scales the whole canvas to the saved width.
        editor.ratioView.ratioListView.getChildAt(4).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        editor.saveShareBtnClicked(null);
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        saved = BitmapFactory.decodeFile(Uri.parse(shadowOf(editor).getNextStartedActivity()
                .getStringExtra("PhotoShareActivity_ToShareImageUri")).getPath());
        // Maps screen coordinates to saved-file coordinates. For example, with a canvas 540 wide
        // and max 1080 the scale is 2, so a centre at (270, 480) is read at (540, 960).
        float scale = (float) max / editor.canvasLayout.getWidth();
        int blue = saved.getPixel((int) (top.getCenterPointF().x * scale), (int) (top.getCenterPointF().y * scale));
        // The thresholds are loose because scaling can blend the colour a little.
        assertTrue(Color.blue(blue) > 200 && Color.red(blue) < 60 && Color.green(blue) < 60);
    }

    @Test
    public void aRecreatedEditorKeepsItsPhotos() throws Exception {
        open();
        // selectedPaths is set again, so the rebuilt editor does not depend on what the first
        // editor left there. This build has no explicit Intent, and recreate() destroys the
        // activity and builds it again from its saved state.
        SharedData.selectedPaths = new ArrayList<>(Arrays.asList(photo(3).toString(), photo(2).toString()));
        CollageComposeFreeStyleActitivy again = Robolectric.buildActivity(CollageComposeFreeStyleActitivy.class)
                .setup().recreate().get();
        assertFalse(again.isFinishing());
        idleUntil(() -> again.composeView.getAllTiezhiImageInfos().size() == 2);
    }

    /** The canvas as drawn on screen. */
    private static Bitmap shot(View canvas) {
        // Sized to the view's current layout. A view with zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bmp = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bmp));
        return bmp;
    }

    @Test
    public void photosLieApartInsideTheCanvasAndAnAddedPhotoShows() throws Exception {
        Robolectric.setupContentProvider(MediaStoreScannerServiceTest.PhotoProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        SharedData.selectedPaths = new ArrayList<>(Arrays.asList(photo(3).toString(), photo(2).toString(), photo(1).toString()));
        CollageComposeFreeStyleActitivy editor = Robolectric.buildActivity(CollageComposeFreeStyleActitivy.class,
                new Intent(RuntimeEnvironment.getApplication(), CollageComposeFreeStyleActitivy.class)).setup().get();
        idleUntil(() -> editor.composeView.getAllTiezhiImageInfos().size() == 3);
        // One render serves all three centres. Each centre must show its own sticker's colour, so
        // the stickers must not cover each other's centres. The size check compares only width and
        // height with the canvas, not position.
        Bitmap shot = shot(editor.composeView);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            TStickerView sticker = editor.composeView.stickerViews.get(i);
            PointF c = sticker.getCenterPointF();
            assertEquals(colours[i], shot.getPixel((int) c.x, (int) c.y));
            assertTrue(sticker.getViewWidth() <= editor.composeView.getWidth() && sticker.getViewHeight() <= editor.composeView.getHeight());
        }

        // "Add", pick a photo: a sticker with the picture joins the canvas, on top.
        tool(editor, R.string.collage_add);
        // Add starts a picker for a result. The result Intent carries photo(2) as its data, so the
        // new sticker, at index 3, should show green at its centre on top of the others.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(2)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TStickerView added = editor.composeView.stickerViews.get(3);
        assertTrue(added.getViewWidth() > 0);
        PointF c = added.getCenterPointF();
        assertEquals(Color.GREEN, shot(editor.composeView).getPixel((int) c.x, (int) c.y));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void withABannerThePhotoToolsShowWordAndIcon() throws Exception {
        // A non-empty banner key changes the editor's layout. The key lives on a shared instance,
        // so finally clears it again for later tests.
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            CollageComposeFreeStyleActitivy editor = open();
            tapSecondPhoto(editor);
            // Lets delayed and animated UI work up to one second run before the tool views are
            // checked.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // The selected photo's tool strip is expected to hold 7 tools, each showing both a
            // word and an icon.
            assertToolsShowWordAndIcon(editor, (ViewGroup) editor.scrollView.getChildAt(0), 7);
            // The tool bar's Adjust opens the filter panel's ADJUST page.
            tool(editor, R.string.collage_adjust);
            assertEquals(View.VISIBLE, editor.filterView.findViewById(R.id.adjustScrollView).getVisibility());
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }

    /** Whether any pixel of the view shows in the drawn window (it changes when the view is hidden). */
    static boolean shows(Activity editor, View view) {
        // Draws the window twice, with the view visible and then invisible. Identical bitmaps mean
        // nothing of the view reaches the screen. The view is always left VISIBLE afterwards,
        // whatever its state was before.
        Bitmap with = drawWindow(editor);
        view.setVisibility(View.INVISIBLE);
        Bitmap without = drawWindow(editor);
        view.setVisibility(View.VISIBLE);
        return !with.sameAs(without);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void anOpenPanelTakesTheToolBarsPlaceUntilItCloses() throws Exception {
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            CollageComposeFreeStyleActitivy editor = open();
            // This panel has no background of its own, so the bar behind it would show through if
            // the bar were not hidden while the panel is open.
            tool(editor, R.string.collage_background); // a panel without a background of its own
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertFalse(shows(editor, editor.bottomButtonView));
            editor.hidePanel();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertTrue(shows(editor, editor.bottomButtonView));
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }
}
