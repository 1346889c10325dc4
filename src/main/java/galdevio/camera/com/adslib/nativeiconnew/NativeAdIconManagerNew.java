/*
 * Keeps one app-wide coordinator that walks a remotely configured list of ad sources to load a
 * native icon ad and relays its events to one registered listener. startLoadAd stores the context
 * weakly and skips loading for buyers, while a load is in progress, or when a fresh ad is already
 * held; otherwise it restarts the walk at the first entry. loadNextAds tries entries in order, and
 * only an "admob" entry whose random roll passes its rate starts a load. A failed load resumes the
 * walk at the next entry. The isAdLoading flag guards against overlapping walks, and load times
 * kept in shared preferences decide staleness.
 */
package galdevio.camera.com.adslib.nativeiconnew;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class NativeAdIconManagerNew extends NativeIconAdListener {

    /**
     * Holder idiom: the instance is created when this class is first initialised, which
     * getInstance triggers, and class-initialisation rules make that creation happen once.
     */
    public static class AdLibManagerHolder {
        private static final NativeAdIconManagerNew instance = new NativeAdIconManagerNew();

        private AdLibManagerHolder() {
        }
    }

    /**
     * Held weakly so the singleton does not keep a context alive; once it is collected, getContext
     * returns null and loading and time stamping stop quietly.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * The util of the latest load attempt; each admob attempt creates a new one.
     */
    private AdmobNativeIconAdUtil admobNativeIconAdUtil;

    /**
     * The single external listener; destoryAd clears it.
     */
    private NativeIconAdListener mListener;

    /**
     * True from the start of an admob request until a callback, destoryAd, init or removeLastAd
     * resets it; while it is true, startLoadAd refuses to start.
     */
    private boolean isAdLoading = false;

    /**
     * Shared-preferences key for the last successful load time, read by needReloadAd.
     */
    public String AD_LOADEDTIME_ICON = "AD_LOADEDTIME_ICON";

    private Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        } else {
            return null;
        }
    }

    /**
     * Falls back to a built-in order (facebook, admob, AppLovin) with show rate 100 when remote
     * config gives no model or no order list. Only the admob entry can load here, and the other
     * entries are skipped. Any exception yields a bare new model instead.
     */
    private AdsItemModel getAdItemModel() {
        try {
            AdsItemModel curModel = RemoteConfigHelpr.instance().getNativeAdIconModel();
            if (curModel == null || curModel.getOrderList() == null) {
                curModel = new AdsItemModel();
                curModel.setShowRate(100);

                ArrayList<AdsOrderItemModel> listTmp = new ArrayList<>();
                AdsOrderItemModel fbModel = new AdsOrderItemModel();
                fbModel.setName("facebook");
                listTmp.add(fbModel);

                AdsOrderItemModel adModel = new AdsOrderItemModel();
                adModel.setName("admob");
                listTmp.add(adModel);

                AdsOrderItemModel userModel = new AdsOrderItemModel();
                userModel.setName("AppLovin");
                listTmp.add(userModel);

                curModel.setOrderList(listTmp);
            }
            return curModel;
        } catch (Throwable e) {
            return new AdsItemModel();
        }
    }

    public static NativeAdIconManagerNew getInstance() {
        return AdLibManagerHolder.instance;
    }


    /**
     * Index of the next order-list entry to try. loadFirstAds resets it to 0, and loadNextAds
     * advances it before acting, so a failure resumes after the entry that failed.
     */
    private int currentLoadAdsNum = 0;

    /**
     * Each attempt gets a fresh util with this manager as its listener, so the util's callbacks
     * drive the walk. If starting throws, the next entry is tried at once.
     */
    private void loadAdmobNativeAd() {

        try {
            Context context = getContext();
            if (context == null) {
                return;
            }

            admobNativeIconAdUtil = new AdmobNativeIconAdUtil();
            admobNativeIconAdUtil.setAdListener(this);
            admobNativeIconAdUtil.startLoadNativeAd(context);

            isAdLoading = true;

        } catch (Throwable e) {
            ErrorLogger.log(e);
            loadNextAds();
        }
    }

    private void loadFirstAds() {
        currentLoadAdsNum = 0;
        loadNextAds();
    }

    private void loadNextAds() {

        try {

            // A missing list counts as total failure and is reported to the listener with an empty
            // message and no ad.
            if (getAdItemModel() == null || getAdItemModel().getOrderList() == null) {
                if (mListener != null) {
                    mListener.onViewAdFailedToLoad("", null);
                }
                return;
            }

            // Past the last entry, every source has been tried or skipped, so the listener gets
            // one failure report and the walk stops.
            if (currentLoadAdsNum >= getAdItemModel().getOrderList().size()) {
                if (mListener != null) {
                    mListener.onViewAdFailedToLoad("", null);
                }
                return;
            }

            AdsOrderItemModel orderItemModel = getAdItemModel().getOrderList().get(currentLoadAdsNum);
            currentLoadAdsNum++;

            // rand is 0..99, so an entry loads when rand is below its rate. A rate of 30 passes 30
            // of 100 values, a rate of 100 or more always passes, and 0 never does.
            Random random = new Random();
            int rand = random.nextInt(100);

            if (orderItemModel.getName().equalsIgnoreCase(AdType.Admob.curString())) {
                if (rand < orderItemModel.getRate()) {
                    loadAdmobNativeAd();
                } else {
                    loadNextAds();
                }
            } else {
                // Non-admob names recurse straight to the next entry; recursion depth is bounded
                // by the list length because the index grows on each call.
                loadNextAds();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * True when more than 360000 ms (six minutes) have passed since setScreenAdLoadedTime stamped
     * this ad type; a missing stamp reads as 0, so the result is true.
     */
    public boolean canLoadNextAds(Context context, AdType adType) {

        long lastRequestTime = NewSharedPreferencesUtil.getLong(context,
                "nativeadicon_watchadloading_lasttime" + adType.curString(),
                0);

        return System.currentTimeMillis() - lastRequestTime > 360 * 1000;
    }


    public boolean startLoadAd(Context context) {

        if (context == null) {
            return false;
        }

        // The context is stored before the checks so later callbacks and reloads use the latest
        // one.
        contextWeakReference = new WeakReference<>(context);

        if (PurchaseHelpr.hasAllBuy(context)) {
            return false;
        }

        if (isAdLoading) {
            return false;
        }


        // A fresh ad is only rebound to the current view and no request is made; false tells the
        // caller no load started.
        if (isAdLoaded()) {
            fillAdToView();
            return false;
        }


        loadFirstAds();

        return true;
    }

    /**
     * An ad is stale 60 seconds after the stored load time. onViewAdOpened stores 0, which makes
     * the ad stale at once. Without a context the ad is reported as not stale.
     */
    public boolean needReloadAd() {

        Context context = getContext();
        if (context != null) {
            long lastLoadTime = NewSharedPreferencesUtil.getLong(context, AD_LOADEDTIME_ICON, 0);
            long diff = System.currentTimeMillis() - lastLoadTime;
            return diff > 1000 * 60;
        }
        return false;
    }

    public void init() {
        isAdLoading = false;
    }

    public void destoryAd() {
        try {
            isAdLoading = false;
            if (admobNativeIconAdUtil != null) {
                admobNativeIconAdUtil.destoryAd();
                admobNativeIconAdUtil = null;
            }

            mListener = null;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public void setNativeAdListener(NativeIconAdListener adListener) {
        mListener = adListener;
    }

    public void setAdLoadedTime(long time) {

        Context context = getContext();

        if (context != null) {
            NewSharedPreferencesUtil.setLong(context, AD_LOADEDTIME_ICON, time);
        }
    }


    public void setScreenAdLoadedTime(Context context, AdType adType) {
        NewSharedPreferencesUtil.setLong(context,
                "nativeadicon_watchadloading_lasttime" + adType.curString(),
                System.currentTimeMillis());
    }


    /**
     * An ad counts as loaded only while it is held and not stale, so startLoadAd reloads once the
     * ad is more than a minute old.
     */
    public boolean isAdLoaded() {
        try {
            boolean isAdMobAdLoaded = admobNativeIconAdUtil != null && admobNativeIconAdUtil.isLoadAd();
            if (isAdMobAdLoaded && needReloadAd()) {
                return false;
            }
            return isAdMobAdLoaded;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Independent of loading: a random roll of 0..99 against the remote rate, so a rate of 50
     * allows about half the calls.
     */
    public boolean canShowNativeAds() {

        Random random = new Random();
        int rand = random.nextInt(100);

        return rand < RemoteConfigHelpr.instance().canShowFBNativeAdRate;
    }

    /**
     * Drops the current ad but keeps the util, so isAdLoaded turns false and startLoadAd begins a
     * new walk from the first entry.
     */
    public void removeLastAd() {
        try {
            isAdLoading = false;
            if (admobNativeIconAdUtil != null) {
                admobNativeIconAdUtil.destoryAd();
            }
            startLoadAd(getContext());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public void fillAdToView() {
        try {
            if (admobNativeIconAdUtil != null) {
                admobNativeIconAdUtil.fillAdToView();
            }

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Unlike fillAdToView, this binds into a view the caller passes in, and only when an ad is
     * held.
     */
    public void fillAdmobAdToView(NativeAdView nativeAdView) {
        try {

            if (admobNativeIconAdUtil != null && admobNativeIconAdUtil.isLoadAd()) {
                admobNativeIconAdUtil.fillAdToView(nativeAdView);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Supplies the view the util asks for while filling; without a listener it is null and filling
     * returns false.
     */
    @Override
    public NativeAdView getNativeAdView() {
        if (mListener != null) {
            return mListener.getNativeAdView();
        }
        return null;
    }

    @Override
    public void onViewAdClicked(NativeIconAdBaseUtil baseAd) {
        isAdLoading = false;
    }

    /**
     * Closing the ad triggers a replacement load.
     */
    @Override
    public void onViewAdClosed(NativeIconAdBaseUtil baseAd) {
        isAdLoading = false;
        removeLastAd();
    }

    @Override
    public void onViewAdFailedToLoad(String errstring, NativeIconAdBaseUtil baseAd) {
        isAdLoading = false;
        loadNextAds();
    }

    @Override
    public void onViewAdLoaded(NativeIconAdBaseUtil baseAd) {
        // The listener is notified before isAdLoading is cleared and the times are stamped.
        if (mListener != null) {
            mListener.onViewAdLoaded(baseAd);
        }

        isAdLoading = false;

        setAdLoadedTime(System.currentTimeMillis());

        Context context = getContext();
        if (context != null) {
            // The per-type stamp is what canLoadNextAds reads.
            if (baseAd instanceof AdmobNativeIconAdUtil) {
                setScreenAdLoadedTime(context, AdType.Admob);
            } else {
                setScreenAdLoadedTime(context, AdType.None);
            }
        }
    }

    @Override
    public void onViewAdOpened(NativeIconAdBaseUtil baseAd) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdOpened(baseAd);
        }

        // Storing 0 marks the opened ad as stale, so the next startLoadAd fetches a new one.
        setAdLoadedTime(0);
    }

}
