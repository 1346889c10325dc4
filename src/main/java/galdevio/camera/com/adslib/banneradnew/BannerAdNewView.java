/*
 * A self-loading banner slot that starts loading as soon as it is constructed. loadAds first shows
 * a local image ad if the remote order list has one. Then, with the configured show-rate
 * probability, it walks the order list as a waterfall, giving each entry its own percentage roll.
 * Admob and AppLovin report back asynchronously, and their failure callbacks post to the main
 * thread to call loadNextAds, which resumes at the shared currentLoadAdsNum index. Each network
 * view is created once, added hidden, and revealed by showBannerContainer, which animates the
 * winning type in and the others out; lifecycle is driven from outside through onResume, onPause
 * and destoryAllAds.
 */
package galdevio.camera.com.adslib.banneradnew;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import unnamed.DisplayUtils;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;
import galdevio.camera.com.adslib.R;
import galdevio.camera.com.adslib.cjava.AdsKey;
import galdevio.camera.com.adslib.fabricevent.EventHelpr;
import galdevio.camera.com.adslib.sharebridge.AdStyleType;
import galdevio.camera.com.adslib.sharebridge.AdsListener;
import galdevio.camera.com.adslib.sharebridge.AdsShareBaseHelper;
import galdevio.camera.com.adslib.sharebridge.AdsShareFactory;
import galdevio.camera.com.commonlib.DLog;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.ViewAnimationHelpr;
import galdevio.camera.com.commonlib.firebase.AdsItemModel;
import galdevio.camera.com.commonlib.firebase.AdsOrderItemModel;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;
import galdevio.camera.com.commonlib.google.GoogleplayHelpr;

public class BannerAdNewView extends FrameLayout {

    private String TAG = BannerAdNewView.class.getSimpleName();
    private TextView mAdsLogo;
    private ImageView localadView;
    /**
     * Wrapper created by AdsShareFactory for the AppLovin banner; it is null until
     * checkInitApplovin runs and again after destoryAllAds.
     */
    private AdsShareBaseHelper mApplovinBannerAdHelpr;

    private AdView admobAdView;
    /**
     * Type whose load most recently succeeded; it is reset to None at the start of each waterfall
     * and by destoryAllAds.
     */
    private AdType LoadedAdtype = AdType.None;
    /**
     * Index of the next order-list entry that loadNextAds will try; the first pass and the
     * asynchronous failure callbacks that continue it share this value.
     */
    private int currentLoadAdsNum = 0;

    /**
     * When true, loadAds skips the show-rate roll and the order list and goes straight to an
     * AppLovin load.
     */
    private boolean AdmobDebug = false;

    /**
     * Preference key prefix; the type's curString is appended, so each network keeps its own
     * last-load timestamp.
     */
    private String AD_LOADEDTIME = "Banner_AD_LOADEDTIME";
    public BannerAdNewView(Context context) {
        super(context);
        // Loading starts as soon as the view exists, before it is attached to any parent.
        loadAds();
    }

    public BannerAdNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAds();
    }

    /**
     * The cast requires the view to have been created with an Activity context; any other context
     * type throws ClassCastException.
     */
    private AdSize getAdSize() {
        // Uses the screen height in dp as the inline adaptive ad width.
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float heightpixs = outMetrics.heightPixels;
        float density = outMetrics.density;

        // Example: heightPixels 1920 at density 3.0 gives 640; the int cast drops any fraction.
        int adWidth = (int) (heightpixs / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * 加载广告
     */
    public void loadAds() {
        try {
            // The local image ad is shown before the show-rate roll, so it stays visible until a
            // network ad replaces it; a null model (no local entry) makes startLoadLocalAds return
            // at once.
            AdsOrderItemModel localadModel = getLocalAdModel();

            startLoadLocalAds(localadModel);

            if(AdmobDebug){

                startLoadApplovinAds();
                return;
            }

            Random lRandom = new Random();
            // nextInt(100) yields 0 to 99, so a show rate of 100 always proceeds, a rate of 30
            // proceeds only on rolls 0 to 29, and a rate of 0 never loads network ads.
            int randomNum = lRandom.nextInt(100);

            if(randomNum >= getAdItemModel().getShowRate()){
                return;
            }

            loadFirstAds();

        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    private void loadFirstAds(){
        // Resetting the index restarts the waterfall at the first order entry.
        currentLoadAdsNum = 0;
        LoadedAdtype = AdType.None;
        loadNextAds();
    }

    private void loadNextAds(){
        try {
            getAdItemModel();

            if(getAdItemModel().getOrderList() == null){
                return;
            }
            // An index past the end means every entry was tried or skipped; the waterfall stops
            // and whatever is visible stays.
            if(currentLoadAdsNum >= getAdItemModel().getOrderList().size()){
                return;
            }
            // Each call re-reads the config through getAdItemModel, so the list is fetched afresh
            // at every step.
            AdsOrderItemModel lAdOrderModel = getAdItemModel().getOrderList().get(currentLoadAdsNum);
            currentLoadAdsNum++;

            Random lRandom = new Random();
            // One roll per entry against its own rate. For example, with rate 60 a roll of 45
            // loads and a roll of 75 recurses to the next entry. The recursion depth is bounded by
            // the list length because the index advances first.
            int lrandomnum = lRandom.nextInt(100);
            if(lAdOrderModel.getName().equalsIgnoreCase(AdType.Admob.curString())){
                if(lrandomnum <lAdOrderModel.getRate()){
                    // Returns without waiting; onAdFailedToLoad calls loadNextAds again to
                    // continue from the already advanced index.
                    startLoadAdmobAds();
                }
                else{
                    loadNextAds();
                }
            }
            else if(lAdOrderModel.getName().equalsIgnoreCase(AdType.AppLovin.curString())){
                if(lrandomnum <lAdOrderModel.getRate()){
                    startLoadApplovinAds();
                }
                else{
                    loadNextAds();
                }
            }
            else if(lAdOrderModel.getName().equalsIgnoreCase(AdType.LocalAd.curString())){
                if(lrandomnum <lAdOrderModel.getRate()){
                    // Local ads are shown synchronously and have no failure callback, so the
                    // waterfall ends here.
                    startLoadLocalAds(lAdOrderModel);
                }
                else{
                    loadNextAds();
                }
            }
            else{
                // Entries whose name matches none of the three types are skipped.
                loadNextAds();
            }
        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    /**
     * Returns true when more than 30 seconds have passed since the stored load time for this type;
     * for example, stored 10,000 and now 45,000 gives 35,000 > 30,000. A missing or zeroed
     * timestamp reads as 0, so it yields true.
     */
    private boolean needReloadAd(AdType adType) {
        long lApplovinadloadedtime =NewSharedPreferencesUtil.getLong(getContext(),AD_LOADEDTIME+adType.curString(),0);
        if(System.currentTimeMillis()-lApplovinadloadedtime > 30000){
            return true;
        }
        return false;
    }

    /**
     * Writing 0 makes needReloadAd report true for that type.
     */
    private void setAdLoadedTime(AdType adType,long adloadedtime){
        NewSharedPreferencesUtil.setLong(getContext(),AD_LOADEDTIME+adType.curString(),adloadedtime);
    }

    private void checkInitAdmob(){
        try {
            // Created once per view lifetime; later waterfall passes reuse this AdView and only
            // call loadAd again.
            if (admobAdView == null) {
                admobAdView = new AdView(getContext());
                String lAdsKey = AdsKey.getAdmobBannerKey(getContext());
                    AdSize adSize = AdSize.BANNER;
                admobAdView.setAdUnitId(lAdsKey);
                admobAdView.setAdSize(adSize);
                admobAdView.setAdListener(new AdListener(){
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        DLog.e("admob adslib newbannerad click ");
                        EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_Click);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // Callbacks are reposted to the main looper so that view changes and
                        // loadNextAds run on the UI thread.
                        Handler mainHandler=new Handler(Looper.getMainLooper());
                        Runnable r = () -> {
                            DLog.e("admob adslib newbannerad failed "+loadAdError.getMessage());
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_Failed);

                            loadNextAds();
                        };

                        mainHandler.post(r);
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Handler mainHandler=new Handler(Looper.getMainLooper());
                        Runnable r = () -> {
                            DLog.e("admob adslib newbannerad loaded ");
                            EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_Success);
                            // Setting the type before showBannerContainer lets that call animate
                            // this view in and hide the AppLovin and local views.
                            LoadedAdtype = AdType.Admob;

                            showBannerContainer(LoadedAdtype);

                            setAdLoadedTime(LoadedAdtype,System.currentTimeMillis());
                        };

                        mainHandler.post(r);
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        DLog.e("admob adslib newbannerad onAdOpened");
                    }
                });

                // The AdView is attached hidden right after creation, so later show and hide
                // animations have a child to act on.
                addAdViewToContainerWithType(AdType.Admob);
            }

        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    private void checkInitApplovin() {
        try {
            if (mApplovinBannerAdHelpr == null) {
                mApplovinBannerAdHelpr = AdsShareFactory.getFactory();
                AdsShareFactory.setAdsListener(mApplovinBannerAdHelpr, new AdsListener() {
                    @Override
                    public void adClicked() {
                        DLog.e("applovin adslib newbannerad click");
                        // A click zeroes the AppLovin timestamp, so needReloadAd treats it as due.
                        setAdLoadedTime(AdType.AppLovin,0);
                    }

                    @Override
                    public void adRewardFinish() {

                    }

                    @Override
                    public void adLoadedFailed() {
                        Handler mainHandler=new Handler(Looper.getMainLooper());
                        Runnable r = () -> {
                            DLog.e("applovin adslib newbannerad failed");

                            loadNextAds();

                        };
                        mainHandler.post(r);

                    }

                    @Override
                    public void adLoadedSuccess() {
                        Handler mainHandler=new Handler(Looper.getMainLooper());
                        Runnable r = () -> {
                            DLog.e("applovin adslib newbannerad loaded");
                            LoadedAdtype = AdType.AppLovin;

                            showBannerContainer(LoadedAdtype);

                            setAdLoadedTime(LoadedAdtype,System.currentTimeMillis());
                        };
                        mainHandler.post(r);
                    }

                    @Override
                    public void adDisplayed() {

                    }

                    @Override
                    public void adDismiss() {

                    }

                    @Override
                    public void adRewardNontFinish() {

                    }
                });
                // The ad must be created before getAdView in addAdViewToContainerWithType can
                // return its view; a null view is simply not added.
                AdsShareFactory.createAd(mApplovinBannerAdHelpr, getContext(), AdStyleType.AppLovinBannerAd);
                addAdViewToContainerWithType(AdType.AppLovin);
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    private void checkInitLocalAds(){
        try {
            if (localadView == null) {
                localadView = new ImageView(getContext(), null);
                localadView.setScaleType(ImageView.ScaleType.FIT_CENTER);

                addAdViewToContainerWithType(AdType.LocalAd);
            }
        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    private void addAdViewToContainerWithType(AdType adType){
        try {
            // The final else covers LocalAd and any other type; the AD label update after the
            // branches follows the type just added.
            if (adType == AdType.Admob) {
                if (admobAdView != null) {
                    addViewToContainerView(admobAdView);
                    admobAdView.resume();
                }
            } else if (adType == AdType.AppLovin) {
                View applovinadview=AdsShareFactory.getAdView(mApplovinBannerAdHelpr,AdStyleType.AppLovinBannerAd);
                if(applovinadview != null) {
                    addViewToContainerView(applovinadview);
                }
            } else {
                if (localadView != null) {
                    localadView.setClickable(true);
                    addViewToContainerView(localadView);
                }
            }
            showAdLogo(adType);
        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    private void addViewToContainerView(View v){
        try {
            // Children are 50 dp tall, matching the 50 dp travel of the show and hide animations,
            // and they start INVISIBLE until showBannerContainer reveals the winner.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dpToPx(getContext(), 50));
            layoutParams.gravity = Gravity.CENTER;
            addView(v, layoutParams);
            v.setVisibility(INVISIBLE);
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }

    //加载本地广告
    private void startLoadLocalAds(AdsOrderItemModel lAdsItemModel){
        // Null when the order list has no local entry.
        if(lAdsItemModel==null){
            return;
        }
        try {
            checkInitLocalAds();

            if(localadView != null){
                DLog.e("local adslib newbannerad start load ");
                // Shown before Glide finishes; the image fills in once the request completes, and
                // an empty URL leaves the view blank.
                showBannerContainer(AdType.LocalAd);
                if(lAdsItemModel.getImageUrl() != null && lAdsItemModel.getImageUrl().length()>0) {
                    Glide.with(getContext()).load(lAdsItemModel.getImageUrl()).into(localadView);
                }
                if(lAdsItemModel.getClickUrl() != null && lAdsItemModel.getClickUrl().length()>0) {
                    localadView.setOnClickListener(view -> GoogleplayHelpr.openApp(lAdsItemModel.getClickUrl(),view.getContext()));
                }
                EventHelpr.logFabricEvent(EventHelpr.AD_LOCALAD, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);
            }
        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }

    }

    //加谷歌banner广告数据
    private void startLoadAdmobAds() {
        try {

            checkInitAdmob();

            if (admobAdView != null) {
                DLog.e("admob adslib newbannerad start load ");
                AdRequest.Builder builder = new AdRequest.Builder();

                // The request configuration is set globally on every load and registers a fixed
                // test device id.
                MobileAds.setRequestConfiguration(
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList("33B1133A4D5C0B293061A5E0883F45F9"))
                                .build());

                // The outcome arrives through the AdListener set in checkInitAdmob.
                admobAdView.loadAd(builder.build());

                EventHelpr.logFabricEvent(EventHelpr.AD_ADMOB, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);
            }
        } catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    private void startLoadApplovinAds() {
        try {

            checkInitApplovin();

            if (mApplovinBannerAdHelpr != null) {
                DLog.e("Applovin adslib newbannerad start load ");
                EventHelpr.logFabricEvent(EventHelpr.AD_APPLOVIN, EventHelpr.AD_Banner, EventHelpr.AD_StartLoad);
                // The outcome arrives through adLoadedSuccess or adLoadedFailed, set in
                // checkInitApplovin.
                AdsShareFactory.loadAd(mApplovinBannerAdHelpr, getContext(), AdStyleType.AppLovinBannerAd);
            }
        }
        catch (Throwable e3) {
            ErrorLogger.logException(e3);
        }
    }

    private AdsItemModel getAdItemModel(){
        try {
            AdsItemModel lReturnModel = RemoteConfigHelpr.instance().getBannerModel();
            // Fallback used when remote config has no banner model or no order list: show rate 100
            // and five entries in a fixed order, with no per-entry rate set.
            if (lReturnModel == null || lReturnModel.getOrderList() == null) {

                lReturnModel = new AdsItemModel();
                lReturnModel.setShowRate(100);

                ArrayList<AdsOrderItemModel> AdsOrderItemModelList = new ArrayList<>();
                AdsOrderItemModel lFacebookAdsOrderItemModel = new AdsOrderItemModel();
                lFacebookAdsOrderItemModel.setName("facebook");
                AdsOrderItemModelList.add(lFacebookAdsOrderItemModel);
                AdsOrderItemModel lAdmobAdsOrderItemModel = new AdsOrderItemModel();
                lAdmobAdsOrderItemModel.setName("admob");
                AdsOrderItemModelList.add(lAdmobAdsOrderItemModel);
                AdsOrderItemModel lAdColonyAdsOrderItemModel = new AdsOrderItemModel();
                lAdColonyAdsOrderItemModel.setName("adcolony");
                AdsOrderItemModelList.add(lAdColonyAdsOrderItemModel);
                AdsOrderItemModel lApplovinOrderItemModel = new AdsOrderItemModel();
                lApplovinOrderItemModel.setName("AppLovin");
                AdsOrderItemModelList.add(lApplovinOrderItemModel);
                AdsOrderItemModel lPinkUpAdsOrderItemModel = new AdsOrderItemModel();
                lPinkUpAdsOrderItemModel.setName("localad");
                AdsOrderItemModelList.add(lPinkUpAdsOrderItemModel);

                lReturnModel.setOrderList(AdsOrderItemModelList);
            }
            return lReturnModel;
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
        // On an exception a bare model is returned; loadNextAds returns early if its order list is
        // null.
        return new AdsItemModel();
    }

    private AdsOrderItemModel getLocalAdModel(){
        try {
            AdsOrderItemModel localAdModel = null;
            ArrayList<AdsOrderItemModel> lordermodel = getAdItemModel().getOrderList();
            // Returns the first entry whose name matches LocalAd ignoring case, or null when none
            // matches or any exception is caught.
            for (int i = 0; i < lordermodel.size(); i++) {
                AdsOrderItemModel lOrderModel = lordermodel.get(i);
                if (lOrderModel.getName().equalsIgnoreCase(AdType.LocalAd.curString())) {
                    localAdModel = lOrderModel;
                    return localAdModel;
                }
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }

        return null;
    }

    /**
     * 显示bannercontainer
     */
    private void showBannerContainer(AdType adType) {
        try {
            // The requested type is shown and every other existing view is hidden, so with None
            // all are hidden; the animations move 50 dp over 500 ms.
            if (adType == AdType.Admob) {
                if (admobAdView != null) {
                    ViewAnimationHelpr.showViewFromTop(admobAdView, DisplayUtils.dpToPx(getContext(), 50), 500);
                    admobAdView.resume();
                }
            } else {
                if (admobAdView != null) {
                    ViewAnimationHelpr.hiddenViewToBottom(admobAdView, DisplayUtils.dpToPx(getContext(), 50), 500);
                }
            }

            // Fetched even when the helper is null, in which case the factory is handed that null.
            View applovinadview=AdsShareFactory.getAdView(mApplovinBannerAdHelpr,AdStyleType.AppLovinBannerAd);
            if(adType == AdType.AppLovin){
                if(applovinadview != null) {
                    ViewAnimationHelpr.showViewFromTop(applovinadview, DisplayUtils.dpToPx(getContext(), 50), 500);
                }
            }
            else{
                if(applovinadview != null) {
                    ViewAnimationHelpr.hiddenViewToBottom(applovinadview, DisplayUtils.dpToPx(getContext(), 50), 500);
                }
            }

            if (adType == AdType.LocalAd) {
                if (localadView != null) {
                    // Local ads appear without animation and are raised above the other children.
                    localadView.setVisibility(VISIBLE);
                    localadView.bringToFront();
                }
            } else {
                if (localadView != null) {
                    ViewAnimationHelpr.hiddenViewToBottom(localadView, DisplayUtils.dpToPx(getContext(), 50), 500);
                }
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }

    /**
     * //广告logo的显示
     */
    private void showAdLogo(AdType adType) {
        try {
            // Only AppLovin gets the AD label. It is created on first use at the top-start corner
            // and later raised above newly added views; other types hide it.
            if(adType == AdType.AppLovin){
                if (mAdsLogo == null) {
                    int padding = DisplayUtils.dpToPx(getContext(),2f);
                    mAdsLogo = new TextView(getContext());
                    LayoutParams layoutParams99 = new LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams99.gravity = Gravity.TOP | Gravity.START;
                    addView(mAdsLogo, layoutParams99);
                    mAdsLogo.setText("AD");
                    mAdsLogo.setPadding(padding, 0, padding, 0);
                    mAdsLogo.setTextColor(Color.WHITE);
                    mAdsLogo.setBackgroundResource(R.drawable.bg_admob_ads);
                    mAdsLogo.setTextSize(8);
                }
                else{
                    mAdsLogo.bringToFront();
                }
                mAdsLogo.setVisibility(VISIBLE);
            } else {
                if (mAdsLogo != null) {
                    mAdsLogo.setVisibility(GONE);
                }
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }


    /**
     * Only the AdView receives lifecycle forwarding; AppLovin and local views are not touched.
     */
    public void onResume(){
        try {

            if (admobAdView != null) {
                admobAdView.resume();
            }
        }
        catch (Throwable throwable){
            ErrorLogger.logException(throwable);
        }
    }

    public void onPause(){
        try {

            if (admobAdView != null) {
                admobAdView.pause();
            }
        }
        catch (Throwable throwable){
            ErrorLogger.logException(throwable);
        }
    }

    /**
     * Clears stored timestamps for Facebook, Admob and UPLTV, destroys both network ads and drops
     * every view reference, so a later load would build new views; the old children stay attached
     * to this layout.
     */
    public void destoryAllAds() {
        try {
            DLog.e(" adslib newbannerad destory ads");
            setAdLoadedTime(AdType.Facebook,0);
            setAdLoadedTime(AdType.Admob,0);
            setAdLoadedTime(AdType.UPLTV,0);

            LoadedAdtype=AdType.None;

            if(admobAdView !=null) {
                admobAdView.destroy();
                admobAdView=null;
            }


            if(mApplovinBannerAdHelpr != null){
                AdsShareFactory.destoryAd(mApplovinBannerAdHelpr);
                mApplovinBannerAdHelpr=null;
            }

            if(localadView!=null){
                localadView=null;
            }

        }
        catch (Throwable throwable){
            ErrorLogger.logException(throwable);
        }
    }

}
