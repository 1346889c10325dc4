/* Stand-in for the AppLovin SDK (not served here): plain, no network. The configuration an initialisation yields. */
package com.applovin.sdk;

public interface AppLovinSdkConfiguration {
}
