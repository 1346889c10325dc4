/*
 * Robolectric tests that drive the grid collage editor from start to end. Each test starts from
 * the editor that open() builds on three photos served by a test media provider, and waits until
 * all three pieces have loaded. The tests then act on the editor through clicks, dispatched touch
 * events and fed-back activity results, and check drawn pixels for the expected colours. Helpers
 * lay panels out at a fixed 480 by 400 size so their list children exist, tap pieces at their
 * centres and click bottom-bar tools by their label. Tests that set a banner ad key in the shared
 * remote config singleton reset it to empty in a finally block, so later tests start without a
 * banner.
 */
package com.zaltevan.activity.activity;

import static com.zaltevan.activity.activity.ImageCropAndFocusTest.idleUntil;
import static com.zaltevan.activity.activity.ImageCropAndFocusTest.tap;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.drawWindow;
import static com.pelbezo.kunicam.activity.ScreenTestSupport.standsOut;
import static com.zaltevan.activity.activity.PhotoPickersTest.lightness;
import static com.zaltevan.activity.activity.PhotoPickersTest.pixelAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;
import com.camerafilter.parisanalog.R;
import com.lorsatec.photoselector.MediaStoreScannerServiceTest;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleBGView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleLayoutAndRatioView;
import com.zaltevan.activity.commonview.colorview.THiComposeBGColorListView;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiItemAdapter;
import com.zaltevan.activity.commonview.watchaddialog.WatchVideoTipDialogView;
import com.xiaopo.flying.puzzle.PuzzlePiece;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.wysaid.nativePort.CGENativeLibrary;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import galdevio.camera.com.commonlib.view.NewImageTextButton;
import unnamed.DisplayUtils;
import unnamed.PuzzleLayout;
import unnamed.PuzzleLayoutFactory;
import unnamed.Sticker;
import unnamed.TextStickerInfo;
import unnamed.TextStyle;

@RunWith(RobolectricTestRunner.class)
public class CollageComposeActitivyTest {

    /**
     * Appends the id to the external images uri, so photo(3) ends in /3; the provider registered
     * in open() serves these ids.
     */
    static Uri photo(int id) {
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    }

    /** The colour the view paints at (x, y). */
    static int pixelOf(View view, int x, int y) {
        // The bitmap takes the view's current size, so the view must already be laid out; a zero
        // width or height makes createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /** The grid editor as the multi picker starts it, on photos 3 (red), 2 (green) and 1 (blue). */
    private CollageComposeActitivy editor;

    @Before
    public void open() throws Exception {
        // The provider must be registered before the editor starts, because the editor loads its
        // pieces from these uris.
        Robolectric.setupContentProvider(MediaStoreScannerServiceTest.PhotoProvider.class, "media");
        ArrayList<String> uris = new ArrayList<>();
        // The order 3, 2, 1 puts red at piece position 0, green at 1 and blue at 2, and the colour
        // checks below rely on it.
        for (int id : new int[]{3, 2, 1}) uris.add(photo(id).toString());
        Intent intent = CollageComposeActitivy.createIntent(RuntimeEnvironment.getApplication(), null, uris);
        editor = Robolectric.buildActivity(CollageComposeActitivy.class, intent).setup().get();
        // Loading is asynchronous, so tests start only once all three pieces exist and the loading
        // overlay is gone.
        idleUntil(() -> editor.puzzleView.getAllPiece().size() == 3 && editor.loadingLayout.getVisibility() == View.GONE);
    }

    /**
     * Reads the centre pixel; for a 20x10 bitmap that is (10, 5).
     */
    private static int centre(Bitmap bmp) {
        return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
    }

    /**
     * An exact measure and layout makes a panel that never got a real layout create its list
     * children before they are clicked.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 400);
    }

    /**
     * Compares label text with the resource string and clicks every match; each child of the row
     * must be a TextView or the cast fails.
     */
    private void tool(int name) {
        ViewGroup row = editor.bottomButtonView.row;
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().equals(editor.getString(name))) row.getChildAt(i).performClick();
        }
    }

    /** The confirm popup shown over the activity's window. */
    static ConfirmPopupView confirmPopup(Activity activity) {
        // Only the decor view's direct children are searched, so a popup nested deeper is not
        // found and the assertion error is thrown.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof ConfirmPopupView) return (ConfirmPopupView) decor.getChildAt(i);
        }
        throw new AssertionError("no confirm popup");
    }

    private void tapPiece(int index) {
        // Down and up at the same time and spot, in the centre of the piece's area, so the gesture
        // reads as a tap and not a drag.
        RectF area = editor.puzzleView.getAllPiece().get(index).getArea().getAreaRect();
        long t = SystemClock.uptimeMillis();
        editor.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, area.centerX(), area.centerY(), 0));
        editor.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, area.centerX(), area.centerY(), 0));
    }

    private void tapWindow(float x, float y) {
        // Sending the events through the decor view lets them reach whichever view is on top at
        // that point; idling the looper then runs any posted click handling.
        View window = editor.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRecreatedEditorKeepsItsPhotos() throws Exception {
        // Builds a second editor from the same intent and recreates it, to check the photos
        // survive a configuration change and the editor does not finish.
        CollageComposeActitivy again = Robolectric.buildActivity(CollageComposeActitivy.class, editor.getIntent())
                .setup().recreate().get();
        assertFalse(again.isFinishing());
        idleUntil(() -> again.puzzleView.getAllPiece().size() == 3);
    }

    @Test
    public void opensOnTheFirstLayoutThenChangesLayoutRatioBorderAndBackground() throws Exception {
        // puzzleLayout is read from the class, not the instance, so it reflects the editor state
        // held statically.
        PuzzleLayout first = CollageComposeActitivy.puzzleLayout;
        assertEquals(3, first.getPieceCount());
        assertEquals(PuzzleLayoutFactory.getLayouts(3).get(0).templateIndex, first.templateIndex);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        // Each piece must show the colour of its position: 0 red, 1 green, 2 blue.
        for (PuzzlePiece piece : editor.puzzleView.getAllPiece()) {
            assertEquals(colors[piece.getPosition()], centre(piece.getBitmap()));
        }

        // With nothing pending the layout panel is open.
        assertEquals(View.VISIBLE, editor.totalContainerView.getVisibility());
        // Without this layout the frame list has no children to click.
        layout(editor.totalContainerView);
        editor.totalContainerView.layoutView.frameListView.getChildAt(1).performClick();
        assertEquals(1, CollageComposeActitivy.puzzleLayout.templateIndex);
        editor.totalContainerView.layoutView.ratioListView.getChildAt(1).performClick(); // 4:5
        ViewGroup.LayoutParams canvas = editor.canvasLayout.getLayoutParams();
        // For 4:5, height over width is 1.25; the 0.02 tolerance absorbs rounding of the pixel
        // sizes.
        assertEquals(5f / 4f, (float) canvas.height / canvas.width, 0.02f);
        // The hide button uncovers the ratio list: a tap there in the window picks 3:4.
        TCollageHandleLayoutAndRatioView ratios = editor.totalContainerView.layoutView;
        // Hiding the panel is animated, so the looper is advanced one second and the window drawn
        // before any on-screen location is read.
        ratios.hideButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawWindow(editor);
        View threeFour = ratios.ratioListView.getChildAt(2);
        int[] at = new int[2];
        threeFour.getLocationInWindow(at);
        // The tap lands in the centre of the third ratio item in window coordinates, so it only
        // reaches that item if nothing still covers it.
        tapWindow(at[0] + threeFour.getWidth() / 2f, at[1] + threeFour.getHeight() / 2f);
        canvas = editor.canvasLayout.getLayoutParams();
        // For 3:4 the ratio is 4/3, about 1.333.
        assertEquals(4f / 3f, (float) canvas.height / canvas.width, 0.02f);

        // Tab 1 holds the effects controls; a tap at the middle of the corner bar must give the
        // pieces a corner radius above zero.
        editor.totalContainerView.selectTab(1);
        layout(editor.totalContainerView);
        tap(editor.totalContainerView.effectsView.cornerBar, editor.totalContainerView.effectsView.cornerBar.getWidth() / 2f);
        assertTrue(editor.puzzleView.getPieceRadianDp() > 0);

        editor.totalContainerView.selectTab(2);
        layout(editor.totalContainerView);
        editor.totalContainerView.bgView.itemList.getChildAt(1).performClick(); // black
        // A 20 dp padding leaves a gap at the corner, so pixel (1, 1) of the rendered collage
        // shows the background and not a photo.
        editor.puzzleView.setPiecePaddingDp(20);
        assertEquals(Color.BLACK, editor.puzzleView.createBitmap(1f).getPixel(1, 1));
        editor.totalContainerView.bgView.groupList.getChildAt(1).performClick(); // the blurred photo
        // The blurred background is built asynchronously, so the test waits until the corner pixel
        // has some red, which black has not.
        idleUntil(() -> Color.red(editor.puzzleView.createBitmap(1f).getPixel(1, 1)) > 0);
        // The paper group shows its backgrounds only once an ad unlocked it.
        editor.totalContainerView.bgView.groupList.getChildAt(3).performClick();
        // While the group is locked the list does not switch to paper: it still holds 71 items,
        // against the 2 the group shows once unlocked.
        assertEquals(71, editor.totalContainerView.bgView.items.size());
        // Records an unlock for the paper resource, so the second click shows the group's own
        // backgrounds.
        PurchaseHelpr.addResUnlockExpTime(editor, "bg_paper", 1);
        editor.totalContainerView.bgView.groupList.getChildAt(3).performClick();
        assertEquals(2, editor.totalContainerView.bgView.items.size());
    }

    @Test
    public void aLockedBackgroundOpensTheUnlockDialogAndAppliesOnceUnlocked() throws Exception {
        // Sets a reward ad key and drops any ad the manager holds before the locked group is
        // clicked.
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "reward-id";
        AdwardLibManager.getInstance().destoryAd();
        editor.totalContainerView.selectTab(2);
        TCollageHandleBGView panel = editor.totalContainerView.bgView;
        layout(editor.totalContainerView);
        panel.groupList.getChildAt(3).performClick(); // paper, unlocked by an ad
        ViewGroup decor = (ViewGroup) editor.getWindow().getDecorView();
        // The dialog is taken as the decor view's last child, the view attached most recently.
        WatchVideoTipDialogView tip = (WatchVideoTipDialogView) decor.getChildAt(decor.getChildCount() - 1);
        assertEquals(panel.groups.get(3), tip.item);
        // The dialog's button is clicked and the looper idled; the reward key is then cleared so
        // later tests see none.
        tip.findViewById(R.id.H4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "";

        // With the group now unlocked, clicking it again lists its backgrounds; a fresh layout
        // creates their item views.
        panel.groupList.getChildAt(3).performClick();
        layout(editor.totalContainerView);
        panel.itemList.getChildAt(0).performClick();
        editor.puzzleView.setPiecePaddingDp(20);
        // The expected corner colour is the centre pixel of the first paper asset.
        Bitmap paper = BitmapFactory.decodeStream(editor.getAssets().open("collage/collagebg/paper/bg_1.jpg"));
        assertEquals(centre(paper), editor.puzzleView.createBitmap(1f).getPixel(1, 1));
    }

    @Test
    public void pieceToolsReplaceRotateCropFilterAndRemove() throws Exception {
        // Selecting a piece brings up the piece toolbar.
        tapPiece(0);
        assertEquals(View.VISIBLE, editor.horizontalScrollView.getVisibility());
        PuzzlePiece piece = editor.puzzleView.getHandlingPiece();

        editor.findViewById(R.id.rotateButton).performClick();
        // One rotate step turns the piece's matrix by 90 degrees.
        assertEquals(90f, piece.getMatrixAngle(), 0.01f);

        editor.findViewById(R.id.replaceButton).performClick();
        // Replace starts the single picker for a result; sending back photo 1 plays the user
        // picking it.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo(1)));
        // Decoding is asynchronous; the piece turns blue and slot 0 of imageUris then records
        // photo 1.
        idleUntil(() -> centre(piece.getBitmap()) == Color.BLUE);
        assertEquals(photo(1).toString(), editor.imageUris.get(0));

        editor.findViewById(R.id.cropButton).performClick();
        // Crop hands the piece's bitmap over through the static BaseConstant.currentBitmap before
        // starting the crop screen, and the result comes back through the same field.
        assertEquals(Color.BLUE, centre(BaseConstant.currentBitmap));
        Intent crop = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());
        Bitmap cropped = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.YELLOW);
        BaseConstant.currentBitmap = cropped;
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // After the result the piece must hold the cropped bitmap set above.
        assertEquals(cropped, piece.getBitmap());

        // A light leak on the chosen piece: the renderer gets that piece's filter string.
        editor.findViewById(R.id.filterButton).performClick();
        // Opens the light-leak tab, then lays the panel out so the list's view holders exist.
        editor.filterContainerView.selectTitle(editor.getString(R.string.LIGHT_LEAK));
        layout(editor.filterContainerView);
        RecyclerView leaks = editor.filterContainerView.<TypeBtnRecylerView>findViewById(R.id.lightLeakListView).recyclerView;
        leaks.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Item 3 sets the leak_3 asset on piece 0's info.
        assertEquals("lightleak/leak_3.jpg", editor.pieceInfoList.get(0).lightLeakPath);
        // Waits until processing has stopped and the native renderer's last config equals the
        // string built from piece 0's info.
        idleUntil(() -> !editor.isProcessing && editor.pieceInfoList.get(0).buildFaceConfigString().equals(CGENativeLibrary.getLastConfig()));
        // The filter starts from the crop, not from the photo.
        shadowOf(Looper.getMainLooper()).idle();
        int filtered = centre(editor.puzzleView.getAllPiece().get(0).getBitmap());
        // A yellow-like centre (high red and green, low blue) shows the filter started from the
        // yellow crop; the blue photo would fail the blue check.
        assertTrue(Color.red(filtered) > 200 && Color.green(filtered) > 200 && Color.blue(filtered) < 60);

        editor.findViewById(R.id.removeButton).performClick();
        // Removing piece 0 drops its uri, leaving photos 2 and 1 in order; the grid then rebuilds
        // with two pieces.
        assertEquals(Arrays.asList(photo(2).toString(), photo(1).toString()), editor.imageUris);
        idleUntil(() -> editor.puzzleView.getAllPiece().size() == 2);
    }

    @Test
    public void stickerListShowsTheStickersAndAPickedOneHasRoomForItsHandles() throws Exception {
        // Builds a second editor over the one from the @Before method, this time with a banner
        // key; the finally block clears the key even if opening fails.
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            open();
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
        // Closes the layout panel so the bottom-bar tools can be used.
        editor.totalContainerView.closeButton.performClick();
        tool(R.string.sticker);
        drawWindow(editor);
        editor.stickerView.stickerListView.getChildAt(1).performClick(); // the first folder, after the collected one
        drawWindow(editor);
        ViewGroup pager = editor.stickerView.pager;
        TTieZhiItemAdapter.ItemView cell = null;
        // Picks the page whose left edge equals the pager's scroll position, the page now shown,
        // and takes its first cell; if none matches, cell stays null and the next lines throw.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ViewGroup page = (ViewGroup) pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) cell = (TTieZhiItemAdapter.ItemView) page.getChildAt(0);
        }
        // The thumbnail shows the sticker's own colour in the window, not the frame.
        View thumb = cell.imageView;
        // The expected colour is the centre of the sticker's own bitmap; the window pixel at the
        // thumbnail's centre must reach it once the thumbnail loads.
        int own = centre(((Sticker) cell.item).loadBitmap(editor));
        int[] at = new int[2];
        thumb.getLocationInWindow(at);
        idleUntil(() -> drawWindow(editor).getPixel(at[0] + thumb.getWidth() / 2, at[1] + thumb.getHeight() / 2) == own);

        cell.performClick();
        TStickerView placed = editor.tieZhiComposeView.getSelectView();
        // 28 dp converted to pixels, e.g. 84 px at a density of 3.
        float handle = 28 * editor.getResources().getDisplayMetrics().density; // a corner handle's width
        // The span from the left-top to the right-top corner must exceed two handle widths so the
        // two handles do not overlap.
        assertTrue(placed.getRTRealPointF().x - placed.getLTRealPointF().x > 2 * handle);
    }

    @Test
    public void droppingAPieceOnAnotherSwapsTheirPhotos() throws Exception {
        // The areas are captured before the drag and are reused later as sample spots on the saved
        // image.
        RectF from = editor.puzzleView.getAllPiece().get(0).getArea().getAreaRect();
        RectF to = editor.puzzleView.getAllPiece().get(1).getArea().getAreaRect();
        long t = SystemClock.uptimeMillis();
        editor.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY(), 0));
        // Moving from piece 0's centre to piece 1's and lifting there swaps them: piece 0 then
        // reports position 1 and shows green, and piece 1 shows red.
        editor.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY(), 0));
        editor.puzzleView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to.centerX(), to.centerY(), 0));
        assertEquals(1, editor.puzzleView.getAllPiece().get(0).getPosition());
        assertEquals(Color.GREEN, centre(editor.puzzleView.getAllPiece().get(0).getBitmap()));
        assertEquals(Color.RED, centre(editor.puzzleView.getAllPiece().get(1).getBitmap()));

        editor.findViewById(R.id.saveButton).performClick();
        Uri saved = Uri.parse(shadowOf(editor).getNextStartedActivity().getStringExtra("PhotoShareActivity_ToShareImageUri"));
        Bitmap collage = BitmapFactory.decodeFile(saved.getPath());
        // Maps view coordinates onto the saved file, whose size can differ from the view's; a
        // 1080-wide file over a 540-wide view gives 2.
        float scale = (float) collage.getWidth() / editor.puzzleView.getWidth();
        int green = collage.getPixel((int) (from.centerX() * scale), (int) (from.centerY() * scale));
        int red = collage.getPixel((int) (to.centerX() * scale), (int) (to.centerY() * scale));
        // The pixel under the first piece's old centre must be mainly green and the one under the
        // second mainly red.
        assertTrue(Color.green(green) > 200 && Color.red(green) < 50);
        assertTrue(Color.red(red) > 200 && Color.green(red) < 50);
    }

    /** Each of the count tool buttons in row shows a word readable on the bar and its icon, in the drawn window. */
    static void assertToolsShowWordAndIcon(Activity editor, ViewGroup row, int count) {
        // The window is drawn once, and every button is checked against that same shot.
        Bitmap shot = drawWindow(editor);
        int bar = editor.getColor(R.color.barColor);
        assertEquals(count, row.getChildCount());
        for (int i = 0; i < row.getChildCount(); i++) {
            NewImageTextButton button = (NewImageTextButton) row.getChildAt(i);
            assertTrue(button.getTextView().getText().length() > 0 && button.getTextView().getHeight() > 0);
            // Text and bar must differ by more than half of the 0 to 1 lightness scale.
            assertTrue(Math.abs(lightness(button.getTextView().getCurrentTextColor()) - lightness(bar)) > 0.5f);
            // A pixel at the icon's centre that differs from the bar colour shows the icon is
            // drawn.
            assertNotEquals(bar, pixelAt(shot, button.getImageView(), 0));
        }
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp")
    public void withABannerThePieceToolsShowWordAndIconAndEffectsOpensTheFilters() throws Exception {
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            open();
            editor.totalContainerView.closeButton.performClick();
            tapPiece(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The piece toolbar's first child must hold eight tools.
            assertToolsShowWordAndIcon(editor, (ViewGroup) editor.horizontalScrollView.getChildAt(0), 8);

            ViewGroup tools = editor.bottomButtonView.row;
            for (int i = 0; i < tools.getChildCount(); i++) {
                // Matches the literal English label, so this step depends on the test's default
                // locale.
                if (((TextView) tools.getChildAt(i)).getText().toString().equals("Effects")) tools.getChildAt(i).performClick();
            }
            assertEquals(View.VISIBLE, editor.filterContainerView.getVisibility());

            // Tabs and back button read on the panel, the chosen tab brightest; so does an adjust control's title.
            editor.filterContainerView.selectTitle(editor.getString(R.string.ADJUST));
            Bitmap shot = drawWindow(editor);
            ViewGroup tabs = editor.filterContainerView.findViewById(R.id.titleRecyclerView);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                assertTrue(standsOut(shot, tabs.getChildAt(i)));
                // Tab 1 is the selected ADJUST tab, so its text must be lighter than every other
                // tab's.
                if (i != 1) assertTrue(lightness(((TextView) tabs.getChildAt(1)).getCurrentTextColor()) > lightness(((TextView) tabs.getChildAt(i)).getCurrentTextColor()));
            }
            assertTrue(standsOut(shot, editor.filterContainerView.findViewById(R.id.backButton)));
            editor.filterContainerView.findViewById(R.id.brightnessButton).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            TextView title = editor.filterContainerView.findViewById(R.id.titleTextView);
            // Samples two pixels above the title's vertical centre, behind the text, and requires
            // a lightness gap above 0.5 between text and background.
            int behind = pixelAt(drawWindow(editor), title, title.getHeight() / 2 - 2);
            assertTrue(Math.abs(lightness(title.getCurrentTextColor()) - lightness(behind)) > 0.5f);
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onAPhoneThePieceToolAndAdjustWordsAre12spAndWhole() throws Exception {
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner";
        try {
            open();
            editor.totalContainerView.closeButton.performClick();
            tapPiece(0);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Checks the piece tools first, then the adjust controls of the filter panel.
            assertWordsWhole((ViewGroup) editor.horizontalScrollView.getChildAt(0));
            editor.findViewById(R.id.filterButton).performClick();
            editor.filterContainerView.selectTitle(editor.getString(R.string.ADJUST));
            assertWordsWhole((ViewGroup) editor.filterContainerView.<ViewGroup>findViewById(R.id.adjustScrollView).getChildAt(0));
        } finally {
            RemoteConfigHelpr.instance().AdmobBannerAdKey = "";
        }
    }

    /** Each button's word in row is 12 sp, on one line inside the button, in the drawn window. */
    private void assertWordsWhole(ViewGroup row) {
        drawWindow(editor);
        for (int i = 0; i < row.getChildCount(); i++) {
            NewImageTextButton button = (NewImageTextButton) row.getChildAt(i);
            TextView word = button.getTextView();
            // 12 sp in pixels at this density, e.g. 36 px at xxhdpi with the default font scale;
            // no tolerance is allowed.
            assertEquals(DisplayUtils.spToPx(editor, 12), word.getTextSize(), 0f);
            // Fails with the word as its message if the word wraps or its bottom falls below the
            // button's height.
            assertTrue(word.getText().toString(), word.getLineCount() == 1 && word.getBottom() <= button.getHeight());
        }
    }

    @Test
    public void stickerTextDrawingSaveAndBack() throws Exception {
        editor.totalContainerView.closeButton.performClick();
        tool(R.string.sticker);
        layout(editor.stickerView);
        RecyclerView grid = null;
        for (int i = 0; i < editor.stickerView.pager.getChildCount(); i++) {
            RecyclerView page = (RecyclerView) editor.stickerView.pager.getChildAt(i);
            // Keeps the last pager page whose adapter has items; pages with no items are skipped.
            if (page.getAdapter().getItemCount() > 0) grid = page;
        }
        layout(grid);
        grid.getChildAt(0).performClick();
        // Clicking the first cell places exactly one sticker.
        assertEquals(1, editor.tieZhiComposeView.stickerViews.size());

        // The open tool panel is hidden before the next tool is chosen.
        editor.hideToolsPanel();
        tool(R.string.text);
        shadowOf(Looper.getMainLooper()).idle();
        TextStickerInfo text = editor.tieZhiComposeView.getSelectedTextInfo();
        // A new text sticker starts with this placeholder text.
        assertEquals("TAP TO INPUT", text.getText());
        editor.onTextSubmitted("Hello");
        assertEquals("Hello", editor.tieZhiComposeView.getSelectedTextInfo().getText());
        // Colour, alignment and font from the text panel's controls.
        editor.collageTextView.onColorSelected(null, Color.RED, THiComposeBGColorListView.TextTarget.Text);
        editor.collageTextView.onAlignmentChanged(null, Layout.Alignment.ALIGN_OPPOSITE);
        TextStyle font = new TextStyle();
        editor.collageTextView.onFontSelected(null, font);
        text = editor.tieZhiComposeView.getSelectedTextInfo();
        assertEquals(Color.RED, text.getStyle().fillColor);
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, text.getStyle().getAlignment());
        assertEquals(font, text.getFontInfo());

        editor.hideToolsPanel();
        tool(R.string.draw);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the draw tool selects the drawing view.
        assertTrue(editor.drawingView.isSelected());
        ((ViewGroup) editor.collageDrawView.findViewById(R.id.draw_color_list)).getChildAt(2).performClick(); // red
        long t = SystemClock.uptimeMillis();
        // A stroke from (10, 10) to (80, 80) passes through its midpoint (45, 45), which must then
        // be red.
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 80, 80, 0));
        editor.drawingView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 80, 80, 0));
        assertEquals(Color.RED, pixelOf(editor.drawingView, 45, 45));
        editor.collageDrawView.findViewById(R.id.draw_undo).performClick();
        // Undo removes the stroke, leaving a fully transparent pixel (0).
        assertEquals(0, pixelOf(editor.drawingView, 45, 45));

        // Save: one bitmap of the quality size, written to a file, then the share screen.
        editor.findViewById(R.id.saveButton).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals("com.pelbezo.kunicam.activity.PhotoShareActivity", share.getComponent().getClassName());
        Uri saved = Uri.parse(share.getStringExtra("PhotoShareActivity_ToShareImageUri"));
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Bounds-only decoding reads the saved size without loading the pixels.
        BitmapFactory.decodeFile(new File(saved.getPath()).getPath(), size);
        int max = BaseConstant.getPhotoSupportMaxSize(editor);
        // The longer side of the saved file equals the maximum photo size for this device.
        assertEquals(max, Math.max(size.outWidth, size.outHeight));

        editor.onBackPressed(); // closes the draw panel
        editor.onBackPressed(); // asks first
        // The second back press shows a confirm popup instead of finishing.
        assertTrue(!editor.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        confirmPopup(editor).tv_confirm.performClick();
        assertTrue(editor.isFinishing());
    }
}
