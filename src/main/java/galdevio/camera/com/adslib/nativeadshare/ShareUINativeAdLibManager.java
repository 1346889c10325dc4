/*
 * Keeps one shared Admob native ad for the share screen, loading it on request and placing it into
 * a container when asked. loadAd passes a series of gates (ads removed, a fresh ad already held, a
 * load in flight, a random draw against a remote rate) before loadAdmobNativeAd creates the view
 * and registers this object as its listener. The load callbacks clear the in-flight flag, pass
 * events on to the outside listener and write a timestamp to preferences. isAdLoaded treats an ad
 * older than three minutes as not loaded, so the next loadAd replaces it.
 */
package galdevio.camera.com.adslib.nativeadshare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.Random;

import com.github.florent37.viewanimator.ViewAnimator;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.ApplicationHelpr;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.giftad.GiftNativeAdLibManager;
import galdevio.camera.com.adslib.nativead.AdmobNativeAdView;
import galdevio.camera.com.adslib.nativead.NativeAdLoadImp;
import galdevio.camera.com.adslib.nativead.NativeAdLocalBaseView;
import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

/**
 * 广告加载成功后,需要保存成功的时间戳;
 * 超过3分钟没有被使用则需要重新加载广告;
 * <p>
 * 广告被打开后,需要去除保存的广告加载成功时间戳
 */
@Deprecated
public class ShareUINativeAdLibManager implements NativeAdLoadImp {

    /**
     * Set when a request starts and cleared by init, destoryAd, removeLastAd and every callback;
     * while true, loadAd starts nothing, so a request whose callbacks never arrive blocks later
     * loads until one of those resets it.
     */
    private boolean isAdLoading = false;

    /**
     * Container last passed to showAd, held weakly so the layout is not kept alive; removeLastAd
     * empties it before reloading.
     */
    private WeakReference<ViewGroup> adcontainerWeakRefrence = null;
    /**
     * Preferences key for the load time in milliseconds; 0 is written once the ad is opened, which
     * makes the ad count as stale.
     */
    public String AD_LOADEDTIME = "AD_LOADEDTIME";
    private AdmobNativeAdView curAdmobNativeAdView;

    //视图加载完成后留在后续使用的
    private NativeAdLocalBaseView curBaseNativeAdView;

    /**
     * Held strongly and set to null by destoryAd, so it must be set again after a destroy to get
     * events.
     */
    private NativeAdLoadImp mListener;

    private WeakReference<Context> mContextWeak;

    /**
     * Draws 0..99 and passes below the remote rate, so the rate acts as a percent: with 30, draws
     * 0 to 29 pass, about 30% of calls; 0 never passes, 100 or more always does.
     */
    public boolean canShowNativeAds() {

        Random r = new Random();
        int result = r.nextInt(100);
        if (result < RemoteConfigHelpr.instance().canShowFBNativeAdRate) {
            return true;
        }
        return false;
    }

    /**
     * Holder class so the single instance is created on the first getInstance call.
     */
    public static class AdLibManagerHolder {
        private static ShareUINativeAdLibManager instance = new ShareUINativeAdLibManager();

        private AdLibManagerHolder() {
        }
    }

    public static ShareUINativeAdLibManager getInstance() {
        return AdLibManagerHolder.instance;
    }


    public void setNativeAdListener(NativeAdLoadImp listener) {
        this.mListener = listener;
    }

    public void init() {
        isAdLoading = false;
    }

    /**
     * Besides the view, this drops the stored context and the listener; a later loadAd stores a
     * new context, but events are not forwarded until setNativeAdListener is called again.
     */
    public void destoryAd() {
        try {
            isAdLoading = false;
            this.mContextWeak = null;
            /**
             * Admob
             */
            if (curAdmobNativeAdView != null) {
                curAdmobNativeAdView.destoryAd();
                curAdmobNativeAdView = null;
            }
            if (null != curBaseNativeAdView) {
                curBaseNativeAdView = null;
            }

            mListener = null;


        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * True only when a view exists, reports itself loaded and is still fresh by needReloadAd.
     */
    public boolean isAdLoaded() {
        try {
            boolean retv = (curAdmobNativeAdView != null && curAdmobNativeAdView.isLoadAd());
            //check ad need refresh
            if (retv && needReloadAd())
                return false;
            else
                return retv;

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * Age check against the stored time: after an open the stored 0 makes the difference the whole
     * current clock value, far above 180000 ms, so a reload is due; a load stamped 100000 ms ago
     * is still fresh. With no application context it returns false.
     */
    public boolean needReloadAd() {
        Context context = BaseApplication.getContext();
        if (null != context) {
            Long lastAdLoadedTime = NewSharedPreferencesUtil.getLong(context, AD_LOADEDTIME, 0);
            if (System.currentTimeMillis() - lastAdLoadedTime > 3 * 60 * 1000)
                return true;
            else
                return false;
        } else
            return false;
    }

    public void setAdLoadedTime(long now) {
        Context context = BaseApplication.getContext();
        if (null != context) {
            NewSharedPreferencesUtil.setLong(context, AD_LOADEDTIME, now);
        }
    }


    /**
     * Gates run in order (removal flag, loaded and fresh, in flight, random draw); any of them
     * ends the call with nothing loaded.
     */
    public void loadAd(Context activity) {

        try {
            // Stored before the gates so removeLastAd can reload with it even when this call
            // returns early.
            this.mContextWeak = new WeakReference<>(activity);

            if (ApplicationHelpr.getAdNeedRemoved(activity)) {
                return;
            }

            if (isAdLoaded()) {
                return;
            }

            if (isAdLoading) {
                return;
            }

            //which ad to loading
            if (!canShowNativeAds())
                return;

            /**
             * admob Ad
             */
            loadAdmobNativeAd(getContext());

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * A null context, possible when the weak reference was cleared, ends the load quietly.
     */
    private void loadAdmobNativeAd(final Context context) {
        if (context == null)
            return;
        try {
            // Any earlier view is destroyed first so only one ad view exists at a time.
            if (curAdmobNativeAdView != null) {
                curAdmobNativeAdView.destoryAd();
                curAdmobNativeAdView = null;
            }
            curAdmobNativeAdView = new AdmobNativeAdView(context, null);
            // Theme and background are copied only here, so setter calls made after a load starts
            // apply to the next load only.
            curAdmobNativeAdView.isWhiteTheme = isWhiteTheme;
            curAdmobNativeAdView.bgColor = bgColor;
            curAdmobNativeAdView.setAdListener(this);
            curAdmobNativeAdView.startLoadNativeAd(AdsKey.getGiftNativeAdAdmobId(context));
            isAdLoading = true;

        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    @Override
    public void onViewAdLoaded(NativeAdLocalBaseView adview) {
        // Kept for later use; the freshness stamp below starts the three-minute window.
        this.curBaseNativeAdView = adview;

        if (null != mListener) {
            mListener.onViewAdLoaded(adview);
        }

        isAdLoading = false;
        //广告成功加载后，将保存的时间戳，
        setAdLoadedTime(System.currentTimeMillis());
    }

    @Override
    public void onViewAdOpened(NativeAdLocalBaseView adview) {
        // The stored time is reset to 0 at the end, so the next loadAd sees the opened ad as stale
        // and loads a new one.
        isAdLoading = false;

        if (null != mListener) {
            mListener.onViewAdOpened(adview);
        }

        //点击后去除保存的时间戳
        setAdLoadedTime(0);
    }

    @Override
    public void onViewAdClosed(NativeAdLocalBaseView adview) {
        isAdLoading = false;
    }

    @Override
    public void onViewAdFailedToLoad(String start, NativeAdLocalBaseView adview) {
        isAdLoading = false;

        if (null != mListener)
            mListener.onViewAdFailedToLoad(start, adview);
    }

    @Override
    public void onViewAdClicked(NativeAdLocalBaseView adview) {
        isAdLoading = false;
    }

    @Override
    public PointF getViewAdSize() {
        return null;
    }

    //去除上一次展示的广告，然后直接加载下一个
    public void removeLastAd() {
        // Empties the last container, destroys this ad and the gift ad, then reloads with the
        // stored context; with the view gone isAdLoaded is false, so only the removal flag or the
        // random draw can stop the reload.
        try {
            if (adcontainerWeakRefrence != null && adcontainerWeakRefrence.get() != null)
                adcontainerWeakRefrence.get().removeAllViews();

            isAdLoading = false;
            /**
             * Admob
             */
            if (curAdmobNativeAdView != null) {
                curAdmobNativeAdView.destoryAd();
                curAdmobNativeAdView = null;
            }

            GiftNativeAdLibManager.getInstance().destoryAd();

            Context context = getContext();
            if (null != context)
                loadAd(context);
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    //在添加之前需要判断上一个是否还存在(再回调的地方统一清理)，如果存在则直接清理
    public void showAd(final FrameLayout adsContainer) {
        // Shows whatever view reports itself loaded, without the age check that isAdLoaded
        // applies.
        try {

            adcontainerWeakRefrence = new WeakReference<ViewGroup>(adsContainer);

            adsContainer.removeAllViews();

            boolean isNeedAdVisiable = false;
            View curShowADView = null;
            if (null != curAdmobNativeAdView && curAdmobNativeAdView.isLoadAd()) {
                isNeedAdVisiable = true;
                curShowADView = curAdmobNativeAdView;
            }

            if (isNeedAdVisiable && null != curShowADView) {
                // Inflated only now, just before the view is attached.
                curAdmobNativeAdView.inflateAd();
                // The view is detached from any earlier parent, which is cast to FrameLayout,
                // since a view can have only one parent.
                if (curShowADView.getParent() != null) {
                    FrameLayout t = (FrameLayout) curShowADView.getParent();
                    t.removeView(curShowADView);
                }

                // Full width, own height, centred in the container.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;

                adsContainer.addView(curShowADView, lp);
                // Slides in from the container's width to 0 while fading from 0.3 to 1 over 400
                // ms; a container not yet laid out has width 0, so only the fade shows.
                ViewAnimator.animate(curShowADView)
                        .translationX(adsContainer.getWidth(), 0)
                        .alpha(0.3f, 1f)
                        .duration(400)
                        .interpolator(new AccelerateDecelerateInterpolator())
                        .start();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Read by loadAdmobNativeAd, so call this before loadAd.
     */
    public void setIsWhiteTheme(boolean isWhiteTheme) {
        this.isWhiteTheme = isWhiteTheme;
    }

    private boolean isWhiteTheme = false;

    private Context getContext() {
        if (this.mContextWeak != null)
            return this.mContextWeak.get();
        else
            return null;
    }

    /**
     * Also read only when the next view is created.
     */
    public void setViewBgColor(int c) {
        this.bgColor = c;
    }

    public int bgColor = Color.TRANSPARENT;
}
