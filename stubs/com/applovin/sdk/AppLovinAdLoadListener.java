/* Stand-in for the AppLovin SDK (not served here): plain, no network. Result of a legacy ad load. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {

    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
