package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.StringRes2;

/** Tool bar of the free-style collage editor. */
public class TCollageFreeStyleBottomButtonView extends TCollageToolBar {

    public interface BottomButtonListener {
        void onBottomButtonClick(String key);
    }

    public BottomButtonListener listener;

    public TCollageFreeStyleBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTools(StringRes2.collage_ratio, StringRes2.collage_background, StringRes2.collage_filter,
                StringRes2.collage_adjust, StringRes2.collage_sticker, StringRes2.collage_text, StringRes2.collage_draw,
                StringRes2.collage_add, StringRes2.collage_reset);
    }

    public void setListener(BottomButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onToolClick(String name) {
        if (listener != null) {
            listener.onBottomButtonClick(name);
        }
    }
}
