/*
 * Checks that each ad manager, once given an id through RemoteConfigHelpr, loads and shows its ad
 * in the view it is handed: a banner in an editor container, a native icon in the view its
 * listener returns, a rewarded ad that unlocks pending items, and the promo dialog with its store
 * button. The managers are singletons that keep state between tests, so setUp resets every id,
 * destroys each manager's ad and rebuilds the activity. Loading completes on the main looper, so
 * each test idles it before checking.
 */
package galdevio.camera.com.adslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import galdevio.camera.com.adslib.banneradnew.BannerAdNewView;
import galdevio.camera.com.adslib.dialog.NormalDialogHelpr;
import galdevio.camera.com.adslib.nativeadnew.NativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeadshare.ShareUINativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeiconnew.NativeAdIconManagerNew;
import galdevio.camera.com.adslib.nativeiconnew.NativeIconAdListener;
import galdevio.camera.com.adslib.purchase.AppPurchaseNewView;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

/**
 * What the home screen's tests (MainActivityTest) leave unchecked: each manager, fed an id
 * through RemoteConfigHelpr, loads through the stand-in SDKs and fills the container it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    /**
     * Rebuilt in setUp, so every test starts with a fresh AdBaseActivity.
     */
    private AdBaseActivity activity;

    @Before
    public void setUp() {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        // Every id is reset and the promo dialog turned off, so each test turns on only what it
        // exercises.
        config.AdmobBannerAdKey = config.AdmobNativeIconAdKey = config.FBGiftNativeAdKey = "";
        config.AdmobRewardAdKey = config.AdmobOpenAdKey = config.AdmobScreenAdKey = "";
        config.needShowRooDialog = false;
        // The managers are process-wide singletons; destroying their ads here keeps an ad loaded
        // in one test from being reused by the next.
        NativeAdLibNewManagerNew.getInstance().destoryAd();
        ShareUINativeAdLibNewManagerNew.getInstance().destoryAd();
        NativeAdIconManagerNew.getInstance().destoryAd();
        AdwardLibManager.getInstance().destoryAd();
        ScreenPureAdHelpr.instance().destoryAd();
        // A static switch read by the rewarded ad; reset here so only the test that sets it sees
        // an early close.
        RewardedAd.viewerClosesEarly = false;
        activity = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new FrameLayout set as the activity's whole content, giving a test a view attached to a
     * window.
     */
    private FrameLayout container() {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        return container;
    }

    @Test
    public void bannerLoadsIntoTheEditorsContainer() {
        RemoteConfigHelpr.instance().AdmobBannerAdKey = "banner-id";
        FrameLayout container = container();
        activity.createBannerAd(container);
        idle();

        // createBannerAd must put a BannerAdNewView into the container as its first child, and the
        // AdView is one of that view's children.
        BannerAdNewView banner = (BannerAdNewView) container.getChildAt(0);
        boolean shown = false;
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            // Any visible AdView among the banner's children counts, so the check does not depend
            // on its index.
            shown |= child instanceof AdView && child.getVisibility() == View.VISIBLE;
        }
        assertTrue(shown);
    }

    @Test
    public void iconAdFillsTheViewItsListenerGives() {
        RemoteConfigHelpr.instance().AdmobNativeIconAdKey = "icon-id";
        NativeAdView iconView = (NativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.view_nativead_admob_icon, null);
        // The manager gets the view to fill from the listener, so the test keeps a handle on it
        // and can read its text afterwards.
        NativeAdIconManagerNew.getInstance().setNativeAdListener(new NativeIconAdListener() {
            @Override
            public NativeAdView getNativeAdView() {
                return iconView;
            }
        });
        // init comes before startLoadAd; once the looper idles, the headline view must show Test
        // Ad.
        NativeAdIconManagerNew.getInstance().init();
        NativeAdIconManagerNew.getInstance().startLoadAd(activity);
        idle();

        assertEquals("Test Ad", ((TextView) iconView.findViewById(R.id.adtextview)).getText().toString());
    }

    @Test
    public void rewardedAdWatchedToTheEndUnlocksThePendingIds() {
        RemoteConfigHelpr.instance().AdmobRewardAdKey = "reward-id";
        AppPurchaseNewView panel = new AppPurchaseNewView(activity);
        container().addView(panel);
        panel.showAppPurchaseView(false);

        // First round: the viewer closes before the end, so the one pending id must stay locked
        // and stay in the list.
        RewardedAd.viewerClosesEarly = true;
        PurchaseHelpr.addLockStrList("filter_early", true);
        panel.findViewById(R.id.button_unlockfilter_withwatchvideo).performClick();
        idle();
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(activity, "filter_early"));
        assertEquals(1, PurchaseHelpr.getAllLockList().size());

        RewardedAd.viewerClosesEarly = false;
        // Second round, with a cleared list and two ids of different kinds: watching to the end
        // must unlock both and empty the list.
        PurchaseHelpr.clearLockstrList();
        PurchaseHelpr.addLockStrList("filter_a", true);
        PurchaseHelpr.addLockStrList("sticker_b", true);
        panel.findViewById(R.id.button_unlockfilter_withwatchvideo).performClick();
        idle();
        assertTrue(PurchaseHelpr.getUnlockStateHasExptime(activity, "filter_a"));
        assertTrue(PurchaseHelpr.getUnlockStateHasExptime(activity, "sticker_b"));
        assertTrue(PurchaseHelpr.getAllLockList().isEmpty());
    }

    @Test
    public void rootPromoDialogShowsOncePerContentAndOpensItsStorePage() {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.needShowRooDialog = true;
        config.rootDialogTitle = "New";
        config.rootDialogContent = "Try our new camera";
        config.rootDialogButtonText = "Get it";
        config.rootDialogButtonUrl = "com.example.camera";
        // With needShowRooDialog set and the fields filled, showRootNormalDlg must return true and
        // show the content text.
        assertTrue(NormalDialogHelpr.Companion.showRootNormalDlg(activity));
        idle();
        View decor = activity.getWindow().getDecorView();
        TextView content = decor.findViewById(R.id.text_content);
        assertEquals("Try our new camera", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());

        // The store button must start an activity whose data is the store details page for the
        // configured id.
        decor.findViewById(R.id.btn_googleplay).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.camera",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // A second call with the same content must return false, so the dialog appears once per
        // content.
        assertFalse(NormalDialogHelpr.Companion.showRootNormalDlg(activity));
    }
}
