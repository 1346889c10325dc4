/*
 * Adapts the shared ad factory's AppLovin rewarded-ad style to the base reward-ad helper. The
 * constructor fetches a factory helper, attaches an AdsListener that turns load and reward events
 * into loadAdSuccess, loadAdFailed, watchAdFinish and watchAdFailed, and creates the ad.
 * startLoadAd, isLoaded, showAd and destory each pass the stored helper to the matching static
 * factory call.
 */
package galdevio.camera.com.adslib.rewardads;

import android.app.Activity;

import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.adslib.sharebridge.AdStyleType;
import galdevio.camera.com.adslib.sharebridge.AdsListener;
import galdevio.camera.com.adslib.sharebridge.AdsShareBaseHelper;
import galdevio.camera.com.adslib.sharebridge.AdsShareFactory;
import galdevio.camera.com.commonlib.DLog;

public class AdwardUPLTVUtil extends AdwardBaseUtil {


    public AdwardUPLTVUtil(Activity activity) {
        DLog.e("lq upltv  adslib AdwardAd  idkey:");
        // When the factory gives no helper, the constructor reports a load failure at once.
        mRewardedVideoAdHelpr = AdsShareFactory.getFactory();
        if(mRewardedVideoAdHelpr != null){

            AdsShareFactory.setAdsListener(mRewardedVideoAdHelpr, new AdsListener() {
                @Override
                public void adLoadedSuccess() {
                    loadAdSuccess();
                }

                @Override
                public void adLoadedFailed() {
                    loadAdFailed();
                }

                // Click, display and dismiss events are ignored; only load results and reward
                // outcomes are forwarded.
                @Override
                public void adClicked() {

                }

                @Override
                public void adDisplayed() {

                }

                @Override
                public void adDismiss() {

                }

                @Override
                public void adRewardFinish() {
                    watchAdFinish();
                }

                @Override
                public void adRewardNontFinish() {
                    watchAdFailed();
                }
            });

            // A false result from createAd is reported through the same loadAdFailed path as an
            // asynchronous failure.
            if(!AdsShareFactory.createAd(mRewardedVideoAdHelpr, activity, AdStyleType.AppLovinAdwardAd)){
                loadAdFailed();
            }
        }
        else {
            loadAdFailed();
        }

    }


    private AdsShareBaseHelper mRewardedVideoAdHelpr;


    /**
     * Pausing and resuming have no effect for this provider.
     */
    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destory() {
        AdsShareFactory.destoryAd(mRewardedVideoAdHelpr);
        // Cleared so a later startLoadAd takes its null branch and reports failure.
        mRewardedVideoAdHelpr = null;

    }

    @Override
    public boolean isLoaded() {
        return AdsShareFactory.getAdLoadedState(mRewardedVideoAdHelpr, AdStyleType.AppLovinAdwardAd);
    }

    @Override
    public boolean showAd(Activity activity) {
        // Returns true once showing is requested; whether the reward was earned arrives later
        // through adRewardFinish or adRewardNontFinish.
        if (isLoaded()) {
            DLog.e("lq upltv  adslib AdwardAd  showAd");
            AdsShareFactory.showAd(mRewardedVideoAdHelpr, activity);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void startLoadAd(Activity activity) {
        if (mRewardedVideoAdHelpr != null) {
            DLog.e("lq upltv  adslib AdwardAd  startLoadAd");
            EventHelpr.logFabricEvent(EventHelpr.AD_UPLTV, EventHelpr.AD_Adward, EventHelpr.AD_StartLoad);
            // A false result means the load could not be started, so failure is reported right
            // away instead of waiting for a callback.
            if (!AdsShareFactory.loadAd(mRewardedVideoAdHelpr, activity, AdStyleType.AppLovinAdwardAd)) {
                loadAdFailed();
            }
        }
        else {
            loadAdFailed();
        }

    }

}
