/*
 * Shows a panel of three seek bars for the red, green and blue colour-balance shift filters. The
 * init block calls initView, which registers this view as the listener of each bar.
 * restoreSeekValues loads each bar's range and current value from getAdjustConfig, attaches that
 * config as the bar's tag, and paints each track with its own colour gradient. During a drag,
 * onSeekChanged sends the value for the tagged filter type with false; on release, onSeekStopped
 * sends it with true. restoreSeekValues must run before the callbacks can do anything, because
 * they need the tag.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import unnamed.DisplayUtils
import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.TwoLineSeekBar

//修改调色滤镜
class AdjustColorBalanceFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {

    /**
     * The layout id is passed to initView, and the override wires the listeners right after
     * super.initView, so the item views must be findable by then.
     */
    init {
        initView(R.layout.adjust_color_balance_container)
    }

    override fun initView(layoutId: Int) {
        super.initView(layoutId)
        // Each seek bar reports to this view, which maps the bar to its filter through the tag set
        // in restoreSeekValues.
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.setOnSeekChangeListenerNew(this)
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.setOnSeekChangeListenerNew(this)
    }

    /**
     * For each bar the steps run in this order: reset, set the range, set the value within that
     * range, then set the tag. Setting the value before the range would place it against the old
     * bounds.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()
        // The gradient length is the screen width in pixels minus DisplayUtils.dpToPx(context,
        // 140f). For example, if widthPixels is 1080 and dpToPx returns 420, width is 660. The
        // cast requires the context to be an Activity, otherwise it throws ClassCastException.
        var width = DisplayUtils.getDisplayMetrics(context as Activity).widthPixels - DisplayUtils.dpToPx(context, 140f)

        val entity_greenShift = getAdjustConfig(FilterType.COLORBALANCE_GREENSHIFT)
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.setSeekLength(entity_greenShift.minValue, entity_greenShift.maxValue, entity_greenShift.defaultValue,  entity_greenShift.stepValue)
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.setValue(entity_greenShift.value)
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.setTag(entity_greenShift)

        val entity_redShift = getAdjustConfig(FilterType.COLORBALANCE_REDSHIFT)
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.setSeekLength(entity_redShift.minValue, entity_redShift.maxValue, entity_redShift.defaultValue,  entity_redShift.stepValue)
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.setValue(entity_redShift.value)
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.setTag(entity_redShift)

        val entity_blueshift = getAdjustConfig(FilterType.COLORBALANCE_BLUESHIFT)
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.reset()
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.setSeekLength(entity_blueshift.minValue, entity_blueshift.maxValue, entity_blueshift.defaultValue,  entity_blueshift.stepValue)
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.setValue(entity_blueshift.value)
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.setTag(entity_blueshift)

        // The fully transparent line colour leaves only the gradient baseline visible on each
        // track.
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.setLineColor("#00000000")
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.setLineColor("#00000000")
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.setLineColor("#00000000")

        // Each bar gets its own three-stop gradient across the computed width. The middle stop,
        // -0x1, is the same for all three bars.
        findViewById<AdjustItemView>(R.id.redShiftItemView).seekBar.setBaseLineGradientColor(width, intArrayOf(-0xff0001, -0x1, -0x10000), null)
        findViewById<AdjustItemView>(R.id.greenShiftItemView).seekBar.setBaseLineGradientColor(width, intArrayOf(-0xff01, -0x1, -0xff0100), null)
        findViewById<AdjustItemView>(R.id.blueShiftItemView).seekBar.setBaseLineGradientColor(width, intArrayOf(-0x100, -0x1, -0xffff01.toInt()), null)

    }

    /**
     * Fires while dragging. A bar with no AdjustConfig tag, or a null bar, is ignored. The false
     * flag marks the value as not yet final.
     */
    override fun onSeekChanged(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekChanged(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , false)
        }
    }

    /**
     * Fires on release and sends the same filter type and value with true, which marks it as the
     * committed value.
     */
    override fun onSeekStopped(bar: TwoLineSeekBar?, value: Float, secondValue: Float) {
        super.onSeekStopped(bar, value, secondValue)
        val config: AdjustConfig? = bar?.getTag() as? AdjustConfig
        if (bar != null && config != null) {
            updateFilterValue(config!!.filterType , value , true)
        }
    }
}
