/* Stand-in for AppLovin MAX (not served here): plain, no network. Told of paid revenue (never, here). */
package com.applovin.mediation;

public interface MaxAdRevenueListener {

    void onAdRevenuePaid(MaxAd ad);
}
