/* Stand-in for Google Mobile Ads (not served here): plain, no network. The reward a rewarded ad grants. */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {

    String getType();

    int getAmount();
}
