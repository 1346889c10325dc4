/* Stand-in for the AppLovin SDK (not served here): plain, no network. A loaded legacy (non-MAX) ad. */
package com.applovin.sdk;

public interface AppLovinAd {
}
