/*
 * Grid-collage tool bar. The constructor fixes seven tools in on-screen order through setTools.
 * onToolClick passes a tapped tool's localised name to the ButtonListener, reading the listener at
 * tap time so one set later still takes effect.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;

import com.camerafilter.parisanalog.R;

/** Tool bar of the grid collage editor. */
public class TCollageBottomButtonView extends TCollageToolBar {

    public interface ButtonListener {
        void onToolSelected(String toolName);
    }

    public ButtonListener listener;

    public TCollageBottomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTools(R.string.layout, R.string.effects, R.string.filter, R.string.sticker, R.string.text,
                R.string.draw, R.string.addPhoto);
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
