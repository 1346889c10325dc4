/*
 * Carries one load outcome; the public field is set by the constructor.
 */
package galdevio.camera.com.adslib.appopenad;

import galdevio.camera.com.adslib.AdLoadState;

/**
 * Posted on EventBus when an app-open ad load ends.
 */
public class AppOpenAdEvent {
    public AdLoadState curstate;

    public AppOpenAdEvent(AdLoadState curstate) {
        this.curstate = curstate;
    }
}
