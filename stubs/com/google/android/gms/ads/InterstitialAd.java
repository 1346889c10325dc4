/*
 * Stand-in for Google Mobile Ads (not served here): plain, no network. The pre-20.0 interstitial class;
 * the project only holds one (unnamed.InterstitialAdWrapper), it never loads or shows it.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }
}
