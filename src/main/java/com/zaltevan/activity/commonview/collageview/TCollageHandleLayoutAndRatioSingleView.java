/*
 * Builds on TCollageHandleLayoutAndRatioView and uses its inherited fields: frameBitmaps and
 * frameAdapter hold the layout list, and panelView and overlayView are the two layers that
 * setIsRatioView switches between.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;

import unnamed.PuzzleLayoutFactory;

/**
 * The layout and ratio panel of the single-photo collage: every layout (the photo repeats in each
 * area); in original mode only the ratios.
 */
public class TCollageHandleLayoutAndRatioSingleView extends TCollageHandleLayoutAndRatioView {

    public TCollageHandleLayoutAndRatioSingleView(Context context) {
        super(context);
    }

    /**
     * Replaces the list with every layout from PuzzleLayoutFactory, then tells the adapter to
     * redraw the whole list.
     */
    public void refreshData() {
        frameBitmaps = PuzzleLayoutFactory.getLayouts();
        frameAdapter.setItems(frameBitmaps);
        frameAdapter.notifyDataSetChanged();
    }

    /**
     * In ratio mode the panel is hidden but keeps its space, and the overlay is brought to the
     * top. Otherwise the panel is shown and raised above the overlay.
     */
    public void setIsRatioView(boolean isRatioView) {
        if (isRatioView) {
            panelView.setVisibility(INVISIBLE);
            overlayView.bringToFront();
        } else {
            panelView.setVisibility(VISIBLE);
            panelView.bringToFront();
        }
    }
}
