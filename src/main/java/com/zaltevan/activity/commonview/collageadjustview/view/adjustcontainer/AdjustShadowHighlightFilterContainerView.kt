/*
 * Shows two sliders, shadow and highlight, each tied to its FilterType through the AdjustConfig
 * stored in the bar's tag. initView registers this view as listener on both bars once.
 * restoreSeekValues loads the range and value from each config and sets the tags. Seek events are
 * sent to updateFilterValue only after those tags exist.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View

import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustShadowHighlightFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {

    val viewCache = mutableMapOf<Int, View?>();

    init {
        initView(R.layout.shadow_highlight_layout)
    }

    /**
     * Only delegates to the superclass.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    override fun initView(layoutID: Int) {
        super.initView(layoutID)

        val shadowView = findCachedView(R.id.shadowAdjust) as AdjustItemView
        shadowView.seekBar.setOnSeekChangeListenerNew(this)

        val highlightView = findCachedView(R.id.highlightAdjust) as AdjustItemView
        highlightView.seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * Runs during a drag and passes isUpdatePic = false. A bar without an AdjustConfig tag is
     * ignored.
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
     * Runs at the end of a drag and passes isUpdatePic = true.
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
     * For each bar, it resets, sets the range, then the stored value, then the tag. Setting the
     * range before setValue puts the value inside the new limits.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        //添加阴影调节
        val shadowConfig = getAdjustConfig(FilterType.Shadowhighlight_Shadow)
        val shadowAdjust = findCachedView(R.id.shadowAdjust) as AdjustItemView
        shadowAdjust.seekBar.reset()
        shadowAdjust.seekBar.setSeekLength(shadowConfig.minValue, shadowConfig.maxValue, shadowConfig.defaultValue, shadowConfig.stepValue)
        shadowAdjust.seekBar.setValue(shadowConfig.value)
        shadowAdjust.seekBar.tag = shadowConfig

        //添加高光调节
        val highlightConfig = getAdjustConfig(FilterType.Shadowhighlight_Hightlight)
        val hightlightAdjust = findCachedView(R.id.highlightAdjust) as AdjustItemView
        hightlightAdjust.seekBar.reset()
        hightlightAdjust.seekBar.setSeekLength(highlightConfig.minValue, highlightConfig.maxValue, highlightConfig.defaultValue, highlightConfig.stepValue)
        hightlightAdjust.seekBar.setValue(highlightConfig.value)
        hightlightAdjust.seekBar.tag = highlightConfig

    }

    /**
     * Only non-null lookups are cached, so a missing id is looked up again on every call.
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
