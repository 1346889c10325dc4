/*
 * Coordinates loading of the native icon ad as a process-wide singleton. startLoadAd checks
 * purchase state and whether an ad is in progress or still fresh, then walks a remotely configured
 * order list one entry at a time. Each entry gets a random percentage roll and only AdMob entries
 * can load. The created view reports back through this class's NativeAdLoadImp callbacks: a
 * failure advances to the next entry, and a success becomes the current view for inflateAd. Load
 * times saved in shared preferences decide when a held ad counts as stale.
 */
package galdevio.camera.com.adslib.nativeiconad;

import android.content.Context;
import android.graphics.PointF;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.nativead.NativeAdLoadImp;
import galdevio.camera.com.adslib.nativead.NativeAdLocalBaseView;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class NativeAdIconManager implements NativeAdLoadImp {

    /**
     * The outer listener, which receives loaded and opened events and the final failure once the
     * list is exhausted. destoryAd clears it.
     */
    private NativeAdLoadImp mListener;
    /**
     * The context is held weakly. Once it is collected, getContext returns null and loads and
     * timestamp writes are skipped.
     */
    private WeakReference<Context> contextWeakReference;
    /**
     * Blocks startLoadAd while a view is loading. It is set when a view starts a load and reset by
     * every callback and by destoryAd.
     */
    private boolean isAdLoading = false;
    /**
     * The index of the next order-list entry to try. loadFirstAds resets it to 0.
     */
    private int currentLoadAdsNum = 0;
    private AdmobNativeIconAdView admobNativeIconAdView;
    private NativeBaseIconAdView curBaseNativeAdView;

    /**
     * The preference key for the last load time, which needReloadAd reads.
     */
    public String AD_LOADEDTIME_ICON="AD_LOADEDTIME_ICON";



    /**
     * The holder class creates the single instance when it is first initialized.
     */
    public static NativeAdIconManager getInstance() {
        return NativeAdIconManager.AdLibManagerHolder.instance;
    }

    public static class AdLibManagerHolder {
        private static NativeAdIconManager instance = new NativeAdIconManager();

        private AdLibManagerHolder() {
        }
    }

    public void init() {
        isAdLoading = false;
    }

    /**
     * Falls back to a default list with a show rate of 100 and three named entries when remote
     * config gives no model or order list. Any exception yields a bare AdsItemModel instead.
     */
    private AdsItemModel getAdItemModel() {
        try {
            AdsItemModel adsitemModel = RemoteConfigHelpr.instance().getNativeAdIconModel();
            if (adsitemModel == null || adsitemModel.getOrderList() == null) {
                adsitemModel = new AdsItemModel();
                adsitemModel.setShowRate(100);

                ArrayList<AdsOrderItemModel> orderItemModelArrayList = new ArrayList<>();
                AdsOrderItemModel facebookorderItemModel = new AdsOrderItemModel();
                facebookorderItemModel.setName("facebook");
                orderItemModelArrayList.add(facebookorderItemModel);

                AdsOrderItemModel admobOrderItemModel = new AdsOrderItemModel();
                admobOrderItemModel.setName("admob");
                orderItemModelArrayList.add(admobOrderItemModel);

                AdsOrderItemModel appLovinItemModel = new AdsOrderItemModel();
                appLovinItemModel.setName("AppLovin");
                orderItemModelArrayList.add(appLovinItemModel);

                adsitemModel.setOrderList(orderItemModelArrayList);
            }
            return adsitemModel;
        } catch (Throwable e) {
            return new AdsItemModel();
        }
    }

    private Context getContext() {
        if (contextWeakReference != null) {
            return contextWeakReference.get();
        }
        return null;
    }

    private void loadAdmobNativeAd() {
        try {
            Context context = getContext();
            if (context != null) {
                // Creates a new view for each attempt and registers this manager as its listener,
                // so results arrive at onViewAdLoaded or onViewAdFailedToLoad. With a null context
                // nothing happens and the chain stops.
                admobNativeIconAdView = new AdmobNativeIconAdView(context, null);
                admobNativeIconAdView.setAdListener(this);
                admobNativeIconAdView.startLoadNativeAd();
                isAdLoading = true;
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // An exception while starting the load moves on to the next entry.
            loadNextAds();
        }
    }



    private void loadFirstAds() {
        currentLoadAdsNum = 0;
        loadNextAds();
    }

    /**
     * Tries entries in order until one starts a load. Example: with an order list of [x, admob at
     * rate 30], x is skipped because only names matching AdType.Admob ignoring case can load. The
     * admob entry rolls 45, and since 45 < 30 is false it moves on. The index then equals the size
     * 2, so the outer listener gets a failure with an empty message and a null view.
     */
    private void loadNextAds() {
        try {
            if (getAdItemModel() == null || getAdItemModel().getOrderList() == null) {
                if (mListener != null) {
                    mListener.onViewAdFailedToLoad("", null);
                }
                return;
            }
            if (currentLoadAdsNum >= getAdItemModel().getOrderList().size()) {
                if (mListener != null) {
                    mListener.onViewAdFailedToLoad("", null);
                }
                return;
            }
            AdsOrderItemModel orderItemModel = getAdItemModel().getOrderList().get(currentLoadAdsNum);
            // The index advances before the attempt, so a failure callback that calls loadNextAds
            // resumes at the following entry.
            currentLoadAdsNum++;
            Random random = new Random();
            int value = random.nextInt(100);
            if (orderItemModel.getName().equalsIgnoreCase(AdType.Admob.curString())) {
                //admob
                if (value < orderItemModel.getRate()) {
                    loadAdmobNativeAd();
                } else {
                    loadNextAds();
                }

            } else {
                loadNextAds();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Returns true only when a load chain starts. It returns false for a null context, a full
     * purchase, a load in progress, or a fresh ad still held. The context is stored before those
     * checks run.
     */
    public boolean startLoadAd(Context context) {
        if(context==null){
            return false;
        }
        contextWeakReference = new WeakReference<>(context);
        if (PurchaseHelpr.hasAllBuy(context)) {
            return false;
        }
        if (isAdLoading) {
            return false;
        }
        if (isAdLoaded()) {
            return false;
        }
        loadFirstAds();

        return true;
    }

    public void inflateAd() {
        try {
            if (curBaseNativeAdView != null) {
                curBaseNativeAdView.inflateAd();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public void setScreenAdLoadedTime(Context context, AdType adType) {
        NewSharedPreferencesUtil.setLong(context, "nativeadicon_watchadloading_lasttime" + adType.curString(), System.currentTimeMillis());
    }

    /**
     * True when more than 360000 ms (6 minutes) have passed since the time stored for that ad
     * type. A type with no stored time reads 0 and passes.
     */
    public boolean canLoadNextAds(Context context, AdType adtype) {
        long exittime = NewSharedPreferencesUtil.getLong(context, "nativeadicon_watchadloading_lasttime" + adtype.curString(), 0);
        return (System.currentTimeMillis() - exittime) > 360000;
    }

    /**
     * Rolls 0 to 99 against the remote rate. For example, a rate of 40 passes on rolls 0 to 39.
     */
    public boolean canShowNativeAds() {
        Random random = new Random();
        int value = random.nextInt(100);
        boolean canShowNativeAd = value < RemoteConfigHelpr.instance().canShowFBNativeAdRate;
        return canShowNativeAd;
    }

    public FrameLayout getNativeAdLoadedAd() {
        try {
            return curBaseNativeAdView;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * An ad counts as loaded only while the AdMob view holds one and needReloadAd says it is not
     * stale. A stale ad therefore lets startLoadAd fetch a new one.
     */
    public boolean isAdLoaded() {
        try {
            boolean isAlreadyLoaded = ((admobNativeIconAdView != null && admobNativeIconAdView.isLoadAd()));
            if(isAlreadyLoaded) {
                if(needReloadAd()){
                    isAlreadyLoaded=false;
                }
            }
            return isAlreadyLoaded;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * True when the stored load time is more than 60000 ms old. The 0 written by onViewAdOpened
     * makes this true at once. With no context it returns false.
     */
    public boolean needReloadAd(){
        Context context = getContext();
        if(context!=null) {
            long admobadloadedtime = NewSharedPreferencesUtil.getLong(context, AD_LOADEDTIME_ICON, 0);
            if(System.currentTimeMillis() - admobadloadedtime>60000){
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the views and the outer listener. Later callbacks from the old view still reach this
     * manager but are no longer forwarded.
     */
    public void destoryAd() {

        try {
            isAdLoading = false;
            if (admobNativeIconAdView != null) {
                admobNativeIconAdView.destoryAd();
                admobNativeIconAdView = null;
            }
            curBaseNativeAdView = null;
            mListener = null;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

    }

    public void setNativeAdListener(NativeAdLoadImp listener) {
        this.mListener = listener;
    }

    @Override
    public void onViewAdFailedToLoad(String error, NativeAdLocalBaseView adLocalBaseView) {
        isAdLoading = false;
        loadNextAds();
    }

    @Override
    public void onViewAdLoaded(NativeAdLocalBaseView adLocalBaseView) {
        // The reporting view must be a NativeBaseIconAdView. It becomes the view used by inflateAd
        // and getNativeAdLoadedAd.
        this.curBaseNativeAdView = (NativeBaseIconAdView) adLocalBaseView;
        if (mListener != null) {
            mListener.onViewAdLoaded(adLocalBaseView);
        }
        isAdLoading = false;
        // Saves the general load time for needReloadAd and a per-type time for canLoadNextAds.
        setAdLoadedTime(System.currentTimeMillis());
        Context context = getContext();
        if(context!=null) {
            if (adLocalBaseView instanceof AdmobNativeIconAdView) {
                setScreenAdLoadedTime(context, AdType.Admob);
            }else{
                //otherad
                setScreenAdLoadedTime(context,  AdType.None);
            }
        }

    }

    @Override
    public void onViewAdClicked(NativeAdLocalBaseView adLocalBaseView) {
        isAdLoading = false;

    }

    @Override
    public void onViewAdOpened(NativeAdLocalBaseView adLocalBaseView) {
        isAdLoading = false;
        if (mListener != null) {
            mListener.onViewAdOpened(adLocalBaseView);
        }
        // Writing 0 marks the held ad as stale, so the next startLoadAd loads a fresh one.
        setAdLoadedTime(0);
    }

    @Override
    public void onViewAdClosed(NativeAdLocalBaseView adLocalBaseView) {
        isAdLoading = false;
        removeLastAd();
    }

    /**
     * Destroys the held ad but keeps the view reference, then restarts loading through
     * startLoadAd, so the purchase, context and freshness checks still apply.
     */
    public void removeLastAd() {
        try {
            isAdLoading = false;
            if (admobNativeIconAdView != null) {
                admobNativeIconAdView.destoryAd();
            }
            curBaseNativeAdView = null;
            startLoadAd(getContext());
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    public void setAdLoadedTime(long time) {
        Context context = getContext();
        if (context != null) {
            NewSharedPreferencesUtil.setLong(context, AD_LOADEDTIME_ICON, time);
        }
    }

    @Override
    public PointF getViewAdSize() {
        // No size is reported for icon ads.
        return null;
    }
}
