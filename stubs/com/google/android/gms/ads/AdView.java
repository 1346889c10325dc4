/*
 * Stand-in for Google Mobile Ads (not served here): plain, no network. A banner is an empty view; a load
 * reports loaded (non-empty ad unit id) or a load failure (empty or null id) on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ad size is never checked here, where the SDK's AdView throws IllegalStateException if the ad
     * size or ad unit id is unset before loadAd.
     */
    public void loadAd(AdRequest request) {
        final boolean served = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener listener = adListener;
            if (destroyed || listener == null) {
                return;
            }
            if (served) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Ad unit id is empty.", MobileAds.ERROR_DOMAIN));
            }
        });
    }

    /** Nothing refreshes or plays here, so pausing and resuming have nothing to do. */
    public void pause() {
    }

    public void resume() {
    }

    /** After destroy no further events are reported. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
