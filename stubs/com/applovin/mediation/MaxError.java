/* Stand-in for AppLovin MAX (not served here): plain, no network. The error of a failed load or show. */
package com.applovin.mediation;

public interface MaxError {

    int getCode();

    String getMessage();
}
