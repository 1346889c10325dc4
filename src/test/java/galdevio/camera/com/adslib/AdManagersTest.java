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
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import galdevio.camera.com.adslib.appopenad.AppOpenAdEvent;
import galdevio.camera.com.adslib.appopenad.AppOpenManager;
import galdevio.camera.com.adslib.banneradnew.BannerAdNewView;
import galdevio.camera.com.adslib.dialog.NormalDialogHelpr;
import galdevio.camera.com.adslib.locads.IconAdManager2;
import galdevio.camera.com.adslib.locads.LocalConfig;
import galdevio.camera.com.adslib.nativeadnew.NativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeadnew.NativeAdLoadNewImp;
import galdevio.camera.com.adslib.nativeadshare.ShareUINativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeiconnew.NativeAdIconManagerNew;
import galdevio.camera.com.adslib.nativeiconnew.NativeIconAdListener;
import galdevio.camera.com.adslib.purchase.AppPurchaseNewView;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import unnamed.ConfigDownloader;

/**
 * Each ad format's manager, fed an id through RemoteConfigHelpr, loads through the stand-in SDKs
 * and fills the container it is given; without ids (and without the ads_key library) they fail
 * quietly.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {
    private AdBaseActivity activity;
    private final List<AppOpenAdEvent> openEvents = new ArrayList<>();

    @Before
    public void setUp() {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.AdmobBannerAdKey = config.AdmobNativeIconAdKey = config.FBGiftNativeAdKey = "";
        config.AdmobRewardAdKey = config.AdmobOpenAdKey = config.AdmobScreenAdKey = "";
        config.needShowRooDialog = false;
        NativeAdLibNewManagerNew.getInstance().destoryAd();
        ShareUINativeAdLibNewManagerNew.getInstance().destoryAd();
        NativeAdIconManagerNew.getInstance().destoryAd();
        AdwardLibManager.getInstance().destoryAd();
        ScreenPureAdHelpr.instance().destoryAd();
        RewardedAd.viewerClosesEarly = false;
        activity = Robolectric.buildActivity(AdBaseActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onAppOpenAd(AppOpenAdEvent event) {
        openEvents.add(event);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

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

        BannerAdNewView banner = (BannerAdNewView) container.getChildAt(0);
        boolean shown = false;
        for (int i = 0; i < banner.getChildCount(); i++) {
            View child = banner.getChildAt(i);
            shown |= child instanceof AdView && child.getVisibility() == View.VISIBLE;
        }
        assertTrue(shown);
    }

    @Test
    public void nativeAdsLoadIntoTheirContainers() {
        RemoteConfigHelpr.instance().AdmobNativeIconAdKey = "native-id";
        RemoteConfigHelpr.instance().FBGiftNativeAdKey = "share-native-id";
        FrameLayout home = container();
        NativeAdLibNewManagerNew.getInstance().init();
        NativeAdLibNewManagerNew.getInstance().setNativeAdListener(new NativeAdLoadNewImp() {
            @Override
            public void onViewAdLoaded() {
                NativeAdLibNewManagerNew.getInstance().showNewAd(home);
            }
        });
        NativeAdLibNewManagerNew.getInstance().loadAd(activity);
        ShareUINativeAdLibNewManagerNew.getInstance().init();
        ShareUINativeAdLibNewManagerNew.getInstance().loadAd(activity);
        idle();

        assertTrue(home.getChildAt(0) instanceof NativeAdView);
        assertTrue(ShareUINativeAdLibNewManagerNew.getInstance().isAdLoaded());
        FrameLayout share = new FrameLayout(activity);
        ShareUINativeAdLibNewManagerNew.getInstance().showAd(share);
        NativeAdView shareAd = (NativeAdView) share.getChildAt(0);
        assertEquals("Test Ad", ((TextView) shareAd.getHeadlineView()).getText().toString());
    }

    @Test
    public void iconAdFillsTheViewItsListenerGives() {
        RemoteConfigHelpr.instance().AdmobNativeIconAdKey = "icon-id";
        NativeAdView iconView = (NativeAdView) LayoutInflater.from(activity)
                .inflate(R.layout.view_nativead_admob_icon, null);
        NativeAdIconManagerNew.getInstance().setNativeAdListener(new NativeIconAdListener() {
            @Override
            public NativeAdView getNativeAdView() {
                return iconView;
            }
        });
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

        RewardedAd.viewerClosesEarly = true;
        PurchaseHelpr.addLockStrList("filter_early", true);
        panel.findViewById(R.id.button_unlockfilter_withwatchvideo).performClick();
        idle();
        assertFalse(PurchaseHelpr.getUnlockStateHasExptime(activity, "filter_early"));
        assertEquals(1, PurchaseHelpr.getAllLockList().size());

        RewardedAd.viewerClosesEarly = false;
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
    public void startPurchaseShowsTheBuyAllSheetAndBuyingStaysUnpaid() {
        activity.startPurchase();
        idle();
        android.widget.Button buy = activity.getWindow().getDecorView().findViewById(R.id.purchasebutton);
        assertEquals("Unlock forever -", buy.getText().toString());

        buy.performClick();
        idle();
        assertFalse(PurchaseHelpr.hasAllBuy(activity));
    }

    @Test
    public void rootPromoDialogShowsOncePerContentAndOpensItsStorePage() {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.needShowRooDialog = true;
        config.rootDialogTitle = "New";
        config.rootDialogContent = "Try our new camera";
        config.rootDialogButtonText = "Get it";
        config.rootDialogButtonUrl = "com.example.camera";
        assertTrue(NormalDialogHelpr.Companion.showRootNormalDlg(activity));
        idle();
        View decor = activity.getWindow().getDecorView();
        TextView content = decor.findViewById(R.id.text_content);
        assertEquals("Try our new camera", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());

        decor.findViewById(R.id.btn_googleplay).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.camera",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(NormalDialogHelpr.Companion.showRootNormalDlg(activity));
    }

    @Test
    public void appOpenManagerPostsFailureThenSuccess() {
        AppOpenManager.getInstance().loadOpenAd(activity);
        idle();
        RemoteConfigHelpr.instance().AdmobOpenAdKey = "open-id";
        AppOpenManager.getInstance().loadOpenAd(activity);
        idle();

        assertEquals(2, openEvents.size());
        assertEquals(AdLoadState.AdLoadFailed, openEvents.get(0).curstate);
        assertEquals(AdLoadState.AdLoadSuccess, openEvents.get(1).curstate);
        assertTrue(AppOpenManager.getInstance().isAdAvailable());
    }

    @Test
    public void withoutIdsEveryManagerFailsQuietly() {
        FrameLayout container = container();
        activity.createBannerAd(container);
        NativeAdLibNewManagerNew.getInstance().loadAd(activity);
        ShareUINativeAdLibNewManagerNew.getInstance().loadAd(activity);
        NativeAdIconManagerNew.getInstance().startLoadAd(activity);
        AdwardLibManager.getInstance().loadAd(activity);
        ScreenPureAdHelpr.instance().startLoadAd(activity);
        idle();

        BannerAdNewView banner = (BannerAdNewView) container.getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            assertFalse(banner.getChildAt(i) instanceof AdView && banner.getChildAt(i).getVisibility() == View.VISIBLE);
        }
        assertFalse(NativeAdLibNewManagerNew.getInstance().isAdLoaded());
        assertFalse(ShareUINativeAdLibNewManagerNew.getInstance().isAdLoaded());
        assertFalse(NativeAdIconManagerNew.getInstance().isAdLoaded());
        assertFalse(AdwardLibManager.getInstance().isAdLoaded());
        assertFalse(ScreenPureAdHelpr.instance().isAdLoad());
    }

    @Test
    public void localConfigReadsTheServedFileAndFillsThePromoCardAndIcon() throws Exception {
        String config = "{\"" + activity.getPackageName() + "\":{\"adtitle\":\"Promo\",\"adimage_new\":\"\","
                + "\"adurl\":\"com.example.promo\",\"adcontent\":\"Try Promo Cam\",\"needCircle\":false,"
                + "\"adtitle2\":\"Icon\",\"adimage2_new\":\"\",\"adurl2\":\"com.example.icon\","
                + "\"adcontent2\":\"Icon Cam\",\"needCircle2\":false}}";
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/test_mynew2.0.txt", exchange -> {
            byte[] body = config.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            NewSharedPreferencesUtil.setStr(activity, ConfigDownloader.SERVER_KEY,
                    "http://127.0.0.1:" + server.getAddress().getPort());
            LocalConfig.instance().downloadLocalConfig(activity);
            for (int i = 0; i < 100 && NewSharedPreferencesUtil.getLong(activity, "config_requesttime", 0) == 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop(0);
        }
        View card = new View(activity);
        TextView title = new TextView(activity);
        LocalConfig.instance().handleConfigViewForCardView(activity, card, null, title);

        assertEquals("Try Promo Cam", title.getText().toString());
        assertTrue(card.hasOnClickListeners());

        FrameLayout iconSlot = new FrameLayout(activity);
        TextView iconTitle = new TextView(activity);
        IconAdManager2.instance().handleConfigViewForCardView(iconSlot, iconTitle);
        assertEquals("Icon Cam", iconTitle.getText().toString());
        iconSlot.getChildAt(0).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.icon",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
