/*
 * Keeps one shared Admob native ad for the share screen, loading it through AdmobNativeAdUtil and
 * drawing its view only when showAd is called. loadAd runs the same gates as
 * ShareUINativeAdLibManager (ads removed, fresh ad held, load in flight, random draw) before a new
 * util is created with this object as its listener. Callbacks clear the in-flight flag, pass
 * events to a weakly held listener and write a load time under the same key string. Here an ad
 * counts as stale after one minute, and both the stamp and the age check need the context stored
 * by loadAd.
 */
package galdevio.camera.com.adslib.nativeadshare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Handler;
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
import galdevio.camera.com.adslib.nativeadnew.AdmobNativeAdUtil;
import galdevio.camera.com.adslib.nativeadnew.NativeAdLoadNewImp;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class ShareUINativeAdLibNewManagerNew extends NativeAdLoadNewImp {

    /**
     * Cleared by init, destoryAd and every callback; while true loadAd starts nothing.
     */
    private boolean isAdLoading = false;

    private WeakReference<ViewGroup> adcontainerWeakRefrence = null;
    public String AD_LOADEDTIME = "AD_LOADEDTIME";
    private AdmobNativeAdUtil curAdmobNativeAdUtil;

    /**
     * Held weakly, so a listener with no other reference stops receiving events without any call
     * here.
     */
    private WeakReference<NativeAdLoadNewImp> mListenerWeak;

    private WeakReference<Context> mContextWeak;

    /**
     * Draws 0..99 and passes below the remote rate: with 30, draws 0 to 29 pass, about 30% of
     * calls.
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
     * Holder class so the instance is created on the first getInstance call.
     */
    public static class AdLibManagerHolder {
        private static ShareUINativeAdLibNewManagerNew instance = new ShareUINativeAdLibNewManagerNew();

        private AdLibManagerHolder() {
        }
    }

    public static ShareUINativeAdLibNewManagerNew getInstance() {
        return AdLibManagerHolder.instance;
    }


    public void setNativeAdListener(NativeAdLoadNewImp listener) {
        this.mListenerWeak = new WeakReference<>(listener);
    }

    public void init() {
        isAdLoading = false;
    }

    /**
     * Also drops the context and listener; events reach no one until setNativeAdListener is called
     * again.
     */
    public void destoryAd() {
        try {
            isAdLoading = false;
            if (curAdmobNativeAdUtil != null) {
                curAdmobNativeAdUtil.destoryAd();
                curAdmobNativeAdUtil = null;
            }
            this.mContextWeak = null;
            this.mListenerWeak = null;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Loaded and fresh only; any exception here is swallowed without logging and reported as
     * false.
     */
    public boolean isAdLoaded() {
        try {
            boolean retv = (curAdmobNativeAdUtil != null && curAdmobNativeAdUtil.isLoadAd());
            //check ad need refresh
            if (retv && needReloadAd())
                return false;
            else
                return retv;

        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Stale after 60000 ms: stamped 0 after an open, the difference is the whole clock value, so a
     * reload is due. Without the stored context it returns false, so a loaded ad then counts as
     * fresh.
     */
    public boolean needReloadAd() {
        Context context = getContext();
        if (null != context) {
            Long lastAdLoadedTime = NewSharedPreferencesUtil.getLong(context, AD_LOADEDTIME, 0);
            if (System.currentTimeMillis() - lastAdLoadedTime > 1 * 60 * 1000)
                return true;
            else
                return false;
        } else
            return false;
    }

    /**
     * Writes nothing when the context reference was cleared, leaving the old stamp in place.
     */
    public void setAdLoadedTime(long now) {
        Context context = getContext();
        if (null != context) {
            NewSharedPreferencesUtil.setLong(context, AD_LOADEDTIME, now);
        }
    }


    /**
     * Same gate order as the older manager; any gate ends the call with nothing loaded.
     */
    public void loadAd(Context activity) {

        try {
            // Stored first because the age check, the stamp and the load itself read it back
            // through getContext.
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

            // Load Admob Ad
            loadAdmobNativeAd(getContext());

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    private void loadAdmobNativeAd(final Context context) {
        if (context == null)
            return;
        try {
            // Destroys any earlier util so only one request is alive.
            if (curAdmobNativeAdUtil != null) {
                curAdmobNativeAdUtil.destoryAd();
                curAdmobNativeAdUtil = null;
            }
            curAdmobNativeAdUtil = new AdmobNativeAdUtil();

            // Theme and background are copied at creation, so set them before loadAd.
            curAdmobNativeAdUtil.isWhiteTheme = isWhiteTheme;
            curAdmobNativeAdUtil.bgColor = bgColor;
            curAdmobNativeAdUtil.setAdListener(this);
            curAdmobNativeAdUtil.startLoadNativeAd(context, AdsKey.getGiftNativeAdAdmobId(context));
            isAdLoading = true;

        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    /**
     * The listener is told before the flag is cleared and the one-minute window starts.
     */
    @Override
    public void onViewAdLoaded() {

        if (null != getListener()) {
            getListener().onViewAdLoaded();
        }

        isAdLoading = false;
        //广告成功加载后，将保存的时间戳，
        setAdLoadedTime(System.currentTimeMillis());
    }

    /**
     * Resetting the stamp to 0 makes the next loadAd treat this ad as stale.
     */
    @Override
    public void onViewAdOpened() {
        isAdLoading = false;

        if (null != getListener()) {
            getListener().onViewAdOpened();
        }

        //点击后去除保存的时间戳
        setAdLoadedTime(0);
    }

    @Override
    public void onViewAdClosed() {
        isAdLoading = false;
    }

    @Override
    public void onViewAdFailedToLoad(String start) {
        isAdLoading = false;

        if (null != getListener())
            getListener().onViewAdFailedToLoad(start);
    }

    @Override
    public void onViewAdClicked() {
        isAdLoading = false;
    }

    @Override
    public PointF getViewAdSize() {
        return null;
    }

    //在添加之前需要判断上一个是否还存在(再回调的地方统一清理)，如果存在则直接清理
    public void showAd(FrameLayout adsContainer) {
        // Renders only a util that reports itself loaded, without the age check; the view is built
        // here from the container's context.
        try {

            adcontainerWeakRefrence = new WeakReference<ViewGroup>(adsContainer);

            adsContainer.removeAllViews();

            View curShowADView = null;
            Context context = adsContainer.getContext();
            /**
             * Admob
             */
            if (null != curAdmobNativeAdUtil && curAdmobNativeAdUtil.isLoadAd()) {
                //到这一步才进行render
                curShowADView = curAdmobNativeAdUtil.getNativeAdView(context);
            }

            if (null != curShowADView) {
                // An earlier parent is detached, cast to FrameLayout, since a view can have only
                // one parent.
                if (curShowADView.getParent() != null) {
                    FrameLayout t = (FrameLayout) curShowADView.getParent();
                    t.removeView(curShowADView);
                }

                // Fills the container in both directions.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;

                adsContainer.addView(curShowADView, lp);
                View finalCurShowADView = curShowADView;
                // Hidden at once, then after 300 ms faded from 0.3 to 1 over 400 ms; new Handler()
                // binds to the calling thread's looper, so this must run on a thread that has one,
                // such as the UI thread.
                curShowADView.setAlpha(0);
                new Handler().postDelayed(
                        () -> ViewAnimator.animate(finalCurShowADView)
                                .alpha(0.3f, 1f)
                                .duration(400)
                                .interpolator(new AccelerateDecelerateInterpolator())
                                .start(), 300);


            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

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

    public void setViewBgColor(int c) {
        this.bgColor = c;
    }

    public int bgColor = Color.TRANSPARENT;

    /**
     * Returns null after destoryAd, before any listener is set, or once the listener has been
     * collected.
     */
    public NativeAdLoadNewImp getListener() {
        if (this.mListenerWeak != null)
            return this.mListenerWeak.get();
        else
            return null;
    }
}
