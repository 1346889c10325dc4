/*
 * Wraps a single TwoLineSeekBar, created in code and stretched to the row's full width. It is
 * exposed as seekBar so the panel can set it up and listen to it.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import galdevio.camera.com.commonlib.TwoLineSeekBar

/**
 * One slider row of an adjust panel.
 */
class AdjustItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val seekBar = TwoLineSeekBar(context)

    init {
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
}
