/*
 * Shows a panel of three seek bars for the colour-level gamma, light and dark filters. initView
 * registers this view as the listener of each bar. restoreSeekValues loads each bar's range, value
 * and config tag from getAdjustConfig. While dragging, onSeekChanged keeps the dark value strictly
 * below the light value: a move that would break this order snaps the bar back and sends nothing.
 * Gamma passes straight through. onSeekStopped sends the released value with true.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustColorlevelGammaFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {

    init {
        initView(R.layout.adjust_colorlevel_gamma_container)
    }

    /**
     * Listeners are attached after super.initView, so the item views must exist by then.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        findViewById<AdjustItemView>(R.id.lightItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.darkItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.gammaItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * For each bar the steps run as reset, range, value, then tag. The tag is what lets the seek
     * callbacks find the filter type.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()
        val entity_Gamma = getAdjustConfig(FilterType.LEVEL_GAMMA)
        findViewById<AdjustItemView>(R.id.gammaItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.gammaItemView).seekBar.setSeekLength(entity_Gamma.minValue, entity_Gamma.maxValue, entity_Gamma.defaultValue,  entity_Gamma.stepValue)
        findViewById<AdjustItemView>(R.id.gammaItemView).seekBar.setValue(entity_Gamma.value)
        findViewById<AdjustItemView>(R.id.gammaItemView).seekBar.setTag(entity_Gamma)

        val entity_Light = getAdjustConfig(FilterType.LEVEL_Light)
        findViewById<AdjustItemView>(R.id.lightItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.lightItemView).seekBar.setSeekLength(entity_Light.minValue, entity_Light.maxValue, entity_Light.defaultValue,  entity_Light.stepValue)
        findViewById<AdjustItemView>(R.id.lightItemView).seekBar.setValue(entity_Light.value)
        findViewById<AdjustItemView>(R.id.lightItemView).seekBar.setTag(entity_Light)

        val entity_Dark = getAdjustConfig(FilterType.LEVEL_Dark)
        findViewById<AdjustItemView>(R.id.darkItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.darkItemView).seekBar.setSeekLength(entity_Dark.minValue, entity_Dark.maxValue, entity_Dark.defaultValue,  entity_Dark.stepValue)
        findViewById<AdjustItemView>(R.id.darkItemView).seekBar.setValue(entity_Dark.value)
        findViewById<AdjustItemView>(R.id.darkItemView).seekBar.setTag(entity_Dark)

    }

    /**
     * Dark and light constrain each other, and only values that keep dark below light reach
     * updateFilterValue with false.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            // Example: with light at 200 and dark at 50, dragging dark to 210 fails the check 210
            // < 200, so dark is set back to 200 and no update is sent.
            if(bar == findViewById<AdjustItemView>(R.id.darkItemView).seekBar) {
                val lightValue = findViewById<AdjustItemView>(R.id.lightItemView).seekBar.getValue()
                if(value < lightValue) {
                    updateFilterValue(config!!.filterType , value , false)
                } else {
                    bar.setValue(lightValue)
                }

            } else if(bar == findViewById<AdjustItemView>(R.id.lightItemView).seekBar) {
                val darkValue = findViewById<AdjustItemView>(R.id.darkItemView).seekBar.getValue()
                if(value > darkValue) {
                    updateFilterValue(config!!.filterType , value , false)
                } else {
                    bar.setValue(darkValue)
                }

            } else {
                updateFilterValue(config!!.filterType , value , false)
            }
        }
    }

    /**
     * On release, the tagged filter type receives the value with true. No dark/light check is made
     * here.
     */
    override fun onSeekStopped(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekStopped(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , true)
        }
    }
}
