/* Stand-in for the AppLovin SDK (not served here): plain, no network. SDK settings. */
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.List;

public class AppLovinSdkSettings {

    private final List<String> testDeviceAdvertisingIds = new ArrayList<>();

    AppLovinSdkSettings() {
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds.clear();
        if (ids != null) {
            testDeviceAdvertisingIds.addAll(ids);
        }
    }
}
