/*
 * Loads a Facebook Audience Network native ad and shows it as a compact icon unit: an icon
 * MediaView, an AdOptionsView and one line of text. startLoadNativeAd creates the NativeAd once
 * and loads it with all media cached. When that same ad finishes loading, it binds the views
 * through inflateAd, notifies the base class and records the load time. Errors and clicks from the
 * SDK listener are passed to the base class's failure and click callbacks.
 */
package galdevio.camera.com.adslib.nativeiconad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.pw;
import unnamed.wa0;

import galdevio.camera.com.adslib.AdsKey;
import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;

public class FbNativeIconAdView extends NativeBaseIconAdView {

    public static String TAG = "FbNativeAdView";
    /**
     * Reused across loads. It is created lazily in startLoadNativeAd and destroyed and cleared by
     * destoryAd.
     */
    public NativeAd fbnativeAd = null;

    public FbNativeIconAdView(Context context) {
        super(context);
        init();
    }

    public FbNativeIconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void destoryAd() {
        if (fbnativeAd != null) {
            // The SDK ad is destroyed before the reference is cleared, so the next
            // startLoadNativeAd builds a new NativeAd.
            fbnativeAd.destroy();
            fbnativeAd = null;
        }
    }


    @Override
    public void inflateAd() {
        try {
            super.inflateAd();

            // Drops any earlier view registration before registering again, so a reload does not
            // keep the previous click bindings.
            fbnativeAd.unregisterView();

            NativeAdLayout nativeAdLayout = findViewById(R.id.nativeadlayout);
            FrameLayout adUnitContainer = findViewById(R.id.ad_unit_container);
            // Add the AdOptionsView
            AdOptionsView adOptionsView = new AdOptionsView(getContext(), fbnativeAd, nativeAdLayout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(pw.a(getContext(), 14), FrameLayout.LayoutParams.WRAP_CONTENT);
            // The options view is pinned to the container's top-right corner, with a fixed width
            // and wrapped height.
            params.gravity = Gravity.RIGHT | Gravity.TOP;
            adUnitContainer.addView(adOptionsView, params);

            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);

            // Register the container and icon to listen for clicks.

            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(adUnitContainer);
            clickableViews.add(nativeAdIcon);


            // adView is the registered root and the icon acts as the ad's media view. Only the
            // container and the icon respond to clicks.
            fbnativeAd.registerViewForInteraction(adView, nativeAdIcon, clickableViews);

            // The headline is used when it is non-empty, otherwise the body, otherwise an empty
            // string. For example, an empty headline with body "Try it" shows "Try it".
            String text = "";
            if (fbnativeAd.getAdHeadline() != null && fbnativeAd.getAdHeadline().length() > 0)
                text = fbnativeAd.getAdHeadline();
            else if (fbnativeAd.getAdBodyText() != null && fbnativeAd.getAdBodyText().length() > 0)
                text = fbnativeAd.getAdBodyText();

            updateNativeAdText(null, text);
        } catch (Throwable e) {
            // Binding errors are swallowed here, and onAdLoaded still calls onViewAdLoaded
            // afterwards.
            wa0.a(e);
        }

    }

    public void init() {
        super.init(R.layout.view_nativead_icon);
    }

    public boolean isLoadAd() {
        // The ad counts as loaded only when the object exists and the SDK also reports it as
        // loaded.
        return fbnativeAd != null && fbnativeAd.isAdLoaded();
    }

    @Override
    public void startLoadNativeAd() {
        super.startLoadNativeAd();
        Log.e(TAG, "facebook icon nativead start");
        // Built only when absent, so repeated calls reuse the same ad object and the placement id
        // from AdsKey.
        if (fbnativeAd == null) {
            fbnativeAd = new NativeAd(getContext(), AdsKey.getNativeAdFacebookIconId(getContext()));
        }

        EventHelpr.logFabricEvent("FACEBOOK_IconNativeAd","");
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                EventHelpr.logFabricEvent("FACEBOOK_IconNativeAd","Start");
                onViewAdFailedToLoad(adError.getErrorMessage(), FbNativeIconAdView.this);
                Log.e(TAG, "facebook icon nativead error :" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any Ad other than the current field, for example one that
                // arrives after destoryAd has cleared it.
                if (fbnativeAd != null && fbnativeAd == ad) {
                    Log.e(TAG, "facebook icon nativead loaded");
                    inflateAd();
                    onViewAdLoaded(FbNativeIconAdView.this);
                    setCurrentLoadNativeAdTime();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                onViewAdClicked(FbNativeIconAdView.this);
                Log.e(TAG, "facebook icon nativead clicked :");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // MediaCacheFlag.ALL asks the SDK to cache all media assets as part of the load, and the
        // listener is attached through the same config.
        NativeAdBase.NativeLoadAdConfig loadAdConfig = fbnativeAd
                .buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(nativeAdListener)
                .build();
        fbnativeAd.loadAd(loadAdConfig);
    }
}
