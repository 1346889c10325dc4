/*
 * Exercises the launcher home screen from its first start: splash timing, ad loading and the
 * app-open ad, promo cards built from a downloaded config, the purchase and rating dialogs,
 * settings storage, the feature cards and leaving with back. setUp resets ad state. Each test then
 * sets remote config keys or stored preferences, calls start() to build a resumed screen, advances
 * time with idle or idleFor, and checks visibility, started intents and library state. Every
 * screen built through start() is recorded and torn down after the test, so none of them keeps
 * reacting to ad events in later tests. Waits such as 400, 900, 1400 and 2600 ms are chosen to
 * fall on either side of the screen's own delays.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.camerafilter.parisanalog.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.sun.net.httpserver.HttpServer;
import com.yarolegovich.mp.io.MaterialPreferences;
import com.zaltevan.activity.activity.ComposeCollagePhotoSelectorActivity_Normal;
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity;
import com.zaltevan.activity.activity.store.StoreActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import angtrim.com.fivestarslibrary.FiveStarDialogView;
import angtrim.com.fivestarslibrary.OpenCounter;
import galdevio.camera.com.adslib.appopenad.AppOpenManager;
import galdevio.camera.com.adslib.nativeadnew.NativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.nativeadshare.ShareUINativeAdLibNewManagerNew;
import galdevio.camera.com.adslib.rewardads.AdwardLibManager;
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;
import unnamed.ConfigDownloader;
import unnamed.SharedData;

/** The home screen's jobs, from the launcher start as a new user meets them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The application context; preferences written through it are read by every screen built
     * afterwards in the same test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        ScreenTestSupport.resetAds();
    }

    /**
     * Controllers are kept rather than activities, because only a controller can drive the pause,
     * stop and destroy steps at teardown.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** Home screens left running would keep taking the bus's ad events. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : started) {
            // Each screen goes through pause and stop before destroy, the order Android uses to
            // close a resumed activity.
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start() {
        // setup() runs the screen through create and resume, so its start-up work has run before
        // the test moves the clock.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** Counts earlier app opens in the rating library's store. */
    private void opensBefore(int n) {
        // commit() writes synchronously, so the count is stored before the next start() reads it;
        // n = 2 makes the coming start the third open.
        app.getSharedPreferences("fivestars", Context.MODE_PRIVATE).edit().putInt("open_count", n).commit();
    }

    private static View splash(MainActivity home) {
        return home.findViewById(R.id.splashLayout);
    }

    @Test
    public void firstStartShowsTheSplashStartsTheAdsThenSlidesItAwayAndAsksForNotifications() {
        MainActivity home = start();
        // The splash must still show at 900 ms and be gone by 1400 ms; it leaves by sliding right
        // (positive translationX), and only then is the notification permission requested.
        assertEquals(View.VISIBLE, splash(home).getVisibility());

        idleFor(900);
        assertEquals(View.VISIBLE, splash(home).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());
        idleFor(500);
        assertEquals(View.GONE, splash(home).getVisibility());
        assertTrue(splash(home).getTranslationX() > 0);
        Intent ask = shadowOf(home).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)[0]);
        // A first start moves the open count from 0 to 1.
        assertEquals(1, OpenCounter.INSTANCE.getOpenCount(home));
    }

    @Test
    public void adsStartWithTheirIdsWhileTheSplashShows() {
        // All four ad keys are set before start(), so a single idle() is enough for each manager
        // to report a loaded ad.
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        config.AdmobScreenAdKey = "screen-id";
        config.AdmobRewardAdKey = "reward-id";
        config.AdmobNativeIconAdKey = "native-id";
        config.FBGiftNativeAdKey = "share-native-id";
        start();
        idle();
        assertTrue(ScreenPureAdHelpr.instance().isAdLoad());
        assertTrue(AdwardLibManager.getInstance().isAdLoaded());
        assertTrue(NativeAdLibNewManagerNew.getInstance().isAdLoaded());
        assertTrue(ShareUINativeAdLibNewManagerNew.getInstance().isAdLoaded());
    }

    @Test
    public void loadedAppOpenAdShowsAndTheSplashGoesWithoutSliding() {
        // One earlier open makes this the second, so no rating prompt is due and the app-open ad
        // can show.
        opensBefore(1);
        RemoteConfigHelpr.instance().AdmobOpenAdKey = "open-id";
        MainActivity home = start();
        idle();
        // With the open ad loaded, the splash is hidden while its translation stays 0, so the ad
        // replaces the slide; showing the ad uses it up, so none is left available.
        assertEquals(View.GONE, splash(home).getVisibility());
        assertEquals(0f, splash(home).getTranslationX(), 0f);
        assertFalse(AppOpenManager.getInstance().isAdAvailable());
    }

    @Test
    public void failedAppOpenAdSlidesTheSplashAwayWithoutWaitingForTheFallback() {
        opensBefore(1);
        MainActivity home = start();
        idleFor(400);
        assertEquals(View.GONE, splash(home).getVisibility());
        assertTrue(splash(home).getTranslationX() > 0);
    }

    @Test
    public void buyerIsNotShownTheAppOpenAd() {
        opensBefore(1);
        PurchaseHelpr.setHasAllBuy(app, true);
        RemoteConfigHelpr.instance().AdmobOpenAdKey = "open-id";
        MainActivity home = start();
        idleFor(1400);
        assertEquals(View.GONE, splash(home).getVisibility());
        assertTrue(splash(home).getTranslationX() > 0);
        assertFalse(AppOpenManager.getInstance().isAdAvailable());
    }

    @Test
    public void appOpenAdLoadedAfterTheTimeoutIsNotShown() {
        // After 1400 ms the splash has already moved on, so an ad loaded later stays available and
        // is not shown.
        MainActivity home = start();
        idleFor(1400);
        RemoteConfigHelpr.instance().AdmobOpenAdKey = "open-id";
        AppOpenManager.getInstance().loadOpenAd(home);
        idle();
        assertTrue(AppOpenManager.getInstance().isAdAvailable());
    }

    @Test
    public void homeNativeAdCardShowsOnlyWhenTheAdLoads() {
        // With no native key the card stays gone; resetAds between the two builds clears the first
        // attempt's ad state before the key is set.
        MainActivity without = start();
        idle();
        assertEquals(View.GONE, without.findViewById(R.id.adCardView).getVisibility());

        ScreenTestSupport.resetAds();
        RemoteConfigHelpr.instance().AdmobNativeIconAdKey = "native-id";
        MainActivity with = start();
        idle();
        assertEquals(View.VISIBLE, with.findViewById(R.id.adCardView).getVisibility());
        assertTrue(((FrameLayout) with.findViewById(R.id.adContainer)).getChildAt(0) instanceof NativeAdView);
    }

    @Test
    public void promoCardsAreFilledForNonBuyersAndHiddenForBuyers() throws Exception {
        // The promo config file as the config server serves it; an open downloads it for the next.
        byte[] config = ("{\"" + app.getPackageName() + "\":{\"adtitle\":\"Promo\",\"adimage_new\":\"\","
                + "\"adurl\":\"com.example.promo\",\"adcontent\":\"Try Promo Cam\",\"needCircle\":false,"
                + "\"adtitle2\":\"Icon\",\"adimage2_new\":\"\",\"adurl2\":\"com.example.icon\","
                + "\"adcontent2\":\"Icon Cam\",\"needCircle2\":false}}").getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port, which is read back below to build the server
        // address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers only the config path, with status 200 and a body of exactly config.length bytes.
        server.createContext("/test_mynew2.0.txt", exchange -> {
            exchange.sendResponseHeaders(200, config.length);
            exchange.getResponseBody().write(config);
            exchange.close();
        });
        server.start();
        try {
            // The config downloader's server key is pointed at the local server, so the first home
            // screen fetches from it.
            NewSharedPreferencesUtil.setStr(app, ConfigDownloader.SERVER_KEY, "http://127.0.0.1:" + server.getAddress().getPort());
            start();
            // Polls at most 100 times 50 ms, about 5 s, until config_requesttime becomes non-zero,
            // taken here as the end of the download; the server is stopped either way.
            for (int i = 0; i < 100 && NewSharedPreferencesUtil.getLong(app, "config_requesttime", 0) == 0; i++) {
                Thread.sleep(50);
            }
        } finally {
            server.stop(0);
        }
        // The promo fields are checked on a second screen, because the first one was built before
        // its own download.
        MainActivity home = start();
        assertEquals(View.VISIBLE, home.findViewById(R.id.purchaseButton).getVisibility());
        assertEquals("Try Promo Cam", ((TextView) home.findViewById(R.id.configTitle)).getText().toString());
        assertTrue(home.findViewById(R.id.configIcon).hasOnClickListeners());
        assertEquals("Icon Cam", ((TextView) home.findViewById(R.id.iconAdTitle)).getText().toString());

        // The same stored config is used, but a buyer gets the purchase button and both promo
        // cards hidden.
        PurchaseHelpr.setHasAllBuy(app, true);
        MainActivity buyer = start();
        assertEquals(View.GONE, buyer.findViewById(R.id.purchaseButton).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.promoCardOne).getVisibility());
        assertEquals(View.GONE, buyer.findViewById(R.id.promoCardTwo).getVisibility());
    }

    @Test
    public void purchaseButtonOpensTheBuyAllSheetAndBuyingStaysUnpaid() {
        MainActivity home = start();
        home.findViewById(R.id.purchaseButton).performClick();
        idle();
        // The buy-all sheet is added to the window, so its views are found from the decor view
        // rather than the activity layout.
        Button buy = home.getWindow().getDecorView().findViewById(galdevio.camera.com.adslib.R.id.purchasebutton);
        assertNotNull(buy);
        assertTrue(standsOut(drawWindow(home), home.getWindow().getDecorView().findViewById(galdevio.camera.com.adslib.R.id.purchasetextview)));
        // The buy click completes no purchase here, so hasAllBuy stays false and the user is still
        // a non-buyer.
        buy.performClick();
        idle();
        assertFalse(PurchaseHelpr.hasAllBuy(home));
    }

    @Test
    public void backKeyClosesTheOpenPurchaseSheetOnly() {
        MainActivity home = start();
        home.findViewById(R.id.purchaseButton).performClick();
        idle();
        View window = home.getWindow().getDecorView();
        // Down and up are both sent to the decor view; the open sheet must take the back press,
        // leaving no exit toast and the screen running.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertNull(window.findViewById(galdevio.camera.com.adslib.R.id.purchasebutton));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(home.isFinishing());
    }

    @Test
    public void ratingPromptShowsOnTheThirdOpenAndHidesTheSplashAtOnce() {
        // With two opens stored, this start is the third; the rating view is added to the window
        // and the splash is gone within 400 ms.
        opensBefore(2);
        MainActivity home = start();
        idleFor(400);
        assertEquals(View.GONE, splash(home).getVisibility());
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        boolean prompt = false;
        // The prompt is found by its type among the decor view's direct children.
        for (int i = 0; i < decor.getChildCount(); i++) {
            prompt |= decor.getChildAt(i) instanceof FiveStarDialogView;
        }
        assertTrue(prompt);
    }

    @Test
    public void promoDialogShowsWhenConfiguredAndNoRatingIsDue() {
        RemoteConfigHelpr config = RemoteConfigHelpr.instance();
        // The promo dialog is driven only by these remote config fields; with no open count stored
        // no rating is due, so this dialog is the one that shows.
        config.needShowRooDialog = true;
        config.rootDialogTitle = "New";
        config.rootDialogContent = "Try our home promo";
        config.rootDialogButtonText = "Get it";
        config.rootDialogButtonUrl = "com.example.home";
        MainActivity home = start();
        idle();
        TextView content = home.getWindow().getDecorView().findViewById(galdevio.camera.com.adslib.R.id.text_content);
        assertEquals("Try our home promo", content.getText().toString());
        // The dialog's close control must be visibly drawn, not only present in the window.
        assertTrue(standsOut(drawWindow(home), home.getWindow().getDecorView().findViewById(galdevio.camera.com.adslib.R.id.tv_close)));
        // The splash still goes away within 400 ms while the dialog is open.
        idleFor(400);
        assertEquals(View.GONE, splash(home).getVisibility());
    }

    @Test
    public void settingsAreStoredWhereTheirReadersReadThem() {
        MainActivity home = start();
        home.findViewById(R.id.settingsButton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AppConfigsActivity.class.getName(), intent.getComponent().getClassName());

        // The intent from the settings click is reused, so the settings screen starts with exactly
        // what home sends.
        AppConfigsActivity settings = Robolectric.buildActivity(AppConfigsActivity.class, intent).setup().get();
        // The size at the default setting is read first as the base; high must give base * 1.5 and
        // low base / 1.5, both truncated, e.g. 1000 gives 1500 and 666.
        int medium = BaseConstant.getPhotoSupportMaxSize(settings);
        ((RadioButton) settings.findViewById(R.id.imageQualityHigh)).setChecked(true);
        assertEquals((int) (medium * 1.5f), BaseConstant.getPhotoSupportMaxSize(settings));
        ((RadioButton) settings.findViewById(R.id.imageQualityLow)).setChecked(true);
        assertEquals((int) (medium / 1.5f), BaseConstant.getPhotoSupportMaxSize(settings));

        ((RadioButton) settings.findViewById(R.id.saveQualityLow)).setChecked(true);
        // The save quality is stored as BaseConstant.LOW_KEY in MaterialPreferences under the
        // saveQualityKey string, where the editor's save reads it.
        assertEquals(BaseConstant.LOW_KEY, MaterialPreferences.getStorageModule(settings)
                .getString(settings.getString(R.string.saveQualityKey), ""));

        // A freshly built settings screen must restore both radio buttons from storage, so the
        // choices survive a rebuild.
        AppConfigsActivity again = Robolectric.buildActivity(AppConfigsActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.imageQualityLow)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.saveQualityLow)).isChecked());
    }

    @Test
    public void storeCardOpensTheStoreOnItsFirstTab() {
        MainActivity home = start();
        home.findViewById(R.id.storeCard).performClick();
        // The store is opened for a result with request code 1234 and item number 0; the -1
        // default would show that the extra was absent.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(StoreActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1234, started.requestCode);
        assertEquals(0, started.intent.getIntExtra(StoreActivity.Companion.getItemNumExtraKey(), -1));

        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, started.intent).setup().get();
        // Item number 0 selects the first ViewPager page, and back finishes the store.
        assertEquals(0, ((ViewPager) store.findViewById(R.id.viewPager)).getCurrentItem());
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }

    /** Android refuses a permission the manifest does not declare without asking the user. */
    @Test
    public void cardsOpenNothingWithoutTheirPermissionAndAskOnlyDeclaredOnes() throws Exception {
        // Permissions the manifest requests, read from the installed package info.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        MainActivity home = start();
        idle();
        // Clears the notification request made at start, so only the cards' requests are counted
        // below.
        shadowOf(home).clearNextStartedActivities();
        // With no permission granted, clicking all five cards must open no screen; every intent
        // started afterwards must be a permission request.
        for (int id : new int[]{R.id.cameraCard, R.id.imageHandleCard, R.id.collageCard, R.id.composeCard, R.id.photoPickCard}) {
            home.findViewById(id).performClick();
        }
        // 2000 ms lets any request that a card starts after a delay be recorded as well.
        idleFor(2000);
        List<String> asked = new ArrayList<>();
        // Drains the started intents one at a time until none is left.
        for (Intent intent = shadowOf(home).getNextStartedActivity(); intent != null; intent = shadowOf(home).getNextStartedActivity()) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, intent.getAction());
            asked.addAll(Arrays.asList(intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        }
        assertTrue(asked.containsAll(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_VIDEO,
                Manifest.permission.POST_NOTIFICATIONS)));
        // The failure message lists every permission that was asked.
        assertTrue(asked.toString(), declared.containsAll(asked));
    }

    @Test
    public void cardsAskTheirPermissionAndOpenTheirScreens() {
        MainActivity home = start();
        // Camera and storage are granted up front, so each card opens its screen directly.
        grantCamera();
        grantStorage();
        home.findViewById(R.id.cameraCard).performClick();
        assertEquals(ImageCameraActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.imageHandleCard).performClick();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.collageCard).performClick();
        // The collage card opens the single photo selector for result 1213 and sets
        // SharedData.imageSource; the compose card then clears it, so these checks depend on the
        // click order.
        ShadowActivity.IntentForResult collage = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SinglePhotoSelectorActivity.class.getName(), collage.intent.getComponent().getClassName());
        assertEquals(1213, collage.requestCode);
        assertNotNull(SharedData.imageSource);

        home.findViewById(R.id.composeCard).performClick();
        assertEquals(ComposeCollagePhotoSelectorActivity_Normal.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(SharedData.imageSource);

        home.findViewById(R.id.photoPickCard).performClick();
        // The photo pick card starts its screen for result 1212.
        assertEquals(1212, shadowOf(home).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backTwiceWithinTwoAndAHalfSecondsLeaves() {
        MainActivity home = start();
        // The first back shows the exit toast; after 2600 ms the 2.5 s window has passed, so the
        // next back only starts a new window, and a back right after it finishes the screen.
        home.onBackPressed();
        assertEquals(home.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        idleFor(2600);
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
