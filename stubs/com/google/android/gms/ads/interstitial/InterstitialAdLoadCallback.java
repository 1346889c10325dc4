/* Stand-in for Google Mobile Ads (not served here): plain, no network. Result of an interstitial load. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
