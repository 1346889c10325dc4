/*
 * Sends analytics events to Firebase Analytics through the context held by BaseApplication. Each
 * overload builds an optional Bundle of string parameters. Any Throwable is caught and passed to
 * ErrorLogger, so a logging failure never reaches the caller. The static strings are the names,
 * keys and values callers pass in. For example, the AdMob view logs the event "Admob" with key
 * "NativeAd" and value "StartLoad".
 */
package galdevio.camera.com.adslib.fabricevent;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import unnamed.ErrorLogger;

import galdevio.camera.com.commonlib.BaseApplication;

public class EventHelpr {

    /**
     * Ad network names, passed as the event name.
     */
    public static String AD_FB="Facebook";
    public static String AD_ADMOB="Admob";
    public static String AD_APPLOVIN="AppLovin";
    public static String AD_Vungle="Vungle";
    public static String AD_UnityAd="UnityAd";
    public static String AD_Adcolony="Adcolony";
    public static String AD_Dismiss="DISMISS";
    public static String AD_Adward="Adward";

    public static String AD_INMOBI="Inmobi";
    public static String AD_IronSource="IronSource";
    public static String AD_MOPUB="MOPUB";
    public static String AD_UPLTV="UPLTV";
    public static String AD_LOCALAD="LocalAd";

    /**
     * Ad formats, passed as the parameter key in the three-argument overload.
     */
    public static String AD_NativeAd="NativeAd";
    public static String AD_Banner="Banner";
    public static String AD_ScreenAd="ScreenAd";

    /**
     * Load and display stages, passed as the parameter value under one of the format keys above.
     */
    public static String AD_StartLoad="StartLoad";
    public static String AD_Success="Success";
    public static String AD_Displayed="Displayed";
    public static String AD_VideoShowFinish="VideoShowFinish";
    public static String AD_VideoShowFailed="VideoShowFinishFailed";
    public static String AD_VideoShowError="VideoShowFinishError";
    public static String AD_Failed="Failed";
    public static String AD_Click="Click";

    public static String IMAGEHANDLE_FILTER_SAVE="IMAGEHANDLE_素材使用情况";
    public static String CAMERA_FILTER_SAVE="CAMERA_素材使用情况";
    public static String ROOT_BUTTON_EVENT="ROOT_BUTTON_EVENT";


    /**
     * Logs the event with no parameters. If BaseApplication has no context yet, nothing is sent
     * and nothing is reported.
     */
    public static void logFabricEvent(String eventName){
        try {
            Context mContext = BaseApplication.getContext();
            if(mContext!=null)
                FirebaseAnalytics.getInstance(mContext).logEvent(eventName,null);
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }

    }

    /**
     * Stores the single value under the fixed key "value", so every event logged this way has the
     * same parameter name.
     */
    public static void logFabricEvent(String eventName, String type) {
        try {
            Context mContext = BaseApplication.getContext();
            if(mContext!=null) {
                Bundle bundle=new Bundle();
                bundle.putString("value",type);
                FirebaseAnalytics.getInstance(mContext).logEvent(eventName, bundle);
            }
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }


    }

    /**
     * Lets the caller choose the parameter key. For example, ("Admob", "NativeAd", "Click") sends
     * event Admob with NativeAd=Click.
     */
    public static void logFabricEvent(String eventName, String paramKey,String paramValue) {
        try {
            Context mContext = BaseApplication.getContext();
            if(mContext!=null) {
                Bundle bundle=new Bundle();
                bundle.putString(paramKey,paramValue);
                FirebaseAnalytics.getInstance(mContext).logEvent(eventName, bundle);
            }
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }



    }


    /**
     * Copies every map entry into the bundle as a string parameter. A null map throws inside the
     * try, so the error is logged and no event is sent.
     */
    public static void logFabricEvent(String eventName, HashMap<String,String> params){
        try {
            Context mContext = BaseApplication.getContext();
            if(mContext!=null) {
                Bundle bundle=new Bundle();
                Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    bundle.putString(entry.getKey(),entry.getValue());
                }


                FirebaseAnalytics.getInstance(mContext).logEvent(eventName, bundle);
            }
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
            ErrorLogger.log(throwable);
        }
    }

}
