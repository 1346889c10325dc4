/*
 * Shows a white-balance panel with two seek bars, one for tint and one for temperature, and both
 * report to this view. restoreSeekValues sets up each bar from its AdjustConfig and stores that
 * config in the bar's tag. The seek callbacks read the tag back to pick the filter type to update,
 * so a bar does nothing until it has been restored.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.TwoLineSeekBar

//白平衡
class AdjustWhitebalanceFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {
    init {
        initView(R.layout.whitebalance_filter_container)
    }

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        // Both bars share this view as their listener and are told apart later by their tag, not
        // by their id.
        findViewById<AdjustItemView>(R.id.tintItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.tempItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    override fun restoreSeekValues() {
        super.restoreSeekValues()

        var config=getAdjustConfig(FilterType.Whitebalance_Tint)
        // The bar is reset, given the config's range, default and step, then set to its current
        // value. The tag is set last, and it is what the seek callbacks read.
        findViewById<AdjustItemView>(R.id.tintItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.tintItemView).seekBar.setSeekLength(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
        findViewById<AdjustItemView>(R.id.tintItemView).seekBar.setValue(config.value)
        findViewById<AdjustItemView>(R.id.tintItemView).seekBar.tag = config

        config=getAdjustConfig(FilterType.Whitebalance_Temp)
        findViewById<AdjustItemView>(R.id.tempItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.tempItemView).seekBar.setSeekLength(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
        findViewById<AdjustItemView>(R.id.tempItemView).seekBar.setValue(config.value)
        findViewById<AdjustItemView>(R.id.tempItemView).seekBar.tag = config
    }

    /**
     * Only currentLeft is used, and a bar whose tag is not an AdjustConfig is ignored. This call
     * passes false during a drag, while onSeekStopped passes true once the drag ends.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, currentLeft: Float, currentRight: Float) {
        super.onSeekChanged(bar, currentLeft, currentRight)
        val config = bar?.tag
        if (config is AdjustConfig) updateFilterValue(config.filterType, currentLeft, false)
    }

    override fun onSeekStopped(bar: TwoLineSeekBar?, currentLeft: Float, currentRight: Float) {
        super.onSeekStopped(bar, currentLeft, currentRight)
        val config = bar?.tag
        if (config is AdjustConfig) updateFilterValue(config.filterType, currentLeft, true)
    }
}
