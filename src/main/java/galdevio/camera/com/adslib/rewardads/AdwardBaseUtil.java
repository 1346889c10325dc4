/*
 * Defines the contract shared by reward-ad providers: load, check readiness, show, destroy, pause
 * and resume. Subclasses report outcomes through four helper methods, which forward to one
 * optional listener and pass the provider itself. With no listener set, every outcome is silently
 * dropped.
 */
package galdevio.camera.com.adslib.rewardads;

import android.app.Activity;

public abstract class AdwardBaseUtil {
    /**
     * Only one listener is held, so each `setScreenAdListener` call replaces the previous one.
     */
    private AdwardAdLoadListener adLoadListener;

    public abstract boolean isLoaded();
    public abstract boolean showAd(Activity activity);
    public abstract void startLoadAd(Activity activity);
    public abstract void destory();
    public abstract void pause();
    public abstract void resume();

    public void setScreenAdListener(AdwardAdLoadListener adLoadListener){
        this.adLoadListener = adLoadListener;
    }

    public void loadAdSuccess(){
        if(this.adLoadListener != null){
            this.adLoadListener.onViewAdLoad(this);
        }

    }

    public void loadAdFailed(){
        if(this.adLoadListener != null) {
            this.adLoadListener.onViewAdFailed(this);
        }
    };

    public void watchAdFinish(){
        if(this.adLoadListener != null) {
            this.adLoadListener.onViewAdWatchFinish(this);
        }
    }

    public void watchAdFailed(){
        if(this.adLoadListener != null) {
            this.adLoadListener.onViewAdWatchFailed(this);
        }

    }

    /**
     * Each callback receives the provider instance, so one listener can serve several providers
     * and tell them apart.
     */
    public interface AdwardAdLoadListener {
        public void onViewAdLoad(AdwardBaseUtil view);
        public void onViewAdFailed(AdwardBaseUtil view);
        public void onViewAdWatchFinish(AdwardBaseUtil view);
        public void onViewAdWatchFailed(AdwardBaseUtil view);
    }

}
