/*
 * Stand-in for AppLovin MAX (not served here): plain, no network. A load hands the given view and an ad
 * to the listener (non-empty ad unit id) or reports a load failure (empty or null id), on the main looper.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {

    private final String adUnitId;
    private MaxNativeAdListener nativeAdListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    /** No revenue is paid without a network, so the listener is never called. */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void loadAd(MaxNativeAdView nativeAdView) {
        final boolean served = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxNativeAdListener listener = nativeAdListener;
            if (destroyed || listener == null) {
                return;
            }
            if (served) {
                MaxAd ad = () -> adUnitId;
                // The view is handed back with no title, body or other asset filled in, unlike
                // MAX, which renders the ad into it.
                listener.onNativeAdLoaded(nativeAdView, ad);
            } else {
                listener.onNativeAdLoadFailed(adUnitId, new MaxErrorImpl(MaxErrorImpl.UNSPECIFIED, "Ad unit id is empty."));
            }
        });
    }

    /** Releases one loaded ad; a plain ad holds nothing to release. */
    public void destroy(MaxAd ad) {
    }

    /** After destroy no further events are reported. */
    public void destroy() {
        destroyed = true;
    }
}
