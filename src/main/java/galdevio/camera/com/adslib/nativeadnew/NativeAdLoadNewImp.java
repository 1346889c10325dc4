/*
 * Callback base with empty defaults, so listeners override only the events they need;
 * getViewAdSize returns a new zero PointF.
 */
package galdevio.camera.com.adslib.nativeadnew;

import android.graphics.PointF;

public abstract class NativeAdLoadNewImp {


    public void onViewAdLoaded() {

    }

    public void onViewAdFailedToLoad(String error) {

    }

    public void onViewAdClicked() {

    }

    public void onViewAdOpened() {

    }

    public void onViewAdClosed() {
    }


    public PointF getViewAdSize() {

        PointF point = new PointF();
        return point;
    }


}
