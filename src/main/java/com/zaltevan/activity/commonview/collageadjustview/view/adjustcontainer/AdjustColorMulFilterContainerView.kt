/*
 * Shows a panel of three seek bars for the red, green and blue colour-multiply filters. Unlike the
 * sibling panels, initView wires nothing; restoreSeekValues runs configureItem on each bar.
 * configureItem picks the filter type and gradient by comparing the view with the three item
 * views, sets up the track, registers this view as listener, and loads range, value and tag from
 * getAdjustConfig. onSeekChanged and onSeekStopped then read the tag to send values with false
 * while dragging and true on release.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import unnamed.DisplayUtils
import unnamed.AdjustConfig
import unnamed.FilterType
import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustColorMulFilterContainerView(context: Context, attrs: AttributeSet) : AdjustFilterContainerBaseView(context, attrs, 0) {

    /**
     * Runs initView with this panel's layout as soon as the view is constructed.
     */
    init {
        initView(R.layout.adjust_color_mul_container)
    }

    /**
     * Adds nothing to the base initView. Listeners are attached in configureItem instead, so the
     * bars react only after restoreSeekValues has run.
     */
    override fun initView(layoutId: Int) {
        super.initView(layoutId)
    }

    /**
     * The same routine is applied to each bar. Repeated calls re-register the same listener and
     * reload the values.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        var item = findViewById<AdjustItemView>(R.id.redItemView)
        configureItem(item)

        item = findViewById<AdjustItemView>(R.id.greenItemView)
        configureItem(item)

        item = findViewById<AdjustItemView>(R.id.blueItemView)
        configureItem(item)

    }

    /**
     * The view is matched by identity against the three item views. Any other view keeps
     * FILTER_NONE and an empty colour array.
     */
    fun configureItem(view: AdjustItemView) {
        var ft = FilterType.FILTER_NONE
        var colors = IntArray(0)
        val blanceColor = Color.parseColor("#ffffff")
        if (view == findViewById<AdjustItemView>(R.id.redItemView)) {
            ft = FilterType.COLORM_RED
            colors = intArrayOf(-0xff0001, blanceColor, -0x10000)
        } else if (view == findViewById<AdjustItemView>(R.id.greenItemView)) {
            ft = FilterType.COLORM_GREEN
            colors = intArrayOf(-0xff01, blanceColor, -0xff0100)
        } else if (view == findViewById<AdjustItemView>(R.id.blueItemView)) {
            ft = FilterType.COLORM_BLUE
            colors = intArrayOf(-0x100, blanceColor, -0xffff01.toInt())
        }
        // The width is screen pixels minus DisplayUtils.dpToPx(context, 130f). For example, 1080
        // minus a result of 390 gives 690. The cast requires the context to be an Activity.
        val width = DisplayUtils.getDisplayMetrics(context as Activity).widthPixels - DisplayUtils.dpToPx(context, 130f)
        view.seekBar.setBaseLineGradientColor(width, colors, null)
        view.seekBar.setLineColor("#00000000")
        view.seekBar.setOnSeekChangeListenerNew(this)

        val entity = getAdjustConfig(ft)

        // If no config is found, the bar keeps its gradient and listener but gets no tag, so both
        // seek callbacks ignore it.
        if (entity != null) {
            view!!.seekBar.reset()
            view!!.seekBar.setSeekLength(entity!!.minValue, entity!!.maxValue, entity!!.defaultValue, entity!!.stepValue)
            view.seekBar.setValue(entity!!.value)
            view.seekBar.setTag(entity)
        }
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
