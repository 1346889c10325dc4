/*
 * Holds one horizontal LinearLayout as the scroll view's only child, created in the constructor.
 * Subclasses fill it with setTools and receive taps through onToolClick. The name passed on is the
 * resolved text, so any comparison must resolve the same resource under the same locale to match.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;
import com.camerafilter.parisanalog.R;

/**
 * Base of the editors' bottom tool bars: a scrolling row of named tools; a tap reports the tool's
 * (localised) name, which the editor compares with the same string resource.
 */
public abstract class TCollageToolBar extends HorizontalScrollView {

    public final LinearLayout row;

    public TCollageToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes a single child, so every tool goes into this row rather
        // than into the view itself.
        addView(row);
    }

    /** Replaces the tools by the given string resources, in order. */
    public void setTools(int... names) {
        // Clearing first makes each call a full replacement, which lets subclasses switch tool
        // sets.
        row.removeAllViews();
        int width = DisplayUtils.dpToPx(getContext(), 64);
        for (int id : names) {
            // The string is resolved when setTools runs, so the name a tap reports is exactly the
            // text shown, in the locale of that moment.
            String name = getResources().getString(id);
            TextView button = new TextView(getContext());
            button.setText(name);
            button.setTextColor(Color.WHITE);
            button.setTextSize(11);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tool_icon, 0, 0);
            button.setOnClickListener(v -> onToolClick(name));
            row.addView(button, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    protected abstract void onToolClick(String name);
}
