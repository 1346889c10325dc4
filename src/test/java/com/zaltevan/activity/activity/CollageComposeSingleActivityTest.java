/*
 * Robolectric tests for CollageComposeSingleActivity, the one-photo editor. open() puts a red
 * 400x300 bitmap into BaseConstant.currentBitmap, builds the intent from a plain Activity through
 * createIntent and idles the main looper. The helpers tap a tool by its label, render a view to a
 * bitmap, lay out a panel at a fixed size so its lists bind their items, and wait while a filter
 * runs. The tests drive each tool, mostly through the editor's callback methods, and check the
 * preview, the static hand-over to the focus and crop screens, and the saved file. @After nulls
 * the static bitmap so that no test inherits another test's photo.
 */
package com.zaltevan.activity.activity;

import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.zaltevan.activity.activity.PhotoPickersTest.lightness;
import static com.zaltevan.activity.activity.PhotoPickersTest.pixelAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camerafilter.parisanalog.R;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;
import unnamed.CollageBgItem;
import unnamed.Sticker;
import unnamed.TextStickerInfo;

@RunWith(RobolectricTestRunner.class)
public class CollageComposeSingleActivityTest {

    /**
     * Kept so that tests can use assertSame to check that the editor holds this exact object
     * rather than a copy.
     */
    private Bitmap photo;

    @After
    public void clear() {
        // currentBitmap is static and outlives each test. Leaving it set would feed a stale photo
        // to the next editor and break the tests that check it is null.
        BaseConstant.currentBitmap = null;
    }

    /** Opens the editor the way the photo picker does after a pick (request 1212). */
    private CollageComposeSingleActivity open() {
        photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // The editor reads the photo from this static field, and opensOnThePickedPhoto expects it
        // to clear the field afterwards.
        BaseConstant.currentBitmap = photo;
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = CollageComposeSingleActivity.createIntent(picker);
        CollageComposeSingleActivity editor = Robolectric.buildActivity(CollageComposeSingleActivity.class, intent)
                .setup().get();
        // Runs the posted main-thread work so the views have sizes before the tests read them.
        idle();
        return editor;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the label exactly and case-sensitively, for example "LIGHT LEAK", clicks the first
     * match and idles. A missing label throws AssertionError with that label, so a renamed tool
     * fails loudly.
     */
    private static void tap(CollageComposeSingleActivity editor, String tool) {
        ViewGroup row = editor.bottomView.row;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(tool)) {
                row.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(tool);
    }

    private static Bitmap render(View view) {
        // Uses the view's laid-out size. A view with zero width or height makes createBitmap
        // throw.
        Bitmap out = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }

    private static void layout(View panel) {
        // A RecyclerView binds items only after it is laid out. Without this pass at 480 wide and
        // at most 800 high, findViewHolderForAdapterPosition returns null.
        idle();
        panel.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        panel.layout(0, 0, 480, panel.getMeasuredHeight());
    }

    private static void waitForFilter(CollageComposeSingleActivity editor) throws InterruptedException {
        // Polls the flag at most 400 times, 5 ms apart, which is about 2 s, and then idles to
        // deliver results posted to the main thread. A timeout does not fail here; the assertions
        // that follow catch a filter that is too slow.
        for (int i = 0; i < 400 && editor.filtering; i++) Thread.sleep(5);
        idle();
    }

    @Test
    public void opensOnThePickedPhoto() {
        CollageComposeSingleActivity editor = open();
        assertSame(photo, editor.bitmaps.get(0));
        // Once the editor has taken the photo, the hand-over field must be empty.
        assertNull(BaseConstant.currentBitmap);
        assertTrue(editor.canvasFrame.getWidth() > 0);
        Bitmap shown = render(editor.selectedBmpView);
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void shapeTabsChangeThePreviewRatio() {
        CollageComposeSingleActivity editor = open();
        tap(editor, "Shape");
        assertEquals(View.VISIBLE, editor.shapeView.getVisibility());
        // The ratio callback is called directly, so no list layout is needed. A null ratio with
        // position 0 is expected to close the panel.
        editor.onRatioSelected(unnamed.RatioType.Ratio_16_9, 1);
        ViewGroup.LayoutParams lp = editor.canvasFrame.getLayoutParams();
        assertEquals(16f / 9f, (float) lp.width / lp.height, 0.02f);
        editor.onRatioSelected(unnamed.RatioType.Ratio_1_1, 1);
        lp = editor.canvasFrame.getLayoutParams();
        assertEquals(lp.width, lp.height);
        editor.onRatioSelected(null, 0);
        assertTrue(!editor.panelVisible);
    }

    @Test
    public void backgroundsColourImageAndTiled() {
        CollageComposeSingleActivity editor = open();
        tap(editor, "Background");
        assertEquals(View.VISIBLE, editor.backgroundView.getVisibility());

        layout(editor.backgroundView);
        RecyclerView colours = editor.backgroundView.itemList;
        // Clicks colour item 1. The preview's bitmap must then have that item's colour at its
        // corner.
        colours.findViewHolderForAdapterPosition(1).itemView.performClick();
        CollageBgItem colour = (CollageBgItem) editor.backgroundView.items.get(1);
        Bitmap bg = ((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap();
        assertEquals(colour.color, bg.getPixel(0, 0));

        CollageBgItem picture = new CollageBgItem();
        picture.imagePath = "collage/collagebg/paper/bg_1.jpg";
        picture.tiled = false;
        // The asset path names a paper picture. Untiled, it only has to produce a bitmap; tiled,
        // the drawable must repeat mirrored along x.
        editor.onBackgroundChanged(picture);
        assertNotNull(((BitmapDrawable) editor.previewImage.getDrawable()).getBitmap());

        picture.tiled = true;
        editor.onBackgroundChanged(picture);
        BitmapDrawable tiled = (BitmapDrawable) editor.previewImage.getDrawable();
        assertEquals(Shader.TileMode.MIRROR, tiled.getTileModeX());
    }

    @Test
    public void effectsSetCornerBorderAndShadow() {
        CollageComposeSingleActivity editor = open();
        tap(editor, "Border");
        assertEquals(View.VISIBLE, editor.effectsView.getVisibility());
        int w = editor.selectedBmpView.getWidth(), h = editor.selectedBmpView.getHeight();
        // All three effects are first set to 0, giving a baseline with no space, corner or border.
        editor.onEffectChanged(0f, TCollageHandleEffectsView.EffectType.Effect_Space);
        editor.onEffectChanged(0f, TCollageHandleEffectsView.EffectType.Effect_Corner);
        editor.onEffectChanged(0f, TCollageHandleEffectsView.EffectType.Effect_Edge);
        Bitmap plain = render(editor.selectedBmpView);
        editor.onEffectChanged(1f, TCollageHandleEffectsView.EffectType.Effect_Edge);
        Bitmap bordered = render(editor.selectedBmpView);
        // A 30 px white border now lies where the photo's edge was.
        int x = w / 2, y = (h - plain.getHeight()) / 2;
        int top = 0;
        while (top < h && Color.alpha(plain.getPixel(x, top)) == 0) top++;
        assertEquals(Color.RED, plain.getPixel(x, top + 5));
        assertEquals(Color.WHITE, bordered.getPixel(x, top + 5));
        editor.onEffectChanged(1f, TCollageHandleEffectsView.EffectType.Effect_Corner);
        // With the full corner value, the pixel at the far left of the photo's top row must be
        // transparent, which means the corner has been cut.
        assertTrue(Color.alpha(render(editor.selectedBmpView).getPixel(0, top)) == 0);
        // The space keeps room around the photo for its drop shadow.
        editor.onEffectChanged(1f, TCollageHandleEffectsView.EffectType.Effect_Space);
        // Fifteen pixels in from the left at mid-height is expected to hold the shadow, so it must
        // not be transparent.
        assertTrue(Color.alpha(render(editor.selectedBmpView).getPixel(15, h / 2)) > 0);
    }

    @Test
    public void textTabAddsATextStickerAndTheKeyboardSetsItsText() {
        CollageComposeSingleActivity editor = open();
        tap(editor, "Text");
        assertEquals(View.VISIBLE, editor.textView.getVisibility());
        // The Text tab adds a default sticker and selects it. The keyboard callback then replaces
        // the selected sticker's text, and text_tool closes the panel.
        TextStickerInfo info = editor.tieZhiView.getSelectedTextInfo();
        assertEquals("TAP TO INPUT", info.getText());
        editor.onTextSubmitted("Hello");
        assertEquals("Hello", editor.tieZhiView.getSelectedTextInfo().getText());
        editor.textView.findViewById(R.id.text_tool).performClick();
        assertTrue(!editor.panelVisible);
    }

    @Test
    public void stickerTabAddsThePickedSticker() {
        CollageComposeSingleActivity editor = open();
        tap(editor, "Sticker");
        assertEquals(View.VISIBLE, editor.stickerView.getVisibility());
        Sticker sticker = new Sticker();
        sticker.src = "tiezhi/cute/sticker_1.png";
        // A picked sticker adds exactly one sticker view. A null pick with position 0 closes the
        // panel.
        editor.onItemClick(sticker, 1);
        assertEquals(1, editor.tieZhiView.stickerViews.size());
        editor.onItemClick(null, 0);
        assertTrue(!editor.panelVisible);
    }

    @Test
    public void drawTabDrawsStrokesOnThePhoto() {
        CollageComposeSingleActivity editor = open();
        tap(editor, "Draw");
        assertTrue(editor.drawingView.isSelected());
        long t = SystemClock.uptimeMillis();
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The stroke runs from (10,10) to (80,80), so its diagonal passes through (45,45), the
        // pixel checked below.
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 80, 0));
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 80, 0));
        assertTrue(Color.alpha(render(editor.drawingView).getPixel(45, 45)) > 0);
        editor.onDrawClosed();
        assertTrue(!editor.drawingView.isSelected());
    }

    @Test
    public void filterTabsApplyThroughTheFilterPanel() throws Exception {
        CollageComposeSingleActivity editor = open();
        tap(editor, "LIGHT LEAK");
        assertEquals(View.VISIBLE, editor.filterView.getVisibility());
        layout(editor.filterView);
        RecyclerView list = editor.filterView.<TypeBtnRecylerView>findViewById(R.id.lightLeakListView).recyclerView;
        // Adapter position 3 of the light-leak list maps to leak_3.jpg. The test checks both the
        // editor's filter state and the config string last passed to the native filter library.
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitForFilter(editor);
        assertEquals("lightleak/leak_3.jpg", editor.getPinkGroupFilter().lightLeakPath);
        assertTrue(CGENativeLibrary.getLastConfig().contains("lightleak/leak_3.jpg"));
    }

    @Test
    public void focusAndCropHandThePhotoOverAndTakeTheResultBack() throws Exception {
        CollageComposeSingleActivity editor = open();
        ShadowActivity shadow = shadowOf(editor);
        tap(editor, "Focus");
        ShadowActivity.IntentForResult focus = shadow.getNextStartedActivityForResult();
        assertEquals(CircleFocusActionActivity.class.getName(), focus.intent.getComponent().getClassName());
        // The focus screen is started with request code 1244 and receives the current photo
        // through the static field. The result also comes back through that field, with a null
        // result Intent, and the field must be cleared afterwards.
        assertEquals(1244, focus.requestCode);
        assertSame(photo, BaseConstant.currentBitmap);
        Bitmap focused = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        focused.eraseColor(Color.GREEN);
        BaseConstant.currentBitmap = focused;
        shadow.receiveResult(focus.intent, Activity.RESULT_OK, null);
        waitForFilter(editor);
        assertSame(focused, editor.bitmaps.get(0));
        assertNull(BaseConstant.currentBitmap);

        tap(editor, "Crop");
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(ImageCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen receives the focus result, which shows that the focused bitmap has
        // become the editor's current photo.
        assertSame(focused, BaseConstant.currentBitmap);
        Bitmap cropped = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        BaseConstant.currentBitmap = cropped;
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitForFilter(editor);
        assertSame(cropped, editor.bitmaps.get(0));
    }

    @Test
    public void saveWritesAFileOfTheMaxSizeAndScansIt() {
        CollageComposeSingleActivity editor = open();
        editor.findViewById(R.id.saveButton).performClick();
        int max = BaseConstant.getPhotoSupportMaxSize(editor);
        // Saving sends a media-scan broadcast for the written file, and the test takes the first
        // broadcast sent. The longer side of the file must equal the max size, give or take 1
        // pixel: for example, with a max of 1080, a longer side of 1079 to 1081 passes.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File file = new File(scan.getData().getPath());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(max, Math.max(saved.getWidth(), saved.getHeight()), 1);
    }

    /** Each label in row reads on the bar behind it (its middle, below the words), in the drawn window. */
    static void assertLabelsStandOut(Activity editor, View bar, ViewGroup row) {
        // The label's own text is the failure message, so a failing assertion names the tool that
        // does not stand out.
        int colour = pixelAt(drawWindow(editor), bar, bar.getHeight() / 2 - 2);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView label = (TextView) row.getChildAt(i);
            assertTrue(label.getText().toString(), Math.abs(lightness(label.getCurrentTextColor()) - lightness(colour)) > 0.5f);
        }
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void withABannerTheToolLabelsStandOutFromTheBar() {
        // The banner key must be reset even when the assertion fails, because the key lives on a
        // shared instance.
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            CollageComposeSingleActivity editor = open();
            assertLabelsStandOut(editor, editor.bottomView, editor.bottomView.row);
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }
}
