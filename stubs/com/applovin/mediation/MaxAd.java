/* Stand-in for AppLovin MAX (not served here): plain, no network. A loaded ad. */
package com.applovin.mediation;

public interface MaxAd {

    String getAdUnitId();
}
