/*
 * Stand-in for AppLovin MAX (not served here): plain, no network. A load reports loaded (non-empty ad
 * unit id) or a load failure (empty or null id) on the main looper; showAd() of a ready ad reports
 * displayed, then hidden, and the ad is used up. Showing an ad that is not ready reports a display failure.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad;
    private MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    /**
     * The activity goes unused and showAd draws nothing, unlike MAX, which shows the ad full
     * screen over that activity.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean served = !TextUtils.isEmpty(adUnitId);
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            ready = served;
            MaxAdListener current = listener;
            if (current == null) {
                return;
            }
            if (served) {
                current.onAdLoaded(ad);
            } else {
                current.onAdLoadFailed(adUnitId, new MaxErrorImpl(MaxErrorImpl.UNSPECIFIED, "Ad unit id is empty."));
            }
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void showAd() {
        if (!isReady()) {
            post(current -> current.onAdDisplayFailed(ad,
                    new MaxErrorImpl(MaxErrorImpl.UNSPECIFIED, "No ad is ready to show.")));
            return;
        }
        ready = false;
        post(current -> current.onAdDisplayed(ad));
        post(current -> current.onAdHidden(ad));
    }

    /** After destroy no further events are reported. */
    public void destroy() {
        destroyed = true;
        ready = false;
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            MaxAdListener current = listener;
            if (!destroyed && current != null) {
                event.deliver(current);
            }
        });
    }

    private interface Event {

        void deliver(MaxAdListener listener);
    }
}
