package com.zaltevan.activity.commonview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltevan.activity.commonview.collageview.TCollageToolBar;

import unnamed.StringRes2;

/** Tool bar of the older single-photo editor. */
public class TCollageBottomViewForSingle extends TCollageToolBar {

    public interface BottomListener {
        void onTabSelected(String action);
    }

    public BottomListener listener;

    public TCollageBottomViewForSingle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTools(StringRes2.strShape, StringRes2.strFilter, StringRes2.strLook, StringRes2.strAdjust,
                StringRes2.strLight, StringRes2.strLeak, StringRes2.strGrain, StringRes2.strEffects,
                StringRes2.strBackground, StringRes2.strSticker, StringRes2.strTextNew, StringRes2.strDraw,
                StringRes2.strFocus, StringRes2.strCrop);
    }

    public void setListener(BottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onToolClick(String name) {
        if (listener != null) {
            listener.onTabSelected(name);
        }
    }
}
