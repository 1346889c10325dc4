/* Stand-in for AppLovin MAX (not served here): plain, no network. Events of a MAX banner. */
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {

    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
