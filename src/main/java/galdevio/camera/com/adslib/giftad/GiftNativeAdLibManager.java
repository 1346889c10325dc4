/*
 * Manages one shared gift native ad. loadAd decides whether to request an AdMob native ad, the
 * created AdmobGiftNativeAdView reports back through the callbacks implemented here, and showAd
 * places the loaded view into a container. Each callback is relayed to one optional listener while
 * the isAdLoading flag is updated. A load time kept in shared preferences links the steps:
 * onViewAdLoaded writes the current time, onViewAdOpened writes zero, and isAdLoaded treats an ad
 * older than three hours, or stamped zero, as not loaded, so loadAd can request a fresh one.
 */
package galdevio.camera.com.adslib.giftad;

import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

import com.github.florent37.viewanimator.ViewAnimator;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.ApplicationHelpr;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class GiftNativeAdLibManager implements GiftNativeAdLoadImp {
    /**
     * Weak so this process-long singleton does not keep an activity alive; loadAdmobNativeAd does
     * nothing once it has been cleared.
     */
    private WeakReference<Context> activityWeakReference;

    private AdmobGiftNativeAdView curAdmobNativeAdView;


    private GiftNativeAdView curBaseGiftNativeAdView;

    /**
     * Set from a started request until it is loaded, fails, closes, opens or is destroyed; while
     * set, loadAd starts nothing.
     */
    private boolean isAdLoading = false;
    private GiftNativeAdLoadImp mListener;

    public String AD_LOADEDTIME = "AD_LOADEDTIME";


    /**
     * The instance is built when getInstance first touches this holder, and JVM class
     * initialisation makes that happen once.
     */
    public static class AdLibManagerHolder {
        private static GiftNativeAdLibManager instance = new GiftNativeAdLibManager();

        private AdLibManagerHolder() {}
    }

    public static GiftNativeAdLibManager getInstance() {
        return AdLibManagerHolder.instance;
    }

    private void loadAdmobNativeAd() {
        try {
            if (activityWeakReference != null && activityWeakReference.get() != null) {
                Context mContext = activityWeakReference.get();
                curAdmobNativeAdView = new AdmobGiftNativeAdView(mContext, null);
                curAdmobNativeAdView.setAdListener(this);
                curAdmobNativeAdView.startLoadNativeAd();
                isAdLoading = true;
            }
        } catch (Throwable mE) {
            ErrorLogger.log(mE);
        }
    }

    /**
     * Rolls 0..99 against the remote percentage: with a rate of 30, rolls 0 to 29 pass, so about
     * 30 in 100 calls return true.
     */
    public boolean canShowNativeAds() {
        Random mRandom = new Random();
        return mRandom.nextInt(100) < RemoteConfigHelpr.instance().canShowFBNativeAdRate;
    }


    public void destoryAd() {
        try {
            isAdLoading = false;
            if (curAdmobNativeAdView != null) {
                curAdmobNativeAdView.destoryAd();
                curAdmobNativeAdView = null;
            }
            if (curBaseGiftNativeAdView != null) {
                curBaseGiftNativeAdView.destoryAd();
                curBaseGiftNativeAdView = null;
            }
        } catch (Throwable mE) {
            ErrorLogger.log(mE);
        }
    }

    public void init(Context mContext) {
        isAdLoading = false;
    }

    /**
     * Only the AdMob view counts, and a loaded view is still reported as absent once needReloadAd
     * says it is stale; any exception yields false.
     */
    public boolean isAdLoaded() {
        try {
            boolean isLoaded = false;

            if (curAdmobNativeAdView != null && curAdmobNativeAdView.isLoadAd()) {
                isLoaded = true;
            }
            if (isLoaded) {
                if (needReloadAd()) {
                    return false;
                }
                return isLoaded;
            }
            return isLoaded;
        } catch (Throwable mE) {
            return false;
        }

    }

    /**
     * Guards run in order: ads removed, a fresh ad already held, a request in flight. The context
     * is stored before the random roll, so a failed roll still replaces it; an empty AdMob key
     * means no request.
     */
    public void loadAd(Context mContext) {

        if (ApplicationHelpr.getAdNeedRemoved(mContext)) {
            return;
        }
        if (isAdLoaded()) {
            return;
        }
        if (isAdLoading) {
            return;
        }
        activityWeakReference = new WeakReference<>(mContext);
        if (!canShowNativeAds()) {
            return;
        }

        if (AdsKey.getAdmobNativeAdKey(mContext).length() > 0) {
            loadAdmobNativeAd();
        }
    }

    public boolean needReloadAd() {
        Context mContext = BaseApplication.getContext();
        if (mContext != null) {
            long adLoadedTime = NewSharedPreferencesUtil.getLong(mContext, AD_LOADEDTIME, 0);
            // Three hours is 10,800,000 ms. A stored time of 0, the default or the value
            // onViewAdOpened writes, always exceeds it; without an application context this
            // returns false.
            if (System.currentTimeMillis() - adLoadedTime > 1000 * 60L * 60 * 3) {//3 小时刷广告
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewAdClicked(GiftNativeAdView mAdView) {
        if (mListener != null) {
            mListener.onViewAdClicked(mAdView);
        }
    }

    @Override
    public void onViewAdClosed(GiftNativeAdView mAdView) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdClosed(mAdView);
        }
    }

    @Override
    public void onViewAdFailedToLoad(String error, GiftNativeAdView mAdView) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdFailedToLoad(error, mAdView);
        }
    }

    @Override
    public void onViewAdLoaded(GiftNativeAdView mBaseNativeAdView) {
        curBaseGiftNativeAdView = mBaseNativeAdView;
        if (mListener != null) {
            mListener.onViewAdLoaded(mBaseNativeAdView);
        }
        isAdLoading = false;
        setAdLoadedTime(System.currentTimeMillis());
    }

    @Override
    public void onViewAdOpened(GiftNativeAdView mAdView) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdOpened(mAdView);
        }
        // Zeroing the time marks the shown ad as used, so the next isAdLoaded is false and loadAd
        // fetches another.
        setAdLoadedTime(0);
    }

    public void setAdLoadedTime(long time) {
        Context mContext = BaseApplication.getContext();
        if (mContext != null) {
            NewSharedPreferencesUtil.setLong(mContext, AD_LOADEDTIME, time);
        }
    }

    public void setNativeAdListener(GiftNativeAdLoadImp mListener) {
        this.mListener = mListener;
    }

    public void showAd(FrameLayout mAdContainer) {
        try {
            mAdContainer.removeAllViews();
            AdmobGiftNativeAdView mAdView = null;

            if (curAdmobNativeAdView != null && curAdmobNativeAdView.isLoadAd()) {
                mAdView = curAdmobNativeAdView;
            }
            if (mAdView != null) {
                mAdView.inflateAd();
                // A view can have only one parent, so it is detached from its previous container
                // first; the cast assumes that parent is a FrameLayout.
                if (mAdView.getParent() != null) {
                    ((FrameLayout) mAdView.getParent()).removeView(mAdView);
                }
                FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                mParams.gravity = Gravity.CENTER;
                mAdContainer.addView(mAdView, mParams);
                // Slides in from the container's right edge while fading from 0.3 to full opacity
                // over 400 ms.
                ViewAnimator
                        .animate(mAdView)
                        .translationX(mAdContainer.getWidth(), 0)
                        .alpha(0.3f, 1.0f)
                        .duration(400)
                        .interpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        } catch (Throwable mE) {
        }
    }


    @Override
    public PointF getViewAdSize() {
        return null;
    }
}
