/*
 * Native ad wrapper that adds nothing, so it keeps every NativeAdBaseUtil default, including a
 * null view.
 */
package galdevio.camera.com.adslib.nativeadnew;

public class VungleNativeAdUtil extends NativeAdBaseUtil {

}
