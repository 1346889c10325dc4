/* Stand-in for Meta Audience Network (not served here): plain, no network. A native ad (see NativeAdBase). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(placementId);
    }

    /** No click is ever served, so the clickable views get no handler. */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }
}
