package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import unnamed.AdjustConfig
import unnamed.FilterType
import unnamed.LayoutIds
import unnamed.ViewIds
import galdevio.camera.com.commonlib.TwoLineSeekBar

/**
 * Hue, saturation and luminance panel. Each bar drives its own filter type.
 */
class AdjustHSLFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {

    init {
        initView(LayoutIds.adjust_hsl_container)
    }

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        findViewById<AdjustItemView>(ViewIds.luminanceItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(ViewIds.hueItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(ViewIds.saturationItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * Each bar is reset, then given its range and step, then its current value, then its config
     * tag, in that order.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        val entity_hue = getAdjustConfig(FilterType.HSL_HUE)
        findViewById<AdjustItemView>(ViewIds.hueItemView).seekBar.reset()
        findViewById<AdjustItemView>(ViewIds.hueItemView).seekBar.setSeekLength(entity_hue.minValue, entity_hue.maxValue, entity_hue.defaultValue,  entity_hue.stepValue)
        findViewById<AdjustItemView>(ViewIds.hueItemView).seekBar.setValue(entity_hue.value)
        // The tag links the bar to its config; the seek callbacks read the filter type from it.
        findViewById<AdjustItemView>(ViewIds.hueItemView).seekBar.setTag(entity_hue)

        val entity_Saturation = getAdjustConfig(FilterType.HSL_SATURATION)
        findViewById<AdjustItemView>(ViewIds.saturationItemView).seekBar.reset()
        findViewById<AdjustItemView>(ViewIds.saturationItemView).seekBar.setSeekLength(entity_Saturation.minValue, entity_Saturation.maxValue, entity_Saturation.defaultValue,  entity_Saturation.stepValue)
        findViewById<AdjustItemView>(ViewIds.saturationItemView).seekBar.setValue(entity_Saturation.value)
        findViewById<AdjustItemView>(ViewIds.saturationItemView).seekBar.setTag(entity_Saturation)

        val entity_Luminance = getAdjustConfig(FilterType.HSL_LUMINANCE)
        findViewById<AdjustItemView>(ViewIds.luminanceItemView).seekBar.reset()
        findViewById<AdjustItemView>(ViewIds.luminanceItemView).seekBar.setSeekLength(entity_Luminance.minValue, entity_Luminance.maxValue, entity_Luminance.defaultValue,  entity_Luminance.stepValue)
        findViewById<AdjustItemView>(ViewIds.luminanceItemView).seekBar.setValue(entity_Luminance.value)
        findViewById<AdjustItemView>(ViewIds.luminanceItemView).seekBar.setTag(entity_Luminance)
    }

    /**
     * While dragging, the value is passed with false. Bars without a config tag are ignored.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , false)
        }
    }

    /**
     * When the drag ends, the value is sent with true.
     */
    override fun onSeekStopped(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekStopped(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , true)
        }
    }
}
