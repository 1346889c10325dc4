/*
 * Loads one AdMob native ad and binds its assets into the view_gift_nativead_admob layout, as one
 * kind of GiftNativeAdView. startLoadNativeAd builds an AdLoader on its first call and reuses it
 * on later calls. On success the new ad replaces and destroys the old one, and the view reports
 * back through onViewAdLoaded. Failures go to onViewAdFailedToLoad and clicks to onViewAdClicked,
 * and each stage is also logged through EventHelpr. inflateAd does nothing until an ad is held;
 * then it registers the asset views and fills them. destoryAd releases both the ad and the loader,
 * so the next load builds a fresh loader.
 */
package galdevio.camera.com.adslib.giftad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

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

public class AdmobGiftNativeAdView extends GiftNativeAdView {



    /**
     * The ad this view currently owns. It is null before the first successful load and after
     * destoryAd, and a new load destroys the previous ad before replacing it.
     */
    private NativeAd nativeAd;

    public static String TAG="AdmobNativeAdView";
    private boolean isWhiteTheme=false;


    /**
     * Root NativeAdView of the inflated layout, looked up in init. inflateAd registers the asset
     * views inside it.
     */
    public NativeAdView admobnativeadview;
    /**
     * Created lazily by the first startLoadNativeAd and kept for later requests. destoryAd sets it
     * to null.
     */
    public AdLoader adLoader;


    public AdmobGiftNativeAdView(Context context) {
        super(context);
        init();
    }

    public AdmobGiftNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs the parent's teardown first, then drops the loader and destroys the held ad. Errors are
     * logged rather than thrown.
     */
    @Override
    public void destoryAd(){
        super.destoryAd();
        try {
            adLoader = null;
            if (nativeAd != null) {
                nativeAd.destroy();
                nativeAd=null;
            }
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }

    }

    /**
     * Returns before calling super.inflateAd when no ad has loaded, so the parent's inflate step
     * is skipped too.
     */
    @Override
    public void inflateAd() {
        if(nativeAd==null) return;
        super.inflateAd();
        // Every asset view is registered with the NativeAdView before it is filled, so the SDK
        // knows which views hold which assets.
        MediaView mediaView=findViewById(R.id.ad_media);
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        admobnativeadview.setMediaView(mediaView);
        admobnativeadview.setHeadlineView(findViewById(R.id.ad_headline));
        admobnativeadview.setBodyView(findViewById(R.id.ad_body));
        admobnativeadview.setCallToActionView(findViewById(R.id.ad_call_to_action));
        admobnativeadview.setIconView(findViewById(R.id.ad_app_icon));
        admobnativeadview.setPriceView(findViewById(R.id.ad_price));
        admobnativeadview.setStarRatingView(findViewById(R.id.ad_stars));
        admobnativeadview.setStoreView(findViewById(R.id.ad_store));
        admobnativeadview.setAdvertiserView(findViewById(R.id.ad_advertiser));

        // Some assets are guaranteed to be in every NativeAd.
        ((TextView) admobnativeadview.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing text assets use INVISIBLE, which keeps their space in the layout. A missing
            // icon uses GONE, which collapses its space.
            admobnativeadview.getBodyView().setVisibility(INVISIBLE);
        } else {
            admobnativeadview.getBodyView().setVisibility(VISIBLE);
            ((TextView) admobnativeadview.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            admobnativeadview.getCallToActionView().setVisibility(INVISIBLE);
        } else {
            admobnativeadview.getCallToActionView().setVisibility(VISIBLE);
            ((Button) admobnativeadview.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            admobnativeadview.getIconView().setVisibility(GONE);
        } else {
            ((ImageView) admobnativeadview.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            admobnativeadview.getIconView().setVisibility(VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            admobnativeadview.getPriceView().setVisibility(INVISIBLE);
        } else {
            admobnativeadview.getPriceView().setVisibility(VISIBLE);
            ((TextView) admobnativeadview.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            admobnativeadview.getStoreView().setVisibility(INVISIBLE);
        } else {
            admobnativeadview.getStoreView().setVisibility(VISIBLE);
            ((TextView) admobnativeadview.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating arrives as a Double and is converted to float for the RatingBar.
        if (nativeAd.getStarRating() == null) {
            admobnativeadview.getStarRatingView().setVisibility(INVISIBLE);
        } else {
            ((RatingBar) admobnativeadview.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            admobnativeadview.getStarRatingView().setVisibility(VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            admobnativeadview.getAdvertiserView().setVisibility(INVISIBLE);
        } else {
            ((TextView) admobnativeadview.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            admobnativeadview.getAdvertiserView().setVisibility(VISIBLE);
        }

        // Called last, after every asset view is registered and filled, which ties the ad to the
        // finished view.
        admobnativeadview.setNativeAd(nativeAd);



    }

    /**
     * Inflates the layout through the parent's init(int) and then looks up the NativeAdView. Both
     * constructors call this, so admobnativeadview is set before inflateAd can use it.
     */
    public void init() {
        init(R.layout.view_gift_nativead_admob);
        admobnativeadview=findViewById(R.id.admobnativeadview);
    }

    /**
     * True whenever an ad is held, whether or not it has been shown yet.
     */
    public boolean isLoadAd() {
        try{
            return nativeAd!=null;
        }catch (Throwable throwable){
            return false;
        }
    }

    /**
     * Destroys the ad after the parent's view teardown has run.
     */
    @Override
    public void startDestoryView() {
        super.startDestoryView();
        destoryAd();
    }

    @Override
    public void startLoadNativeAd() {
        super.startLoadNativeAd();

        try{

            // StartLoad is logged on every call, including calls that reuse an existing loader.
            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);

            // The builder runs only on the first call or after destoryAd. Later calls reuse the
            // same listeners and options.
            if(adLoader==null) {
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsKey.getGiftNativeAdAdmobId(getContext()));
                builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                        try{
                            // Destroys the earlier ad before keeping the new one, so the view
                            // never holds two ads.
                            if(nativeAd!=null){
                                nativeAd.destroy();
                            }
                            nativeAd=unifiedNativeAd;
                            DLog.e("admob nativead loaded");
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);
                            // Notifies the parent first, then records the load time through
                            // setCurrentLoadNativeAdTime.
                            onViewAdLoaded(AdmobGiftNativeAdView.this);
                            setCurrentLoadNativeAdTime();
                        }catch (Throwable throwable){
                            ErrorLogger.log(throwable);
                        }
                    }
                });

                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                   .setStartMuted(true)
                   .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                   .setVideoOptions(videoOptions)
                   .build();

                builder.withNativeAdOptions(adOptions);


                adLoader = builder
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(LoadAdError errorCode) {
                                        // Failed is logged outside the try, so it is recorded even
                                        // if the parent callback throws.
                                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);
                                        try{
                                            onViewAdFailedToLoad(""+errorCode.toString(),AdmobGiftNativeAdView.this);
                                            Log.e(TAG,"admob nativead error :"+errorCode.toString());
                                        }catch (Throwable throwable){
                                            ErrorLogger.log(throwable);
                                        }

                                    }

                                    @Override
                                    public void onAdOpened() {
                                        super.onAdOpened();
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                    }

                                    @Override
                                    public void onAdClicked() {
                                        super.onAdClicked();
                                        // Forwards the click to the parent, then logs it under the
                                        // Click value.
                                        onViewAdClicked(AdmobGiftNativeAdView.this);
                                        Log.e(TAG,"admob nativead clicked :");
                                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                                    }

                                })
                        .build();
            }
            // Every call sends a new request with a default AdRequest, whether the loader was just
            // built or reused.
            adLoader.loadAd(new AdRequest.Builder().build());
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }
    }
}
