/*
 * Stand-in for the AppLovin SDK (not served here): plain, no network. The legacy rewarded ad of the
 * default zone, which has no ad unit id of its own: the SDK key from the manifest meta-data
 * "applovin.sdk.key" stands for it. preload() reports an ad (key set) or a load failure (no key) on the
 * main looper; show() of a ready ad reports displayed, playback began, reward verified (currency
 * "reward", amount "1"), playback ended fully watched, then hidden, and the ad is used up.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial {

    /** Error code of an unspecified load failure. */
    private static final int ERROR_UNSPECIFIED = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String sdkKey;
    private AppLovinAd readyAd;

    private AppLovinIncentivizedInterstitial(String sdkKey) {
        this.sdkKey = sdkKey;
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(readSdkKey(context));
    }

    private static String readSdkKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("applovin.sdk.key") : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public void preload(AppLovinAdLoadListener listener) {
        // A non-empty key always yields an ad, unlike the SDK, whose load can also fail when no ad
        // is available.
        final boolean served = !TextUtils.isEmpty(sdkKey);
        mainHandler.post(() -> {
            if (served) {
                AppLovinAd ad = new AppLovinAd() {
                };
                readyAd = ad;
                if (listener != null) {
                    listener.adReceived(ad);
                }
            } else if (listener != null) {
                listener.failedToReceiveAd(ERROR_UNSPECIFIED);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return readyAd != null;
    }

    /**
     * The activity and click listener go unused. Nothing is drawn and no click is ever reported,
     * unlike the SDK, which plays the ad over the given activity.
     */
    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd ad = readyAd;
        if (ad == null) {
            return;
        }
        readyAd = null;
        final Map<String, String> response = new HashMap<>();
        response.put("currency", "reward");
        response.put("amount", "1");
        mainHandler.post(() -> {
            if (displayListener != null) {
                displayListener.adDisplayed(ad);
            }
        });
        mainHandler.post(() -> {
            if (playbackListener != null) {
                playbackListener.videoPlaybackBegan(ad);
            }
        });
        mainHandler.post(() -> {
            if (rewardListener != null) {
                rewardListener.userRewardVerified(ad, response);
            }
        });
        mainHandler.post(() -> {
            if (playbackListener != null) {
                playbackListener.videoPlaybackEnded(ad, 100.0, true);
            }
        });
        mainHandler.post(() -> {
            if (displayListener != null) {
                displayListener.adHidden(ad);
            }
        });
    }
}
