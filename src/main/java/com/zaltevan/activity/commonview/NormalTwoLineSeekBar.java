/*
 * A TwoLineSeekBar subclass that reads the line width, thumb size and baseline color from
 * TwoLineSeekBar XML attributes, falling back to #e8e8e8, a 12dp thumb and a 2dp line when they
 * are absent. It then applies these values and sets a thumb bitmap decoded from a drawable.
 */
package com.zaltevan.activity.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.AttributeSet;

import unnamed.DisplayUtils;
import unnamed.ErrorLogger;

import galdevio.camera.com.commonlib.R;
import galdevio.camera.com.commonlib.TwoLineSeekBar;

public class NormalTwoLineSeekBar extends TwoLineSeekBar {

    public NormalTwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TwoLineSeekBar);
        int baseLineColor = ta.getColor(R.styleable.TwoLineSeekBar_baselineColor, Color.parseColor("#e8e8e8"));
        float thumbSize = ta.getDimension(R.styleable.TwoLineSeekBar_thumbSize, DisplayUtils.dpToPx(context, 12.0F));
        float lineW = ta.getDimension(R.styleable.TwoLineSeekBar_lineWidth, DisplayUtils.dpToPx(context, 2.0F));
        // Returns the TypedArray to its pool; every value has already been read into locals, so
        // nothing uses it afterwards.
        ta.recycle();

        //配置
        setLineWidth(lineW);
        setThumbSize(thumbSize);
        setBaseLineColor(baseLineColor);

        // Catching Throwable also catches errors such as OutOfMemoryError during decoding, so a
        // failed decode is logged and construction still finishes without this thumb bitmap.
        try {

            setThumbBmp(BitmapFactory.decodeResource(
                    getResources(), R.drawable.icon_seekbar_thumb));


        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
}
