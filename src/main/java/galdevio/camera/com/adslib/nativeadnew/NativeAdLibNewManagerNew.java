/*
 * A process-wide singleton that loads a native ad through a waterfall of networks and shows it in
 * a FrameLayout. loadAd does nothing when ads are removed, a fresh ad is loaded, or a load is
 * running. Otherwise it walks the remote-config order list, or a default list, and gates each
 * entry by a random roll against the entry's rate. The manager is itself the listener of each
 * network wrapper: a failure moves to the next entry, and a success stores a timestamp in shared
 * preferences and notifies the external listener. An ad counts as stale after 60 seconds, which
 * makes isAdLoaded false.
 */
package galdevio.camera.com.adslib.nativeadnew;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import com.github.florent37.viewanimator.ViewAnimator;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.ApplicationHelpr;
import galdevio.camera.com.adslib.sharebridge.AdStyleType;
import galdevio.camera.com.adslib.sharebridge.AdsListener;
import galdevio.camera.com.adslib.sharebridge.AdsShareBaseHelper;
import galdevio.camera.com.adslib.sharebridge.AdsShareFactory;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class NativeAdLibNewManagerNew extends NativeAdLoadNewImp {

    /**
     * The instance is created when this holder class is first used, that is, on the first
     * getInstance call.
     */
    public static class AdLibManagerHolder {
        private static NativeAdLibNewManagerNew instance = new NativeAdLibNewManagerNew();

        private AdLibManagerHolder() {
        }
    }
    /**
     * Created on the first AppLovin attempt and reused by later loads until destoryAd.
     */
    private AdsShareBaseHelper mApplovinNativeAdHelpr;
    /**
     * Replaced by a new wrapper on every AdMob attempt.
     */
    private AdmobNativeAdUtil curAdmobNativeAdUtil;

    private WeakReference<Context> mContextWeak;

    /**
     * The external listener. It hears of loads, opens and the final failure only, and destoryAd
     * clears it.
     */
    private NativeAdLoadNewImp mListener;

    /**
     * Index of the next order-list entry to try; loadFirstAds resets it to 0.
     */
    private int currentLoadAdsNum = 0;

    /**
     * Stops overlapping waterfalls. It is set when a network request starts, and cleared on load,
     * open, click, close, end of list, init and destoryAd.
     */
    private boolean isAdLoading = false;
    /**
     * Preferences key for the time of the last load in milliseconds; it is set to 0 after an ad
     * opens.
     */
    public String AD_LOADEDTIME = "AD_LOADEDTIME";
    private boolean isWhiteTheme = false;
    public int bgColor = 0;



    public NativeAdLibNewManagerNew() {
    }


    /**
     * Uses the remote model when both it and its order list are non-null. Otherwise it builds a
     * default with show rate 100 and entries admob, AppLovin and vungle. If anything throws, it
     * returns a bare new model.
     */
    private AdsItemModel getAdItemModel() {
        try {
            AdsItemModel nativeAdModel = RemoteConfigHelpr.instance().getNativeAdModel();
            if(nativeAdModel != null && nativeAdModel.getOrderList() != null){

            }else{
                nativeAdModel = new AdsItemModel();
                nativeAdModel.setShowRate(100);

                ArrayList<AdsOrderItemModel> dataList = new ArrayList<>();
                AdsOrderItemModel itemModel = new AdsOrderItemModel();
                itemModel.setName("admob");
                dataList.add(itemModel);

                AdsOrderItemModel itemModel1 = new AdsOrderItemModel();
                itemModel1.setName("AppLovin");
                dataList.add(itemModel1);


                AdsOrderItemModel itemModel2 = new AdsOrderItemModel();
                itemModel2.setName("vungle");
                dataList.add(itemModel2);

                nativeAdModel.setOrderList(dataList);
            }

            return nativeAdModel;
        } catch (Throwable e) {
            AdsItemModel nativeAdModel = new AdsItemModel();
            return nativeAdModel;
        }

    }

    /**
     * Null before the first loadAd, after destoryAd, or once the context has been
     * garbage-collected.
     */
    private Context getContext() {
        if (mContextWeak != null) {
            return mContextWeak.get();
        }
        return null;
    }


    public static NativeAdLibNewManagerNew getInstance() {
        return AdLibManagerHolder.instance;
    }


    /**
     * Destroys the previous wrapper first and copies the theme and color before loading, because
     * getNativeAdView reads them when it renders.
     */
    private void loadAdmobNativeAd(Context context) {
        try {
            if (context != null) {
                if (curAdmobNativeAdUtil != null) {
                    curAdmobNativeAdUtil.destoryAd();
                    curAdmobNativeAdUtil = null;
                }

                curAdmobNativeAdUtil = new AdmobNativeAdUtil();
                curAdmobNativeAdUtil.isWhiteTheme = isWhiteTheme;
                curAdmobNativeAdUtil.bgColor = bgColor;
                curAdmobNativeAdUtil.setAdListener(this);
                curAdmobNativeAdUtil.startLoadNativeAd(context);

                isAdLoading = true;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * The helper and its event bridge are created once; each call loads again and reapplies the
     * theme and color. The loading flag is set even when those calls threw.
     */
    private void loadApplovinNativeAd(Context context) {
        if (context != null) {
            try {
                if (mApplovinNativeAdHelpr == null) {
                    mApplovinNativeAdHelpr = AdsShareFactory.getFactory();
                    AdsShareFactory.setAdsListener(mApplovinNativeAdHelpr, new AdsListener() {
                        @Override
                        public void adClicked() {
                            onViewAdClicked();
                        }

                        @Override
                        public void adDismiss() {
                            onViewAdClosed();
                        }

                        @Override
                        public void adDisplayed() {
                            onViewAdOpened();
                        }

                        @Override
                        public void adLoadedFailed() {

                            onViewAdFailedToLoad("applovin failed");

                        }

                        @Override
                        public void adLoadedSuccess() {
                            onViewAdLoaded();

                        }

                        @Override
                        public void adRewardFinish() {

                        }

                        @Override
                        public void adRewardNontFinish() {

                        }
                    });

                    AdsShareFactory.createAd(mApplovinNativeAdHelpr, context, AdStyleType.AppLovinNativeAd);
                }

                AdsShareFactory.loadAd(mApplovinNativeAdHelpr, context, AdStyleType.AppLovinNativeAd);
                AdsShareFactory.setNativeAdNormal(mApplovinNativeAdHelpr, context, isWhiteTheme, bgColor);
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
            isAdLoading = true;

        }
    }


    /**
     * Clears only the loading guard; the waterfall index is left as it is.
     */
    public void init() {
        isAdLoading = false;
    }

    /**
     * Checks AdMob first, then AppLovin. The result is true only when one of them holds an ad and
     * needReloadAd is false; an exception gives false.
     */
    public boolean isAdLoaded() {
        boolean isLoaded = false;
        try {
            if (curAdmobNativeAdUtil != null && curAdmobNativeAdUtil.isLoadAd()) {
                isLoaded = true;
            } else if (mApplovinNativeAdHelpr != null && AdsShareFactory
                .getAdLoadedState(mApplovinNativeAdHelpr, AdStyleType.AppLovinNativeAd)) {
                isLoaded = true;
            }

            if (isLoaded){
                if (needReloadAd()){
                    isLoaded = false;
                }
            }


        } catch (Throwable e) {
            return false;
        }
        return isLoaded;
    }

    @Override
    public PointF getViewAdSize() {

        return null;
    }

    /**
     * 加载原生广告：已去广告、已有有效广告或正在加载时直接返回，否则按远程配置的顺序依次请求各广告平台
     */

    public void loadAd(final Context context) {
        try {

            // Stored on every call, so the callbacks and the timestamp helpers use the latest
            // context.
            mContextWeak = new WeakReference<Context>(context);

            if (ApplicationHelpr.getAdNeedRemoved(context)) {
                return;
            }

            // Because a stale ad makes isAdLoaded false, an ad older than 60 seconds leads to a
            // new waterfall.
            if (isAdLoaded() == true) {
                return;
            }

            if (isAdLoading == true) {
                return;
            }

            loadFirstAds();
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }


    private void loadFirstAds() {
        currentLoadAdsNum = 0;
        loadNextAds();
    }

    /**
     * Takes the entry at currentLoadAdsNum and advances the index before requesting, so a failure
     * callback resumes at the following entry. The model is read again on each call. An entry is
     * tried only when nextInt(100), a value from 0 to 99, is below its rate: 100 always passes and
     * 0 never does. Skipped entries and unknown names, such as vungle, recurse at once. Example:
     * with [admob rate 50, AppLovin rate 100], a roll of 70 skips admob and requests AppLovin. If
     * that fails, the index equals the size of 2 and the listener gets the end-of-list failure.
     */
    private void loadNextAds() {

        try {

            if (getAdItemModel() != null && getAdItemModel().getOrderList() != null) {

                // Past the last entry: clear the guard and report the final failure.
                if (currentLoadAdsNum >= getAdItemModel().getOrderList().size()) {
                    isAdLoading = false;
                    // 加载到末尾，放弃

                    if (mListener != null) {
                        mListener.onViewAdFailedToLoad("size index outof");
                    }

                    return;
                }


                AdsOrderItemModel curAdVo = getAdItemModel().getOrderList().get(currentLoadAdsNum);
                currentLoadAdsNum += 1;

                Random random = new Random();
                int randomCount = random.nextInt(100);


                if (curAdVo.getName().equalsIgnoreCase(AdType.Admob.curString())) {
                    if (randomCount < curAdVo.getRate()) {
                        loadAdmobNativeAd(getContext());
                    } else {
                        loadNextAds();
                    }

                } else if (curAdVo.getName().equalsIgnoreCase(AdType.AppLovin.curString())) {
                    if (randomCount < curAdVo.getRate()) {
                        loadApplovinNativeAd(getContext());
                    } else {
                        loadNextAds();
                    }
                } else {
                    loadNextAds();

                }



            }else {
                // With no usable order list, the failure is reported with an empty message.
                isAdLoading = false;
                if (mListener != null) {
                    mListener.onViewAdFailedToLoad("");
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }


    }


    /**
     * Clears the container and prefers AdMob over AppLovin. The ad's age is not checked, so a
     * stale ad can still be shown. When neither network has an ad, the container is left empty.
     */
    public void showNewAd(FrameLayout container) {

        try {
            container.removeAllViews();

            View view = null;
            Context context = container.getContext();
            AdType activeAdType = AdType.None;
            if (curAdmobNativeAdUtil != null && curAdmobNativeAdUtil.isLoadAd()) {
                view = curAdmobNativeAdUtil.getNativeAdView(context);
                activeAdType = AdType.Admob;
            } else if (mApplovinNativeAdHelpr != null && AdsShareFactory
                .getAdLoadedState(mApplovinNativeAdHelpr, AdStyleType.AppLovinNativeAd)) {
                view = AdsShareFactory.getAdView(mApplovinNativeAdHelpr, AdStyleType.AppLovinNativeAd);
                activeAdType = AdType.AppLovin;
            }

            if (view != null) {
                // A view can have only one parent, so it is detached before addView; the cast
                // assumes that parent is a FrameLayout.
                if (view.getParent() != null) {
                    ((FrameLayout) view.getParent()).removeView(view);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                container.addView(view, layoutParams);

                // The view is hidden at once, then after 100 ms it fades from 0 to 1 over 300 ms.
                container.setAlpha(0.0f);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewAnimator.animate(container).alpha(0.0f, 1.0f).duration(300).start();
                    }
                },100);
            }

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }

    /**
     * Releases both networks and drops the listener and context, so the singleton holds no
     * references. Exceptions are silently ignored.
     */
    public void destoryAd() {

        try {
            isAdLoading = false;
            if (curAdmobNativeAdUtil != null) {
                curAdmobNativeAdUtil.destoryAd();
                curAdmobNativeAdUtil = null;
            }
            if (mApplovinNativeAdHelpr != null) {
                AdsShareFactory.destoryAd(mApplovinNativeAdHelpr);
                mApplovinNativeAdHelpr = null;
            }
            mListener = null;
            mContextWeak = null;

        } catch (Throwable e) {
        }

    }


    /**
     * Returns true when more than 60,000 ms have passed since the stored time; an absent key reads
     * as 0, which also counts as stale. Returns false when there is no context.
     */
    public boolean needReloadAd() {
        Context context = getContext();
        if (context != null){
            long lastTime = NewSharedPreferencesUtil.getLong(context, AD_LOADEDTIME,0);
            if (System.currentTimeMillis() - lastTime > 60*1000) {
              return true;
            }
        }
        return  false;
    }

    public void setAdLoadedTime(long time){
        Context context = getContext();
        if (context != null){
            NewSharedPreferencesUtil.setLong(context, AD_LOADEDTIME,time);
        }
    }

    public void setActivity(Activity activity) {

    }

    public void setIsWhiteTheme(boolean isWhiteTheme) {
        this.isWhiteTheme = isWhiteTheme;

    }

    public void setViewBgColor(int bgColor) {
        this.bgColor = bgColor;
    }


    public void setNativeAdListener(NativeAdLoadNewImp listener) {
        mListener = listener;
    }


    /**
     * Close and click only clear the guard; they are not forwarded to mListener.
     */
    @Override
    public void onViewAdClosed(){

        isAdLoading = false;

    }
    @Override
    public void onViewAdClicked(){

        isAdLoading = false;

    }


    /**
     * A network failure continues the waterfall; the external listener learns of it only when the
     * list runs out.
     */
    @Override
    public void onViewAdFailedToLoad(String error) {
        loadNextAds();
    }



    /**
     * The listener is notified before the load time is stored.
     */
    @Override
    public void onViewAdLoaded() {

        if (mListener != null){
            mListener.onViewAdLoaded();
        }

        isAdLoading = false;
        setAdLoadedTime(System.currentTimeMillis());
    }
    @Override
    public void onViewAdOpened(){

        isAdLoading = false;

        if (mListener != null){
            mListener.onViewAdOpened();
        }

        // Storing 0 marks the shown ad as stale, so the next loadAd fetches a new one.
        setAdLoadedTime(0);

    }

}
