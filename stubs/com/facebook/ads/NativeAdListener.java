/* Stand-in for Meta Audience Network (not served here): plain, no network. Events of a native ad. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
