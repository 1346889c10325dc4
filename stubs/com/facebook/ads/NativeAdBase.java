/*
 * Stand-in for Meta Audience Network (not served here): plain, no network. A load reports loaded (the
 * ad is passed as itself; non-empty placement id) or an error (empty or null id) on the main looper.
 * A loaded ad has a headline only.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    /** A load configuration: the listener that hears of the load. */
    public static final class NativeLoadAdConfig {

        private final NativeAdListener listener;

        private NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {

        private NativeAdListener listener;

        private NativeAdLoadConfigBuilder() {
        }

        /** Media is never downloaded here, so the cache flag changes nothing. */
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    private final String placementId;
    private boolean loaded;
    private boolean destroyed;

    NativeAdBase(String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config != null ? config.listener : null;
        final boolean served = !TextUtils.isEmpty(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = served;
            if (listener == null) {
                return;
            }
            if (served) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "Placement id is empty."));
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    public String getAdHeadline() {
        return isAdLoaded() ? "Test Ad" : null;
    }

    public String getAdBodyText() {
        return null;
    }

    /** No click is ever served, so registered views carry no handler to remove. */
    public void unregisterView() {
    }

    /** After destroy the ad is no longer loaded and no further events are reported. */
    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
