/*
 * Subclasses do the ad work by overriding the empty load and destroy hooks, and report through the
 * onViewAd… methods. Those forward to the listener when one is set and are dropped otherwise. init
 * inflates the given layout as children of this frame. The load time is recorded in shared
 * preferences.
 */
package galdevio.camera.com.adslib.giftad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import galdevio.camera.com.adslib.nativead.NativeAdLocalBaseView;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

/**
 * Base of the gift screen's native ad views: inflates its layout into itself and relays the ad
 * events to one listener.
 */
public abstract class GiftNativeAdView extends FrameLayout {
    public GiftNativeAdLoadImp mBanimp;

    public GiftNativeAdView(Context context) {
        super(context);
    }

    public GiftNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(int layoutResource) {
        LayoutInflater.from(getContext()).inflate(layoutResource, this, true);
    }

    public void inflateAd() {
    }

    public void startLoadNativeAd() {
    }

    public void destoryAd() {
    }

    public void startDestoryView() {
    }

    public void setAdListener(GiftNativeAdLoadImp animp) {
        mBanimp = animp;
    }

    public void onViewAdLoaded(GiftNativeAdView adView) {
        if (mBanimp != null) mBanimp.onViewAdLoaded(adView);
    }

    public void onViewAdOpened(GiftNativeAdView adView) {
        if (mBanimp != null) mBanimp.onViewAdOpened(adView);
    }

    public void onViewAdClosed(GiftNativeAdView adView) {
        if (mBanimp != null) mBanimp.onViewAdClosed(adView);
    }

    public void onViewAdFailedToLoad(String errorMsg, GiftNativeAdView adView) {
        if (mBanimp != null) mBanimp.onViewAdFailedToLoad(errorMsg, adView);
    }

    public void onViewAdClicked(GiftNativeAdView adView) {
        if (mBanimp != null) mBanimp.onViewAdClicked(adView);
    }

    public void setCurrentLoadNativeAdTime() {
        // Stores milliseconds since the epoch under a key defined by NativeAdLocalBaseView.
        NewSharedPreferencesUtil.setLong(getContext(), NativeAdLocalBaseView.NATIVELOADTIME, System.currentTimeMillis());
    }
}
