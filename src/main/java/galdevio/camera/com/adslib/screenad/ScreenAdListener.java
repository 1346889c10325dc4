/*
 * Callback base class with empty methods, so listeners override only the ad events they need.
 */
package galdevio.camera.com.adslib.screenad;

public class ScreenAdListener {
    public void screenAdDismiss() {

    }

    public void screenAdLoadedStart() {
    }

    public void screenAdLoadedSuccess() {

    }
    public void screenAdLoadedFailed() {

    }

    public void  screenAdClicked() {

    }

    public void screenAdDisplayed(){}
}
