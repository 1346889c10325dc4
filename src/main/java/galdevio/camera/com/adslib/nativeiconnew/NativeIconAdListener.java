/*
 * Callback contract between ad sources and their owner: every method has an empty default, so
 * implementers override only what they need, and getNativeAdView returns null unless overridden.
 */
package galdevio.camera.com.adslib.nativeiconnew;

import com.google.android.gms.ads.nativead.NativeAdView;

public abstract class NativeIconAdListener {

    public NativeAdView getNativeAdView(){
        return null;
    }

    public void onViewAdClicked(NativeIconAdBaseUtil baseAd) {

    }

    public void onViewAdClosed(NativeIconAdBaseUtil baseAd) {

    }

    public void onViewAdFailedToLoad(String errstring,  NativeIconAdBaseUtil baseAd) {

    }

    public void onViewAdLoaded(NativeIconAdBaseUtil baseAd) {

    }

    public void onViewAdOpened(NativeIconAdBaseUtil baseAd) {

    }
}
