/* Stand-in for Google Mobile Ads (not served here): plain, no network. The media of a native ad (none here). */
package com.google.android.gms.ads;

public interface MediaContent {
}
