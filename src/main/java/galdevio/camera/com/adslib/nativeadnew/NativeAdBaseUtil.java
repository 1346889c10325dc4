/*
 * Base for the per-network native ad wrappers. It holds display settings that subclasses read when
 * building views, and it tracks whether a view has been inflated since the last load started. Its
 * callback methods relay ad events to one optional NativeAdLoadNewImp listener and ignore their
 * baseView argument. The default getNativeAdView returns null; subclasses override it and inflate
 * through the layout-id overload.
 */
package galdevio.camera.com.adslib.nativeadnew;

import android.content.Context;
import android.view.View;

public abstract class NativeAdBaseUtil {

    public boolean isWhiteTheme = false;
    /**
     * 0 means no override; subclasses apply a nonzero value over the theme background.
     */
    public int bgColor = 0;
    public String adKetId = "";
    public static String NATIVELOADTIME = "NATIVELOADTIME";
    /**
     * Set true when a layout is inflated and reset to false whenever a load starts.
     */
    public boolean hasinflateAd = false;


    public NativeAdLoadNewImp mBanimp;


    public NativeAdBaseUtil() {

    }

    public View getNativeAdView(Context context) {

        return null;
    }

    /**
     * Inflates without a parent, so the caller decides where the view is attached.
     */
    public View getNativeAdView(Context context, int layoutId) {
        hasinflateAd = true;
        View view = View.inflate(context, layoutId, null);
        return view;
    }

    public void startLoadNativeAd(Context context) {
        hasinflateAd = false;
    }

    public void startLoadNativeAd(Context context, String adKey) {
        hasinflateAd = false;
    }





    /**
     * This and the relays below do nothing when no listener is set.
     */
    public void onViewAdLoaded(NativeAdBaseUtil baseView) {

        if (mBanimp != null) {
            mBanimp.onViewAdLoaded();
        }

    }

    public void onViewAdFailedToLoad(String error, NativeAdBaseUtil baseView) {

        if (mBanimp != null) {
            mBanimp.onViewAdFailedToLoad(error);
        }

    }

    public void onViewAdClicked(NativeAdBaseUtil baseView) {

        if (mBanimp != null) {
            mBanimp.onViewAdClicked();
        }

    }

    public void onViewAdOpened(NativeAdBaseUtil baseView) {

        if (mBanimp != null) {
            mBanimp.onViewAdOpened();
        }


    }

    public void onViewAdClosed(NativeAdBaseUtil baseView) {
        if (mBanimp != null) {
            mBanimp.onViewAdClosed();
        }


    }





    public void setAdListener(NativeAdLoadNewImp listener) {
        mBanimp = listener;
    }

}
