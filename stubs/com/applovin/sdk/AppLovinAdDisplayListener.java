/* Stand-in for the AppLovin SDK (not served here): plain, no network. Display of a legacy ad. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {

    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
