/*
 * Stand-in for AppLovin MAX (not served here): plain, no network. A native ad view: the binder's layout
 * inflated into it, left empty (no ad assets are served).
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {

    private final TextView titleTextView;
    private final TextView bodyTextView;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder.layoutResourceId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        }
        // Only the title and body views are looked up. The binder's icon, media and call-to-action
        // ids go unused, unlike MAX, which binds those views too.
        titleTextView = binder.titleTextViewId != 0 ? findViewById(binder.titleTextViewId) : null;
        bodyTextView = binder.bodyTextViewId != 0 ? findViewById(binder.bodyTextViewId) : null;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }
}
