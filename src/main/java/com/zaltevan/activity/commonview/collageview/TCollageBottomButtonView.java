package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.StringRes2;

/** Tool bar of the grid collage editor. */
public class TCollageBottomButtonView extends TCollageToolBar {

    public interface ButtonListener {
        void onToolSelected(String toolName);
    }

    public ButtonListener listener;

    public TCollageBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTools(StringRes2.layout, StringRes2.effects, StringRes2.filter, StringRes2.sticker, StringRes2.text,
                StringRes2.draw, StringRes2.addPhoto);
    }

    public void setListener(ButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onToolClick(String name) {
        if (listener != null) {
            listener.onToolSelected(name);
        }
    }
}
