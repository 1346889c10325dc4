/*
 * Loads an AdMob native ad into a FrameLayout-based view and shows it there. startLoadNativeAd
 * builds an AdLoader once per view and sends a request. When an ad arrives, it replaces and
 * destroys the one held before. Then the base class's onViewAdLoaded fills the layout through
 * inflateAd and notifies the listener. inflateAd binds each asset to the NativeAdView subviews and
 * hides those the ad lacks. destoryAd releases both the ad and the loader.
 */
package galdevio.camera.com.adslib.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.commonlib.DLog;

public class AdmobNativeAdView extends NativeAdLocalBaseView {


    /**
     * Holds the most recently loaded ad. It is null until the first load callback and again after
     * destoryAd, and isLoadAd and inflateAd both depend on it.
     */
    private NativeAd nativeAd;
    /**
     * Built lazily on the first startLoadNativeAd and reused for later requests. destoryAd sets it
     * to null, which forces the next call to rebuild it.
     */
    public AdLoader adLoader;

    public AdmobNativeAdView(Context context) {
        super(context);
        init();
    }

    public AdmobNativeAdView(Context context,
                             AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // The layout must contain every id that inflateAd looks up, such as admobnativeadview and
        // ad_media. If one is missing, inflateAd throws and the error is only logged.
        init(R.layout.view_nativead_admob);
    }

    /**
     * The ad is destroyed before its reference is dropped so the SDK can release it. Exceptions
     * are logged, not propagated.
     */
    public void destoryAd() {
        try {
            if (nativeAd != null){
                nativeAd.destroy();
                nativeAd=null;
            }
            adLoader=null;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * True from the first load callback until destoryAd. It says nothing about whether the ad has
     * been shown or how old it is.
     */
    public boolean isLoadAd() {
        boolean result = false;
        try {
            if (nativeAd != null) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    @Override
    public void startLoadNativeAd() {
        startLoadNativeAd(AdsKey.getAdmobNativeAdKey(getContext()));
    }

    @Override
    public void startLoadNativeAd(String key) {
        // The base call resets hasinflateAd, so the next loaded ad is bound again when
        // onViewAdLoaded runs.
        super.startLoadNativeAd(key);
        try {
            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);
            // An existing loader is reused, so a different key passed on a later call has no
            // effect until destoryAd clears adLoader.
            if (adLoader == null){
                AdLoader.Builder builder = new AdLoader.Builder(getContext(),key)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd ad) {

                                // The previous ad is destroyed before the reference is
                                // overwritten; otherwise each repeated load would leave an earlier
                                // ad undestroyed.
                                if (nativeAd != null){
                                    nativeAd.destroy();
                                }

                                nativeAd=ad;

                                DLog.e("admob nativead loaded");
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);
                                // Because startLoadNativeAd reset hasinflateAd, the base class
                                // binds the ad here first. It then forwards the event to the
                                // listener, such as NativeAdLibManager.
                                onViewAdLoaded(AdmobNativeAdView.this);

                                // Stamps NATIVELOADTIME, which canLoadNativeAd compares against
                                // its three-minute window.
                                setCurrentLoadNativeAdTime();

                            }
                        });

                // Video assets in the ad start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);
                        try {
                            // Relays the error text to the listener; NativeAdLibManager clears its
                            // loading flag when it receives this.
                            onViewAdFailedToLoad("" + loadAdError.toString(), AdmobNativeAdView.this);
                            DLog.e("admob nativead error :" + loadAdError.toString());
                        } catch (Throwable e) {
                            ErrorLogger.log(e);
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        // Forwards the click to the listener, which lets the manager clear its
                        // loading flag.
                        onViewAdClicked(AdmobNativeAdView.this);
                        DLog.e("admob nativead clicked :");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        onViewAdClosed(AdmobNativeAdView.this);
                    }
                }).build();
            }

            AdRequest.Builder builder2 = new AdRequest.Builder();

            adLoader.loadAd(builder2.build());
            
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    @Override
    public void inflateAd() {
        // With no loaded ad there is nothing to bind, and hasinflateAd stays unchanged because the
        // super call is never reached.
        if (nativeAd == null) {
            return;
        }
        try {
            // Sets hasinflateAd so that onViewAdLoaded does not bind the same ad a second time.
            super.inflateAd();
            NativeAdView adView = (NativeAdView) findViewById(R.id.admobnativeadview);

            MediaView mediaView = findViewById(R.id.ad_media);

            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
            adView.setMediaView(mediaView);

            TextView titleTextView = (TextView) findViewById(R.id.ad_headline);
            TextView sponsorTextView = (TextView) findViewById(R.id.ad_advertiser);
            TextView bodyTextView = (TextView) findViewById(R.id.ad_body);

            // The white theme recolours the text and background. The other theme changes only the
            // background, so the text keeps the colours from the layout.
            if (isWhiteTheme) {
                titleTextView.setTextColor(getResources().getColor(R.color.black));
                sponsorTextView.setTextColor(getResources().getColor(R.color.black));
                bodyTextView.setTextColor(getResources().getColor(R.color.colorGray));
                adView.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                adView.setBackgroundColor(getResources().getColor(R.color.black));
            }

            try {
                // A nonzero bgColor overrides the theme background; zero keeps it. For example,
                // bgColor 0xFF202020 replaces the white or black set above.
                if (bgColor != 0) {
                    adView.setBackgroundColor(bgColor);
                }
            } catch (Throwable e) {

            }

            // Registering the asset views tells the SDK which views belong to the ad. This must
            // happen before setNativeAd.
            adView.setHeadlineView(titleTextView);
            adView.setBodyView(bodyTextView);
            adView.setCallToActionView(findViewById(R.id.ad_call_to_action));
            adView.setIconView(findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(findViewById(R.id.ad_stars));
            adView.setAdvertiserView(sponsorTextView);

            if (adView.getHeadlineView() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            if (adView.getBodyView() != null) {
                // A missing body is made INVISIBLE, which keeps its space. A missing icon, by
                // contrast, is made GONE and collapses.
                if (nativeAd.getBody() == null) {
                    adView.getBodyView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getBodyView().setVisibility(View.VISIBLE);
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                }
            }

            if (adView.getCallToActionView() != null) {
                if (nativeAd.getCallToAction() == null) {
                    adView.getCallToActionView().setVisibility(View.INVISIBLE);
                } else {
                    adView.getCallToActionView().setVisibility(View.VISIBLE);
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                }
            }

            if (adView.getIconView() != null) {
                if (nativeAd.getIcon() == null) {
                    adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getAdvertiserView() != null) {
                if (nativeAd.getAdvertiser() == null) {
                    adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                } else {
                    ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            // Called last, after every asset view has been registered and filled, so the SDK
            // attaches the ad to the populated views.
            adView.setNativeAd(nativeAd);

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

}
