/*
 * Callback hooks for ad events; each method is a no-op, so subclasses override only the ones they
 * need.
 */
package galdevio.camera.com.adslib.sharebridge;

public abstract class AdsListener {
    public void adLoadedSuccess() {}
    public void adLoadedFailed() {}
    public void adDisplayed() {}
    public void adDismiss() {}
    public void adRewardFinish() {}//激励视频广告完成
    public void adRewardNontFinish() {}//激励视频未完成
    public void adClicked() {}
}
