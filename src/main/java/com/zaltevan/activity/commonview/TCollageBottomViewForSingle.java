/*
 * Single-photo tool bar built on TCollageToolBar. The constructor fixes fourteen tools in
 * on-screen order. Each tap arrives through onToolClick with the tool's localised name, which is
 * passed on to the BottomListener unchanged.
 */
package com.zaltevan.activity.commonview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltevan.activity.commonview.collageview.TCollageToolBar;

import com.camerafilter.parisanalog.R;

/** Tool bar of the older single-photo editor. */
public class TCollageBottomViewForSingle extends TCollageToolBar {

    public interface BottomListener {
        void onTabSelected(String action);
    }

    public BottomListener listener;

    public TCollageBottomViewForSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTools(R.string.strShape, R.string.strFilter, R.string.strLook, R.string.strAdjust,
                R.string.strLight, R.string.strLeak, R.string.strGrain, R.string.strEffects,
                R.string.strBackground, R.string.strSticker, R.string.strTextNew, R.string.strDraw,
                R.string.strFocus, R.string.strCrop);
    }

    public void setListener(BottomListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is read at tap time, so one set after construction takes effect, and a tap with
     * none set is dropped.
     */
    @Override
    protected void onToolClick(String name) {
        if (listener != null) {
            listener.onTabSelected(name);
        }
    }
}
