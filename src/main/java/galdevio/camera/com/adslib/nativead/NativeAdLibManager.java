/*
 * Singleton that keeps at most one AdmobNativeAdView, loads it on demand and places it into a
 * caller's container. loadAd returns early when ads are removed for the app, a fresh ad is already
 * loaded, a request is in flight, or a random draw against a remote-config percentage fails. The
 * manager registers itself as the view's listener. Its callbacks clear isAdLoading, stamp
 * AD_LOADEDTIME in shared preferences and relay events to mListener. An ad stamped more than sixty
 * seconds ago counts as not loaded, so the next loadAd replaces it.
 */
package galdevio.camera.com.adslib.nativead;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

import com.github.florent37.viewanimator.ViewAnimator;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.ApplicationHelpr;
import galdevio.camera.com.adslib.giftad.GiftNativeAdLibManager;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

@Deprecated
public class NativeAdLibManager implements NativeAdLoadImp {

    /**
     * Holder idiom: the instance is created when this class is first initialized, which happens on
     * the first getInstance call.
     */
    public static class AdLibManagerHolder {
        private static NativeAdLibManager instance = new NativeAdLibManager();

        private AdLibManagerHolder() {

        }

    }

    public static NativeAdLibManager getInstance() {
        return NativeAdLibManager.AdLibManagerHolder.instance;
    }


    /**
     * Prevents overlapping requests. It is set once a load starts and cleared by each callback
     * below, by destoryAd and by removeLastAd.
     */
    private boolean isAdLoading = false;
    private NativeAdLocalBaseView curBaseNativeAdView;
    private NativeAdLoadImp mListener;
    private AdmobNativeAdView curAdmobNativeAdView;
    /**
     * Held weakly so the manager does not keep the container alive. removeLastAd empties it
     * through this reference.
     */
    private WeakReference<ViewGroup> adcontainerWeakRefrence = null;


    /**
     * Preferences key for the load timestamp that needReloadAd reads.
     */
    public String AD_LOADEDTIME = "AD_LOADEDTIME";

    /**
     * 各个native 定制颜色
     */
    private boolean isWhiteTheme = false;
    public int bgColor = 0;


    private WeakReference<Context> mContextWeak;

    /**
     * Only resets the loading flag. The context is not stored, so getContext returns null until
     * loadAd runs.
     */
    public void init(Context context) {
        isAdLoading = false;
    }

    private Context getContext() {
        if (mContextWeak != null) {
            return mContextWeak.get();
        }
        return null;
    }

    public void setIsWhiteTheme(boolean isWhiteTheme) {
        this.isWhiteTheme = isWhiteTheme;
    }

    public void setViewBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * The context is stored before the early returns, so setAdLoadedTime and needReloadAd can
     * reach preferences even when no load starts.
     */
    public void loadAd(Context mContext) {
        try {
            mContextWeak = new WeakReference<Context>(mContext);
            if (ApplicationHelpr.getAdNeedRemoved(mContext)) {
                return;
            }

            // isAdLoaded returns false for a stale ad, so an ad loaded over a minute ago falls
            // through to a fresh load.
            if (isAdLoaded()) {
                return;
            }

            if (isAdLoading) {
                return;
            }

            if (!canShowNativeAds()) {
                return;
            }
            loadAdmobNativeAd(getContext());

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    private void loadAdmobNativeAd(Context context) {
        if (context != null) {
            try {

                // The old view is destroyed before it is replaced, so only one AdmobNativeAdView
                // holds an ad at a time.
                if (curAdmobNativeAdView != null) {
                    curAdmobNativeAdView.destoryAd();
                    curAdmobNativeAdView = null;
                }

                curAdmobNativeAdView = new AdmobNativeAdView(context, null);
                // Theme and colour are copied when the view is created. Later setter calls affect
                // only the next view built here.
                curAdmobNativeAdView.isWhiteTheme = isWhiteTheme;
                curAdmobNativeAdView.bgColor = bgColor;
                curAdmobNativeAdView.setAdListener(this);
                curAdmobNativeAdView.startLoadNativeAd();
                isAdLoading = true;
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
    }



    /**
     * Full teardown that also clears mListener, so no events are relayed until setNativeAdListener
     * is called again. The gift manager is torn down as well.
     */
    public void destoryAd() {
        try {
            isAdLoading = false;
            if (curAdmobNativeAdView != null) {
                curAdmobNativeAdView.destoryAd();
                curAdmobNativeAdView = null;
            }


            if (curBaseNativeAdView != null) {
                curBaseNativeAdView = null;
            }

            mListener = null;
            GiftNativeAdLibManager.getInstance().destoryAd();
        } catch (Throwable e) {

        }
    }

    /**
     * The container is emptied first; if no ad has loaded, it stays empty.
     */
    public void showAd(FrameLayout adContainer) {
        try {
            adcontainerWeakRefrence = new WeakReference<ViewGroup>(adContainer);
            adContainer.removeAllViews();
            NativeAdLocalBaseView tmp = null;
            if (curAdmobNativeAdView != null && curAdmobNativeAdView.isLoadAd()) {
                tmp = curAdmobNativeAdView;
            }

            if (tmp != null) {
                tmp.inflateAd();
                // A view can have only one parent, so it is detached from its previous FrameLayout
                // before being added here.
                if (tmp.getParent() != null) {
                    ((FrameLayout) tmp.getParent()).removeView(tmp);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                adContainer.addView(tmp, layoutParams);
                // Slides in from the container's right edge, with translationX going from the
                // container width to 0, while fading from 0.3 to 1 over 400 ms.
                ViewAnimator
                        .animate(tmp)
                        .translationX(adContainer.getWidth(), 0.0f)
                        .alpha(0.3f, 1.0f)
                        .duration(400L)
                        .interpolator(new AccelerateDecelerateInterpolator())
                        .start();

            }
        } catch (Throwable e) {

        }
    }


    /**
     * Rebinds the loaded ad's data into the existing view without re-adding it to any container.
     */
    public void resumeAd() {
        try {
            NativeAdLocalBaseView tmp = null;
            if (curAdmobNativeAdView != null && curAdmobNativeAdView.isLoadAd()) {
                tmp = curAdmobNativeAdView;
            }

            if (tmp != null) {
                tmp.inflateAd();
            }
        } catch (Throwable e) {

        }
    }

    @Override
    public void onViewAdClicked(NativeAdLocalBaseView adView) {
        isAdLoading = false;
    }

    @Override
    public void onViewAdClosed(NativeAdLocalBaseView adView) {
        isAdLoading = false;
    }


    @Override
    public void onViewAdFailedToLoad(String errorMsg, NativeAdLocalBaseView adView) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdFailedToLoad(errorMsg, adView);
        }

    }

    @Override
    public void onViewAdLoaded(NativeAdLocalBaseView adView) {
        // The stamp set below starts the sixty-second freshness window that isAdLoaded checks.
        curBaseNativeAdView = adView;
        if (mListener != null) {
            mListener.onViewAdLoaded(curBaseNativeAdView);

        }
        isAdLoading = false;
        setAdLoadedTime(System.currentTimeMillis());
    }

    @Override
    public void onViewAdOpened(NativeAdLocalBaseView adView) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdOpened(adView);
        }
        // A stamp of 0 makes needReloadAd true, so the next loadAd treats this ad as stale.
        setAdLoadedTime(0);
    }

    @Override
    public PointF getViewAdSize() {
        return null;
    }

    public void setActivity(Activity activity) {
    }

    public void setNativeAdListener(NativeAdLoadImp mListener) {
        this.mListener = mListener;
    }

    /**
     * Example: an ad stamped at time t and checked at t+61 s gives needReloadAd true, so this
     * returns false. If the context is gone, needReloadAd is false and the ad counts as loaded.
     */
    public boolean isAdLoaded() {
        try {
            boolean isAdloaded = false;
            if (curAdmobNativeAdView != null && curAdmobNativeAdView.isLoadAd()) {
                isAdloaded = true;
            }
            if (isAdloaded) {
                if (needReloadAd()) {
                    return false;
                }
            }
            return isAdloaded;
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Clears the shown ad, destroys it, then requests a replacement at once if the stored context
     * is still reachable.
     */
    public void removeLastAd() {
        try {
            if (adcontainerWeakRefrence != null && adcontainerWeakRefrence.get() != null) {
                adcontainerWeakRefrence.get().removeAllViews();
            }
            isAdLoading = false;
            if (curAdmobNativeAdView != null) {
                curAdmobNativeAdView.destoryAd();
                curAdmobNativeAdView = null;
            }
            GiftNativeAdLibManager.getInstance().destoryAd();
            Context context = getContext();
            if (context != null) {
                loadAd(context);
            }
        } catch (Throwable e) {

        }
    }


    public void setAdLoadedTime(long time) {
        Context context = getContext();
        if (context != null) {
            NewSharedPreferencesUtil.setLong(context, AD_LOADEDTIME, time);
        }
    }

    public boolean needReloadAd() {
        Context context = getContext();
        if (context != null) {
            long adLoadedTime = NewSharedPreferencesUtil.getLong(context, AD_LOADEDTIME, 0);
            // Example: a stamp of 0 or one set 61000 ms ago exceeds 60000, so the ad is reloaded.
            if (System.currentTimeMillis() - adLoadedTime > 60 * 1000) {
                return true;
            }
        }
        return false;
    }


    public boolean canShowNativeAds() {
        // nextInt(100) yields 0 to 99. For example, a rate of 30 passes for 0 to 29, about 30% of
        // calls. A rate of 0 never passes and 100 or more always does.
        boolean canshow = new Random().nextInt(100) < RemoteConfigHelpr.instance().canShowFBNativeAdRate;
        return canshow;
    }


}
