/* Stand-in for Meta Audience Network (not served here): plain, no network. An ad. */
package com.facebook.ads;

public interface Ad {

    void destroy();
}
