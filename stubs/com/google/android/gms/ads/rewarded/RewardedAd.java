/*
 * Stand-in for Google Mobile Ads (not served here): plain, no network. A load reports an ad (non-empty
 * ad unit id) or a load failure (empty or null id) on the main looper; show() reports shown, grants the
 * reward (type "reward", amount 1), then reports dismissed. An ad shows once; showing it again reports
 * a failure to show. With viewerClosesEarly set, the viewer closes the ad before its end: shown, then
 * dismissed, no reward.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import java.util.Objects;

public final class RewardedAd {

    private static final RewardItem REWARD = new RewardItem() {
        @Override
        public String getType() {
            return "reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    /** The viewer closes each shown ad before its end. */
    public static boolean viewerClosesEarly;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        // A null ad unit id or a null load callback is tolerated here, where the SDK's load throws
        // for them as it does for a null context.
        Objects.requireNonNull(context, "Context cannot be null.");
        final boolean served = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadCallback == null) {
                return;
            }
            if (served) {
                loadCallback.onAdLoaded(new RewardedAd());
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Ad unit id is empty.", MobileAds.ERROR_DOMAIN));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        if (shown || activity == null) {
            // Codes of the SDK's show errors: 1 = ad reused, 0 = internal error.
            final int code = shown ? 1 : 0;
            final String message = shown ? "The ad has already been shown." : "Activity is null.";
            mainHandler.post(() -> {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(code, message, MobileAds.ERROR_DOMAIN));
                }
            });
            return;
        }
        // Nothing is displayed, and all three events are posted at once. The SDK grants the reward
        // only after enough of the ad is watched, and reports dismissed when the viewer closes it.
        shown = true;
        mainHandler.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        mainHandler.post(() -> {
            if (rewardListener != null && !viewerClosesEarly) {
                rewardListener.onUserEarnedReward(REWARD);
            }
        });
        mainHandler.post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
