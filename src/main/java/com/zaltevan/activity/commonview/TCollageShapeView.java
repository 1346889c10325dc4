/*
 * Builds the whole panel at construction and routes every tap through notifySelected to one
 * listener. The close button sends a null type, so a listener must check the tag or the null
 * before reading the ratio. The ratio buttons follow the declaration order of RatioType.values().
 */
package com.zaltevan.activity.commonview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;
import com.camerafilter.parisanalog.R;
import unnamed.RatioType;

/**
 * Shape panel of the single-photo editor: a close button (click tag 0) and the canvas ratios
 * (click tag 1).
 */
public class TCollageShapeView extends LinearLayout {

    public interface OnItemClickListener {
        void onRatioSelected(RatioType type, int clickTag);
    }

    public OnItemClickListener listener;

    public TCollageShapeView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // One size serves the close button and every ratio button, so each cell is square.
        int size = DisplayUtils.dpToPx(context, 48);
        ImageButton close = new ImageButton(context);
        close.setImageResource(R.drawable.l);
        close.setOnClickListener(v -> notifySelected(null, 0));
        addView(close, new LayoutParams(size, size));
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        LinearLayout row = new LinearLayout(context);
        scroll.addView(row);
        // Width 0 with weight 1 lets the scroll area take all the width left after the fixed-size
        // close button.
        addView(scroll, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        for (RatioType type : RatioType.values()) {
            TextView button = new TextView(context);
            // Ratio_None reads "Original". Any other constant shows its width and height joined by
            // a colon, so a constant with width 4 and height 3 shows "4:3".
            button.setText(type == RatioType.Ratio_None ? "Original" : type.width + ":" + type.height);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            // The loop variable is captured per button, so each button reports its own constant.
            button.setOnClickListener(v -> notifySelected(type, 1));
            row.addView(button, new LayoutParams(size, size));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void notifySelected(RatioType type, int clickTag) {
        if (listener != null) {
            listener.onRatioSelected(type, clickTag);
        }
    }
}
