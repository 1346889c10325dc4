/*
 * Runs a waterfall of interstitial ad networks: startLoadAd resets an index, and loadNextAds walks
 * the remote order list, rolling each entry's rate to pick AdMob or AppLovin and skipping other
 * names. Each network's load-failure callback calls loadNextAds to try the next entry. The single
 * shared instance holds the current activity weakly, along with the loaded AdMob ad, the AppLovin
 * helper and the isAdLoading flag, which stops a second waterfall from starting. isAdLoad and
 * showAd read those fields and prefer AdMob, network callbacks are forwarded to the one
 * ScreenAdListener, and destoryAd releases the helpers and the listener.
 */
package galdevio.camera.com.adslib.screenad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ErrorLogger;
import org.greenrobot.eventbus.EventBus;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.adslib.sharebridge.AdStyleType;
import galdevio.camera.com.adslib.sharebridge.AdsListener;
import galdevio.camera.com.adslib.sharebridge.AdsShareBaseHelper;
import galdevio.camera.com.adslib.sharebridge.AdsShareFactory;
import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.DLog;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

@Deprecated
public class ScreenAdHelpr {
    /**
     * Set by startLoadAd; getActivity returns null when it was never set or the activity was
     * collected, and both loaders then skip.
     */
    public WeakReference<Activity> activityWeak;
    /**
     * Non-null only between a successful AdMob load and its dismissal or failed show; isAdLoad and
     * showAd rely on this.
     */
    private InterstitialAd admobAd;
    private AdsShareBaseHelper mApplovinScreenAdHelpr;
    public ScreenAdListener mListener;
    /**
     * True while a load is in flight; startLoadAd refuses to start another until a callback clears
     * it.
     */
    private boolean isAdLoading = false;
    /**
     * Position in the order list of the next entry that loadNextAds will try.
     */
    private int currentLoadAdsNum = 0;
    private static ScreenAdHelpr screenAdHelpr;


    /**
     * Creates the AppLovin helper once and wires its callbacks to mListener; it does nothing when
     * a helper already exists or no activity is available, and because destoryAd resets the helper
     * to null, the next load rebuilds it.
     */
    private void checkInitApplovin() {
        try {
            if (mApplovinScreenAdHelpr != null || getActivity() == null) {
                return;
            }
            mApplovinScreenAdHelpr = AdsShareFactory.getFactory();
            AdsShareFactory.setAdsListener(mApplovinScreenAdHelpr, new AdsListener() {
                @Override
                public void adRewardFinish() {

                }

                @Override
                public void adRewardNontFinish() {

                }

                @Override
                public void adClicked() {
                    isAdLoading = false;
                    if (ScreenAdHelpr.this.mListener != null) {
                        mListener.screenAdClicked();
                    }
                }

                @Override
                public void adLoadedSuccess() {
                    isAdLoading = false;
                    if (ScreenAdHelpr.this.mListener != null) {
                        mListener.screenAdLoadedSuccess();
                    }
                    DLog.e("AD_APPLOVIN adslib screenad SUCCESS");
                    // Records the load time for each network under a key built from the AdType
                    // string, which canLoadNextAds reads back.
                    setScreenAdLoadedTime(BaseApplication.getContext(), AdType.AppLovin);
                }

                @Override
                public void adLoadedFailed() {
                    isAdLoading = false;
                    DLog.e("AD_APPLOVIN adslib screenad FAILED");
                    // A failed AppLovin load moves the waterfall on to the next entry.
                    loadNextAds();
                }

                @Override
                public void adDismiss() {
                    if (ScreenAdHelpr.this.mListener != null) {
                        mListener.screenAdDismiss();
                    }
                    isAdLoading = false;
                }

                @Override
                public void adDisplayed() {
                    isAdLoading = false;
                    if (ScreenAdHelpr.this.mListener != null) {
                        mListener.screenAdDisplayed();
                    }
                }
            });

            AdsShareFactory.createAd(
                    mApplovinScreenAdHelpr,
                    getActivity(),
                    AdStyleType.AppLovinScreenAdMunal
            );
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * Clears the stored ad time to 0 so that the spacing and next-show checks in
     * ScreenAdDialogHelpr pass on the next call; the activity argument is not stored.
     */
    public ScreenAdHelpr initScreenAdNew(Activity activity) {
        try {
            ScreenAdDialogHelpr.setLastRandomAdTime(0);
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return this;

    }


    /**
     * Creates the shared instance on the first call; all the state above lives in this one object.
     */
    public static ScreenAdHelpr instance() {
        if (screenAdHelpr == null) {
            screenAdHelpr = new ScreenAdHelpr();
        }
        return screenAdHelpr;
    }

    public void initScreenAd() {
    }

    private void loadApplovinAdNew() {
        try {
            checkInitApplovin();
            if (mApplovinScreenAdHelpr != null && getActivity() != null) {
                DLog.e("AD_APPLOVIN adslib screenad start");
                // Set before the request so startLoadAd rejects overlapping calls; an AppLovin
                // callback clears it.
                isAdLoading = true;
                AdsShareFactory.loadAd(mApplovinScreenAdHelpr, getActivity(), AdStyleType.AppLovinScreenAdMunal);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }


    private void addAdmobShowListener() {
        try {
            if (admobAd == null || getActivity() == null) {
                return;
            }
            admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    try {
                        super.onAdDismissedFullScreenContent();
                        // Dropping the shown ad makes isAdLoad report false unless AppLovin holds
                        // one, so a listener that reloads on dismissal can start a new waterfall.
                        admobAd = null;
                        isAdLoading = false;
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, "DISMISS");
                        DLog.e("admob adslib screenad close");
                        if (mListener != null) {
                            mListener.screenAdDismiss();
                        }
                    } catch (Throwable e) {
                        ErrorLogger.logError(e);
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    admobAd = null;
                    if (mListener != null) {
                        // A failed show is reported as a dismissal, so listeners that reload on
                        // close react the same way.
                        mListener.screenAdDismiss();
                    }
                }

                @Override
                public void onAdClicked() {
                    try {
                        super.onAdClicked();
                        isAdLoading = false;
                        if (mListener != null) {
                            mListener.screenAdClicked();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_Click);
                        DLog.e("admob adslib screenad clicked");
                    } catch (Throwable e) {
                        ErrorLogger.logError(e);
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    try {
                        super.onAdShowedFullScreenContent();
                        isAdLoading = false;
                        if (mListener != null) {
                            mListener.screenAdDisplayed();
                        }
                        DLog.e("admob adslib screenad open");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_Displayed);
                    } catch (Throwable e) {
                        ErrorLogger.logError(e);
                    }
                }
            });
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    private void loadAdmobAdNew() {
        try {
            // Cleared first so the flag stays false when no activity is available and the method
            // returns early.
            isAdLoading = false;
            if (getActivity() == null) {
                return;
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            String admobAdKey = AdsKey.getAdmobScreenKey(getActivity());
            // start loading
            InterstitialAd.load(getActivity(), admobAdKey, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            try {
                                admobAd = interstitialAd;
                                // The full-screen callbacks can be attached only once the ad
                                // object exists, so this happens here rather than at request time.
                                addAdmobShowListener();
                                isAdLoading = false;
                                if (mListener != null) {
                                    mListener.screenAdLoadedSuccess();
                                }
                                ScreenAdHelpr.this.setScreenAdLoadedTime(BaseApplication.getContext(), AdType.Admob);
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_Success);
                                DLog.e("admob adslib screenad laoded");
                            } catch (Throwable e) {
                                ErrorLogger.logError(e);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            try {
                                admobAd = null;
                                // Advances the waterfall; admobAd is cleared first so isAdLoad
                                // does not report the failed ad.
                                loadNextAds();
                                DLog.e("admob adslib screenad loadfailed " );
                                isAdLoading = false;
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_Failed + "__" + loadAdError.toString());
                            } catch (Throwable e) {
                                ErrorLogger.logError(e);
                            }
                        }
                    });
            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_StartLoad);
            DLog.e("admob adslib screenad startload");
            // Set after the request call; the load callbacks set it back to false.
            isAdLoading = true;
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Restarts the waterfall from the first entry.
     */
    private void loadFirstAds() {
        currentLoadAdsNum = 0;
        loadNextAds();
    }

    /**
     * Falls back to a built-in order of facebook, admob, adcolony and AppLovin at show rate 100
     * when the remote model or its list is missing; if an exception is thrown, a new empty model
     * is returned instead.
     */
    private AdsItemModel getAdItemModel() {
        try {
            AdsItemModel adsItemModel = RemoteConfigHelpr.instance().getScreenAdModel();
            if (adsItemModel == null || adsItemModel.getOrderList() == null) {
                adsItemModel = new AdsItemModel();
                adsItemModel.setShowRate(100);
                ArrayList<AdsOrderItemModel> list = new ArrayList<>();
                //facebook
                AdsOrderItemModel facebook = new AdsOrderItemModel();
                facebook.setName("facebook");
                list.add(facebook);
                //admob
                AdsOrderItemModel admob = new AdsOrderItemModel();
                admob.setName("admob");
                list.add(admob);
                //adcolony
                AdsOrderItemModel adcolony = new AdsOrderItemModel();
                adcolony.setName("adcolony");
                list.add(adcolony);
                //AppLovin
                AdsOrderItemModel applovin = new AdsOrderItemModel();
                applovin.setName("AppLovin");
                list.add(applovin);
                adsItemModel.setOrderList(list);
            }
            return adsItemModel;

        } catch (Throwable e) {
            return new AdsItemModel();
        }
    }

    private void loadNextAds() {
        try {
            AdsItemModel itemModel = getAdItemModel();
            if (itemModel == null || itemModel.getOrderList() == null) {
                if (mListener != null) {
                    mListener.screenAdLoadedFailed();
                }
                return;
            }
            // Past the end of the list the waterfall is over; with four entries, the call made
            // after index 3 was used reports screenAdLoadedFailed.
            if (currentLoadAdsNum >= getAdItemModel().getOrderList().size()) {
                if (mListener != null) {
                    mListener.screenAdLoadedFailed();
                }
                return;
            }
            AdsOrderItemModel adsOrderItemModel = getAdItemModel().getOrderList().get(currentLoadAdsNum);
            // Advanced before loading so that the failure callback for this entry continues with
            // the following one.
            currentLoadAdsNum += 1;
            Random random = new Random();
            // Each entry is tried with a probability equal to its rate out of 100; a failed roll
            // moves straight to the next entry without a network request.
            int index = random.nextInt(100);
            if (adsOrderItemModel.getName().equalsIgnoreCase(AdType.Admob.curString())) {
                if (index < adsOrderItemModel.getRate()) {
                    loadAdmobAdNew();
                } else {
                    loadNextAds();
                }

            } else if (adsOrderItemModel.getName().equalsIgnoreCase(AdType.AppLovin.curString())) {
                if (index < adsOrderItemModel.getRate()) {
                    loadApplovinAdNew();
                } else {
                    loadNextAds();
                }

            } else if (adsOrderItemModel.getName().equalsIgnoreCase(AdType.Vungle.curString())) {
                // Vungle and unknown names have no loader here and are skipped.
                loadNextAds();
            } else {
                //other mapping adUtil
                loadNextAds();
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * Stamps now as the last ad time, then drops both networks' ads and the listener; the next
     * startLoadAd creates a fresh AppLovin helper.
     */
    public void destoryAd() {
        try {
            ScreenAdDialogHelpr.setLastRandomAdTime();
            isAdLoading = false;
            if (mApplovinScreenAdHelpr != null) {
                AdsShareFactory.destoryAd(mApplovinScreenAdHelpr);
                mApplovinScreenAdHelpr = null;
            }
            // Unregisters this instance from the default EventBus only if it is registered there.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            if (admobAd != null) {
                admobAd = null;
            }
            mListener = null;
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public Activity getActivity() {
        if (activityWeak != null) {
            return activityWeak.get();
        }
        return null;
    }

    public ScreenAdHelpr setScreenAdListener(ScreenAdListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Reuses the last activity given and returns false if it is gone.
     */
    public boolean startLoadAd() {
        Activity activity = getActivity();
        if (activity != null) {
            return startLoadAd(activity);
        }
        return false;

    }

    /**
     * The weak reference is stored before any check, so even a refused call updates the activity
     * the loaders use. Returns true only when a new waterfall was started; the call is refused for
     * buyers, while a load is running, or when an ad is ready.
     */
    public boolean startLoadAd(Activity activity) {
        if (activity == null) {
            return false;
        }
        //weak reference
        activityWeak = new WeakReference<>(activity);
        if (PurchaseHelpr.hasAllBuy(activity)) {
            return false;
        }
        if (isAdLoading) {
            return false;
        }
        if (isAdLoad()) {
            return false;
        }
        loadFirstAds();

        return true;
    }

    /**
     * True once more than 60 * 3 * 1000 = 180000 ms have passed since the load recorded for that
     * network; a missing record reads as 0 and passes.
     */
    public boolean canLoadNextAds(Context context, AdType adType) {
        long watchadloading_lasttime = NewSharedPreferencesUtil.getLong(context, "watchadloading_lasttime" + adType.curString(), 0);
        long nowTime = System.currentTimeMillis();
        return nowTime - watchadloading_lasttime > 60 * 3 * 1000;
    }


    public void setScreenAdLoadedTime(Context context, AdType adType) {
        NewSharedPreferencesUtil.setLong(context, "watchadloading_lasttime" + adType.curString(), System.currentTimeMillis());
    }

    /**
     * Reports ready if AdMob holds an ad or the AppLovin helper says it has one; any exception
     * counts as not ready.
     */
    public boolean isAdLoad() {
        try {
            if (admobAd == null
                    && !AdsShareFactory.getAdLoadedState(mApplovinScreenAdHelpr, AdStyleType.AppLovinScreenAdMunal)) {
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return false;
    }

    /**
     * AdMob is shown in preference to AppLovin when both are ready, and nothing happens if neither
     * is; the loading flag is cleared either way.
     */
    public void showAd(final Activity activity) {
        try {
            isAdLoading = false;
            if (admobAd != null) {
                admobAd.show(activity);
            } else if (AdsShareFactory.getAdLoadedState(mApplovinScreenAdHelpr, AdStyleType.AppLovinScreenAdMunal)) {
                AdsShareFactory.showAd(mApplovinScreenAdHelpr, activity);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }
}
