/*
 * Shows one banner in a container the caller passes in, by working through a configured list of ad
 * networks in order. loadAds first tears down any previous banner and puts the local image ad in
 * place as a fallback. It then rolls the overall show rate and walks the order list: each entry is
 * tried with its own probability, and a missed roll or a failed load moves on to the next entry.
 * AdMob and AppLovin callbacks run on the UI thread, record the winning type and its load time in
 * shared preferences, and switch visibility so only that view shows. All state sits in one lazily
 * created shared instance that holds the activity and the container weakly.
 */
package galdevio.camera.com.adslib.bannerad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.adslib.sharebridge.AdStyleType;
import galdevio.camera.com.adslib.sharebridge.AdsListener;
import galdevio.camera.com.adslib.sharebridge.AdsShareBaseHelper;
import galdevio.camera.com.adslib.sharebridge.AdsShareFactory;
import galdevio.camera.com.commonlib.DLog;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.google.GoogleplayHelpr;

/**
 * Shared banner controller. Every screen goes through instance(), so calling loadAds from a new
 * screen moves the single set of ad views into that screen's container.
 */
@Deprecated
public class BannerHelpr {

    /**
     * Lazily created on the first instance() call and kept for the life of the process.
     */
    private static BannerHelpr bannerHelpr;
    /**
     * Weak reference to the container, so the helper does not keep a finished screen's views
     * alive; every access re-checks get() for null.
     */
    private WeakReference<ViewGroup> curContainerViewRefrence;
    /**
     * Weak reference to the activity from the latest loadAds; it is also the context for
     * preference reads and writes.
     */
    private WeakReference<Activity> activityWeakReference;

    private AdsShareBaseHelper mApplovinBannerAdHelpr;

    private AdView admobAdView;
    private ImageView localadView;

    private String TAG = "BannerHelpr";
    /**
     * Network that last reported a successful load. It is reset to None by destoryAllAds and
     * loadFirstAds.
     */
    private AdType LoadedAdtype = AdType.None;

    /**
     * Index of the next order-list entry to try; it is advanced before each attempt, so failure
     * callbacks continue from the following entry.
     */
    private int currentLoadAdsNum = 0;

    /**
     * When true, loadAds loads AdMob directly and skips both the show-rate roll and the order
     * list.
     */
    private boolean AdmobDebug = false;

    /**
     * Prefix of the preference key; the network name is appended, so each network keeps its own
     * load timestamp.
     */
    private String AD_LOADEDTIME = "Banner_AD_LOADEDTIME";


    public static BannerHelpr instance(){
        if(bannerHelpr == null){
            bannerHelpr = new BannerHelpr();
        }
        return bannerHelpr;
    }

    public void destoryAds(Activity curActivity){
        // Only the activity last passed to loadAds may tear down the banner, so an older screen
        // being destroyed does not remove a newer screen's ad.
        if (getActivity() != curActivity){
            return;
        }

        destoryAllAds();
    }

    public void destoryAllAds(){
        DLog.e(" adslib banner destory ads");
        // Zeroed timestamps make needReloadAd return true for these networks, because now minus 0
        // is always above 30000 ms. The writes happen only while an activity is still referenced.
        setAdLoadedTime(AdType.Facebook, 0);
        setAdLoadedTime(AdType.Admob, 0);
        setAdLoadedTime(AdType.UPLTV, 0);
        LoadedAdtype = AdType.None;

        if (curContainerViewRefrence != null && curContainerViewRefrence.get() != null) {
            // removeAllViews detaches every ad view from the old container before the views are
            // destroyed or dropped.
            curContainerViewRefrence.get().removeAllViews();
            curContainerViewRefrence = null;
        }


        if (admobAdView != null) {
            // AdView.destroy releases the AdMob view; checkInitAdmob creates a fresh one on the
            // next load.
            admobAdView.destroy();
            admobAdView = null;
        }

        if (mApplovinBannerAdHelpr != null){
            AdsShareFactory.destoryAd(mApplovinBannerAdHelpr);
            mApplovinBannerAdHelpr = null;
        }

        if (localadView != null){
            // The local ImageView is only dropped here, because removeAllViews above has already
            // detached it.
            localadView = null;
        }
    }

    public Activity getActivity(){
        if (activityWeakReference != null){
            return activityWeakReference.get();
        }
        return null;
    }

    /**
     * @param ctx context
     * @param container 广告想要加载到的View
     */
    public void loadAds(Activity ctx, ViewGroup container){
        try {

            if(curContainerViewRefrence != null && curContainerViewRefrence.get() != null){
                curContainerViewRefrence.get().removeAllViews();
            }

            // The activity is stored before destoryAllAds so that its timestamp resets can reach
            // shared preferences.
            activityWeakReference = new WeakReference<>(ctx);

            destoryAllAds();

            if (container != null) {
                curContainerViewRefrence = new WeakReference(container);
                //如果买了去广告，则不展示广告
                if(PurchaseHelpr.hasAllBuy(ctx)){
                    // Purchasers get a hidden container and no ad. The method returns before any
                    // view is created or any network is called.
                    curContainerViewRefrence.get().setVisibility(View.GONE);
                    return;
                }
            }

            //加载本地广告
            startLoadLocalAds(getLocalAdModel());

            if(AdmobDebug){
                startLoadAdmobAds();
            } else {

                Random random = new Random();
                // nextInt(100) gives 0 to 99, so a show rate of 30 lets the values 0 to 29
                // through, a 30% chance. A rate of 100 always passes and 0 never does.
                if(random.nextInt(100) >= getAdItemModel().getShowRate()){
                    return;
                }

                //加载其它类型广告
                if(LoadedAdtype == AdType.None || LoadedAdtype == AdType.LocalAd || needReloadAd(LoadedAdtype)){
                    loadFirstAds();
                } else {
                    addAdViewToContainerWithType(LoadedAdtype);
                    showBannerContainer(LoadedAdtype);
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 从广告列表中第一个广告开始加载
     */
    private void loadFirstAds(){
        // Resetting the index restarts the waterfall at the top of the order list.
        currentLoadAdsNum = 0;
        LoadedAdtype = AdType.None;
        loadNextAds();
    }
    /**
     * 按配置顺序加载下一个广告，随机数未命中展示率时继续加载下一个
     */
    private void loadNextAds(){
        try{
            getAdItemModel();
            if(getAdItemModel().getOrderList() == null){
                return;
            }
            //列表中的广告都已尝试过，则return
            if(currentLoadAdsNum >= getAdItemModel().getOrderList().size()){
                return;
            }

            AdsOrderItemModel adsOrderItemModel = getAdItemModel().getOrderList().get(currentLoadAdsNum);
            currentLoadAdsNum = currentLoadAdsNum + 1;

            Random random = new Random();
            // A single roll decides the entry. For example, with a rate of 40 a roll of 25 loads
            // it, while a roll of 70 skips straight to the next entry.
            int rate = random.nextInt(100);
            if(adsOrderItemModel.getName().equalsIgnoreCase(AdType.Admob.curString())){
                if(rate < adsOrderItemModel.getRate()){
                    startLoadAdmobAds();
                } else {
                    loadNextAds();
                }
            } else if(adsOrderItemModel.getName().equalsIgnoreCase(AdType.LocalAd.curString())){
                if(rate < adsOrderItemModel.getRate()){
                    startLoadLocalAds(adsOrderItemModel);
                } else {
                    loadNextAds();
                }
            } else if(adsOrderItemModel.getName().equalsIgnoreCase(AdType.AppLovin.curString())){
                if(rate < adsOrderItemModel.getRate()){
                    startLoadApplovinAds();
                } else {
                    loadNextAds();
                }
            } else {
                // Names other than AdMob, local ad and AppLovin have no loader here, so they are
                // skipped.
                loadNextAds();
            }

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    //获取banner广告配置Model，没有配置时使用默认顺序
    private AdsItemModel getAdItemModel(){
        try{
            // Each call reads the remote config again. When the config or its order list is
            // missing, a default model with a 100% show rate and a fixed five-name order is built
            // in its place.
            AdsItemModel model = RemoteConfigHelpr.instance().getBannerModel();
            if(model == null || model.getOrderList() == null){
                model = new AdsItemModel();

                model.setShowRate(100);

                ArrayList<AdsOrderItemModel> list = new ArrayList<>();
                AdsOrderItemModel itemModel1 = new AdsOrderItemModel();
                itemModel1.setName("facebook");
                list.add(itemModel1);

                AdsOrderItemModel itemModel = new AdsOrderItemModel();
                itemModel.setName("admob");
                list.add(itemModel);

                AdsOrderItemModel itemModel2 = new AdsOrderItemModel();
                itemModel2.setName("adcolony");
                list.add(itemModel2);

                AdsOrderItemModel itemModel3 = new AdsOrderItemModel();
                itemModel3.setName("AppLovin");
                list.add(itemModel3);

                AdsOrderItemModel itemModel4 = new AdsOrderItemModel();
                itemModel4.setName("localad");
                list.add(itemModel4);
                model.setOrderList(list);
            }

            return model;
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // Reached only if building the model threw; the empty model has no order list, so
        // loadNextAds returns at once.
        return new AdsItemModel();
    }

    //是否需要重新加载广告
    private boolean needReloadAd(AdType adType){
        boolean needReload = false;
        if (getActivity() != null) {
            // The key is the prefix plus the network name. A missing key reads as 0, which always
            // counts as stale.
            long loadedTime = NewSharedPreferencesUtil.getLong(getActivity(), AD_LOADEDTIME + adType.curString(), 0);
            long curTime = System.currentTimeMillis();
            // For example, a load stored 45000 ms ago exceeds the 30000 ms limit and triggers a
            // reload, while one from 10000 ms ago does not. With no activity the result is false.
            if (curTime - loadedTime > 30000) {
                needReload = true;
            }
        }
        return needReload;
    }

    //设置广告加载的时间
    private void setAdLoadedTime(AdType adType, long time){
        if (getActivity() != null) {
            NewSharedPreferencesUtil.setLong(getActivity(), AD_LOADEDTIME + adType.curString(), time);
        }
    }

    //查询本地广告的Model
    private AdsOrderItemModel getLocalAdModel(){
        try{
            AdsItemModel adsItemModel = getAdItemModel();
            ArrayList<AdsOrderItemModel> list = adsItemModel.getOrderList();

            // Returns the first entry whose name matches the local ad type, ignoring case, or null
            // when none matches. A null result makes startLoadLocalAds do nothing.
            for(int i = 0; i < list.size(); i++){
                AdsOrderItemModel model = list.get(i);
                if(model.getName().equalsIgnoreCase(AdType.LocalAd.curString())){
                    return model;
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
        return null;
    }


    /**
     * 开始加载applovin 广告
     */
    private void startLoadApplovinAds(){
        try{
            checkInitApplovin();
            if(mApplovinBannerAdHelpr != null && getActivity() != null){
                DLog.e("Applovin adslib banner start load ");
                EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);

                // The view is attached before loading, so the success callback only has to change
                // visibility.
                addAdViewToContainerWithType(AdType.AppLovin);
                AdsShareFactory.loadAd(mApplovinBannerAdHelpr, getActivity(), AdStyleType.AppLovinBannerAd);
            }
        } catch (Throwable e) {
            // A throw while starting the load counts as a failure and moves the waterfall on.
            loadNextAds();
            ErrorLogger.log(e);
        }
    }

    /**
     * 开始加载admob 广告
     */
    private void startLoadAdmobAds(){
        try {
            checkInitAdmob();
            if(admobAdView != null) {
                DLog.e("admob adslib banner start load ");
                AdRequest.Builder builder = new AdRequest.Builder();
                // The AdView is placed in the container before loadAd; onAdLoaded then only makes
                // it visible.
                addAdViewToContainerWithType(AdType.Admob);
                admobAdView.loadAd(builder.build());
                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);
            }
        } catch (Throwable e) {
            loadNextAds();
            ErrorLogger.log(e);
        }
    }

    /**
     * 开始加载本地广告
     */
    private void startLoadLocalAds(AdsOrderItemModel model){
        if(model == null){
            return;
        }
        try {
            checkInitLocalAds();
            if(localadView != null) {
                DLog.e("local adslib banner start load ");
                addAdViewToContainerWithType(AdType.LocalAd);
                // Shown immediately, without waiting for the image, so the slot is filled while
                // network ads load.
                showBannerContainer(AdType.LocalAd);
                if(model.getImageUrl() != null && model.getImageUrl().length() > 0 && getActivity() != null){
                    // Glide fetches the image from the configured URL asynchronously and puts it
                    // into the ImageView.
                    Glide.with(getActivity()).load(model.getImageUrl()).into(localadView);
                }

                if(model.getClickUrl() != null && model.getClickUrl().length() > 0){
                    localadView.setOnClickListener(v -> {
                        // A tap hands the configured click URL to GoogleplayHelpr.openApp with the
                        // tapped view's context.
                        GoogleplayHelpr.openApp(model.getClickUrl(), v.getContext());
                    });
                }

                EventHelpr.logFabricEvent(EventHelpr.AD_LOCALAD, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 创建applovin Banner 广告view
     */
    private void checkInitApplovin(){
        try {
            Activity activity = getActivity();
            if(mApplovinBannerAdHelpr == null && activity != null){
                // The helper is created and its listener set only once; it is reused until
                // destoryAllAds clears it.
                mApplovinBannerAdHelpr = AdsShareFactory.getFactory();
                mApplovinBannerAdHelpr.setAdsListener(new AdsListener() {
                    @Override
                    public void adLoadedSuccess() {
                        // Callbacks can arrive off the main thread, so visibility and preference
                        // updates are posted to the UI thread.
                        activity.runOnUiThread(()->{
                            LoadedAdtype = AdType.AppLovin;
                            showBannerContainer(LoadedAdtype);
                            setAdLoadedTime(LoadedAdtype, System.currentTimeMillis());
                        });
                    }

                    @Override
                    public void adDisplayed() {

                    }

                    @Override
                    public void adLoadedFailed() {
                        activity.runOnUiThread(()->{
                            // A failed AppLovin load falls through to the next entry in the order
                            // list.
                            loadNextAds();
                        });

                    }

                    @Override
                    public void adClicked() {
                        // Clearing the timestamp after a click forces a fresh load the next time
                        // loadAds runs.
                        setAdLoadedTime(AdType.AppLovin, 0);
                    }

                    @Override
                    public void adRewardFinish() {

                    }

                    @Override
                    public void adRewardNontFinish() {
                    }

                    @Override
                    public void adDismiss() {

                    }
                });
                // createAd prepares the banner view; loading happens separately in
                // startLoadApplovinAds.
                AdsShareFactory.createAd(mApplovinBannerAdHelpr, activity, AdStyleType.AppLovinBannerAd);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 创建admob Banner 广告view
     */
    private void checkInitAdmob(){
        try {
            Activity activity = getActivity();
            if (admobAdView == null && activity != null) {
                // The view is built once with the key from AdsKey and the fixed standard banner
                // size.
                admobAdView = new AdView(activity);
                String adUnitId = AdsKey.getAdmobBannerKey(activity);
                AdSize adSize = AdSize.BANNER;

                admobAdView.setAdUnitId(adUnitId);
                admobAdView.setAdSize(adSize);
                admobAdView.setAdListener(new AdListener() {

                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        DLog.e("admob adslib banner click ");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_Click);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // If the activity has been collected, the failure is dropped and the
                        // waterfall stops there.
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                DLog.e("admob adslib banner failed " + loadAdError.getMessage());
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_Failed);
                                loadNextAds();
                            });
                        }
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if(getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                DLog.e("admob adslib banner loaded ");
                                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_Success);
                                // On success the type and time are recorded, which lets
                                // needReloadAd skip reloading within 30 seconds.
                                LoadedAdtype = AdType.Admob;
                                showBannerContainer(LoadedAdtype);
                                setAdLoadedTime(LoadedAdtype, System.currentTimeMillis());
                            });
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                    }
                });
            }

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * 创建本地广告 Banner 广告view
     */
    private void checkInitLocalAds(){
        try {
            if (localadView == null && getActivity() != null) {
                // FIT_CENTER scales the whole image to fit inside the view's bounds and keeps its
                // aspect ratio.
                localadView = new ImageView(getActivity(), null);
                localadView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    private void addAdViewToContainerWithType(AdType adType){
        try {
            if(adType == AdType.Admob) {
                if(admobAdView != null) {
                    // An Android View can have only one parent, and adding it to a second one
                    // throws. The view is therefore detached from its previous container first.
                    if(admobAdView.getParent() != null) {
                        ((ViewGroup)admobAdView.getParent()).removeView(admobAdView);
                    }
                    addViewToContainerView(admobAdView);
                    // resume restarts the AdView after it has been moved into a new container.
                    admobAdView.resume();
                }
            } else if(adType == AdType.AppLovin){
                // Any type other than AdMob or AppLovin falls through to the local ImageView
                // branch.
                View adView = AdsShareFactory.getAdView(mApplovinBannerAdHelpr, AdStyleType.AppLovinBannerAd);
                if (adView != null){
                    if(adView.getParent() != null) {
                        ((ViewGroup)adView.getParent()).removeView(adView);
                    }
                    addViewToContainerView(adView);
                }
            } else {
                if(localadView != null) {
                    // The image is made clickable so that the click listener set in
                    // startLoadLocalAds receives taps.
                    localadView.setClickable(true);
                    if(localadView.getParent() != null) {
                        ((ViewGroup)localadView.getParent()).removeView(localadView);
                    }
                    addViewToContainerView(localadView);
                }
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    private void addViewToContainerView(View adView){
        if(curContainerViewRefrence != null){
            // Only FrameLayout and RelativeLayout containers are handled. Both give the ad full
            // size and centre it; for any other container type the view is not added.
            if(curContainerViewRefrence.get() instanceof FrameLayout){
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                curContainerViewRefrence.get().addView(adView, lp);
            } else if(curContainerViewRefrence.get() instanceof RelativeLayout){
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                curContainerViewRefrence.get().addView(adView, lp);
            }
        }
    }

    /**
     * Exactly one of the three views is made visible and brought to the front, and the others are
     * set to GONE. This matters because all three can be stacked in the same container.
     */
    private void showAdViewWithType(AdType adType){
        try {
            if(adType == AdType.Admob) {
                if(admobAdView != null) {
                    admobAdView.setVisibility(View.VISIBLE);
                    admobAdView.bringToFront();
                    admobAdView.resume();
                }
            }else {
                if(admobAdView != null) {
                    admobAdView.setVisibility(View.GONE);
                }
            }

            // The AppLovin view is looked up on every call, so its visibility is updated even when
            // the selected type is another network.
            View adView = AdsShareFactory.getAdView(mApplovinBannerAdHelpr, AdStyleType.AppLovinBannerAd);
            if (adType == AdType.AppLovin){
                if(adView != null) {
                    adView.setVisibility(View.VISIBLE);
                    adView.bringToFront();
                }
            } else {
                if(adView != null) {
                    adView.setVisibility(View.GONE);
                }
            }

            if (adType == AdType.LocalAd){
                if(localadView != null) {
                    localadView.setVisibility(View.VISIBLE);
                    localadView.bringToFront();
                }
            }else {
                if(localadView != null) {
                    localadView.setVisibility(View.GONE);
                }
            }

        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * The container is made visible again before the views are switched, in case a previous load
     * left it hidden.
     */
    private void showBannerContainer(AdType adType){
        if(curContainerViewRefrence != null && curContainerViewRefrence.get() != null){
            curContainerViewRefrence.get().setVisibility(View.VISIBLE);
        }

        showAdViewWithType(adType);

    }

    private AdSize getAdSize() {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to dp; for example, 1080 px at a density of 3.0
        // gives 360 dp. That width is passed to the anchored adaptive banner size for the current
        // orientation.
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

}
