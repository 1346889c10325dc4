/*
 * Declares an empty class with no fields or methods.
 */
package galdevio.camera.com.adslib.rewardads;

public class AdwardAdcolonyUtil {
}
