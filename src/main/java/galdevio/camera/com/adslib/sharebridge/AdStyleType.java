package galdevio.camera.com.adslib.sharebridge;

/**
 * Ad formats a helper can create, load and report on; the bridge passes one of these to pick which
 * ad a call refers to.
 */
public enum AdStyleType {
    AppLovinBannerAd,//banner广告
    AppLovinScreenAdMunal,//插屏广告,手动
    AppLovinAdwardAd,//激励视频广告
    AppLovinNativeAd//原生广告
}
