/*
 * Holds at most one loaded AdMob native ad and renders it into an inflated layout.
 * startLoadNativeAd builds an AdLoader with muted video on the first call and reuses it
 * afterwards. Each successful load destroys and replaces the previous ad, then reports through the
 * base class callbacks to the registered NativeAdLoadNewImp listener. getNativeAdView returns null
 * until a load has succeeded, and destoryAd releases the ad so isLoadAd reports false again.
 * Exceptions are caught and logged rather than thrown to callers.
 */
package galdevio.camera.com.adslib.nativeadnew;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.commonlib.DLog;

public class AdmobNativeAdUtil extends NativeAdBaseUtil {

    /**
     * Built only when null, so the ad key passed on the first load is the one the loader keeps
     * using on later calls.
     */
    public AdLoader adLoader;
    /**
     * The ad currently held. It is replaced in onNativeAdLoaded and cleared by destoryAd; null
     * means there is nothing to render.
     */
    private NativeAd nativeAd;


    /**
     * Destroys the held ad and clears the reference, so isLoadAd is false and getNativeAdView
     * returns null until the next successful load. The loader itself is kept.
     */
    public void destoryAd() {
        try {
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd = null;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns the same view as getNativeAdView, but with the media area forced to a 2:1
     * width-to-height ratio; for example, 360 px of width gives 180 px of media height. Returns
     * null when no ad is loaded.
     */
    public View getNativeAdFixedView(Context context) {
        View view = getNativeAdView(context);
        if (view != null) {
            final ConstraintLayout mediaContainer = (ConstraintLayout) view.findViewById(R.id.mediacontainer);
            ConstraintSet constraintSet = new ConstraintSet();
            // Cloning copies the container's existing constraints, so applying the set changes
            // only the media ratio.
            constraintSet.clone(mediaContainer);
            constraintSet.setDimensionRatio(R.id.ad_media, "2:1");
            constraintSet.applyTo(mediaContainer);
        }
        return view;
    }

    /**
     * Inflates the AdMob layout through the base class, which sets hasinflateAd. It registers each
     * asset view with the NativeAdView, fills the views from the ad, and binds the ad last.
     * Returns null when no ad is held or when any step throws.
     */
    @Override
    public View getNativeAdView(Context context) {
        try {
            if (nativeAd == null) {
                return null;
            }
            View rootView = getNativeAdView(context, R.layout.view_nativead_admob);
            NativeAdView adView = (NativeAdView) rootView
                .findViewById(R.id.admobnativeadview);
            MediaView mediaView = (MediaView) rootView.findViewById(R.id.ad_media);
            // CENTER_INSIDE scales image media down to fit, without cropping.
            mediaView.setImageScaleType(ImageView.ScaleType.CENTER_INSIDE);
            adView.setMediaView(mediaView);

            TextView headlineView = (TextView) rootView.findViewById(R.id.ad_headline);
            TextView adAdvertiser = (TextView) rootView.findViewById(R.id.ad_advertiser);
            TextView ad_body = (TextView) rootView.findViewById(R.id.ad_body);

            // The white theme gives dark text on a white background. A nonzero bgColor is applied
            // afterwards, so it overrides that white. A value of 0 means unset, so a fully
            // transparent color cannot be requested this way.
            if (isWhiteTheme) {
                headlineView.setTextColor(context.getResources().getColor(R.color.black));
                adAdvertiser.setTextColor(context.getResources().getColor(R.color.black));
                ad_body.setTextColor(context.getResources().getColor(galdevio.camera.com.commonlib.R.color.colorGray));
                adView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            }
            if (bgColor != 0) {
                adView.setBackgroundColor(bgColor);
            }

            adView.setHeadlineView(headlineView);
            adView.setBodyView(ad_body);

            adView.setCallToActionView(rootView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(rootView.findViewById(R.id.ad_app_icon));
            adView.setStarRatingView(rootView.findViewById(R.id.ad_stars));
            adView.setAdvertiserView(adAdvertiser);

            // The getters return the views registered just above, so these null checks only fail
            // when the layout lacks that id.
            if (adView.getHeadlineView() != null) {
                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
            }

            // Missing body, call-to-action, rating and advertiser assets are made INVISIBLE and
            // keep their space; a missing icon below uses GONE, so its space collapses.
            if (null != adView.getBodyView()) {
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
                    ((ImageView) adView.getIconView()).setImageDrawable(
                        nativeAd.getIcon().getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            if (adView.getStarRatingView() != null) {
                if (nativeAd.getStarRating() == null) {
                    adView.getStarRatingView().setVisibility(View.INVISIBLE);
                } else {
                    ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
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
                // Raises the advertiser label above its siblings in the drawing order of its
                // parent.
                adView.getAdvertiserView().bringToFront();
            }
            // Binding happens after every asset view is registered and filled, so the SDK sees the
            // completed view.
            adView.setNativeAd(nativeAd);

            return rootView;

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return null;
    }



    /**
     * Reports only whether an ad is held; the age of the ad is checked separately by the manager's
     * needReloadAd.
     */
    public boolean isLoadAd() {
        boolean isLoad = false;
        try {
            return nativeAd != null;
        } catch (Throwable e) {
        }
        return isLoad;
    }

    /**
     * Looks up the ad unit key from AdsKey; a null context does nothing.
     */
    @Override
    public void startLoadNativeAd(Context context) {
        if (context != null) {
            startLoadNativeAd(context, AdsKey.getAdmobNativeAdKey(context));
        }
    }

    @Override
    public void startLoadNativeAd(Context context, final String adKey) {
        // The base call resets hasinflateAd to false before the new request.
        super.startLoadNativeAd(context, adKey);
        try {


            Log.e("", "开始请求admob广告：" + adKey);
            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);




            if (adLoader == null) {
                AdLoader.Builder builder = new AdLoader.Builder(context, adKey)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd loadAd) {
                            // The old ad is destroyed before it is replaced, so only one ad is
                            // held at a time.
                            if (nativeAd != null) {
                                nativeAd.destroy();
                            }
                            nativeAd = loadAd;

                            DLog.e("admob nativeadNew loaded");
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);

                            // Goes through the base class, which calls the listener's
                            // onViewAdLoaded when a listener is set.
                            onViewAdLoaded(AdmobNativeAdUtil.this);
                        }

                    });

                VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();
                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();
                builder.withNativeAdOptions(adOptions);
                // Close, click and failure events are forwarded to the listener through the base
                // class; open is not forwarded here.
                adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();


                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        onViewAdClosed(AdmobNativeAdUtil.this);

                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        onViewAdClicked(AdmobNativeAdUtil.this);

                        DLog.e("admob nativeadNew clicked :");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd,
                            EventHelpr.AD_Click);
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);


                        try {
                            EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd,
                                EventHelpr.AD_Failed);

                            // The listener receives an empty error string; the SDK message goes
                            // only to the debug log.
                            onViewAdFailedToLoad("", AdmobNativeAdUtil.this);

                            DLog.e("admob nativeadNew error :" + adError.getMessage());

                        } catch (Throwable throwable) {
                            ErrorLogger.log(throwable);
                        }

                    }
                }).build();
            }
            // Every call sends a fresh request on the same loader, and a success replaces the
            // current ad through the callback above.
            AdRequest.Builder builder = new AdRequest.Builder();
            adLoader.loadAd(builder.build());

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }


    }

}
