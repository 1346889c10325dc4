/*
 * Drives one NormalTwoLineSeekBar for whichever filter type setCurrentFilterInfo last received.
 * Both seek callbacks send that type to the inherited updateFilterValue, with isUpdatePic false
 * during a drag and true on release.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.zaltevan.activity.commonview.NormalTwoLineSeekBar

import com.camerafilter.parisanalog.R
import unnamed.DisplayUtils
import unnamed.FilterType

import galdevio.camera.com.commonlib.TwoLineSeekBar

class AdjustNormalFilterContainerView(context: Context, attrs: AttributeSet):AdjustFilterContainerBaseView(context, attrs, 0) {

    val viewCache = mutableMapOf<Int, View?>();

    /**
     * Declared before init so it is set when initView runs. It stays FILTER_NONE until
     * setCurrentFilterInfo is called, and seek events before that call pass FILTER_NONE.
     */
    private var currentFilterType = FilterType.FILTER_NONE
    init {
        initView(R.layout.normal_layout)
    }

    override fun initView(layoutID: Int) {
        super.initView(layoutID)

    }

    override fun onSeekChanged(seekBar: TwoLineSeekBar?, value: Float, value2: Float) {
        super.onSeekChanged(seekBar, value, value2)
        updateFilterValue(currentFilterType, value, isUpdatePic = false)
    }

    override fun onSeekStopped(seekBar: TwoLineSeekBar?, value: Float, value2: Float) {
        super.onSeekStopped(seekBar, value, value2)
        updateFilterValue(currentFilterType, value, isUpdatePic = true)
    }

    /**
     * Stores the type, registers this view as listener and loads the range and value from the
     * config. It throws a NullPointerException if the layout has no filterSeekBar.
     */
    fun setCurrentFilterInfo(filtertype: FilterType) {
        currentFilterType = filtertype

        findCachedView(R.id.filterSeekBar)!!.let {
            val filterSeekBar = it as NormalTwoLineSeekBar
            filterSeekBar.setOnSeekChangeListenerNew(this)
            val config = getAdjustConfig(filtertype)
            // With no config, the bar keeps its previous range and value, but the colours below
            // are still applied.
            if (config != null) {
                it.reset()
                it.setSeekLength(config.minValue, config.maxValue, config.defaultValue,config.stepValue)
                it.setValue(config.value)
            }

            // The colours and line width are applied on every call, whether or not a config was
            // found.
            it.setLineColor(resources.getColor(R.color.lineColor))
            it.setThumbColor(resources.getColor(R.color.lineColor))
            it.setBaseLineColor(resources.getColor(R.color.baseLineColor))
            it.setLineWidth(DisplayUtils.dpToPx(context, 3f))
        }

    }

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
