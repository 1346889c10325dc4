/*
 * Shows two vignette sliders, range and low, each linked to its FilterType by the AdjustConfig
 * stored in the bar's tag. initView registers this view as listener on both bars once.
 * restoreSeekValues sets each bar's range, value and tag from its config. Until the tags are set,
 * the seek callbacks ignore the bars.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View

import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustVignetteFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {
    /**
     * Declared before the init block, so the cache exists when initView runs from the constructor.
     */
    val viewCache = mutableMapOf<Int, View?>();

    init {
        initView(R.layout.vignette_layout)
    }

    /**
     * Only delegates to the superclass.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun initView(layoutID: Int) {
        super.initView(layoutID)

        var rangeView = findCachedView(R.id.rangeAdjust) as AdjustItemView
        rangeView.seekBar.setOnSeekChangeListenerNew(this)

        var lowView = findCachedView(R.id.lowAdjust) as AdjustItemView
        lowView.seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * Runs during a drag and passes isUpdatePic = false, using the filter type from the bar's
     * AdjustConfig tag.
     */
    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, value2: Float) {
        super.onSeekChanged(seekBar, value, value2)
        seekBar ?: return
        val config = seekBar.tag
        if (config is AdjustConfig) {
            updateFilterValue(config.filterType, value, isUpdatePic = false)
        }
    }

    /**
     * Runs when the drag ends and passes isUpdatePic = true. Bars without the tag are ignored.
     */
    override fun onSeekStopped(seekBar: TwoLineSeekBar?, value: Float, value2: Float) {
        super.onSeekStopped(seekBar, value, value2)
        seekBar ?: return
        val config = seekBar.tag
        if (config is AdjustConfig) {
            updateFilterValue(config.filterType, value, isUpdatePic = true)
        }
    }

    /**
     * It resets each bar, sets its range, then its stored value, then its tag. This order keeps
     * the value inside the new range, and the callbacks read the tag.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        //添加范围调节
        val rangeConfig = getAdjustConfig(FilterType.VIGNETTE_RANGE)
        val rangeAdjust = findCachedView(R.id.rangeAdjust) as AdjustItemView
        rangeAdjust.seekBar.reset()
        rangeAdjust.seekBar.setSeekLength(rangeConfig.minValue, rangeConfig.maxValue, rangeConfig.defaultValue, rangeConfig.stepValue)
        rangeAdjust.seekBar.setValue(rangeConfig.value)
        rangeAdjust.seekBar.tag = rangeConfig

        //添加低亮调节
        val lowConfig = getAdjustConfig(FilterType.VIGNETTE_LOW)
        val lowAdjust = findCachedView(R.id.lowAdjust) as AdjustItemView
        lowAdjust.seekBar.reset()
        lowAdjust.seekBar.setSeekLength(lowConfig.minValue, lowConfig.maxValue, lowConfig.defaultValue, lowConfig.stepValue)
        lowAdjust.seekBar.setValue(lowConfig.value)
        lowAdjust.seekBar.tag = lowConfig
    }

    /**
     * Only non-null results are cached, so an id missing from the layout is looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
