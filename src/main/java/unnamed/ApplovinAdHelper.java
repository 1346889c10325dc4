/*
 * Connects the AppLovin MAX SDK to the shared AdsShareBaseHelper contract for four ad styles:
 * banner, interstitial (AppLovinScreenAdMunal), rewarded (AppLovinAdwardAd) and native. Callers
 * are expected to run initAd once, then setAdsListener, then createAd to build a style's SDK
 * object and attach its callbacks, then loadAd, and finally showAd or getAdView to present the ad.
 * The SDK callbacks pass outcomes to the one adsListener, log an event through EventHelpr, and
 * mostly clear the shared loading flag that loadAd checks. destoryAd releases the SDK objects,
 * while pauseAd and resumeAd only switch banner auto-refresh.
 */
package unnamed;

import com.camerafilter.parisanalog.R;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.adslib.sharebridge.AdStyleType;
import galdevio.camera.com.adslib.sharebridge.AdsListener;
import galdevio.camera.com.adslib.sharebridge.AdsShareBaseHelper;
import galdevio.camera.com.commonlib.DLog;

public class ApplovinAdHelper implements AdsShareBaseHelper {
    /**
     * Built by createAd for the banner style. getAdLoadedState treats its mere existence as
     * loaded, and pauseAd and resumeAd toggle its auto-refresh.
     */
    public MaxAdView bannerAdView;
    public MaxInterstitialAd interstitialAd;
    /**
     * Comes from the SDK's getInstance factory rather than a constructor. showAd falls back to it
     * when no interstitial is ready.
     */
    public MaxRewardedAd rewardedAd;
    public MaxNativeAdLoader nativeAdLoader;
    /**
     * Holds the last ad delivered to onNativeAdLoaded. When it is non-null, getAdLoadedState
     * reports native as loaded, and destoryAd uses it to pick which destroy overload to call.
     */
    public MaxAd nativeAd;
    /**
     * One flag shared by all four styles. While a load of any style is pending, loadAd returns
     * false for every style, so a slow banner load also blocks an interstitial load.
     */
    public boolean loading = false;
    /**
     * Rebuilt on each native loadAd and handed to the loader. getAdView returns it and
     * setNativeAdNormal restyles it.
     */
    public MaxNativeAdView nativeAdView;
    /**
     * The single receiver for callbacks of every style. Each callback null-checks it, so events
     * that arrive before setAdsListener are only logged through EventHelpr.
     */
    public AdsListener adsListener;

    /**
     * Does nothing for any AdType other than AppLovin. The mediation provider is set before
     * initializeSdk runs, and the completion callback is empty, so nothing here waits for
     * initialization to finish.
     */
    @Override
    public void initAd(AdType adType, final Context context) {
        if (adType == AdType.AppLovin) {
            try {
                AppLovinSdk.getInstance(context).setMediationProvider("max");
                AppLovinSdk.getInstance(context).initializeSdk(configuration -> {
                });

                // Registers the listed advertising ids with the SDK as test devices; the list is
                // rebuilt on every call.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add("YOUR_TEST_DEVICE_ADVERTISING_ID");
                AppLovinSdk.getInstance(context).getSettings().setTestDeviceAdvertisingIds(arrayList);


            } catch (Throwable e) {
                // Any Throwable from the SDK is reported and swallowed, so the caller gets no
                // signal that initialization failed.
                ErrorLogger.report(e);
            }
        }
    }

    /**
     * Builds the SDK object for one style and attaches its listener, but does not start a load.
     * Returns true when the object was built, and false for an empty key, an unhandled style or
     * any exception. An empty key also fires adLoadedFailed right away, so the caller's flow sees
     * a failure as if a load had run.
     */
    @Override
    public boolean createAd(Context context, AdStyleType adStyleType) {
        try {
            if (adStyleType == AdStyleType.AppLovinBannerAd) {
                String key = AdsKey.getAppLovinBannerAdKey(context);
                if (StringUtil.isEmpty(key)) {
                    if (adsListener != null) {
                        adsListener.adLoadedFailed();
                    }
                    return false;
                }

                // The banner needs only a Context, while the interstitial and rewarded ads below
                // cast it to an Activity.
                bannerAdView = new MaxAdView(key, context);
                // Load, fail, display, hide and click are handled here; expand, collapse and
                // display failure are ignored. Unlike the interstitial, a banner click is only
                // logged and is not passed to adsListener.
                bannerAdView.setListener(new MaxAdViewAdListener() {
                    @Override
                    public void onAdExpanded(MaxAd ad) {

                    }

                    @Override
                    public void onAdCollapsed(MaxAd ad) {

                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        if (adsListener != null) {
                            adsListener.adLoadedSuccess();
                        }

                        DLog.e("applovin banner loaded");
                        // Clearing the shared flag here lets the next loadAd of any style go
                        // ahead.
                        loading = false;
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_Success);

                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        if (adsListener != null) {
                            adsListener.adLoadedFailed();
                        }

                        DLog.e("applovin banner load failed");
                        // A failed load must also clear the flag, or every later loadAd would
                        // return false at its first check.
                        loading = false;
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_Failed);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (adsListener != null) {
                            adsListener.adDisplayed();
                        }

                        DLog.e("applovin bannerad display");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_Displayed);
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (adsListener != null) {
                            adsListener.adDismiss();
                        }

                        DLog.e("applovin bannerad dismiss");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_Dismiss);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        DLog.e("applovin banner click");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_Click);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }
                });

                return true;

            } else if (adStyleType == AdStyleType.AppLovinScreenAdMunal) {
                DLog.e("applovin screenad create");
                String key = AdsKey.getAppLovinScreenAdKey(context);
                if (StringUtil.isEmpty(key)) {
                    if (adsListener != null) {
                        adsListener.adLoadedFailed();
                    }
                    return false;
                }

                // The cast requires the given Context to be an Activity. Any other Context throws
                // ClassCastException, which the outer catch reports, and createAd then returns
                // false.
                interstitialAd = new MaxInterstitialAd(key, (Activity) context);
                // Display failure is ignored, so when a show fails adsListener receives neither
                // adDisplayed nor adDismiss for it.
                interstitialAd.setListener(new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        DLog.e("applovin screenad loaded");
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adLoadedSuccess();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_ScreenAd, EventHelpr.AD_Success);
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        if (adsListener != null) {
                            adsListener.adDisplayed();
                        }
                        DLog.e("applovin screenad display");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_ScreenAd, EventHelpr.AD_Displayed);
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        if (adsListener != null) {
                            adsListener.adDismiss();
                        }
                        DLog.e("applovin screenad dismiss");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_ScreenAd, EventHelpr.AD_Dismiss);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        if (adsListener != null) {
                            adsListener.adClicked();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_ScreenAd, EventHelpr.AD_Click);
                        DLog.e("applovin screenad click");
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adLoadedFailed();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_ScreenAd, EventHelpr.AD_Failed);
                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                    }
                });
                return true;

            }else if (adStyleType == AdStyleType.AppLovinAdwardAd){
                String key = AdsKey.getAppLovinRewardAdKey(context);
                if (StringUtil.isEmpty(key)) {
                    if (adsListener != null) {
                        adsListener.adLoadedFailed();
                    }
                    return false;
                }
                // The same Activity requirement as the interstitial applies here.
                rewardedAd = MaxRewardedAd.getInstance(key, (Activity)context);
               // More callbacks clear loading here than for other styles, including display, hide,
               // click and display failure, so the flag also resets around a show.
               rewardedAd.setListener(new MaxRewardedAdListener() {
                    @Override
                    public void onRewardedVideoStarted(MaxAd ad) {

                    }

                    // Completion of the video, not onUserRewarded, is what fires adRewardFinish;
                    // onUserRewarded is left empty.
                    @Override
                    public void onRewardedVideoCompleted(MaxAd ad) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adRewardFinish();
                        }

                        DLog.e("applovin reward video finish");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_VideoShowFinish);
                    }

                    @Override
                    public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    }

                    @Override
                    public void onAdDisplayed(MaxAd ad) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adDisplayed();
                        }

                        DLog.e("applovin reward display");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Displayed);
                    }

                    @Override
                    public void onAdHidden(MaxAd ad) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adDismiss();
                        }

                        DLog.e("applovin reward dismiss");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Dismiss);
                    }

                    @Override
                    public void onAdClicked(MaxAd ad) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adClicked();
                        }

                        DLog.e("applovin reward click");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Click);
                    }

                    @Override
                    public void onAdLoadFailed(String s, MaxError maxError) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adLoadedFailed();
                        }

                        DLog.e("applovin reward load failed");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Failed);
                    }

                    @Override
                    public void onAdLoaded(MaxAd ad) {
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adLoadedSuccess();
                        }

                        DLog.e("applovin reward loaded");
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Success);

                    }

                    @Override
                    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                        // A failed show is reported as adRewardNontFinish rather than as a load
                        // failure, so the caller can treat it as the reward not earned.
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adRewardNontFinish();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_VideoShowFailed);
                    }
                });
                return true;
            }else if (adStyleType == AdStyleType.AppLovinNativeAd){
               String key = AdsKey.getAppLovinNativeAdKey(context);
                if (StringUtil.isEmpty(key)) {
                    if (adsListener != null) {
                        adsListener.adLoadedFailed();
                    }
                    return false;
                }
                // The loader is created without a view; the view it fills is supplied later by
                // loadAd.
                nativeAdLoader = new MaxNativeAdLoader(key, context);
                // The revenue listener is empty, so revenue events are dropped.
                nativeAdLoader.setRevenueListener(ad -> {
                });
                nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                        super.onNativeAdLoaded(nativeAdView, ad);
                        // Only the MaxAd is kept. The view argument is not stored; getAdView
                        // returns the nativeAdView that loadAd passed to the loader.
                        nativeAd = ad;
                        if (adsListener != null) {
                            adsListener.adLoadedSuccess();
                        }

                        DLog.e("applovin banner loaded");
                        loading = false;
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);
                    }

                    @Override
                    public void onNativeAdLoadFailed(String adUnitId, MaxError error) {
                        // The native listener has no display or hide callbacks, so for native only
                        // load success, failure and click reach adsListener.
                        super.onNativeAdLoadFailed(adUnitId, error);
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adLoadedFailed();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);
                    }

                    @Override
                    public void onNativeAdClicked(MaxAd ad) {
                        super.onNativeAdClicked(ad);
                        loading = false;
                        if (adsListener != null) {
                            adsListener.adClicked();
                        }
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                    }

                });
                return true;
            }
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }

        // Reached for a style with no branch above, and after an exception.
        return false;
    }

    /**
     * Starts an SDK load for a style whose object createAd has already built. Banner, interstitial
     * and rewarded return true once a load starts, and interstitial and rewarded are skipped when
     * an ad is already ready. For example, with an interstitial created but not ready, the flag
     * becomes true, interstitialAd.loadAd runs and true is returned; a second call before any
     * callback returns false at the first check.
     */
    @Override
    public boolean loadAd(Context context, AdStyleType adStyleType) {
        try {
            if (loading)
                return false;
            // The flag is set before the branches run. If no branch starts a load, it is cleared
            // again below; otherwise only an SDK callback clears it.
            loading = true;
            if (bannerAdView != null && adStyleType == AdStyleType.AppLovinBannerAd) {
                DLog.e("applovin banner startload");
                bannerAdView.loadAd();
                EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);
                return true;

            } else if (interstitialAd != null && !getAdLoadedState(adStyleType) && adStyleType == AdStyleType.AppLovinScreenAdMunal) {
                DLog.e("applovin screenad startload");
                EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_ScreenAd, EventHelpr.AD_StartLoad);
                interstitialAd.loadAd();
                return true;

            } else if (rewardedAd != null && !getAdLoadedState(adStyleType) && adStyleType == AdStyleType.AppLovinAdwardAd) {
                EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_StartLoad);
                rewardedAd.loadAd();
                return true;
            }else if (nativeAdLoader != null && adStyleType == AdStyleType.AppLovinNativeAd){
                // A new binder and view are built on each native load. The resource ids must exist
                // in R.layout.native_ad_layout for the SDK to fill the view.
                MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(R.layout.native_ad_layout)
                        .setTitleTextViewId(R.id.titleText)
                        .setBodyTextViewId(R.id.bodyText)
                        .setIconImageViewId(R.id.iconImage)
                        .setMediaContentViewGroupId(R.id.mediaContent)
                        .setCallToActionButtonId(R.id.callToAction)
                        .build();

                // Building the view from the binder inflates R.layout.native_ad_layout. It
                // replaces any earlier view, so a view already returned by getAdView is no longer
                // the one the loader fills.
                nativeAdView = new MaxNativeAdView(binder, context);

                nativeAdLoader.loadAd(nativeAdView);
            } else {
                loading = false;
            }
            // Reached by the native branch after its load starts and by the else branch. Both
            // return false, but only the else branch has cleared loading; for native, only a
            // native callback clears it.
            return false;
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }

        return false;
    }

    /**
     * Each style is answered from a different source. The banner counts as loaded as soon as
     * createAd built its view, interstitial and rewarded ask the SDK's isReady, and native checks
     * whether onNativeAdLoaded stored an ad. A null object, another style or an exception gives
     * false.
     */
    @Override
    public boolean getAdLoadedState(AdStyleType adStyleType) {
        try {
            if (adStyleType == AdStyleType.AppLovinBannerAd && bannerAdView != null) {
                return true;
            } else if (adStyleType == AdStyleType.AppLovinScreenAdMunal && interstitialAd != null) {
                return interstitialAd.isReady();

            } else if (adStyleType == AdStyleType.AppLovinAdwardAd && rewardedAd != null) {
                return rewardedAd.isReady();
            }else if (adStyleType == AdStyleType.AppLovinNativeAd && nativeAd != null){
                return true;
            }
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }

        return false;
    }

    /**
     * Only banner and native have a view to place in a layout. Any other style gives null, as does
     * a banner or native that was never created or has been destroyed.
     */
    @Override
    public View getAdView(AdStyleType adStyleType) {
        try {
            if (adStyleType == AdStyleType.AppLovinBannerAd)
                return bannerAdView;
            else if (adStyleType == AdStyleType.AppLovinNativeAd)
                return nativeAdView;
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }

        return null;
    }

    /**
     * Frees the SDK objects. Banner, interstitial, rewarded and native are nulled, so a new
     * createAd is needed before they can load again.
     */
    @Override
    public void destoryAd() {
        try {
            if (bannerAdView != null) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            if (interstitialAd != null){
                interstitialAd.destroy();
                interstitialAd = null;
            }
            if (rewardedAd != null){
                rewardedAd.destroy();
                rewardedAd = null;
            }
            if (nativeAdLoader != null){
                // When an ad was loaded, the loaded ad is destroyed. Otherwise the loader itself
                // is destroyed. Both the loader and nativeAd are nulled afterwards.
                if (nativeAd != null){
                    nativeAdLoader.destroy((nativeAd));
                }else{
                    nativeAdLoader.destroy();
                }
                // Clearing nativeAd makes getAdLoadedState report native as not loaded until a new
                // load completes.
                nativeAd = null;
                nativeAdLoader = null;
            }
            if (nativeAdView != null){
                // The view is only dropped here; the loader that filled it was handled above.
                nativeAdView = null;
            }

        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Only the banner auto-refreshes, so pausing stops its refresh and leaves the other styles
     * untouched.
     */
    @Override
    public void pauseAd() {
        try {
            if (bannerAdView != null){
                bannerAdView.stopAutoRefresh();
            }
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Restarts the banner refresh that pauseAd stopped; it has no effect on other styles.
     */
    @Override
    public void resumeAd() {
        try {
            if (bannerAdView != null){
                bannerAdView.startAutoRefresh();
            }
        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * The activity argument is not used; the SDK objects keep the Activity given to createAd. A
     * ready interstitial takes priority, and otherwise the rewarded ad is shown whenever one
     * exists.
     */
    @Override
    public void showAd(Activity activity) {
        try {
            if (interstitialAd != null && interstitialAd.isReady()){
                interstitialAd.showAd();
            }else if (rewardedAd != null){
                rewardedAd.showAd();
            }

        } catch (Throwable e) {
            ErrorLogger.report(e);
        }
    }

    /**
     * Replaces any earlier listener; one listener serves every style created by this helper.
     */
    @Override
    public void setAdsListener(AdsListener adsListener) {
        this.adsListener = adsListener;
    }

    /**
     * Restyles the current native view for a light or dark theme: the background of
     * R.id.adBackground and the title and body text colors. It returns early until loadAd has
     * built nativeAdView. For example, isLightColor true with normalBgColor 0 applies the light
     * fallback color, while a nonzero normalBgColor is applied unchanged in either branch.
     */
    @Override
    public void setNativeAdNormal(Context context, boolean isLightColor, int normalBgColor){
        try {
            if (nativeAdView == null)
                return;
            // 0 means no custom background color was given
            boolean hasNormalColor = false;
            // Because 0 is read as no color, a caller cannot ask for a background whose int value
            // is exactly 0.
            if (normalBgColor != 0){
                hasNormalColor = true;
            }
            if (isLightColor){
                if (!hasNormalColor){
                    // Fallback background for the light branch when no color was passed in.
                    normalBgColor = -1;
                }
                nativeAdView.findViewById(R.id.adBackground).setBackgroundColor(normalBgColor);
                // The title and body views are the ones bound through setTitleTextViewId and
                // setBodyTextViewId in loadAd.
                nativeAdView.getTitleTextView().setTextColor(context.getResources().getColor(R.color.lightTitle));
                nativeAdView.getBodyTextView().setTextColor(context.getResources().getColor(R.color.lightBody));

            }
            else{
                if (!hasNormalColor){
                    // Fallback background for the dark branch when no color was passed in.
                    normalBgColor = -16777216;
                }
                // The dark branch uses R.color.darkText for both title and body.
                nativeAdView.findViewById(R.id.adBackground).setBackgroundColor(normalBgColor);
                nativeAdView.getTitleTextView().setTextColor(context.getResources().getColor(R.color.darkText));
                nativeAdView.getBodyTextView().setTextColor(context.getResources().getColor(R.color.darkText));

            }
        } catch (Throwable e) {
        }
    }

}
