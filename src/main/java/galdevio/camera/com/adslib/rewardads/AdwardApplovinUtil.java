/*
 * Wraps an AppLovin incentivized interstitial behind the `AdwardBaseUtil` contract. The
 * constructor creates the interstitial, and `startLoadAd` preloads it, signalling `loadAdSuccess`
 * or `loadAdFailed` from the SDK listener. `isLoaded` asks the SDK whether an ad is ready to
 * display. `showAd` attaches reward, playback, display and click listeners before showing. The
 * watch result comes only from the playback-ended callback's `fullyWatched` flag, while the
 * reward-verification callbacks record nothing. After `destory` the interstitial is null, so
 * `isLoaded` and `showAd` return false and `startLoadAd` only prints the error.
 */
package galdevio.camera.com.adslib.rewardads;

import android.app.Activity;
import android.content.Context;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Map;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.commonlib.DLog;

public class AdwardApplovinUtil extends AdwardBaseUtil {
    public static String TAG = "AdwardAdInmobiHelpr";

    private AppLovinIncentivizedInterstitial incentivizedInterstitial;

    public AdwardApplovinUtil(Context context){
        try{
            // If creation throws, the field stays null. The catch blocks in the other methods then
            // absorb the resulting errors.
            incentivizedInterstitial = AppLovinIncentivizedInterstitial.create( context );
        } catch (Throwable e){
            ErrorLogger.logError(e);
        }

    }

    @Override
    public boolean isLoaded(){
        // The catch returns false both when the interstitial is null and when the SDK call fails.
        try{
            return incentivizedInterstitial.isAdReadyToDisplay();
        }catch (Throwable e){
            return false;
        }
    }

    @Override
    public boolean showAd(Activity activity){
        if(isLoaded()){
            DLog.e("applovin adslib AdwardAd show success");
            try{
                // Only a failed validation request is logged; verified, over-quota and rejected
                // rewards do not affect the outcome.
                AppLovinAdRewardListener rewardListenerlistener = new AppLovinAdRewardListener() {
                    @Override
                    public void userRewardVerified( final AppLovinAd ad, final Map response ) {

                    }

                    @Override
                    public void userOverQuota( final AppLovinAd ad, final Map response ) {

                    }

                    @Override
                    public void userRewardRejected( final AppLovinAd ad, final Map response ) {

                    }

                    @Override
                    public void validationRequestFailed( final AppLovinAd ad, final int errorCode )
                    {
                        DLog.e( "applovin adslib AdwardAd validationRequest failed with error code: " + errorCode );
                    }
                };

                AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
                    @Override
                    public void videoPlaybackBegan( AppLovinAd ad ) {
                        DLog.e( "applovin adslib AdwardAd Video Started" );
                    }

                    @Override
                    public void videoPlaybackEnded( AppLovinAd ad, double percentViewed, boolean fullyWatched ) {
                        DLog.e( "applovin adslib AdwardAd Video Ended" );
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_VideoShowFinish);
                        // `percentViewed` is ignored, so a video watched to 99% without
                        // `fullyWatched` still counts as a failure.
                        if(fullyWatched == true){
                            watchAdFinish();
                        } else {
                            watchAdFailed();
                        }
                    }
                };

                AppLovinAdDisplayListener displayListener = new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed( final AppLovinAd ad ) {

                        DLog.e( "applovin adslib AdwardAd Displayed" );
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Displayed);
                    }

                    // Hiding the ad only logs, so no callback reaches the listener if playback
                    // never reports its end.
                    @Override
                    public void adHidden( final AppLovinAd ad ) {

                        DLog.e( "applovin adslib AdwardAd Dismissed" );
                    }
                };

                final AppLovinAdClickListener clickListener = new AppLovinAdClickListener() {
                    @Override

                    public void adClicked( final AppLovinAd ad ) {
                        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Click);
                    }
                };

                incentivizedInterstitial.show(activity, rewardListenerlistener, videoPlaybackListener, displayListener, clickListener);

                // True means the show call returned without throwing.
                return true;
            } catch (Throwable e){
                // After an exception, control falls through to the failure log and returns false.
                e.printStackTrace();
            }

        }
        DLog.e("applovin adslib AdwardAd show failed");
        return false;
    }

    @Override
    public void startLoadAd(Activity activity){
        // The start event is logged before the `try`, so it is recorded even when `preload`
        // throws.
        EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_StartLoad);
        DLog.e("applovin adslib AdwardAd startLoadAd");
        try{
            incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd appLovinAd) {
                    DLog.e( "applovin adslib AdwardAd video loaded." );
                    EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Success);
                    loadAdSuccess();
                }

                @Override
                public void failedToReceiveAd(int i) {
                    DLog.e( "applovin adslib AdwardAd failed to load with error code " + i );
                    EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Adward, EventHelpr.AD_Failed);
                    loadAdFailed();
                }
            });

        }catch (Throwable e){
            // A thrown exception here is only printed and `loadAdFailed` is not called, so the
            // listener gets no load result.
            e.printStackTrace();;
        }

    }

    @Override
    public void destory() {
        try{
            // Afterwards `isLoaded` and `showAd` return false, and `startLoadAd` does nothing
            // useful until a new instance is made.
            if(incentivizedInterstitial != null){
                incentivizedInterstitial = null;
            }
        } catch (Throwable e){
            e.printStackTrace();
        }

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
}
