/*
 * Contract an ad backend fulfils for each ad style: init, create, load, query load state or view,
 * show, pause, resume, destroy, and report events through an AdsListener.
 */
package galdevio.camera.com.adslib.sharebridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import galdevio.camera.com.adslib.AdType;

public interface AdsShareBaseHelper {
    //初始化广告
    void initAd(AdType adType, Context context);
    /**
     * Create and load report success as booleans; AdsShareFactory treats a thrown error like
     * false.
     */
    boolean createAd(Context context, AdStyleType adStyle);
    boolean loadAd(Context context, AdStyleType adStyle);
    //显示广告
    void showAd(Activity activity);
    View getAdView(AdStyleType adStyle);
    boolean getAdLoadedState(AdStyleType adStyle);
    //销毁广告
    void destoryAd();
    //设置广告监听器
    void setAdsListener(AdsListener adsListener);
    void pauseAd();
    void resumeAd();
    void setNativeAdNormal(Context activity, boolean right_or_left, int ad_style);

}
