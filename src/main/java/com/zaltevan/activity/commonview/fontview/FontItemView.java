/*
 * A list row that shows a TextStyle's name in the typeface FontManager loads for that style, with
 * a fixed text size and padding set in the constructor. setIsselected keeps the selected state and
 * the text colour together.
 */
package com.zaltevan.activity.commonview.fontview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DisplayUtils;
import unnamed.FontManager;
import unnamed.TextStyle;

/**
 * One row of the font list: the font's name written in that font, highlighted when selected.
 */
public class FontItemView extends AppCompatTextView {

    public FontItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = DisplayUtils.dpToPx(context, 12);
        setPadding(pad, pad, pad, pad);
    }

    public void setTextWithFont(TextStyle style) {
        setText(style.name);
        setTypeface(FontManager.getInstance(getContext()).loadTypeface(getContext(), style));
    }

    /**
     * Both are set because the text colour is not derived from the selected state on its own.
     */
    public void setIsselected(boolean selected) {
        setSelected(selected);
        setTextColor(selected ? Color.parseColor("#487BF9") : Color.WHITE);
    }
}
