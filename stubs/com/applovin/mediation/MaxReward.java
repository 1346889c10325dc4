/* Stand-in for AppLovin MAX (not served here): plain, no network. The reward a rewarded ad grants. */
package com.applovin.mediation;

public interface MaxReward {

    String getLabel();

    int getAmount();
}
