/*
 * Runs one shared rewarded-video ad flow across two provider helpers. loadAd stores the context
 * weakly and, unless ads are removed, an ad is already loaded or a load is pending, walks the
 * provider order from remote config (or a built-in default) one entry at a time. Each started
 * helper reports back through the four listener callbacks. A load failure moves on to the next
 * entry, and the outer listener hears of the failure only once the order is used up. isAdLoaded
 * and showAd then ask whichever helper holds a loaded ad, with admob checked first.
 */
package galdevio.camera.com.adslib.rewardads;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.ApplicationHelpr;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class AdwardLibManager implements AdwardBaseUtil.AdwardAdLoadListener {

    /**
     * 用户是否已经展示广告了
     */
    private boolean hasShowAd = false;

    /**
     * 当前加载的是第几个广告商的广告
     */
    private int currentLoadAdsNum = 0;

    /**
     * Held weakly so the singleton does not keep an Activity alive; once it is collected,
     * getContext returns null and loadAd stops early.
     */
    private WeakReference<Context> mContextWeak;

    /**
     * Outer listener for the forwarded callbacks; it gets onViewAdFailed only after every
     * remaining entry in the order has been tried.
     */
    private AdwardBaseUtil.AdwardAdLoadListener mListener;


    private AdwardAdmobUtil admobScreenadHelpr;
    private AdwardUPLTVUtil mUPRewardAdHelpr;

    /**
     * Set just before a helper's startLoadAd and cleared by each callback, so loadAd will not
     * start a second chain while one is pending.
     */
    private boolean isAdLoading = false;

    public void setScreenListener(AdwardBaseUtil.AdwardAdLoadListener listener) {
        mListener = listener;
    }

    private AdsItemModel getAdItemModel() {
        // A missing config or order list falls back to admob, AppLovin, adcolony with show rate
        // 100; any exception yields a fresh model with nothing set.
        try {
            AdsItemModel data = RemoteConfigHelpr.instance().getAdwardAdModel();
            if (data == null || data.getOrderList() == null) {
                // 没有远程配置时使用默认的广告顺序
                data = new AdsItemModel();
                data.setShowRate(100);
                ArrayList<AdsOrderItemModel> orderList = new ArrayList<>();
                AdsOrderItemModel itemModel = new AdsOrderItemModel();
                itemModel.setName("admob");
                orderList.add(itemModel);
                AdsOrderItemModel itemModel2 = new AdsOrderItemModel();
                itemModel2.setName("AppLovin");
                orderList.add(itemModel2);
                AdsOrderItemModel itemModel3 = new AdsOrderItemModel();
                itemModel3.setName("adcolony");
                orderList.add(itemModel3);
                data.setOrderList(orderList);
            }
            return data;
        }catch (Throwable e){
            return new AdsItemModel();
        }
    }


    /**
     * Clears the pending flag so the next loadAd can start a chain even if a callback never
     * arrived.
     */
    public void init() {
        isAdLoading = false;
    }


    public static class AdLibManagerHolder {
        /**
         * Created when the holder class is first initialized, which getInstance triggers, giving
         * one shared manager.
         */
        private static AdwardLibManager instance = new AdwardLibManager();

        private AdLibManagerHolder() {
        }
    }

    private Context getContext() {
        if (mContextWeak != null) {
            return mContextWeak.get();
        }
        return null;
    }

    public static AdwardLibManager getInstance() {
        return AdLibManagerHolder.instance;
    }


    public boolean canShowAdwardAds() {

        int showAdmobBigAdRate = RemoteConfigHelpr.instance().canShowAdmobRewardAdRate;
        Random random = new Random();
        // nextInt(100) gives 0..99, so a rate of 30 returns true for 0..29, about 30 percent; 100
        // or more is always true, 0 or less never.
        int admobRateValue = random.nextInt(100);

        if(admobRateValue < showAdmobBigAdRate){
            return true;
        }else{
            return false;
        }
    }

    public void loadAd(Context context) {
        mContextWeak = new WeakReference<Context>(context);

        Context mContext = getContext();
        if(mContext == null){
            return;
        }

        // Users with ads removed never trigger a load.
        if(ApplicationHelpr.getAdNeedRemoved(getContext())){
            return;
        }

        if (isAdLoaded()){
            return;
        }

        if (isAdLoading) {
            return;
        }
        // Reset so isHasShowAd reflects only the ad about to be loaded; showAd sets it back to
        // true.
        hasShowAd = false;
        loadFirstAds();
    }


    /**
     * Returns true when a provider load was started and false when the order is exhausted. With
     * the default order and admob failing, onViewAdFailed calls back in at index 1 for AppLovin;
     * if that fails too, index 2 (adcolony) is skipped, index 3 is past the size 3, and false is
     * returned.
     */
    private  boolean loadNextAds() {
        try {
            // Each getAdItemModel call reads remote config again, so the checks and the indexed
            // get all use fresh lookups.
            if (getAdItemModel() != null && getAdItemModel().getOrderList() != null) {
                int adsCount = getAdItemModel().getOrderList().size();
                if (currentLoadAdsNum >= adsCount) {
                    //当前已经加载完全部广告了 没有找到 可以展示的广告
                    return false;
                } else {
                    AdsOrderItemModel currentItem = getAdItemModel().getOrderList().get(currentLoadAdsNum);
                    // Advanced before dispatch so a later failure callback resumes at the
                    // following entry instead of retrying this one.
                    currentLoadAdsNum++;

                    Random random = new Random();
                    int randomValue = random.nextInt(100);

                    if(currentItem.getName().equalsIgnoreCase(AdType.Admob.curString())){
                        // Per-entry rate gate: with rate 50 the entry loads for randomValue 0..49;
                        // otherwise it is skipped by recursing to the next entry.
                        if(randomValue < currentItem.getRate()){
                            loadAdmobAdwardAdNew();
                        }
                        else {
                            return loadNextAds();
                        }
                        return true;
                    }else if(currentItem.getName().equalsIgnoreCase(AdType.AppLovin.curString())){
                        if(randomValue < currentItem.getRate()){
                            loadAppLovinAdwardAdNew();
                        }
                        else {
                            return loadNextAds();
                        }
                        return true;
                    }
                    else {
                        // Names matching neither provider, such as adcolony in the default order,
                        // are skipped.
                        return loadNextAds();
                    }
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            return false;
        }
    }



    private void loadFirstAds() {
        // Every new chain starts again from the first entry of the order.
        currentLoadAdsNum = 0;
        loadNextAds();
    }

    /**
     * The cast to Activity throws if the stored context is not an Activity; the catch logs it and
     * reports a failure, which clears isAdLoading and moves on to the next provider.
     */
    private void loadAdmobAdwardAdNew() {
        try {
            Context mContext = getContext();
            if(mContextWeak != null){
                if (admobScreenadHelpr == null) {
                    admobScreenadHelpr = new AdwardAdmobUtil();
                    admobScreenadHelpr.setScreenAdListener(this);
                }
                isAdLoading = true;
                admobScreenadHelpr.startLoadAd((Activity) mContext);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            onViewAdFailed(admobScreenadHelpr);
        }
    }

    private void loadAppLovinAdwardAdNew() {
        try {
            Context mContext = getContext();
            if(mContext != null){

                if (mUPRewardAdHelpr == null) {
                    // The helper is built once with the first context; later loads reuse it and
                    // only pass the current Activity to startLoadAd.
                    mUPRewardAdHelpr = new AdwardUPLTVUtil((Activity) mContext);
                    mUPRewardAdHelpr.setScreenAdListener(this);
                }
                isAdLoading = true;
                mUPRewardAdHelpr.startLoadAd((Activity) mContext);
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            onViewAdFailed(mUPRewardAdHelpr);
        }
    }



    @Override
    public void onViewAdLoad(AdwardBaseUtil adBase) {
        // Success ends the chain; currentLoadAdsNum is left as is until loadFirstAds resets it.
        if(mListener != null) {
            mListener.onViewAdLoad(adBase);
        }
        isAdLoading = false;
    }

    @Override
    public void onViewAdFailed(AdwardBaseUtil adBase) {
        isAdLoading = false;

        // Falls through to the next provider; the outer listener is told only when loadNextAds
        // finds nothing left to start.
        boolean hasNextAds = loadNextAds();
        if (!hasNextAds) {
            if (mListener != null) {
                mListener.onViewAdFailed(adBase);
            }
        }
    }

    @Override
    public void onViewAdWatchFailed(AdwardBaseUtil adBase) {
        isAdLoading = false;
        if(mListener != null) {
            mListener.onViewAdWatchFailed(adBase);
        }
    }

    @Override
    public void onViewAdWatchFinish(AdwardBaseUtil adBase) {
        if(mListener != null) {
            mListener.onViewAdWatchFinish(adBase);
        }
        isAdLoading = false;
    }

    public boolean isHasShowAd() {
        return hasShowAd;
    }

    /**
     * True if either helper holds a ready ad, which is what makes loadAd return without loading
     * again.
     */
    public boolean isAdLoaded() {
        try {
            if(admobScreenadHelpr != null){
                if(admobScreenadHelpr.isLoaded()){
                    return true;
                }
            }
            if(mUPRewardAdHelpr != null){
                if(mUPRewardAdHelpr.isLoaded()){
                    return true;
                }
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
        return false;
    }

    public boolean showAd(Activity activity) {
        try {
            // When both helpers hold a loaded ad, the admob one is shown first.
            if (admobScreenadHelpr != null && admobScreenadHelpr.isLoaded()) {
                hasShowAd = true;
                return admobScreenadHelpr.showAd(activity);
            } else if (mUPRewardAdHelpr != null && mUPRewardAdHelpr.isLoaded()) {
                hasShowAd = true;
                return mUPRewardAdHelpr.showAd(activity);
            } else {
                return false;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
            return false;
        }
    }

    public void pauseAd() {
        try {
            if (admobScreenadHelpr != null) {
                admobScreenadHelpr.pause();
            }
            if (mUPRewardAdHelpr != null) {
                mUPRewardAdHelpr.pause();
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public void resumeAd() {
        try {
            if (admobScreenadHelpr != null) {
                admobScreenadHelpr.resume();
            }
            if (mUPRewardAdHelpr != null) {
                mUPRewardAdHelpr.resume();
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

    public void destoryAd() {
        try {
            // Drops listener, context and both helpers, so the next loadAd builds fresh helpers
            // through the chain.
            mListener = null;
            if(mContextWeak != null){
                mContextWeak = null;
            }

            isAdLoading = false;

            if (admobScreenadHelpr != null) {
                admobScreenadHelpr.destory();
                admobScreenadHelpr = null;
            }
            if (mUPRewardAdHelpr != null) {
                mUPRewardAdHelpr.destory();
                mUPRewardAdHelpr = null;
            }
        } catch (Throwable e) {
            ErrorLogger.logError(e);
        }
    }

}
