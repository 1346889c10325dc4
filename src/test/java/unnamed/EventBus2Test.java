/*
 * Tests of the rewarded-ad unlock flow. Tapping a locked item opens a WatchVideoTipDialogView; its
 * H4 button plays a rewarded ad. Watching to the end stores a timed unlock under the item's key,
 * while closing early or having no ad unit key shows a ConfirmPopupView failure message instead.
 * setUp gives each test a reward key, an ad manager with no held ad and an ad that plays through.
 * tearDown empties the EventBus2 singleton and resets the static switches, because statics outlive
 * a single test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridaren.view.collageview.TcollageImageFilterContainerView;
import com.camerafilter.parisanalog.R;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.zaltevan.activity.commonview.watchaddialog.WatchVideoTipDialogView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView;

@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {
    /**
     * Built fresh in setUp; dialogs are found among the children of its window's decor view.
     */
    private AdBaseActivity activity;

    @Before
    public void setUp() {
        // With a non-empty reward key the ad can be requested; the no-ad test empties it again.
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "reward-id";
        // Drops any ad the singleton still holds from an earlier test, so every test starts its
        // own request.
        AdwardLibManager.getInstance().destoryAd();
        // Static switch: false plays the ad to the end, true has the viewer close it before the
        // reward.
        RewardedAd.viewerClosesEarly = false;
        activity = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The singleton keeps its state between tests, so it is emptied after each one.
        EventBus2.getInstance().clear();
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "";
        RewardedAd.viewerClosesEarly = false;
    }

    /**
     * Runs pending main-looper work first, so adapter updates and shown dialogs are in place. Then
     * it lays the view out 480 wide and up to 800 tall, so a RecyclerView binds holders for the
     * rows on screen.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** The tip dialog on screen, or null. */
    private WatchVideoTipDialogView tipDialog() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Walks from the last child down, so the most recently added dialog wins.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof WatchVideoTipDialogView) {
                return (WatchVideoTipDialogView) decor.getChildAt(i);
            }
        }
        return null;
    }

    /** The message of the topmost popup with only an OK button, or null. */
    private String failureMessage() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (decor.getChildAt(i) instanceof ConfirmPopupView) {
                // tv_content is the popup's message text.
                return ((ConfirmPopupView) decor.getChildAt(i)).tv_content.getText().toString();
            }
        }
        return null;
    }

    private void watchTheAd() {
        // H4 is the watch button. Idling afterwards delivers the ad's posted show and reward
        // callbacks before the test checks the result.
        tipDialog().findViewById(R.id.H4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aLockedFilterUnlocksOnlyWhenTheRewardIsWatchedToTheEnd() {
        TcollageImageFilterContainerView panel = new TcollageImageFilterContainerView(activity);
        activity.setContentView(panel);
        panel.setRenderBmp(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        panel.selectTitle(activity.getString(R.string.LIGHT_LEAK));
        RecyclerView list = panel.<TypeBtnRecylerView>findViewById(R.id.lightLeakListView).recyclerView;
        // Position 32 is the last light-leak entry, which the catalog marks as ad-locked;
        // scrolling before layout makes its holder exist.
        list.scrollToPosition(32);
        layout(panel);
        View lockedFilter = list.findViewHolderForAdapterPosition(32).itemView;

        lockedFilter.performClick();
        WatchVideoTipDialogView tip = tipDialog();
        // B4 carries the category name, A4 the count and W1 the preview list in the tip.
        assertEquals("LightLeak", ((TextView) tip.findViewById(R.id.B4)).getText().toString());
        // For an ad lock the watch button H4 is shown and T0 is hidden.
        assertEquals(View.VISIBLE, tip.findViewById(R.id.H4).getVisibility());
        assertEquals(View.GONE, tip.findViewById(R.id.T0).getVisibility());

        // Closing early gives no reward: the key stays locked and the failure message is the
        // topmost popup.
        RewardedAd.viewerClosesEarly = true;
        watchTheAd();
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(activity, "lightleakfilter_32"));
        assertEquals(activity.getString(R.string.watchadforfree_failed_new), failureMessage());

        RewardedAd.viewerClosesEarly = false;
        // A new tip for position 31 is opened and watched through. Only lightleakfilter_31 is
        // unlocked, so the reward goes to the item the dialog was opened for, under a key of the
        // form lightleakfilter_ plus its index.
        list.findViewHolderForAdapterPosition(31).itemView.performClick();
        watchTheAd();
        assertTrue(PurchaseHelpr.getUnlockStateHasExptime(activity, "lightleakfilter_31"));
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(activity, "lightleakfilter_32"));
    }

    @Test
    public void withNoAdTheLoadingDialogClosesAndTheUserIsTold() {
        // An empty reward key means no ad can be loaded, which drives the failure path.
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "";
        TiezhiManager.getInstance().init(activity);
        ArrayList<ArrayList<FilterItem>> got = new ArrayList<>();
        // The callback may deliver more than one list, so the last one is used; its entry 1 is the
        // ad-locked folder.
        TiezhiManager.getInstance().loadFolders(activity, got::add);
        ImageSource folder = (ImageSource) got.get(got.size() - 1).get(1);
        EventBus2.getInstance().showUnlockDialog(activity, folder);

        watchTheAd();
        // Advances the clock a second so the delayed close of the loading dialog runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(tipDialog());
        assertEquals(activity.getString(R.string.watchadforfree_failed_new), failureMessage());
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(activity, folder.getUnlockKey()));
    }

    @Test
    public void storeRowsOfLockedItemsOfferTheAdOrThePurchaseSheet() {
        // Two folders built by hand, one locked behind an ad and one behind a purchase, so the row
        // bindings for both lock types can be checked.
        ImageSource adLocked = new ImageSource();
        adLocked.id = "folder_party";
        adLocked.title = "Party";
        adLocked.lockType = LockType.LOCK_WATCHADVIDEO;
        ImageSource proLocked = new ImageSource();
        proLocked.id = "folder_pro";
        proLocked.lockType = LockType.LOCK_PRO;
        ResourceListAdapter adapter = new ResourceListAdapter();
        adapter.setItems(new ArrayList<>(Arrays.asList(adLocked, proLocked)));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        layout(list);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.H4).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.T0).getVisibility());
        // Tapping the row itself only opens the tip with the folder's title, and the tip is closed
        // again unused.
        row.performClick();
        assertEquals("Party", ((TextView) tipDialog().findViewById(R.id.B4)).getText().toString());
        tipDialog().dismiss();
        // Watched from the row: the row's button hears of the unlock and offers the folder.
        row.findViewById(R.id.H4).performClick();
        // Lays out again so the row rebinds after the unlock reaches it.
        layout(list);
        assertTrue(PurchaseHelpr.getUnlockStateHasExptime(activity, "folder_party"));
        assertEquals(View.GONE, row.findViewById(R.id.H4).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.T0).getVisibility());

        View proRow = list.findViewHolderForAdapterPosition(1).itemView;
        // A purchase-locked row shows V2 instead of the watch button.
        assertEquals(View.VISIBLE, proRow.findViewById(R.id.V2).getVisibility());
        proRow.performClick();
        // The purchase sheet is shown through posted work, so the looper is idled before looking
        // for its purchasebutton.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.purchasebutton));
    }

    @Test
    public void aLockedStickerFoldersTipCountsAndShowsItsStickers() {
        TiezhiManager.getInstance().init(activity);
        ArrayList<ArrayList<FilterItem>> got = new ArrayList<>();
        TiezhiManager.getInstance().loadFolders(activity, got::add);
        ImageSource folder = (ImageSource) got.get(got.size() - 1).get(1);

        EventBus2.getInstance().showUnlockDialog(activity, folder);
        WatchVideoTipDialogView tip = tipDialog();
        // The A4 count is the folder's sticker total followed by " stickers", and the W1 list
        // holds exactly one item per sticker.
        assertEquals(folder.stickers.size() + " stickers", ((TextView) tip.findViewById(R.id.A4)).getText().toString());
        assertEquals(folder.stickers.size(), ((RecyclerView) tip.findViewById(R.id.W1)).getAdapter().getItemCount());
    }
}
