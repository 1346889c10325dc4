/*
 * Loads one AdMob native ad for a small icon slot and binds it into a NativeAdView.
 * startLoadNativeAd builds an AdLoader once per instance and then requests an ad. The load
 * callback stores the ad and reports it through the inherited onView* methods to the registered
 * listener. It then stamps the load time and calls fillAdToView, which asks that listener for the
 * target view. fillAdToView picks the media and text views by tag or by searching the view tree,
 * and destoryAd releases the held ad.
 */
package galdevio.camera.com.adslib.nativeiconnew;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.util.Locale;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.commonlib.DLog;

public class AdmobNativeIconAdUtil extends NativeIconAdBaseUtil {

    /**
     * The currently held ad; a successful load destroys the old one and replaces it, and destoryAd
     * sets it to null.
     */
    private NativeAd nativeAd;
    /**
     * Built on the first startLoadNativeAd call and reused by later calls, so the unit key,
     * options and listener are fixed at that first call.
     */
    public AdLoader adLoader;

    public void init() {

    }

    // Finds the first TextView that is not the "ad" badge label.
    private TextView getAdTextView(ViewGroup viewGroup) {
        // Depth-first in child order: a nested group is searched fully before its later siblings.
        // Example: children [TextView "AD", LinearLayout[TextView "Sale"], TextView "Go"] give
        // "Sale", since "AD" lowercases to "ad" and is skipped. Returns null when the tree holds
        // only badge labels or no TextViews.
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (tv.getText() != null && "ad".contentEquals(tv.getText().toString().toLowerCase(Locale.ROOT))) {
                    continue;
                }
                return tv;
            } else if (child instanceof ViewGroup) {
                TextView tv = getAdTextView((ViewGroup) child);
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first MediaView in child order, used when no view carries the
     * "ad_icon" tag; null if the tree has none.
     */
    private MediaView getMediaView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof MediaView) {
                return (MediaView) child;
            } else if (child instanceof ViewGroup) {
                MediaView mediaView = getMediaView((ViewGroup) child);
                if (mediaView != null) {
                    return mediaView;
                }
            }
        }
        return null;
    }

    /**
     * Destroys and drops the held ad so isLoadAd turns false; SDK errors are logged rather than
     * thrown. The AdLoader is kept.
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
     * Binds the held ad into whatever view the listener supplies through getNativeAdView; false
     * when no view is available or no ad is held.
     */
    public boolean fillAdToView() {
        NativeAdView nativeAdView = getNativeAdView();
        if (nativeAdView == null) {
            return false;
        }

        return fillAdToView(nativeAdView);
    }

    /**
     * True whenever an ad object is held, whatever its age; the manager does the staleness check.
     */
    public boolean isLoadAd() {
        boolean loaded = false;
        try {
            if (nativeAd != null) {
                loaded = true;
            }
        } catch (Throwable e) {
        }
        return loaded;
    }

    /**
     * Returns false only when no ad is held; past that check it returns true even if binding
     * threw, with the error logged.
     */
    public boolean fillAdToView(NativeAdView nativeAdView) {
        if (nativeAd == null) {
            return false;
        }

        try {
            // A view tagged "ad_icon" wins; otherwise the first MediaView anywhere in the tree is
            // used.
            MediaView mediaView = nativeAdView.findViewWithTag("ad_icon");

            if (mediaView == null) {
                mediaView = getMediaView(nativeAdView);
            }

            // Media is attached only when the ad has media content and a MediaView was found;
            // otherwise the icon area is left as it is.
            if (nativeAd.getMediaContent() != null && mediaView != null) {
                mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
                nativeAdView.setMediaView(mediaView);
                nativeAdView.getMediaView().setMediaContent(nativeAd.getMediaContent());
            }

            TextView textView = nativeAdView.findViewWithTag("ad_text");

            if (textView == null) {
                textView = getAdTextView(nativeAdView);
            }

            if (textView != null) {
                // The headline is preferred, and the body is the fallback when the headline is
                // null or empty. If both are empty the text view keeps its current text.
                if (nativeAd.getHeadline() != null && nativeAd.getHeadline().length() > 0) {
                    textView.setText(nativeAd.getHeadline());
                } else if (nativeAd.getBody() != null && nativeAd.getBody().length() > 0) {
                    textView.setText(nativeAd.getBody());
                }
            }

            // The ad is registered last, after the media and text views are assigned, so the view
            // is bound with its assets in place.
            nativeAdView.setNativeAd(nativeAd);

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return true;
    }


    @Override
    public void startLoadNativeAd(Context context) {
        // The base implementation is empty, so this call adds no behaviour.
        super.startLoadNativeAd(context);

        try {

            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_StartLoad);

            if (adLoader == null) {
                AdLoader.Builder builder = new AdLoader.Builder(context, AdsKey.getAdmobNativeIconAdKey(context));

                // The callback parameter shadows the field, hence the explicit this.nativeAd on
                // the following lines.
                builder.forNativeAd(nativeAd -> {
                    // Release the previously loaded ad before keeping the new one.
                    if (this.nativeAd != null) {
                        this.nativeAd.destroy();
                    }

                    AdmobNativeIconAdUtil.this.nativeAd = nativeAd;

                    DLog.e("admob icon nativead loaded");

                    EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Success);

                    // Listeners hear of the load before the view is filled, so they can prepare
                    // the view that fillAdToView then asks for.
                    AdmobNativeIconAdUtil.this.onViewAdLoaded(AdmobNativeIconAdUtil.this);

                    setCurrentLoadNativeAdTime(context);

                    // The result is ignored; if no view is available yet, the ad stays held and
                    // can be bound later through fillAdToView.
                    fillAdToView();
                });


                // Video ads start muted.
                VideoOptions videoOptions = new VideoOptions.Builder()
                        .setStartMuted(true)
                        .build();

                NativeAdOptions adOptions = new NativeAdOptions.Builder()
                        .setVideoOptions(videoOptions)
                        .build();
                builder.withNativeAdOptions(adOptions);

                // Each callback forwards to the inherited onView* method, which passes this
                // instance on to the listener.
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();

                        AdmobNativeIconAdUtil.this.onViewAdClicked(AdmobNativeIconAdUtil.this);

                        DLog.e("admob icon nativead clicked :");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_NativeAd, EventHelpr.AD_Click);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        AdmobNativeIconAdUtil.this.onViewAdClosed(AdmobNativeIconAdUtil.this);

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        EventHelpr.logFabricEvent(EventHelpr.AD_FB, EventHelpr.AD_NativeAd, EventHelpr.AD_Failed);

                        try {
                            // Forwarding the failure lets the manager move on to its next ad
                            // source; the stringified error is passed as the message.
                            AdmobNativeIconAdUtil.this.onViewAdFailedToLoad(error.toString() + "", AdmobNativeIconAdUtil.this);

                            DLog.e("admob icon nativead error :" + error.toString());

                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();

                    }
                }).build();

                this.adLoader = adLoader;
            }


            // A request is sent on every call, including when the loader was built earlier.
            AdRequest.Builder builder = new AdRequest.Builder();
            adLoader.loadAd(builder.build());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

}
