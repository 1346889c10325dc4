/*
 * Loads one AppLovin native ad and binds its title, description, call-to-action, icon and carousel
 * media view into the inflated layout. startLoadNativeAd asks the SDK's native ad service for the
 * next ad. On the UI thread it keeps the first ad returned in appLovinNativeAd and calls
 * inflateAd. It then tells the base class the load succeeded or failed, depending on whether that
 * field is still set. inflateAd clears the field if any binding step throws, so isLoadAd also
 * serves as the bind result. Load, impression, postback and click events are logged through
 * EventHelpr.
 */
package galdevio.camera.com.adslib.nativead;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.applovin.apps.demoapp.nativeads.carouselui.cards.InlineCarouselCardMediaView;
import com.applovin.apps.demoapp.nativeads.carouselui.cards.InlineCarouselCardState;
import com.applovin.nativeAds.AppLovinNativeAd;
import com.applovin.nativeAds.AppLovinNativeAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.List;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;

public class ApplovinNativeAdView extends NativeAdView {

    public static String TAG = "FbNativeAdView";
    /**
     * Holds the ad that is currently bound. Null means nothing has loaded or binding failed, and
     * the click listeners and isLoadAd both check it.
     */
    public AppLovinNativeAd appLovinNativeAd = null;

    public ApplovinNativeAdView(Context context) {
        super(context);
        init();
    }

    public ApplovinNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Only drops the reference and makes no SDK teardown call. Afterwards the existing click
     * listeners do nothing, because they test isLoadAd first.
     */
    public void destoryAd() {

        try {

            if (appLovinNativeAd != null) {
                appLovinNativeAd = null;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void inflateAd() {
        super.inflateAd();
        try {

            CardView adUnit = adView.findViewById(R.id.ad_unit);
            ImageView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


            // White-theme colours are applied before the custom colour, so a non-zero bgColor
            // below still overrides the card background.
            if (isWhiteTheme) {
                adUnit.setCardBackgroundColor(Color.WHITE);
                nativeAdTitle.setTextColor(Color.BLACK);
                nativeAdBody.setTextColor(getResources().getColor(R.color.colorGray));
            }

            try {
                // Zero means no custom background. A failure here is ignored so that the text,
                // icon and media still get bound.
                if (bgColor != 0) {
                    adUnit.setCardBackgroundColor(bgColor);
                }
            } catch (Throwable e) {

            }

            nativeAdBody.setText(appLovinNativeAd.getDescriptionText());
            nativeAdTitle.setText(appLovinNativeAd.getTitle());

            nativeAdCallToAction.setVisibility(VISIBLE);
            // When the ad gives no call-to-action text, the button falls back to the label
            // "Visit".
            if (appLovinNativeAd.getCtaText() != null) {
                nativeAdCallToAction.setText(appLovinNativeAd.getCtaText());
            } else {
                nativeAdCallToAction.setText("Visit");
            }

            // The icon is loaded from the ad's icon URL, with a size of 140 dp converted to pixels
            // for the device's density.
            AppLovinSdkUtils.safePopulateImageView(nativeAdIcon, Uri.parse(appLovinNativeAd.getIconUrl()), AppLovinSdkUtils.dpToPx(getContext(), 140));

            // The carousel media view needs the ad, a fresh card state, the SDK instance and a
            // main-looper handler before setUpView, and autoplayVideo runs only after setup.
            InlineCarouselCardMediaView mediaView = (InlineCarouselCardMediaView) findViewById(R.id.native_ad_media_view);
            mediaView.setAd(appLovinNativeAd);
            mediaView.setCardState(new InlineCarouselCardState());
            mediaView.setSdk(AppLovinSdk.getInstance(getContext()));
            mediaView.setUiHandler(new Handler(Looper.getMainLooper()));

            mediaView.setUpView();

            mediaView.autoplayVideo();
            // An impression is tracked each time binding reaches this point. Whether the postback
            // succeeds or fails, the result is logged back on the UI thread.
            appLovinNativeAd.trackImpression(new AppLovinPostbackListener() {
                @Override
                public void onPostbackFailure(String ad, int errorCode) {
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, "Post failed");
                        }
                    });
                }

                @Override
                public void onPostbackSuccess(String ad) {
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, "Post success");
                        }
                    });
                }
            });


            // The button and the media view open the same click target. Both check isLoadAd first,
            // so a cleared ad makes a click do nothing.
            nativeAdCallToAction.setOnClickListener(v -> {
                if (isLoadAd() && appLovinNativeAd != null) {
                    EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                    appLovinNativeAd.launchClickTarget(getContext());
                }
            });

            mediaView.setOnClickListener(v -> {
                if (isLoadAd() && appLovinNativeAd != null) {
                    EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                    appLovinNativeAd.launchClickTarget(getContext());
                }
            });

        } catch (Throwable error) {
            // Clearing the ad on any binding error makes the isLoadAd check in onNativeAdsLoaded
            // report "bind failed" instead of success.
            error.printStackTrace();
            appLovinNativeAd = null;
        }

    }

    /**
     * Both constructors call this to inflate the AppLovin-specific layout through the base class.
     */
    public void init() {
        super.init(R.layout.view_nativead_applovin);
    }

    public boolean isLoadAd() {
        try {
            return appLovinNativeAd != null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void startLoadNativeAd() {
        super.startLoadNativeAd();
        try {

            EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);
            Log.e(TAG, "applovin nativead start");

            // Both load callbacks post their work with runOnUiThread, so views and base-class
            // notifications are handled on the UI thread.
            AppLovinSdk.getInstance(getContext()).getNativeAdService().loadNextAd(new AppLovinNativeAdLoadListener() {
                @Override
                public void onNativeAdsFailedToLoad(final int errorCode) {
                    Log.e(TAG, "Native ad failed to load with error code " + errorCode);
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);
                            // The numeric error code is passed as text, so for example -1 becomes
                            // "-1".
                            onViewAdFailedToLoad(errorCode + "", ApplovinNativeAdView.this);
                        }
                    });

                }

                @Override
                public void onNativeAdsLoaded(final List<AppLovinNativeAd> nativeAds) {
                    AppLovinSdkUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e(TAG, "applovin nativead loaded, assets not retrieved yet.");
                            EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);
                            // Only the first ad of the returned list is kept, and it must be set
                            // before inflateAd, which reads it.
                            appLovinNativeAd = nativeAds.get(0);
                            inflateAd();

                            // Success is reported only if inflateAd left the ad in place.
                            if (isLoadAd()) {
                                onViewAdLoaded(ApplovinNativeAdView.this);
                            } else {
                                onViewAdFailedToLoad("bind failed", ApplovinNativeAdView.this);
                            }

                        }
                    });
                }
            });
        } catch (Throwable throwable) {
            // An exception while requesting the ad is only logged; no failure callback reaches the
            // base class here.
            throwable.printStackTrace();
            Log.e(TAG, "Native ad failed to load with error code " + "CATCH THROWABLE");
        }

    }
}
