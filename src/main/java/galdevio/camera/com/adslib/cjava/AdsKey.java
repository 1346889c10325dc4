/*
 * Resolves ad-network unit ids and app ids for the running app package. Each public static getter
 * reads the package name from the Context. Some getters first check a field of the
 * RemoteConfigHelpr singleton and return it when it is non-empty. Every other path calls a native
 * method on the lazily created AdsKey instance, passing that package name. Those native methods
 * are bound by the ads_key library loaded in the static initializer; if loading fails the error is
 * only logged, and a later native call then throws UnsatisfiedLinkError instead of class loading
 * failing.
 */
package galdevio.camera.com.adslib.cjava;

import android.content.Context;
import android.util.Log;

import unnamed.ErrorLogger;

import galdevio.camera.com.commonlib.AppConstant;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class AdsKey {
    public static boolean Open_Admob_TestKey = true;

    static {
        // Catching Throwable keeps a missing or unloadable library from aborting class
        // initialization; the failure is handed to ErrorLogger, and the static getters stay
        // callable until they reach a native method.
        try {
            System.loadLibrary("ads_key");
        } catch (Throwable th) {
            ErrorLogger.log(th);
        }
    }

    /**
     * Filled on first use by instance(); the native getters are instance methods, so the static
     * wrappers need an object to call them on.
     */
    public static AdsKey adsKey;

    /**
     * Native lookups, each given the package name by its static Context wrapper below; the
     * returned strings come from the ads_key library.
     */
    public native String getAdmobScreenKey(String str);

    public native String getAdmobScreenShareKey(String str);
    public native String getAdmobBannerKey(String str);

    public native String getAdmobAdwardKey(String str);

    public native String getAppLovinAppOpenAdKey(String str);
    public native String getAppLovinRewardAdKey(String str);

    public native String getAppLovinScreenAdKey(String str);

    public native String getAppLovinBannerAdKey(String str);

    public native String getAdcolonyScreenKey(String str);

    public native String getAdcolonyBannerKey(String str);

    public native String getAdcolonyAdwardKey(String str);
    public native String getAdcolonyAppId(String str);

    public native String getFlurryKey(String str);


    public native String getVungleScreenAdKey(String str);

    public native String getVungleAdwardAdKey(String str);

    public native String getVungleAppIDKey(String str);

    public native String getVungleBannerAdKey(String str);
    public native String getVungleScreenShareAdKey(String str);

    public native String getUnityAdGameId(String packName);

    public native String getAdmobNativeAdKey(String packName);

    public native String getAdmobNativeIconAdKey(String packName);

    public native String getAppLovinNativeAdKey(String packName);

    public native String getAppLovinNativeIconAdKey(String packName);
    public native String getGiftNativeAdAdmobId(String packName);

    public native String getVungleNativeAdKey(String packName);
    public native String getAdmobOpenScreenAdKey(String packName);

    /**
     * Null and zero-length both count as empty, so a remote value of "" falls through to the
     * native lookup; a whitespace-only string counts as set and is returned as is.
     */
    private static boolean IsEmpty(String str) {
        if (str == null) {
            return true;
        } else if (str.length() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Creates the object on first call and reuses it afterwards; AdsKey has no instance fields, so
     * the object only serves as the receiver for native calls.
     */
    private static AdsKey instance() {
        if (adsKey == null) {
            adsKey = new AdsKey();
        }
        return adsKey;
    }
    /**
     * Remote config overrides the native id: if FBGiftNativeAdKey holds "abc", "abc" is returned;
     * if it is null or "", the native getter runs with the package name.
     */
    public static String getGiftNativeAdAdmobId(Context context) {
        String packName = context.getPackageName();
        if (!IsEmpty(RemoteConfigHelpr.instance().FBGiftNativeAdKey))
            return RemoteConfigHelpr.instance().FBGiftNativeAdKey;
        return instance().getGiftNativeAdAdmobId(packName);
    }

    public static String getAdmobAdwardKey(Context context) {
        String packName = context.getPackageName();
        if (!IsEmpty(RemoteConfigHelpr.instance().AdmobRewardAdKey))
            return RemoteConfigHelpr.instance().AdmobRewardAdKey;
        return instance().getAdmobAdwardKey(packName);
    }

    public static String getAdmobBannerKey(Context context) {
        String packName = context.getPackageName();
        if (!IsEmpty(RemoteConfigHelpr.instance().AdmobBannerAdKey))
            return RemoteConfigHelpr.instance().AdmobBannerAdKey;
        return instance().getAdmobBannerKey(packName);
    }

    /**
     * Checks the remote AdmobScreenAdKey, the same field getAdmobScreenKey checks, so one remote
     * value overrides both; only the native fallback differs.
     */
    public static String getAdmobScreenShareKey(Context context) {
        String packName = context.getPackageName();
        // Logs the current remote value at error level with an empty tag before the emptiness
        // check.
        Log.e("","获取AdmobScreenAdKey:" + RemoteConfigHelpr.instance().AdmobScreenAdKey);
        if (!IsEmpty(RemoteConfigHelpr.instance().AdmobScreenAdKey))
            return RemoteConfigHelpr.instance().AdmobScreenAdKey;
        return instance().getAdmobScreenShareKey(packName);
    }
    /**
     * No remote override here: the result is always the native value for the package, and the same
     * holds for the other AppLovin, Vungle, Flurry, Unity and AdColony app-id getters.
     */
    public static String getAppLovinAppOpenAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getAppLovinAppOpenAdKey(packName);
    }

    public static String getAppLovinRewardAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getAppLovinRewardAdKey(packName);
    }

    public static String getAppLovinScreenAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getAppLovinScreenAdKey(packName);
    }

    public static String getAppLovinBannerAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getAppLovinBannerAdKey(packName);
    }

    public static String getAdcolonyScreenKey(Context context) {
        String packName = context.getPackageName();
        if(!IsEmpty(RemoteConfigHelpr.instance().AdcolonyScreenAdKey))
            return RemoteConfigHelpr.instance().AdcolonyScreenAdKey;
        return instance().getAdcolonyScreenKey(packName);
    }

    /**
     * Index 0 is the reward zone, 1 the screen zone and 2 the banner zone. Each element goes
     * through its own getter, so each can come from remote config or from the native library
     * independently of the others.
     */
    public  static String[] getAdcolonyZoneID(Context context)
    {
        String[] ZonID =new String[]{
                getAdcolonyAdwardKey(context),
                getAdcolonyScreenKey(context),
                getAdcolonyBannerKey(context)};
        return ZonID;
    }
    /**
     * The AdColony app id skips remote config, unlike the three zone getters above.
     */
    public static String getAdcolonyAppId(Context context) {
        String packName = context.getPackageName();
        return instance().getAdcolonyAppId(packName);
    }

    /**
     * The package name is read before the remote check even though it is only used on the native
     * path.
     */
    public static String getAdcolonyBannerKey(Context context) {
        String packName = context.getPackageName();

        if(!IsEmpty(RemoteConfigHelpr.instance().AdcolonyBannerAdKey))
            return RemoteConfigHelpr.instance().AdcolonyBannerAdKey;
        return instance().getAdcolonyBannerKey(packName);
    }

    public static String getAdcolonyAdwardKey(Context context) {
        String packName = context.getPackageName();
        if(!IsEmpty(RemoteConfigHelpr.instance().AdcolonyRewardAdKey))
            return RemoteConfigHelpr.instance().AdcolonyRewardAdKey;
        return instance().getAdcolonyAdwardKey(packName);
    }
    public static String getFlurryKey(Context context) {
        String packName = context.getPackageName();
        return instance().getFlurryKey(packName);
    }

    public static String getVungleAdwardAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getVungleAdwardAdKey(packName);
    }

    public static String getVungleScreenAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getVungleScreenAdKey(packName);
    }

    public static String getVungleBannerAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getVungleBannerAdKey(packName);
    }
    public static String getVungleScreenShareAdKey(Context context) {
        String packName = context.getPackageName();
        return instance().getVungleScreenShareAdKey(packName);
    }

    public  static String getVungleAppIDKey(Context context)
    {
        String packName = context.getPackageName();
        return instance().getVungleAppIDKey(packName);
    }

    public static String getUnityAdGameId(Context context) {
        String packName = context.getPackageName();
        return instance().getUnityAdGameId(packName);
    }
    /**
     * The remote value checked is AdmobNativeIconAdKey, the same field getAdmobNativeIconAdKey
     * checks, so one remote setting overrides both native and native-icon ids.
     */
    public  static  String getAdmobNativeAdKey(Context context)
    {
        String packName =context.getPackageName();
        if(!IsEmpty(RemoteConfigHelpr.instance().AdmobNativeIconAdKey))
            return RemoteConfigHelpr.instance().AdmobNativeIconAdKey;
        return instance().getAdmobNativeAdKey(packName);
    }
    public  static String getAdmobNativeIconAdKey(Context context)
    {
        String packName =context.getPackageName();
        if(!IsEmpty(RemoteConfigHelpr.instance().AdmobNativeIconAdKey))
            return RemoteConfigHelpr.instance().AdmobNativeIconAdKey;
        return instance().getAdmobNativeIconAdKey(packName);
    }
    public  static String getAppLovinNativeAdKey(Context context)
    {
        String packName =context.getPackageName();
        return instance().getAppLovinNativeAdKey(packName);
    }
    public  static String getAppLovinNativeIconAdKey(Context context)
    {
        String packName =context.getPackageName();
        return instance().getAppLovinNativeIconAdKey(packName);
    }


    /**
     * Remote AdmobOpenAdKey wins when non-empty; otherwise the native open-screen id for the
     * package is returned.
     */
    public static String getAdmobOpenScreenAdKey(Context context) {
        String packName = context.getPackageName();
        if (!IsEmpty(RemoteConfigHelpr.instance().AdmobOpenAdKey))
            return RemoteConfigHelpr.instance().AdmobOpenAdKey;
        return instance().getAdmobOpenScreenAdKey(packName);
    }

    public  static String getVungleNativeAdKey(Context context)
    {
        String packName =context.getPackageName();
        return instance().getVungleNativeAdKey(packName);
    }

    public  static String getAdmobScreenKey(Context context)
    {
        String packName =context.getPackageName();
        Log.e("","获取AdmobScreenAdKey:" + RemoteConfigHelpr.instance().AdmobScreenAdKey);

        // Uses the same override pattern as the other Admob getters; the native fallback is
        // getAdmobScreenKey.
        if (!IsEmpty(RemoteConfigHelpr.instance().AdmobScreenAdKey))
            return RemoteConfigHelpr.instance().AdmobScreenAdKey;
        return instance().getAdmobScreenKey(packName);
    }

    // Remote config value wins; otherwise a fixed placement id per app package.
    public static String getNativeAdFacebookIconId(Context context){
        String packName = context.getPackageName();
        if (!IsEmpty(RemoteConfigHelpr.instance().FBNativeAdKey))
            return RemoteConfigHelpr.instance().FBNativeAdKey;
        // The package name is compared, ignoring case, against the AppConstant values in order,
        // and the first match wins. PINKANALOG_APP and any unlisted package return "" rather than
        // null.
        if(packName.equalsIgnoreCase(AppConstant.GLITCHCAM_APP)){
            return "FB_PLACEMENT_ID_GLITCHCAM";
        }else if(packName.equalsIgnoreCase(AppConstant.GALDEVIO_APP)) {
            return "FB_PLACEMENT_ID_GALDEVIO";
        }else if(packName.equalsIgnoreCase(AppConstant.GREENANALOG_APP)) {
            return "FB_PLACEMENT_ID_GREENANALOG";
        }else if(packName.equalsIgnoreCase(AppConstant.PARISANALOG_APP)) {
            return "FB_PLACEMENT_ID_PARISANALOG";
        }else if(packName.equalsIgnoreCase(AppConstant.PINKANALOG_APP)) {
            return "";
        }else if(packName.equalsIgnoreCase(AppConstant.PICLAYOUT_APP)) {
            return "FB_PLACEMENT_ID_PICLAYOUT";
        }else if(packName.equalsIgnoreCase(AppConstant.KODAKFILM_APP)) {
            return "FB_PLACEMENT_ID_KODAKFILM";
        }else if(packName.equalsIgnoreCase(AppConstant.COFFEECAM_APP)) {
            return "FB_PLACEMENT_ID_COFFEECAM";
        }else if(packName.equalsIgnoreCase(AppConstant.POLOIMAGE_APP)) {
            return "FB_PLACEMENT_ID_POLOIMAGE";
        }
        else if(packName.equalsIgnoreCase(AppConstant.FILMCAM_APP)) {
            return "FB_PLACEMENT_ID_FILMCAM";
        }
        else if(packName.equalsIgnoreCase(AppConstant.NIGHTEIGHTCAM)) {
            return "FB_PLACEMENT_ID_NIGHTEIGHTCAM";
        }
        else
            return "";
    }
}
