/*
 * Stand-in for AppLovin MAX (not served here): plain, no network. A banner is an empty view; a load
 * reports loaded (non-empty ad unit id) or a load failure (empty or null id) on the main looper.
 */
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends FrameLayout {

    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean served = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            MaxAdViewAdListener current = listener;
            if (destroyed || current == null) {
                return;
            }
            if (served) {
                current.onAdLoaded(ad);
            } else {
                current.onAdLoadFailed(adUnitId, new MaxErrorImpl(MaxErrorImpl.UNSPECIFIED, "Ad unit id is empty."));
            }
        });
    }

    /** Without a network there is nothing to refresh, so refresh control has nothing to do. */
    public void startAutoRefresh() {
    }

    public void stopAutoRefresh() {
    }

    /** After destroy no further events are reported. */
    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
