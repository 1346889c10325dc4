/*
 * Answers from the purchase flag alone, so it changes as soon as the all-items purchase is
 * recorded.
 */
package galdevio.camera.com.adslib;

import android.content.Context;

import galdevio.camera.com.commonlib.PurchaseHelpr;

public class ApplicationHelpr {

    /**
     * Ads are removed for users who bought everything.
     */
    public static boolean getAdNeedRemoved(Context context) {
        return PurchaseHelpr.hasAllBuy(context);
    }
}
