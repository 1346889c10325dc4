/*
 * Loads and shows one full-screen interstitial ad, trying the networks in a remotely configured
 * order list one by one until one loads or the list runs out. A caller passes a context to
 * startLoadAd, which is held weakly. The load starts only when the user has not bought everything,
 * no load is running and no fresh ad is held, and it then walks the list from index 0. A failed or
 * randomly skipped entry moves on to the next one. A successful load stamps the time in shared
 * preferences, and isAdLoad treats an ad older than five minutes as gone. showAd prefers the AdMob
 * ad, all events go to one shared listener, and destoryAd clears the ads, the flags and that
 * listener.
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

public class ScreenPureAdHelpr {
    /**
     * Single shared instance, created on the first instance() call.
     */
    private static ScreenPureAdHelpr screenAdHelpr;

    /**
     * Preference key for the wall-clock millis of the last successful load; a stored 0 makes
     * checkAdIsExpire report expired.
     */
    private final String KEY_LastLoadedTime = "LastScreenAdLoadedTime";

    /**
     * Receives load, display, click and dismiss events from both networks; destoryAd nulls it, so
     * it must be set again after a destroy.
     */
    public ScreenAdListener mListener;

    /**
     * Non-null only from onAdLoaded until dismissal, a show failure, expiry in isAdLoad, or
     * destoryAd; showAd uses it before the factory helper.
     */
    private InterstitialAd admobAd;
    /**
     * Created lazily by checkInitApplovin the first time that entry is tried, and released in
     * destoryAd.
     */
    private AdsShareBaseHelper mApplovinScreenAdHelpr;
    /**
     * Weak so the helper does not keep an activity alive; once it is collected, getActivity
     * returns null and the load paths do nothing.
     */
    public WeakReference<Context> activityWeak;

    /**
     * Makes startLoadAd refuse overlapping loads; it is set true only after a request is actually
     * issued, and any network callback sets it false.
     */
    private boolean isAdLoading = false;
    /**
     * Index of the next order-list entry to try; loadFirstAds resets it to 0.
     */
    private int currentLoadAdsNum = 0;

    public static ScreenPureAdHelpr instance() {
        if (screenAdHelpr == null) {
            screenAdHelpr = new ScreenPureAdHelpr();
        }
        return screenAdHelpr;
    }

    /**
     * Returns this so calls can chain, e.g. instance().setScreenAdListener(l).startLoadAd(ctx).
     */
    public ScreenPureAdHelpr setScreenAdListener(ScreenAdListener listener) {
        this.mListener = listener;
        return this;
    }


    /**
     * Called from onAdLoaded so the freshly loaded admobAd reports its display, click and dismiss
     * events; it does nothing once the context is gone.
     */
    private void addAdmobShowListener() {
        try {
            if (admobAd != null && getActivity() != null) {
                admobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        try {
                            super.onAdDismissedFullScreenContent();
                            // A shown interstitial cannot be shown again, so it is dropped;
                            // isAdLoad then reports false and the next startLoadAd can load a new
                            // one.
                            admobAd = null;

                            isAdLoading = false;
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, "DISMISS");
                            DLog.e("admob adslib screenad close");
                            if (mListener != null) {
                                mListener.screenAdDismiss();
                            }

                        }catch (Throwable e){
                            ErrorLogger.logError(e);
                        }
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        // A show failure is passed on as a dismiss, so callers waiting for
                        // dismissal carry on.
                        admobAd = null;
                        if (mListener != null) {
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
                        }catch (Throwable e){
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
                        }catch (Throwable e){
                            ErrorLogger.logError(e);
                        }
                    }
                });
            }

        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * Builds the factory helper once and wires its callbacks into the same listener and fallback
     * chain as AdMob; createAd runs here, before any loadAd call in loadApplovinAdNew.
     */
    private void checkInitApplovin() {
        try {
            if (mApplovinScreenAdHelpr == null && getActivity() != null) {
                mApplovinScreenAdHelpr = AdsShareFactory.getFactory();
                AdsShareFactory.setAdsListener(mApplovinScreenAdHelpr, new AdsListener() {
                    @Override
                    public void adClicked() {
                        isAdLoading = false;
                        if (mListener != null) {
                            mListener.screenAdClicked();
                        }
                    }

                    @Override
                    public void adDismiss() {
                        if (mListener != null) {
                            mListener.screenAdDismiss();
                        }
                        isAdLoading = false;
                    }

                    @Override
                    public void adDisplayed() {
                        isAdLoading = false;
                        if (mListener != null) {
                            mListener.screenAdDisplayed();
                        }

                    }

                    @Override
                    public void adLoadedFailed() {
                        isAdLoading = false;
                        DLog.e("AD_APPLOVIN adslib screenad FAILED");
                        // currentLoadAdsNum already points past this entry, so this continues with
                        // the following network.
                        loadNextAds();
                    }

                    @Override
                    public void adLoadedSuccess() {
                        isAdLoading = false;
                        if (mListener != null) {
                            mListener.screenAdLoadedSuccess();
                        }
                        // Stamps the load time so isAdLoad counts this ad as fresh for the next
                        // five minutes.
                        setLastLoadedTime();
                        DLog.e("AD_APPLOVIN adslib screenad SUCCESS");
                    }

                    @Override
                    public void adRewardFinish() {

                    }

                    @Override
                    public void adRewardNontFinish() {

                    }
                });
                AdsShareFactory.createAd(mApplovinScreenAdHelpr, getActivity(), AdStyleType.AppLovinScreenAdMunal);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Stays true when there is no application context. Otherwise it compares elapsed millis with
     * 300000 (five minutes): a stamp from two minutes ago gives 120000, which is not expired, and
     * a stamp of 0 gives the whole current time, which is expired.
     */
    public boolean checkAdIsExpire() {
        boolean isExpire = true;
        if (BaseApplication.getContext() != null) {
            long lastLoadExpireTime = NewSharedPreferencesUtil.getLong(BaseApplication.getContext(), KEY_LastLoadedTime, 0L);
            if (System.currentTimeMillis() - lastLoadExpireTime > 300000L) {
                isExpire = true;
            } else {
                isExpire = false;
            }
        }
        return isExpire;
    }


    /**
     * Writing 0 makes any held ad look expired until the next successful load stamps a new time.
     */
    public void resetLastLoadedTime() {
        if (BaseApplication.getContext() != null) {
            NewSharedPreferencesUtil.setLong(BaseApplication.getContext(), KEY_LastLoadedTime, 0L);
        }
    }

    public void setLastLoadedTime() {
        if (BaseApplication.getContext() != null) {
            NewSharedPreferencesUtil.setLong(BaseApplication.getContext(), KEY_LastLoadedTime, System.currentTimeMillis());
        }
    }

    private void loadAdmobAdNew() {
        try {
            // Stays false if there is no context, because the true assignment below is inside the
            // same check.
            isAdLoading = false;
            if (getActivity() != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(getActivity(), AdsKey.getAdmobScreenShareKey(getActivity()), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        try {
                            admobAd = null;
                            // Tries the next network; the listener hears screenAdLoadedFailed only
                            // when the whole list is used up.
                            loadNextAds();

                            isAdLoading = false;
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_Failed + "__" + loadAdError.toString());
                            DLog.e("admob adslib screenad loadfailed " + loadAdError.getMessage());
                        }catch (Throwable e){
                            ErrorLogger.logError(e);
                        }
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        try {
                            admobAd = interstitialAd;
                            // The show callbacks are attached before the caller is told about
                            // success, so a show triggered from screenAdLoadedSuccess still
                            // reports its events.
                            addAdmobShowListener();
                            setLastLoadedTime();

                            isAdLoading = false;
                            if (mListener != null) {
                                mListener.screenAdLoadedSuccess();
                            }
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_Success);
                            DLog.e("admob adslib screenad laoded");
                        }catch (Throwable e){
                            ErrorLogger.logError(e);
                        }
                    }
                });

                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_ScreenAd, EventHelpr.AD_StartLoad);
                DLog.e("admob adslib screenad startload");
                // Set after InterstitialAd.load returns, so the flag covers the time until a load
                // callback clears it.
                isAdLoading = true;
            }

        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * If the helper could not be made because no context was left, nothing is loaded and the
     * listener gets no call.
     */
    private void loadApplovinAdNew() {
        try {
            checkInitApplovin();
            if (mApplovinScreenAdHelpr != null && getActivity() != null) {
                DLog.e("AD_APPLOVIN adslib screenad start");
                isAdLoading = true;
                AdsShareFactory.loadAd(mApplovinScreenAdHelpr, getActivity(), AdStyleType.AppLovinScreenAdMunal);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }


    /**
     * Falls back to a list holding the two names "admob" and "vungle" when remote config gives no
     * model or no order list; on an exception it returns a bare new model.
     */
    private AdsItemModel getAdItemModel() {
        try {
            AdsItemModel item = RemoteConfigHelpr.instance().getScreenAdModel();
            if (item == null || item.getOrderList() ==null) {
                item = new AdsItemModel();
                item.setShowRate(100);
                ArrayList<AdsOrderItemModel> list = new ArrayList<>();
                AdsOrderItemModel admobOrderItem = new AdsOrderItemModel();
                admobOrderItem.setName("admob");
                list.add(admobOrderItem);
                AdsOrderItemModel vungleOrderItem = new AdsOrderItemModel();
                vungleOrderItem.setName("vungle");
                list.add(vungleOrderItem);
                item.setOrderList(list);
            }
            return item;
        }catch (Throwable e){
            return new AdsItemModel();
        }
    }

    /**
     * Each new load sequence starts again at the first configured network.
     */
    private void loadFirstAds() {
        currentLoadAdsNum = 0;
        loadNextAds();
    }

    /**
     * Takes one entry per call and advances the index before loading, so a failure callback that
     * calls this again resumes at the next entry. Once the index reaches the list size, it reports
     * screenAdLoadedFailed and stops.
     */
    private void loadNextAds() {
        try {
            if (getAdItemModel() == null || getAdItemModel().getOrderList() == null) {
                if (mListener != null) {
                    mListener.screenAdLoadedFailed();
                }
                return;
            }
            if (currentLoadAdsNum >= getAdItemModel().getOrderList().size()) {
                if (mListener != null) {
                    mListener.screenAdLoadedFailed();
                }
                return;
            }
            AdsOrderItemModel item = getAdItemModel().getOrderList().get(currentLoadAdsNum);
            currentLoadAdsNum++;
            Random random = new Random();
            // rand is 0..99, so the rate acts as a percentage: with rate 30 only rand 0..29 loads,
            // rate 100 always loads, and rate 0 never does; a skipped entry falls through at once.
            int rand = random.nextInt(100);
            if (item.getName().equalsIgnoreCase(AdType.Admob.curString())) {
                if (rand < item.getRate()) {
                    loadAdmobAdNew();
                } else {
                    loadNextAds();
                }
            } else if (item.getName().equalsIgnoreCase(AdType.AppLovin.curString())) {
                if (rand < item.getRate()) {
                    loadApplovinAdNew();
                } else {
                    loadNextAds();
                }
            } else {
                // Names matching neither ad type are passed over, e.g. "vungle" from the fallback
                // list.
                loadNextAds();
            }
        }catch (Throwable e){
            ErrorLogger.logError(e);
        }
    }



    /**
     * Reuses the context stored by the last public startLoadAd call and returns false if it has
     * been collected.
     */
    private boolean startLoadAd() {
        Context context = getActivity();
        if (context != null) {
            return startLoadAd(context);
        }
        return false;
    }

    /**
     * The context is stored before the early returns, so even a refused call changes the context
     * used by later loads and callbacks. Returns true only when a new load sequence actually
     * starts.
     */
    public boolean startLoadAd(Context context) {
        if (context == null)
            return false;
        this.activityWeak = new WeakReference<Context>(context);
        if (PurchaseHelpr.hasAllBuy(context))
            return false;
        if (isAdLoading)
            return false;
        if (isAdLoad())
            return false;
        // The old stamp is cleared so the stored time can only come from an ad of this new
        // sequence.
        resetLastLoadedTime();
        loadFirstAds();
        return true;
    }


    /**
     * Sets ScreenAdDialogHelpr's last random-ad time to 0, and logs instead of throwing if that
     * fails.
     */
    public void initScreenAd(){
        try {
            ScreenAdDialogHelpr.setLastRandomAdTime(0L);
        }catch (Throwable e){
            ErrorLogger.logError(e);
        }
    }

    /**
     * Stamps ScreenAdDialogHelpr's time and drops both ads and the listener; because the factory
     * helper is nulled, the next AppLovin attempt rebuilds it through checkInitApplovin.
     */
    public void destoryAd(){
        try {

            ScreenAdDialogHelpr.setLastRandomAdTime();
            isAdLoading = false;
            if (admobAd != null) {
                admobAd = null;
            }

            if (mApplovinScreenAdHelpr != null) {
                AdsShareFactory.destoryAd(mApplovinScreenAdHelpr);
                mApplovinScreenAdHelpr = null;
            }
            mListener = null;
        }catch (Throwable e){
            ErrorLogger.logError(e);
        }
    }

    /**
     * Checks the AdMob ad first, then the factory helper's state, and counts a held ad only if the
     * stamp is within five minutes. An expired AdMob ad is thrown away, while the factory ad is
     * only reported as not loaded. Errors give false.
     */
    public boolean isAdLoad() {
        try {
            boolean loaded = false;
            if (admobAd != null) {
                loaded = true;
            }
            if (!loaded && AdsShareFactory.getAdLoadedState(mApplovinScreenAdHelpr, AdStyleType.AppLovinScreenAdMunal)) {
                loaded = true;
            }

            if (loaded){
                if (checkAdIsExpire()){
                    admobAd = null;
                    loaded = false;
                }else{
                    loaded = true;
                }
            }
            return loaded;
        }catch (Throwable e){
            ErrorLogger.logError(e);
        }
        return false;
    }


    /**
     * Does not check expiry itself, as isAdLoad does that. If neither network has an ad, nothing
     * is shown and the listener gets no call.
     */
    public void showAd(Activity activity) {
        try {
            isAdLoading = false;
            if (admobAd != null) {
                admobAd.show(activity);
            } else if (AdsShareFactory.getAdLoadedState(mApplovinScreenAdHelpr, AdStyleType.AppLovinScreenAdMunal)) {
                AdsShareFactory.showAd(mApplovinScreenAdHelpr, activity);
            }
        }catch (Throwable e){
            ErrorLogger.logError(e);
        }
    }

    /**
     * Returns null before the first startLoadAd call and after the stored context has been
     * collected.
     */
    public Context getActivity() {
        Context context = null;
        if (activityWeak != null) {
            context = activityWeak.get();
        }
        return context;
    }
}
