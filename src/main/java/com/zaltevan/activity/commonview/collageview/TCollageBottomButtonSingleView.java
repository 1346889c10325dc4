package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.StringRes2;

/**
 * Tool bar of the single-photo collage editor; in original mode it offers the way back to the
 * collage instead of the layouts and the ratio, which apply to the collage only.
 */
public class TCollageBottomButtonSingleView extends TCollageToolBar {

    public interface OnBottomButtonClickListener {
        void onBottomButtonClick(String name);
    }

    public OnBottomButtonClickListener listener;

    public TCollageBottomButtonSingleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsOriginView(false);
    }

    public void setListener(OnBottomButtonClickListener listener) {
        this.listener = listener;
    }

    public void setIsOriginView(boolean isOriginView) {
        if (isOriginView) {
            setTools(StringRes2.collage, StringRes2.filter, StringRes2.adjust, StringRes2.effects, StringRes2.background,
                    StringRes2.sticker, StringRes2.text, StringRes2.brush, StringRes2.crop, StringRes2.circle_focus);
            return;
        }
        setTools(StringRes2.original, StringRes2.layout, StringRes2.ratio,
                StringRes2.filter, StringRes2.adjust, StringRes2.effects, StringRes2.background, StringRes2.sticker,
                StringRes2.text, StringRes2.brush, StringRes2.crop, StringRes2.circle_focus);
    }

    @Override
    protected void onToolClick(String name) {
        if (listener != null) {
            listener.onBottomButtonClick(name);
        }
    }
}
