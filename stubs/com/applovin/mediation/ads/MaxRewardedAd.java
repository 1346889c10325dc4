/*
 * Stand-in for AppLovin MAX (not served here): plain, no network. One instance per ad unit id. A load
 * reports loaded (non-empty ad unit id) or a load failure (empty or null id) on the main looper;
 * showAd() of a ready ad reports displayed, video started, video completed, the reward (label "reward",
 * amount 1), then hidden, and the ad is used up. Showing an ad that is not ready reports a display failure.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {

    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    /**
     * Every ad unit gets the same fixed reward, unlike MAX, which reports the reward set up for
     * the ad unit.
     */
    private static final MaxReward REWARD = new MaxReward() {
        @Override
        public String getLabel() {
            return "reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final MaxAd ad;
    private MaxRewardedAdListener listener;
    private boolean ready;
    private boolean destroyed;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.ad = () -> adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        String key = adUnitId == null ? "" : adUnitId;
        MaxRewardedAd instance = INSTANCES.get(key);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(key, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean served = !TextUtils.isEmpty(adUnitId);
        mainHandler.post(() -> {
            if (destroyed) {
                return;
            }
            ready = served;
            MaxRewardedAdListener current = listener;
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

    /**
     * Nothing is drawn and no click is ever reported, unlike MAX, which plays the video full
     * screen over the activity.
     */
    public void showAd() {
        if (!isReady()) {
            post(current -> current.onAdDisplayFailed(ad,
                    new MaxErrorImpl(MaxErrorImpl.UNSPECIFIED, "No ad is ready to show.")));
            return;
        }
        ready = false;
        post(current -> current.onAdDisplayed(ad));
        post(current -> current.onRewardedVideoStarted(ad));
        post(current -> current.onRewardedVideoCompleted(ad));
        post(current -> current.onUserRewarded(ad, REWARD));
        post(current -> current.onAdHidden(ad));
    }

    /** After destroy no further events are reported, and getInstance makes a new instance. */
    public void destroy() {
        destroyed = true;
        ready = false;
        synchronized (MaxRewardedAd.class) {
            INSTANCES.values().remove(this);
        }
    }

    private void post(Event event) {
        mainHandler.post(() -> {
            MaxRewardedAdListener current = listener;
            if (!destroyed && current != null) {
                event.deliver(current);
            }
        });
    }

    private interface Event {

        void deliver(MaxRewardedAdListener listener);
    }
}
