/*
 * AdWatchFinish marks a watched ad, not the end of a load.
 */
package galdevio.camera.com.adslib;

/**
 * Outcome of an ad load or watch, carried by the ad events.
 */
public enum AdLoadState {
    AdLoadSuccess, AdLoadFailed, AdWatchFinish
}
