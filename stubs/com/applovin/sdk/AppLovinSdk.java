/*
 * Stand-in for the AppLovin SDK (not served here): plain, no network. One instance; initialisation
 * completes at once with its callback.
 */
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    public interface SdkInitializationListener {

        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration() {
    };
    private String mediationProvider;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    /**
     * Calls the listener at once on the calling thread, unlike the SDK, which calls back when its
     * asynchronous initialisation ends.
     */
    public void initializeSdk(SdkInitializationListener listener) {
        if (listener != null) {
            listener.onSdkInitialized(configuration);
        }
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }
}
