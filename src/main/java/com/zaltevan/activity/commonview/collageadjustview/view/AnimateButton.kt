package com.zaltevan.activity.commonview.collageadjustview.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A tab button of an adjust panel; the panel marks the open tab selected.
 */
class AnimateButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
