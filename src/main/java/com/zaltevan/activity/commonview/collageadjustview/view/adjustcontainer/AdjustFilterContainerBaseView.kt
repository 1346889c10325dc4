/*
 * Panels inherit the inflation, the delegate and the slider callbacks; the callbacks do nothing
 * here until a panel overrides them. configs decides where values go: the delegate's single
 * pinkGroupFilter when it has one, otherwise its pinkGroupFilteList, otherwise nowhere.
 * updateFilterValue writes a value into each of those configs and asks the delegate to render only
 * when its flag is set.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import galdevio.camera.com.commonlib.TwoLineSeekBar
import unnamed.AdjustConfig
import unnamed.AdjustDelegate
import unnamed.FilterConfig
import unnamed.FilterType

/**
 * Base of the adjust panels: inflates the panel's layout, and writes slider values into the
 * FilterConfig its delegate holds (the chosen photo's, else every photo's).
 */
open class AdjustFilterContainerBaseView(context: Context, attrs: AttributeSet?, defStyle: Int) :
    FrameLayout(context, attrs, defStyle), TwoLineSeekBar.OnSeekChangeListenerNew {

    var delegate: AdjustDelegate? = null

    open fun initView(layoutId: Int) {
        LayoutInflater.from(context).inflate(layoutId, this, true)
    }

    /** Sets each slider from the config; the panels override it. */
    open fun restoreSeekValues() {}

    fun setFilterDelegate(d: AdjustDelegate?) {
        delegate = d
    }

    private fun configs(): List<FilterConfig> {
        val d = delegate ?: return emptyList()
        // With no delegate, or a delegate holding neither a single config nor a list, the result
        // is empty, and updateFilterValue then writes nothing.
        return d.pinkGroupFilter?.let { listOf(it) } ?: d.pinkGroupFilteList ?: emptyList()
    }

    /** The value of the config the sliders show: the chosen photo's, or the first photo's. */
    fun getAdjustConfig(type: FilterType): AdjustConfig = configs()[0].getFilter(type)

    /** isUpdatePic: the slider was let go, so the photo is rendered again. */
    fun updateFilterValue(type: FilterType, value: Float, isUpdatePic: Boolean) {
        // The same value goes into every config, so in the list case all photos share the slider's
        // value.
        for (config in configs()) {
            config.setFilterValue(value, type)
        }
        // With a false flag the configs change but stay unrendered until a later call passes true.
        // Without a delegate, no render is requested.
        if (isUpdatePic) delegate?.requestRender(true)
    }

    override fun onSeekStart(bar: TwoLineSeekBar?) {}

    override fun onSeekChanged(bar: TwoLineSeekBar?, value: Float, fraction: Float) {}

    override fun onSeekStopped(bar: TwoLineSeekBar?, value: Float, fraction: Float) {}
}
