/*
 * Base for a single native icon ad source. Subclasses override startLoadNativeAd, and the onView*
 * methods relay events to the one listener set by setAdListener. Each relay passes this instance
 * as the source and ignores its baseAd argument. getNativeAdView likewise asks that listener for
 * the target view, and setCurrentLoadNativeAdTime stamps the current time under the NATIVELOADTIME
 * preference key.
 */
package galdevio.camera.com.adslib.nativeiconnew;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdView;

import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

public class NativeIconAdBaseUtil {

    /**
     * Without a listener, every relay does nothing and getNativeAdView returns null.
     */
    private NativeIconAdListener listener;

    public static String NATIVELOADTIME = "NATIVELOADTIME";

    public void startLoadNativeAd(Context context) {

    }



    public NativeAdView getNativeAdView() {
        if (listener != null) {
            return listener.getNativeAdView();
        }

        return null;
    }

    public void onViewAdClicked(NativeIconAdBaseUtil baseAd) {
        if (listener != null) {
            listener.onViewAdClicked(this);
        }
    }

    public void onViewAdClosed(NativeIconAdBaseUtil baseAd) {
        if (listener != null) {
            listener.onViewAdClosed(this);
        }
    }

    public void onViewAdFailedToLoad(String errstring, NativeIconAdBaseUtil baseAd) {
        if (listener != null) {
            listener.onViewAdFailedToLoad(errstring, this);
        }
    }

    public void onViewAdLoaded(NativeIconAdBaseUtil baseAd) {
        if (listener != null) {
            listener.onViewAdLoaded(this);
        }
    }

    public void onViewAdOpened(NativeIconAdBaseUtil baseAd) {
        if (listener != null) {
            listener.onViewAdOpened(this);
        }
    }

    public void setAdListener(NativeIconAdListener adListener) {
        listener = adListener;
    }

    public void setCurrentLoadNativeAdTime(Context context) {
        NewSharedPreferencesUtil.setLong(context, NATIVELOADTIME,System.currentTimeMillis());
    }
}
