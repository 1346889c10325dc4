/*
 * Free-style collage tool bar. The constructor fixes nine tools in on-screen order. onToolClick
 * forwards a tapped tool's localised name to the BottomButtonListener, which is read at tap time,
 * so a tap before setListener does nothing.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;

import com.camerafilter.parisanalog.R;

/** Tool bar of the free-style collage editor. */
public class TCollageFreeStyleBottomButtonView extends TCollageToolBar {

    public interface BottomButtonListener {
        void onBottomButtonClick(String key);
    }

    public BottomButtonListener listener;

    public TCollageFreeStyleBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTools(R.string.collage_ratio, R.string.collage_background, R.string.collage_filter,
                R.string.collage_adjust, R.string.collage_sticker, R.string.collage_text, R.string.collage_draw,
                R.string.collage_add, R.string.collage_reset);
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
