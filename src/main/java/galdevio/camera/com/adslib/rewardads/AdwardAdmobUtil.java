/*
 * Loads and shows a Google Mobile Ads rewarded ad, reporting each outcome through the
 * `AdwardBaseUtil` callbacks. `startLoadAd` requests an ad for the unit id from `AdsKey`, stores
 * it on success and signals `loadAdSuccess`, or signals `loadAdFailed`. `showAd` registers
 * full-screen callbacks and shows the stored ad. An earned reward signals `watchAdFinish`, while a
 * show failure or a dismissal without a reward signals `watchAdFailed`. Each ad is cleared once
 * its display ends, so a new `startLoadAd` is needed before the next show.
 */
package galdevio.camera.com.adslib.rewardads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.commonlib.DLog;

public class AdwardAdmobUtil extends AdwardBaseUtil {
    public static String TAG = "AdwardAdAdmobHelpr";

    private String admobid = "";
    private RewardedAd mRewardedAd;

    /**
     * This is true only once the reward callback has fired during the current show. The dismissal
     * callback reads it to choose between finish and failure.
     */
    public boolean hasrewarded = false;

    public AdwardAdmobUtil(){
        hasrewarded = false;
    }

    @Override
    public boolean isLoaded() {
        // The stored ad is dropped when display fails or is dismissed, so this turns false after
        // every show.
        return mRewardedAd != null;
    }

    @Override
    public boolean showAd(Activity activity) {
        if(mRewardedAd != null){
            DLog.e("lq admob adslib AdwardAd showAd");
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "onAdShowedFullScreenContent");
                    EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Adward, EventHelpr.AD_Displayed);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "onAdFailedToShowFullScreenContent");
                    // Clearing the ad makes `isLoaded` false, so the caller must load again.
                    mRewardedAd = null;
                    watchAdFailed();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    mRewardedAd = null;
                    // If the reward already fired, `watchAdFinish` was reported, so the dismissal
                    // does not add a failure.
                    if(hasrewarded == false){
                        watchAdFailed();
                    }
                }
            });

            // The flag is reset before showing so a reward from an earlier show cannot count for
            // this one.
            hasrewarded = false;
            mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    try {
                        // `hasrewarded` is set only after `watchAdFinish` returns. If that call
                        // throws, the flag stays false and the later dismissal reports
                        // `watchAdFailed`.
                        watchAdFinish();
                        hasrewarded = true;
                        DLog.e("lq admob adslib AdwardAd watchad finish:");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Adward, EventHelpr.AD_VideoShowFinish);
                    }catch (Throwable e){
                        ErrorLogger.logError(e);
                    }

                }
            });

            // True means the show was requested, not that the ad actually appeared; display
            // failures arrive later through the callback.
            return true;
        } else {
            return false;
        }

    }

    @Override
    public void startLoadAd(Activity activity) {
        try {
            hasrewarded = false;
            // The unit id is fetched again on every load.
            admobid = AdsKey.getAdmobAdwardKey(activity);
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(activity, admobid,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            try {
                                loadAdFailed();
                                DLog.e("lq admob adslib AdwardAd load failed :"+loadAdError.toString());
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Adward, EventHelpr.AD_Failed);
                            }catch (Throwable e){
                                ErrorLogger.logError(e);
                            }
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            try {
                                // The ad is stored before notifying the listener, so a listener
                                // that calls `isLoaded` or `showAd` right away finds it.
                                mRewardedAd = rewardedAd;
                                loadAdSuccess();
                                DLog.e("lq admob adslib AdwardAd onAdLoaded");
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Adward, EventHelpr.AD_Success);
                            }catch (Throwable e){
                                ErrorLogger.logError(e);
                            }
                        }
                    });

            DLog.e("lq admob adslib AdwardAd startLoadAd");
            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Adward, EventHelpr.AD_StartLoad);
        }catch (Throwable e){
            ErrorLogger.logError(e);
            // A synchronous error while building or sending the request is reported as a load
            // failure, just like an asynchronous one.
            loadAdFailed();
        }
    }

    @Override
    public void destory() {
        if(mRewardedAd != null){
            mRewardedAd = null;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

}
