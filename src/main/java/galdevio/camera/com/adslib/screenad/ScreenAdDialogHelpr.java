/*
 * Decides, for each screen of the app, whether to show a full-screen ad now. It combines a
 * purchase check and a roll against the remote randomShowAds percentage with screen-specific
 * gates: a time stored under the preference key canDoRandomAdLoad, an album open counter, a
 * per-process show cap, and the app open count. Each show path checks
 * ScreenPureAdHelpr.instance().isAdLoad() and either shows the ad or starts a load, so a call that
 * finds nothing ready prepares an ad for a later call. Several paths install a dismissal listener
 * that starts loading the next ad once the current one closes.
 */
package galdevio.camera.com.adslib.screenad;

import android.app.Activity;
import android.content.Context;

import angtrim.com.fivestarslibrary.OpenCounter;

import java.lang.ref.WeakReference;
import java.util.Random;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class ScreenAdDialogHelpr {
    /**
     * Read once, when the class is first initialized, so later remote config updates do not change
     * it during this process; it is compared against currentOpenNumInAlbum in
     * showScreenAdAlwayInAlbum.
     */
    public static double maxOpenNumInAlbum = RemoteConfigHelpr.instance().maxOpenNumInAlbum;
    /**
     * Counts calls to showScreenAdAlwayInAlbum that got past the purchase check; it is held in
     * memory only, so it starts at zero in each process.
     */
    public static double currentOpenNumInAlbum = 0;

    /**
     * Number of ads shown through alwayShowScreenAd in this process, capped by screenAdMaxShowNum.
     */
    private static int screenAdShowNum = 0;


    public interface ScreenAdDialogHelprDelegate {
        void startOutPurchase();
    }


    /**
     * Stamps the current time as the last ad time, which restarts the spacing measured by
     * canDoRandomAdLoadForHasShow.
     */
    public static void setLastRandomAdTime() {
        setLastRandomAdTime(System.currentTimeMillis());
    }

    /**
     * Reads the same canDoRandomAdLoad key but treats it as the earliest time the next album ad
     * may appear; a missing value reads as 0, so it returns true.
     */
    public static boolean canShowScreenAdNextTime() {
        long screenAdNextShowTime = NewSharedPreferencesUtil.getLong(BaseApplication.getContext(), "canDoRandomAdLoad", 0);
        return System.currentTimeMillis() > screenAdNextShowTime;
    }

    /**
     * Writes now plus 4 * 60 * 1000 = 240000 ms, so the album path waits four minutes; because it
     * shares the key with setLastRandomAdTime, each write replaces the other's value.
     */
    public static void setScreenAdNextShowTime() {
        NewSharedPreferencesUtil.setLong(BaseApplication.getContext(), "canDoRandomAdLoad", System.currentTimeMillis() + 4 * 60 * 1000);
    }


    /**
     * Passing 0 makes both time checks pass at once, as initScreenAdNew does.
     */
    public static void setLastRandomAdTime(long lastTime) {
        NewSharedPreferencesUtil.setLong(BaseApplication.getContext(), "canDoRandomAdLoad", lastTime);
    }

    /**
     * The spacing is given in minutes by ScreenAdShowSpacingTime: with 3 the threshold is 180000
     * ms, so an ad stamped at time t allows the next one only after t + 180000. A stored 0 passes.
     */
    public static boolean canDoRandomAdLoadForHasShow(Activity activity) {
        long lastTime = NewSharedPreferencesUtil.getLong(activity, "canDoRandomAdLoad", 0);
        long nowTime = System.currentTimeMillis();
        return nowTime - lastTime > RemoteConfigHelpr.instance().ScreenAdShowSpacingTime * 60000.0;
    }

    public static void showScreenAdHasShowAlway(Activity activity) {
        //免费版
        if (PurchaseHelpr.hasAllBuy(activity)) {
            return;
        }
        // nextInt(100) yields 0 to 99, so index < showRate passes for showRate of the 100 values:
        // 30 gives about a 30% chance, 0 never shows, and 100 or more always proceeds.
        Random random = new Random();
        int range = 100;
        int index = random.nextInt(range);
        int showRate = RemoteConfigHelpr.instance().randomShowAds;
        if (index < showRate) {
            // The listener holds the activity only weakly, so it does not keep a finished activity
            // reachable; after dismissal the next ad loads only if the activity still exists.
            WeakReference activityWeakReference = new WeakReference(activity);
            ScreenPureAdHelpr.instance().setScreenAdListener(new ScreenAdListener() {
                @Override
                public void screenAdDismiss() {
                    if (activityWeakReference.get() != null) {
                        ScreenPureAdHelpr.instance().startLoadAd((Context) activityWeakReference.get());
                    }
                }
            });
            if (ScreenPureAdHelpr.instance().isAdLoad()) {
                ScreenPureAdHelpr.instance().showAd(activity);
            } else {
                // Nothing is ready, so this call only starts a load; a later call can show the ad.
                ScreenPureAdHelpr.instance().startLoadAd(activity);
            }
        }
    }


    /**
     * Unlike the other paths it sets no dismissal listener, and it stamps the time only when an ad
     * is actually shown, so a call that only starts a load does not restart the spacing.
     */
    public static void showScreenAdHasTime(Activity activity) {
        //走时间概率控制
        if (!canDoRandomAdLoadForHasShow(activity)) {
            return;
        }
        //免费版
        if (PurchaseHelpr.hasAllBuy(activity)) {
            return;
        }
        //随机 展示广告控制
        Random random = new Random();
        int range = 100;
        int index = random.nextInt(range);
        int showRate = RemoteConfigHelpr.instance().randomShowAds;
        if (index < showRate) {
            if (ScreenPureAdHelpr.instance().isAdLoad()) {
                ScreenPureAdHelpr.instance().showAd(activity);
                ScreenAdDialogHelpr.setLastRandomAdTime();
            } else {
                ScreenPureAdHelpr.instance().startLoadAd(activity);
            }
        }
    }


    /**
     * The ad appears only when the roll passes, an ad is ready, the album was opened at least
     * maxOpenNumInAlbum times before this call, and the window set by setScreenAdNextShowTime has
     * passed; with a maximum of 3, calls one to three see counts 0, 1 and 2 and cannot show, while
     * the fourth can.
     */
    public static void showScreenAdAlwayInAlbum(Activity activity) {
        //免费版
        if (PurchaseHelpr.hasAllBuy(activity)) {
            return;
        }
        //随机 展示广告控制
        Random random = new Random();
        int range = 100;
        int index = random.nextInt(range);
        int showRate = RemoteConfigHelpr.instance().randomShowAds;
        if (index < showRate) {
            if (ScreenPureAdHelpr.instance().isAdLoad() && currentOpenNumInAlbum >= maxOpenNumInAlbum && canShowScreenAdNextTime()) {
                WeakReference activityWeakReference = new WeakReference(activity);
                ScreenPureAdHelpr.instance().setScreenAdListener(new ScreenAdListener() {
                    @Override
                    public void screenAdDismiss() {
                        if (activityWeakReference.get() != null) {
                            ScreenPureAdHelpr.instance().startLoadAd((Context) activityWeakReference.get());
                        }
                    }
                });
                // Pushes the next allowed time forward before showing, so a quick repeat call is
                // refused.
                setScreenAdNextShowTime();
                ScreenPureAdHelpr.instance().showAd(activity);
            } else {
                // Reached whenever any of the three gates fails, including when an ad is already
                // ready.
                ScreenPureAdHelpr.instance().startLoadAd(activity);
            }
        }
        // Counted after the decision, and only for calls past the purchase check, whether or not
        // the roll passed.
        currentOpenNumInAlbum += 1;
    }


    /**
     * Same flow as showScreenAdHasShowAlway, except the listener is set only when an ad is ready
     * to show.
     */
    public static void showScreenAdAlwayInShareUI(Activity activity) {
        //免费版
        if (PurchaseHelpr.hasAllBuy(activity)) {
            return;
        }
        Random random = new Random();
        int range = 100;
        int index = random.nextInt(range);
        int showRate = RemoteConfigHelpr.instance().randomShowAds;
        if (index < showRate) {
            if (ScreenPureAdHelpr.instance().isAdLoad()) {
                WeakReference activityWeakReference = new WeakReference(activity);
                ScreenPureAdHelpr.instance().setScreenAdListener(new ScreenAdListener() {
                    @Override
                    public void screenAdDismiss() {
                        if (activityWeakReference.get() != null) {
                            ScreenPureAdHelpr.instance().startLoadAd((Context) activityWeakReference.get());
                        }
                    }
                });
                ScreenPureAdHelpr.instance().showAd(activity);
            } else {
                ScreenPureAdHelpr.instance().startLoadAd(activity);
            }
        }
    }

    /**
     * Stops for the rest of the process once screenAdShowNum reaches screenAdMaxShowNum; with a
     * cap of 2, the third call that reaches a show returns here.
     */
    public static void alwayShowScreenAd(Activity activity) {
        if (screenAdShowNum >= RemoteConfigHelpr.instance().screenAdMaxShowNum) {
            return;
        }
        if (PurchaseHelpr.hasAllBuy(activity)) {
            return;
        }
        Random random = new Random();
        int range = 100;
        int index = random.nextInt(range);
        int showRate = RemoteConfigHelpr.instance().randomShowAds;
        if (index < showRate) {
            if (ScreenPureAdHelpr.instance().isAdLoad()) {
                WeakReference activityWeakReference = new WeakReference(activity);
                ScreenPureAdHelpr.instance().setScreenAdListener(new ScreenAdListener() {
                    @Override
                    public void screenAdDismiss() {
                        if (activityWeakReference.get() != null) {
                            ScreenPureAdHelpr.instance().startLoadAd((Context) activityWeakReference.get());
                        }
                    }
                });
                ScreenPureAdHelpr.instance().showAd(activity);
                // Counted only when showAd was called, not when a load was started.
                screenAdShowNum += 1;
            } else {
                ScreenPureAdHelpr.instance().startLoadAd(activity);
            }
        }
    }

    public static void alwayShowScreenAdInEdit(Activity activity) {
        // Gates on OpenCounter.INSTANCE.getOpenCount(activity) reaching appOpenNumChangeScreenAdShow; below that threshold
        // nothing is shown here, the reverse of alwayShowScreenAdInShare.
        if (OpenCounter.INSTANCE.getOpenCount(activity) < RemoteConfigHelpr.instance().appOpenNumChangeScreenAdShow) {
            return;
        }
        alwayShowScreenAd(activity);
    }

    public static void alwayShowScreenAdInShare(Activity activity) {
        // Only below the appOpenNumChangeScreenAdShow threshold does the share screen show an ad,
        // so edit and share never both qualify for the same OpenCounter.INSTANCE.getOpenCount value.
        if (OpenCounter.INSTANCE.getOpenCount(activity) < RemoteConfigHelpr.instance().appOpenNumChangeScreenAdShow) {
            alwayShowScreenAd(activity);
        }
    }
}
