/* Stand-in for the AppLovin SDK (not served here): plain, no network. Clicks on a legacy ad (none here). */
package com.applovin.sdk;

public interface AppLovinAdClickListener {

    void adClicked(AppLovinAd ad);
}
