/*
 * Abstract FrameLayout base for native ad views. It holds theme settings, a listener and a flag
 * recording whether the ad has been bound. Subclasses inflate a layout through init, reset the
 * flag when a load starts, and call the onViewAd methods from their SDK callbacks. These methods
 * relay the event to mBanimp, and onViewAdLoaded first binds the ad once through inflateAd.
 * Timestamps under NATIVELOADTIME support a three-minute throttle check.
 */
package galdevio.camera.com.adslib.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

public abstract class NativeAdLocalBaseView extends FrameLayout {

    public NativeAdLoadImp mBanimp;
    public View adView;

    public boolean isWhiteTheme = false;
    public int bgColor = 0;
    public String adKetId = "";

    public static String NATIVELOADTIME = "NATIVELOADTIME";


    public boolean hasinflateAd = false;


    public NativeAdLocalBaseView(Context context) {
        super(context);
    }

    public NativeAdLocalBaseView(Context context,
                                 AttributeSet attrs) {
        super(context, attrs);
    }


    public void init(int layoutResource) {
        // With attachToRoot set to true, inflate returns the root, so adView is this view itself.
        adView = ((LayoutInflater) getContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResource, this, true);
    }

    public void inflateAd() {
        hasinflateAd = true;
    }


    public void startLoadNativeAd() {
        hasinflateAd = false;
    }

    public void startLoadNativeAd(String key) {
        hasinflateAd = false;
    }


    public void setAdListener(NativeAdLoadImp animp) {
        mBanimp = animp;
    }


    public void onViewAdLoaded(NativeAdLocalBaseView adView) {
        // The flag prevents a second bind; a subclass's inflateAd calls super to set it.
        if (!hasinflateAd) {
            inflateAd();
        }
        if (mBanimp != null) {
            // Passes this view instead of the argument, so listeners always receive the view that
            // raised the event.
            mBanimp.onViewAdLoaded(NativeAdLocalBaseView.this);
        }
    }

    public void onViewAdOpened(NativeAdLocalBaseView adView) {
        if (mBanimp != null) {
            mBanimp.onViewAdOpened(NativeAdLocalBaseView.this);
        }
    }

    public void onViewAdClosed(NativeAdLocalBaseView adView) {
        if (mBanimp != null) {
            mBanimp.onViewAdClosed(NativeAdLocalBaseView.this);
        }
    }

    public void onViewAdFailedToLoad(String errorMsg, NativeAdLocalBaseView adView) {
        if (mBanimp != null) {
            mBanimp.onViewAdFailedToLoad(errorMsg, NativeAdLocalBaseView.this);
        }
    }

    public void onViewAdClicked(NativeAdLocalBaseView adView) {
        if (mBanimp != null) {
            mBanimp.onViewAdClicked(NativeAdLocalBaseView.this);
        }
    }


    public boolean canLoadNativeAd() {

        long adLoadedTime = NewSharedPreferencesUtil.getLong(getContext(), NATIVELOADTIME, 0);
        // Example: a stored 0 gives true, while a stamp two minutes old gives false until 180000
        // ms have passed.
        boolean result = (System.currentTimeMillis() - adLoadedTime) > 3 * 60 * 1000;
        return result;
    }


    public void setCurrentLoadNativeAdTime() {
        NewSharedPreferencesUtil.setLong(getContext(), NATIVELOADTIME, System.currentTimeMillis());
    }


}
