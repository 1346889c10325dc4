/*
 * Shows a panel of three seek bars for the hue, saturation and luminance filters. initView
 * registers this view as the listener of each bar. restoreSeekValues then gives each bar its range
 * and stored value from getAdjustConfig and attaches that config as the bar's tag. During a drag,
 * onSeekChanged uses the tag to send the value for that filter type with false; on release,
 * onSeekStopped sends it with true. A bar whose tag is not an AdjustConfig is ignored, so
 * restoreSeekValues must have run first.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustHSLFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {

    init {
        initView(R.layout.adjust_hsl_container)
    }

    /**
     * Listeners are attached after super.initView, so the item views must be findable by then.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        findViewById<AdjustItemView>(R.id.luminanceItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.hueItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.saturationItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * Each bar follows the same order: reset, range, value, tag. The value is set only after the
     * new bounds are in place.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        val entity_hue = getAdjustConfig(FilterType.HSL_HUE)
        findViewById<AdjustItemView>(R.id.hueItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.hueItemView).seekBar.setSeekLength(entity_hue.minValue, entity_hue.maxValue, entity_hue.defaultValue,  entity_hue.stepValue)
        findViewById<AdjustItemView>(R.id.hueItemView).seekBar.setValue(entity_hue.value)
        findViewById<AdjustItemView>(R.id.hueItemView).seekBar.setTag(entity_hue)

        val entity_Saturation = getAdjustConfig(FilterType.HSL_SATURATION)
        findViewById<AdjustItemView>(R.id.saturationItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.saturationItemView).seekBar.setSeekLength(entity_Saturation.minValue, entity_Saturation.maxValue, entity_Saturation.defaultValue,  entity_Saturation.stepValue)
        findViewById<AdjustItemView>(R.id.saturationItemView).seekBar.setValue(entity_Saturation.value)
        findViewById<AdjustItemView>(R.id.saturationItemView).seekBar.setTag(entity_Saturation)

        val entity_Luminance = getAdjustConfig(FilterType.HSL_LUMINANCE)
        findViewById<AdjustItemView>(R.id.luminanceItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.luminanceItemView).seekBar.setSeekLength(entity_Luminance.minValue, entity_Luminance.maxValue, entity_Luminance.defaultValue,  entity_Luminance.stepValue)
        findViewById<AdjustItemView>(R.id.luminanceItemView).seekBar.setValue(entity_Luminance.value)
        findViewById<AdjustItemView>(R.id.luminanceItemView).seekBar.setTag(entity_Luminance)
    }

    /**
     * While dragging, the tagged filter type receives the value with false.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , false)
        }
    }

    /**
     * On release, the same filter type receives the value with true.
     */
    override fun onSeekStopped(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekStopped(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , true)
        }
    }
}
