/*
 * A custom view that loads one AdMob native ad and binds it into an icon layout, with either the
 * headline or the body as its text. startLoadNativeAd builds a single AdLoader on its first call
 * and reuses it after that. The loader's callbacks store the ad in nativeAd and report load,
 * failure, click and close through hooks inherited from the base view. inflateAd does nothing
 * until a load has stored an ad, and destoryAd releases the ad so that isLoadAd reports false
 * again.
 */
package galdevio.camera.com.adslib.nativeiconad;

import android.content.Context;
import android.util.AttributeSet;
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

public class AdmobNativeIconAdView extends NativeBaseIconAdView {
     public static  String TAG="AdmobNativeAdView";
    public NativeAdView admobnativeadview;
    public AdLoader adLoader;
    /**
     * Holds the most recently loaded ad. It is null before the first load and after destoryAd, and
     * it is the only thing isLoadAd tests.
     */
    private NativeAd nativeAd;
    public AdmobNativeIconAdView(Context context) {
        super(context);
        init();
    }

    public AdmobNativeIconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Destroys and clears the held ad but keeps the AdLoader, so a later startLoadNativeAd sends a
     * new request through the same loader.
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

    @Override
    public void inflateAd() {
        if(nativeAd==null){
            return;
        }
        super.inflateAd();
        try{
            // The media view comes from the ad_icon id in the layout inflated by init. It is
            // attached to the container only when the ad has media content.
            MediaView media_view=(MediaView)this.findViewById(R.id.ad_icon);
            nativeAd.getImages();
            if (nativeAd.getMediaContent() != null) {
                admobnativeadview.setMediaView(media_view);
                admobnativeadview.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }
            TextView adtextview = (TextView) this.findViewById(R.id.adtextview);
            // The headline is used when it is non-empty, and the body only as a fallback. When
            // both are null or empty, the text view keeps whatever text it already had.
            if (nativeAd.getHeadline() != null && nativeAd.getHeadline().length() > 0) {
                adtextview.setText(nativeAd.getHeadline());
            } else if (nativeAd.getBody() != null && nativeAd.getBody().length() > 0) {
                adtextview.setText(nativeAd.getBody());
            }
            // The ad is registered with the container only after its asset views have been filled.
            admobnativeadview.setNativeAd(nativeAd);
        }catch (Throwable e){
            ErrorLogger.log(e);
        }

    }

    /**
     * Inflates the icon layout through the base init before looking up the container, so
     * admobnativeadview is set before inflateAd uses it.
     */
    public void init() {
        init(R.layout.view_nativead_admob_icon);
        admobnativeadview = (NativeAdView) findViewById(R.id.admobnativeadview);

    }

    public boolean isLoadAd() {
        boolean isLoaded = false;
        try {
            isLoaded = (nativeAd != null);
        } catch (Throwable e) {
        }
        return isLoaded;
    }

    @Override
    public void startLoadNativeAd() {
        super.startLoadNativeAd();
        try {
            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);
            // The loader and its callbacks are built once for each view instance; later calls only
            // issue a new request.
            if (adLoader == null) {
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), AdsKey.getAdmobNativeIconAdKey(getContext()));
                // A previously held ad is destroyed before it is replaced, so repeated loads keep
                // only one ad alive. The listener is then told of the load, and the load time is
                // recorded.
                builder.forNativeAd(nativeAd -> {
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }
                    this.nativeAd = nativeAd;
                    DLog.e("admob icon nativead loaded");
                    EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);
                    onViewAdLoaded(AdmobNativeIconAdView.this);
                    setCurrentLoadNativeAdTime();
                });

                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();

                builder.withNativeAdOptions(adOptions);

                com.google.android.gms.ads.AdListener listener = new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        onViewAdClosed(AdmobNativeIconAdView.this);
                    }

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        onViewAdClicked(AdmobNativeIconAdView.this);
                        DLog.e("admob icon nativead clicked :");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError errorCode) {
                          EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);

                          // Any exception thrown while the listener is notified is caught and
                          // printed, so it never escapes this SDK callback.
                          try {
                            onViewAdFailedToLoad("" + errorCode.toString(), AdmobNativeIconAdView.this);
                            DLog.e("admob icon nativead error :" + errorCode.toString());

                          }catch (Throwable e){
                              e.printStackTrace();
                          }
                    }
                };

                adLoader = builder.withAdListener(listener).build();

            }
            // Each call sends a new default request, whether or not the loader already existed.
            AdRequest.Builder adRequest=new AdRequest.Builder();
            adLoader.loadAd(adRequest.build());

        } catch (Throwable e) {
            ErrorLogger.log(e);

        }

    }
}
