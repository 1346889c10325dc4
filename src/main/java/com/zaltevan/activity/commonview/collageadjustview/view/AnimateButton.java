/*
 * Keeps the text colour and a short scale animation in step with the selected state for every call
 * to setSelected. This includes the constructor, which starts the button grey at normal size.
 */
package com.zaltevan.activity.commonview.collageadjustview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab button of the adjust panels: the selected one is lit and grows a little.
 */
public class AnimateButton extends AppCompatTextView {

    public AnimateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(selected ? Color.WHITE : Color.GRAY);
        animate().scaleX(selected ? 1.1f : 1f).scaleY(selected ? 1.1f : 1f).setDuration(150).start();
    }
}
