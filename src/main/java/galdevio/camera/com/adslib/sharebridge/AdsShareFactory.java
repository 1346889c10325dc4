/*
 * Static wrappers that forward calls to an AdsShareBaseHelper. Each one skips the call when a
 * required argument is null and catches any Throwable, logs it with ErrorLogger, and returns a
 * neutral result (false, null or nothing). Callers first get a helper from getFactory, then pass
 * that same helper to create, load, show and destroy. That helper is the only state linking the
 * calls.
 */
package galdevio.camera.com.adslib.sharebridge;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import unnamed.ApplovinAdHelper;
import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.AdType;

public class AdsShareFactory {
    //广告的引用
    public static final String factoryPkgName = "ads.AdsShareHelpr";

    /**
     * Returns false when context or factory is null or when the helper throws; otherwise returns
     * the helper's own result.
     */
    public static boolean createAd(AdsShareBaseHelper factory, Context context, AdStyleType adStyle){
        boolean isCreate = false;
        try {
            if (null != context && null != factory) isCreate = factory.createAd(context, adStyle);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return isCreate;
    }

    public static void destoryAd(AdsShareBaseHelper factory){
        try {
            if (null != factory) factory.destoryAd();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static boolean getAdLoadedState(AdsShareBaseHelper factory, AdStyleType adStyle){
        boolean isLoad = false;
        try {
            // A null factory reads as not loaded, so callers can poll without a null check.
            if (null != factory) isLoad = factory.getAdLoadedState(adStyle);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return isLoad;
    }

    public static View getAdView(AdsShareBaseHelper factory, AdStyleType adStyle){
        View resultView = null;
        try {
            // Returns null when there is no helper, the style has no view, or the lookup throws.
            if (null != factory) resultView = factory.getAdView(adStyle);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return resultView;
    }

    /**
     * Builds a new ApplovinAdHelper through its no-argument constructor on every call, so two
     * calls give two separate helpers with separate state.
     */
    public static AdsShareBaseHelper getFactory() {
        try {
            // If construction fails or ApplovinAdHelper does not implement AdsShareBaseHelper, the
            // error is logged and null is returned.
            return (AdsShareBaseHelper) ApplovinAdHelper.class.getDeclaredConstructor().newInstance();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return null;
        }
    }

    /**
     * 先调用一次 广告初始化
     */
    public static void initAd(Context context, AdType adType){
        try {
            // initAd creates its own throwaway helper instead of taking one from the caller, so
            // any state set up here must live outside that instance.
            AdsShareBaseHelper factory = getFactory();
            if (factory != null) factory.initAd(adType, context);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static boolean loadAd(AdsShareBaseHelper factory, Context context, AdStyleType adStyle){
        boolean isLoad = false;
        try {
            // Loading needs both a helper and a context; either one being null gives false without
            // calling the helper.
            if ((factory != null) && (context != null)) isLoad = factory.loadAd(context, adStyle);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return isLoad;
    }

    public static void pauseAd(AdsShareBaseHelper factory){
        try {
            if (factory != null) factory.pauseAd();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void resumeAd(AdsShareBaseHelper factory){
        try {
            if (factory != null) factory.resumeAd();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void setAdsListener(AdsShareBaseHelper factory, AdsListener adsListener){
        try {
            if (factory != null) factory.setAdsListener(adsListener);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void setNativeAdNormal(AdsShareBaseHelper factory, Context activity, boolean right_or_left, int ad_style){
        try {
            if (factory != null) factory.setNativeAdNormal(activity, right_or_left, ad_style);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void showAd(AdsShareBaseHelper factory, Activity activity){
        try {
            // showAd needs an Activity, not just a Context, and does nothing when it is null.
            if ((factory != null) && (activity != null)) factory.showAd(activity);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

}
