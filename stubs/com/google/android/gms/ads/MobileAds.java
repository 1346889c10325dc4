/* Stand-in for Google Mobile Ads (not served here): plain, no network. Keeps the global request settings. */
package com.google.android.gms.ads;

public class MobileAds {

    /** Domain of the errors this SDK reports. */
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static RequestConfiguration requestConfiguration;

    private MobileAds() {
    }

    /** Nothing to start here. */
    public static void initialize(android.content.Context context) {
    }

    public static synchronized void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
