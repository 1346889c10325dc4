/* Stand-in for Google Mobile Ads (not served here): plain, no network. An ad request carries nothing here. */
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code of a request that cannot be served, such as one with an empty ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
