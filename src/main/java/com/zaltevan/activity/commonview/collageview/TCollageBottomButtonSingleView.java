/*
 * Which tools the bar shows depends on setIsOriginView, and the constructor starts in collage
 * mode. Each call replaces the whole row through setTools, so it can be called again to switch
 * modes. Every tap reaches the listener as the tool's localised name.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;

import com.camerafilter.parisanalog.R;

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

    /**
     * Original mode lists collage first and drops original, layout and ratio. The remaining tools
     * keep the same order in both modes.
     */
    public void setIsOriginView(boolean isOriginView) {
        if (isOriginView) {
            setTools(R.string.collage, R.string.filter, R.string.adjust, R.string.effects, R.string.background,
                    R.string.sticker, R.string.text, R.string.brush, R.string.crop, R.string.circle_focus);
            return;
        }
        setTools(R.string.original, R.string.layout, R.string.ratio,
                R.string.filter, R.string.adjust, R.string.effects, R.string.background, R.string.sticker,
                R.string.text, R.string.brush, R.string.crop, R.string.circle_focus);
    }

    /**
     * The listener is read at tap time, and a tap with none set is dropped.
     */
    @Override
    protected void onToolClick(String name) {
        if (listener != null) {
            listener.onBottomButtonClick(name);
        }
    }
}
