/*
 * Wraps a Facebook native ad in a gift ad view. startLoadNativeAd creates a NativeAd, attaches a
 * listener and requests a load. When the loaded callback matches the current ad, inflateAd fills
 * the layout and registers click targets, and then the parent is notified. The fbnativeAd field is
 * shared by loading, inflating, isLoadAd and destoryAd, and both constructors call init to choose
 * the Facebook layout.
 */
package galdevio.camera.com.adslib.giftad;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import galdevio.camera.com.adslib.AdsKey;
import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;

public class FbGiftNativeAdView extends GiftNativeAdView {

    /**
     * Holds the ad from the latest load request; startLoadNativeAd replaces it and destoryAd nulls
     * it, and the listener compares against it to drop stale callbacks.
     */
    public NativeAd fbnativeAd;

    public static String TAG = "FbNativeAdView";
    /**
     * Read only inside inflateAd, so it must be set before the ad finishes loading to take effect.
     */
    public boolean isWhiteTheme = false;

    public FbGiftNativeAdView(Context context) {
        super(context);
        init();
    }

    public FbGiftNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void destoryAd() {
        // The parent's teardown runs first; the catch stops any error from the Facebook destroy
        // from escaping teardown.
        super.destoryAd();


        try {
            if (fbnativeAd != null) {
                fbnativeAd.destroy();
                // Once this is null, isLoadAd returns false and a pending onAdLoaded returns
                // without inflating.
                fbnativeAd = null;
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    @Override
    public void inflateAd() {
        super.inflateAd();


        // Requires fbnativeAd to be set; it is reached from onAdLoaded only after that listener's
        // null and identity checks.
        NativeAd nativeAd = fbnativeAd;

        // Clears any earlier view registration before the views are registered again at the end of
        // this method.
        nativeAd.unregisterView();

        // Add the AdOptionsView
        NativeAdLayout nativeAdLayout = findViewById(R.id.homecontainer);
        CardView adUnit = findViewById(R.id.ad_unit);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
        // The container is emptied first so that repeated inflation leaves exactly one options
        // view in it.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        // White theme: a white card with black body, title and sponsored text; otherwise the
        // layout's own colours stay.
        if (isWhiteTheme) {
            adUnit.setCardBackgroundColor(Color.WHITE);
            nativeAdBody.setTextColor(Color.BLACK);
            sponsoredLabel.setTextColor(Color.BLACK);
            nativeAdTitle.setTextColor(Color.BLACK);
        }

        // Set the Text.
        if (nativeAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        }

        if (nativeAd.getAdBodyText() != null) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button are clickable; the media and icon views are passed to the
        // SDK separately.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
            adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    public void init() {
        init(R.layout.view_gift_nativead_fb);
    }

    public boolean isLoadAd() {
        // Any exception from the SDK is swallowed and treated as not loaded.
        try {
            return fbnativeAd != null && fbnativeAd.isAdLoaded();
        }catch (Throwable e){}
        return  false;
    }

    @Override
    public void startLoadNativeAd() {
        super.startLoadNativeAd();
        try {
            EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);
            Log.e(TAG, "facebook nativead start");
            // A fresh ad object is made for each call, using the gift native placement id that
            // AdsKey returns for this context.
            fbnativeAd = new NativeAd(getContext(), AdsKey.getGiftNativeAdFacebookId(getContext()));
            NativeAdListener nativeAdListener = new NativeAdListener(){

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks after destoryAd has run or when a newer request has
                    // replaced the ad.
                    if(fbnativeAd == null){
                        return;
                    }

                    if(fbnativeAd != ad){
                        return;
                    }
                    Log.e(TAG, "facebook nativead loaded");
                    EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);
                    // The view is filled before the parent is told about the load, and the load
                    // time is recorded last.
                    inflateAd();
                    onViewAdLoaded(FbGiftNativeAdView.this);

                    setCurrentLoadNativeAdTime();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    onViewAdClicked(FbGiftNativeAdView.this);
                    Log.e(TAG, "facebook nativead clicked :");

                    EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);
                    // The SDK's error message is forwarded to the parent's failure handler.
                    onViewAdFailedToLoad(error.getErrorMessage(), FbGiftNativeAdView.this);
                    Log.e(TAG, "facebook nativead error :" + error.getErrorMessage());
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, "Impression");
                }
            };
            // Set the listeners
            fbnativeAd.setAdListener(nativeAdListener);

            // Initiate a request to load an ad.
            fbnativeAd.loadAd();

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

}
