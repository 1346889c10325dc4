/*
 * Robolectric tests for CollageComposeSingleNewActitivy, a one-photo editor with an original mode
 * and a collage mode built on a puzzle view. open() puts a red 400x300 bitmap into
 * BaseConstant.currentBitmap and builds the intent through createIntent(picker, null). The editor
 * keeps the unfiltered photo in sourceBitmap, while the puzzle piece shows a filtered copy.
 * Filters, crop and focus all replace or refilter the source, and waitForFilter polls
 * filterRunning. The chosen layout lives in the static puzzleLayout, so it outlives each instance.
 * The other tests drive the panels through the bottom labels or the editor's callbacks and check
 * panelOpen, the canvas size, the effects in dp, text sizing, saving, the back-button confirmation
 * and the banner layout.
 */
package com.zaltevan.activity.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.standsOut;
import static com.zaltevan.activity.activity.CollageComposeFreeStyleActitivyTest.shows;
import static com.zaltevan.activity.activity.CollageComposeSingleActivityTest.assertLabelsStandOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeNewView;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;
import unnamed.CollageBgItem;
import unnamed.PuzzleLayout;
import unnamed.PuzzleLayoutFactory;
import unnamed.SourceType;
import unnamed.Sticker;

@RunWith(RobolectricTestRunner.class)
public class CollageComposeSingleNewActitivyTest {

    /**
     * Kept so that tests can compare the editor's source and piece against this exact object.
     */
    private Bitmap photo;

    @After
    public void clear() {
        // The static hand-over bitmap would otherwise reach the next test.
        // withoutAPhotoTheEditorCloses depends on it being null.
        BaseConstant.currentBitmap = null;
    }

    /** Opens the editor the way the photo picker does after a pick from the home "collage" card (1213). */
    private CollageComposeSingleNewActitivy open() {
        // The 400x300 size gives the 4:3 canvas expected in original mode.
        photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BaseConstant.currentBitmap = photo;
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = CollageComposeSingleNewActitivy.createIntent(picker, null);
        CollageComposeSingleNewActitivy editor = Robolectric.buildActivity(CollageComposeSingleNewActitivy.class, intent)
                .setup().get();
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Exact, case-sensitive label match. It clicks the first match and idles, and throws
     * AssertionError with the label when the tool is missing.
     */
    private static void tap(CollageComposeSingleNewActitivy editor, String tool) {
        ViewGroup row = editor.bottomButtonView.row;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(tool)) {
                row.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(tool);
    }

    private static Bitmap piece(CollageComposeSingleNewActitivy editor) {
        // Original mode has a single piece, and this is the bitmap it shows. After a filter that
        // bitmap can differ from sourceBitmap.
        return editor.puzzleView.getAllPiece().get(0).getBitmap();
    }

    private static void waitForFilter(CollageComposeSingleNewActitivy editor) throws InterruptedException {
        // At most 400 polls of 5 ms, about 2 s, then one idle to run results posted to the main
        // thread. A timeout is not reported here.
        for (int i = 0; i < 400 && editor.filterRunning; i++) Thread.sleep(5);
        idle();
    }

    @Test
    public void opensInOriginalModeOnThePickedPhoto() {
        CollageComposeSingleNewActitivy editor = open();
        assertTrue(editor.originMode);
        assertSame(photo, editor.sourceBitmap);
        assertSame(photo, piece(editor));
        assertNull(BaseConstant.currentBitmap);
        assertEquals(1, editor.puzzleView.getAllPiece().size());
        ViewGroup.LayoutParams lp = editor.canvasContainer.getLayoutParams();
        // 400 / 300 is 1.333, matched within 0.02 to allow for whole-pixel layout sizes.
        assertEquals(400f / 300f, (float) lp.width / lp.height, 0.02f);
    }

    @Test
    public void withoutAPhotoTheEditorCloses() {
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        // Nothing was put into currentBitmap, so the editor has no photo and is expected to
        // finish.
        CollageComposeSingleNewActitivy editor = Robolectric.buildActivity(CollageComposeSingleNewActitivy.class,
                CollageComposeSingleNewActitivy.createIntent(picker, null)).setup().get();
        idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void collageModeUsesTheFirstLayout() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Collage");
        assertFalse(editor.originMode);
        PuzzleLayout first = PuzzleLayoutFactory.getLayouts().get(0);
        // puzzleLayout is static on the activity class. Only its class is compared, because the
        // factory may return a new object on each call.
        assertEquals(first.getClass(), CollageComposeSingleNewActitivy.puzzleLayout.getClass());
        assertEquals(6f, editor.puzzleView.getPiecePaddingDp(), 0.01f);
        tap(editor, "Original");
        assertTrue(editor.originMode);
        // Going back to original mode must remove the Ratio tool from the bar.
        for (int i = 0; i < editor.bottomButtonView.row.getChildCount(); i++) {
            assertNotEquals("Ratio", ((TextView) editor.bottomButtonView.row.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void ratioAndLayoutPanelsChangeTheCanvas() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Collage");
        tap(editor, "Layout");
        assertEquals(View.VISIBLE, editor.layoutRatioHandleView.getVisibility());
        PuzzleLayout second = PuzzleLayoutFactory.getLayouts().get(1);
        // Choosing layout 1 stores that same object. A null item with position 0 closes the panel.
        editor.onFrameItemClick(second, 1);
        assertSame(second, CollageComposeSingleNewActitivy.puzzleLayout);
        editor.onFrameItemClick(null, 0);
        tap(editor, "Ratio");
        RecyclerView ratios = editor.layoutRatioHandleView.ratioListView;
        // Laid out 4000 wide so the RecyclerView binds position 7. Without the layout pass,
        // findViewHolderForAdapterPosition returns null.
        ratios.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 4000, 200);
        ratios.findViewHolderForAdapterPosition(7).itemView.performClick(); // 16:9
        idle();
        ViewGroup.LayoutParams lp = editor.canvasContainer.getLayoutParams();
        assertEquals(16f / 9f, (float) lp.width / lp.height, 0.02f);
        editor.onFrameItemClick(null, 0);
        assertFalse(editor.panelOpen);
    }

    @Test
    public void backgroundColourOrTheBlurredPhoto() throws Exception {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Collage");
        tap(editor, "Background");
        assertEquals(View.VISIBLE, editor.backgroundHandleView.getVisibility());
        editor.onBackgroundChanged(CollageBgItem.create("blue", null, SourceType.ASSET, Color.BLUE));
        // createBitmap(1f) renders the collage, and pixel (1,1) near the corner must carry the
        // background colour.
        assertEquals(Color.BLUE, editor.puzzleView.createBitmap(1f).getPixel(1, 1));

        // No picture: the photo, blurred, is the background.
        editor.onBackgroundChanged(new CollageBgItem());
        // The blurred background arrives later, so the corner is polled until it stops being blue,
        // for at most about 2 s. Each poll idles to deliver the result. A blurred all-red photo is
        // still red.
        int corner = Color.BLUE;
        for (int i = 0; i < 400 && corner == Color.BLUE; i++) {
            Thread.sleep(5);
            idle();
            corner = editor.puzzleView.createBitmap(1f).getPixel(1, 1);
        }
        assertEquals(Color.RED, corner);
    }

    @Test
    public void stickerPanelAddsThePickedSticker() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Sticker");
        assertEquals(View.VISIBLE, editor.stickerView.getVisibility());
        Sticker sticker = new Sticker();
        sticker.src = "tiezhi/cute/sticker_1.png";
        editor.onItemClick(sticker, 1);
        assertEquals(1, editor.tieZhiComposeView.stickerViews.size());
        editor.onItemClick(null, 0);
        assertFalse(editor.panelOpen);
    }

    @Test
    public void textToolAddsATextStickerAndTheKeyboardSetsItsText() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Text");
        assertEquals(View.VISIBLE, editor.textView.getVisibility());
        assertEquals("TAP TO INPUT", editor.tieZhiComposeView.getSelectedTextInfo().getText());
        editor.onTextSubmitted("Hello");
        assertEquals("Hello", editor.tieZhiComposeView.getSelectedTextInfo().getText());
        editor.textView.findViewById(R.id.text_tool).performClick();
        assertFalse(editor.panelOpen);
    }

    /** Whether the selected sticker's corners lie inside its canvas. */
    private static boolean whole(TTieZhiComposeNewView canvas) {
        TStickerView sticker = canvas.getSelectView();
        // Only the top-left and bottom-right real points are checked, within 0 to the canvas width
        // and height, edges included.
        for (PointF p : new PointF[]{sticker.getLTRealPointF(), sticker.getRBRealPointF()}) {
            if (p.x < 0 || p.y < 0 || p.x > canvas.getWidth() || p.y > canvas.getHeight()) return false;
        }
        return true;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneATextStickerShowsWholeAndKeepsTheUsersSize() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Text");
        assertTrue(whole(editor.tieZhiComposeView));
        editor.showKeyboardDialog("TAP TO INPUT");
        idle();
        // The keyboard dialog is looked up through the activity's decor view, where the test
        // expects its input field and confirm button.
        View popup = editor.getWindow().getDecorView();
        ((EditText) popup.findViewById(R.id.inputField)).setText("Happy birthday to you");
        popup.findViewById(R.id.confirmButton).performClick();
        assertEquals("Happy birthday to you", editor.tieZhiComposeView.getSelectedTextInfo().getText());
        assertTrue(whole(editor.tieZhiComposeView));
        // A pinch past the canvas stays through a colour change.
        TStickerView sticker = editor.tieZhiComposeView.getSelectView();
        // Scales the sticker to 2 and commits it. The style change that follows must keep the
        // width within 0.5 px, so restyling must not undo a size set by the user.
        sticker.setNewScale(2f);
        sticker.commitTransform();
        float width = sticker.getViewWidth();
        editor.onEffectChanged(editor.tieZhiComposeView.getSelectedTextInfo().getStyle());
        assertEquals(width, sticker.getViewWidth(), 0.5f);

        // Every line at one size: "Hg" inks two bands of rows of one height, a band a line.
        editor.onTextSubmitted("Hg\nHg Hg Hg Hg");
        Bitmap text = sticker.getStickerBitmap();
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        ArrayList<Integer> bands = new ArrayList<>();
        boolean inked = false;
        for (int y = 0; y < text.getHeight(); y++) {
            boolean row = false;
            // The inner loop stops at the first pixel that is not transparent, so a row counts as
            // inked as soon as one pixel has any alpha.
            for (int x = 0; x < text.getWidth() && !row; x++) row = Color.alpha(pixels[y * text.getWidth() + x]) != 0;
            // A new band starts only where a blank row is followed by an inked row. Each further
            // inked row adds 1 to the last band.
            if (row && !inked) bands.add(0);
            if (row) bands.set(bands.size() - 1, bands.get(bands.size() - 1) + 1);
            inked = row;
        }
        assertEquals(2, bands.size());
        // Band heights must agree within one row. For example, [40, 41] passes and [40, 32] fails.
        assertEquals(bands.get(0), bands.get(1), 1);
    }

    @Test
    public void brushDrawsStrokesOnTheCanvas() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Brush");
        assertTrue(editor.drawingView.isSelected());
        long t = SystemClock.uptimeMillis();
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 80, 0));
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 80, 0));
        // Reads the pixel on the stroke's diagonal between (10,10) and (80,80) through the shared
        // helper.
        assertTrue(Color.alpha(CollageComposeActitivyTest.pixelOf(editor.drawingView, 45, 45)) > 0);
        editor.onDrawClosed();
        assertFalse(editor.drawingView.isSelected());
    }

    @Test
    public void effectsSetCornerFrameAndSpacing() {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "Collage");
        tap(editor, "Effects");
        assertEquals(View.VISIBLE, editor.effectsHandleView.getVisibility());
        editor.onEffectChanged(0.5f, TCollageHandleEffectsView.EffectType.Effect_Corner);
        editor.onEffectChanged(0.5f, TCollageHandleEffectsView.EffectType.Effect_Edge);
        editor.onEffectChanged(0.5f, TCollageHandleEffectsView.EffectType.Effect_Space);
        // Pins the dp values that the half-way position of each slider must give: 20 for the
        // corner, 15 for the frame and 20 for the spacing.
        assertEquals(20f, editor.puzzleView.getPieceRadianDp(), 0.01f);
        assertEquals(15f, editor.puzzleView.getFrameSizeDp(), 0.01f);
        assertEquals(20f, editor.puzzleView.getPiecePaddingDp(), 0.01f);
    }

    @Test
    public void filterPanelRefiltersTheSource() throws Exception {
        CollageComposeSingleNewActitivy editor = open();
        tap(editor, "ADJUST");
        assertEquals(View.VISIBLE, editor.filterContainerView.getVisibility());
        // ADJUST opens the filter container. The light-leak page is chosen by its title, and the
        // container is laid out by hand so its list binds position 3.
        editor.filterContainerView.selectTitle(editor.getString(R.string.LIGHT_LEAK));
        idle();
        editor.filterContainerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        editor.filterContainerView.layout(0, 0, 480, editor.filterContainerView.getMeasuredHeight());
        RecyclerView list = editor.filterContainerView.<TypeBtnRecylerView>findViewById(R.id.lightLeakListView).recyclerView;
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitForFilter(editor);
        assertEquals("lightleak/leak_3.jpg", editor.getPinkGroupFilter().lightLeakPath);
        assertTrue(CGENativeLibrary.getLastConfig().contains("lightleak/leak_3.jpg"));
        // Filtering must produce a new piece bitmap and leave sourceBitmap as the original photo,
        // so later filters start from the unfiltered source.
        assertNotSame(photo, piece(editor));
        assertSame(photo, editor.sourceBitmap);

        // The panel's back button closes an open adjust control, then the panel.
        editor.filterContainerView.selectTitle(editor.getString(R.string.ADJUST));
        editor.filterContainerView.findViewById(R.id.brightnessButton).performClick();
        // Each back press is followed by one second of idling so the panel animations finish
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.filterContainerView.findViewById(R.id.backButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, editor.filterContainerView.findViewById(R.id.adjustPanelLayout).getVisibility());
        editor.filterContainerView.findViewById(R.id.backButton).performClick();
        assertFalse(editor.panelOpen);
    }

    @Test
    public void cropAndCircleFocusReplaceAndRefilterTheSource() throws Exception {
        CollageComposeSingleNewActitivy editor = open();
        ShadowActivity shadow = shadowOf(editor);
        tap(editor, "Crop");
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Crop uses request code 1230 and receives sourceBitmap through the static field. The
        // piece must show the green result, but as a new object made by refiltering, and the
        // static must be cleared.
        assertEquals(1230, crop.requestCode);
        assertSame(photo, BaseConstant.currentBitmap);
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.GREEN);
        BaseConstant.currentBitmap = cropped;
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitForFilter(editor);
        assertSame(cropped, editor.sourceBitmap);
        assertEquals(Color.GREEN, piece(editor).getPixel(0, 0));
        assertNotSame(cropped, piece(editor));
        assertNull(BaseConstant.currentBitmap);

        tap(editor, "Focus");
        ShadowActivity.IntentForResult focus = shadow.getNextStartedActivityForResult();
        assertEquals(CircleFocusActionActivity.class.getName(), focus.intent.getComponent().getClassName());
        // Focus uses request code 1599. Its result likewise becomes the source, and the piece must
        // show it.
        assertEquals(1599, focus.requestCode);
        Bitmap focused = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        focused.eraseColor(Color.BLUE);
        BaseConstant.currentBitmap = focused;
        shadow.receiveResult(focus.intent, Activity.RESULT_OK, null);
        waitForFilter(editor);
        assertSame(focused, editor.sourceBitmap);
        assertEquals(Color.BLUE, piece(editor).getPixel(0, 0));
    }

    @Test
    public void saveWritesAFileAndOpensTheShareScreen() {
        CollageComposeSingleNewActitivy editor = open();
        editor.findViewById(R.id.save_button).performClick();
        // The share screen is read right after the click with no idling, so this save is expected
        // to have started that screen before performClick returns.
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.pelbezo.kunicam.activity.PhotoShareActivity", share.getComponent().getClassName());
        Uri uri = Uri.parse(share.getStringExtra("PhotoShareActivity_ToShareImageUri"));
        File file = new File(uri.getPath());
        assertTrue(file.exists());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(BaseConstant.getPhotoSupportMaxSize(editor), Math.max(saved.getWidth(), saved.getHeight()), 1);
    }

    @Test
    public void backAsksForConfirmation() {
        CollageComposeSingleNewActitivy editor = open();
        // Back must not finish the editor at once. It must show a confirm popup with the exit tip,
        // and only the popup's confirm button finishes the editor.
        editor.onBackPressed();
        idle();
        assertFalse(editor.isFinishing());
        ConfirmPopupView popup = find((ViewGroup) editor.getWindow().getDecorView());
        assertNotNull(popup);
        assertEquals(editor.getString(R.string.exit_edit_tip), popup.tv_content.getText().toString());
        popup.tv_confirm.performClick();
        assertTrue(editor.isFinishing());
    }

    /**
     * Depth-first search of the view tree that returns the first ConfirmPopupView found, or null
     * if the tree has none.
     */
    private static ConfirmPopupView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ConfirmPopupView) return (ConfirmPopupView) child;
            if (child instanceof ViewGroup) {
                ConfirmPopupView found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void withABannerTheToolLabelsStandOutFromTheBar() {
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            CollageComposeSingleNewActitivy editor = open();
            assertLabelsStandOut(editor, editor.bottomButtonView, editor.bottomButtonView.row);
            // The Effects panel takes the bar's place, and its titles read on the dark behind them.
            tap(editor, "Effects");
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertFalse(shows(editor, editor.bottomButtonView));
            Bitmap window = drawWindow(editor);
            ViewGroup rows = (ViewGroup) editor.effectsHandleView.getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof TextView) assertTrue(standsOut(window, rows.getChildAt(i)));
            }
        } finally {
            // Cleared in finally so the banner key set by this test cannot reach later tests.
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }
}
