/*
 * Shows colour-channel sliders in two tabs, red/green/blue and cyan/magenta/yellow, and keeps only
 * the selected tab's container visible. The constructor inflates hsv_layout through the inherited
 * initView, which selects the RGB tab and wires both tab buttons to selectItemButton.
 * restoreSeekValues gives each of the six AdjustItemView bars a gradient, this view as listener,
 * and the AdjustConfig for its FilterType, stored in the bar's tag. The seek callbacks read that
 * tag back to pick the filter, so a bar does nothing until restoreSeekValues has configured it.
 */
package com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.zaltevan.activity.commonview.collageadjustview.view.AnimateButton

import unnamed.AdjustConfig
import unnamed.DisplayUtils
import unnamed.FilterType
import com.camerafilter.parisanalog.R

import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.ViewAnimationHelpr

/**
 * Feature：HSV页面
 */
class AdjustHSVFilterContainerView(context: Context, attrs: AttributeSet): AdjustFilterContainerBaseView(context, attrs, 0) {

    /**
     * Holds the views found by findCachedView. It is declared above the init block, so it is
     * already initialised when initView runs from the constructor, because Kotlin runs
     * initialisers and init blocks in source order.
     */
    val viewCache = mutableMapOf<Int, View?>();

    init {
        initView(R.layout.hsv_layout)
    }

    /**
     * Handles each tab in turn. The tab equal to seleceItem has its container faded in. The other
     * tab has its container faded out and its button deselected. For example, passing the CMY
     * button hides rgbContainer, deselects RGB, shows cmyContainer and then selects CMY. A button
     * that is neither tab hides both containers.
     */
    fun selectItemButton(seleceItem: AnimateButton) {
        val rgbItem = findCachedView(R.id.rgbItemView) as AnimateButton
        if (rgbItem == seleceItem) {
            val rgbContainer = findCachedView(R.id.rgbContainer) as LinearLayout
            ViewAnimationHelpr.showViewWithAlpha(rgbContainer)
        } else {
            val rgbContainer = findCachedView(R.id.rgbContainer) as LinearLayout
            ViewAnimationHelpr.hiddenViewWithAlpha(rgbContainer)
            val rgbItem = findCachedView(R.id.rgbItemView) as AnimateButton
            rgbItem.setSelected(false)
        }

        val cmyItem = findCachedView(R.id.cmyItemView) as AnimateButton
        if (cmyItem == seleceItem) {
            val cmyContainer = findCachedView(R.id.cmyContainer) as LinearLayout
            ViewAnimationHelpr.showViewWithAlpha(cmyContainer)
        } else {
            val cmyContainer = findCachedView(R.id.cmyContainer) as LinearLayout
            ViewAnimationHelpr.hiddenViewWithAlpha(cmyContainer)
            val cmyItem = findCachedView(R.id.cmyItemView) as AnimateButton
            cmyItem.setSelected(false)
        }

        seleceItem.setSelected(true)
    }

    override fun initView(layoutID: Int) {
        super.initView(layoutID)
        // Selecting RGB here sets the starting state before any click: the RGB panel is shown and
        // the CMY panel is hidden.
        val rgbItem = findCachedView(R.id.rgbItemView) as AnimateButton
        selectItemButton(rgbItem)
        var view = findCachedView(R.id.rgbItemView) as AnimateButton
        view.setOnClickListener {
            onRgbItemClick(it)
        }

        view = findCachedView(R.id.cmyItemView) as AnimateButton
        view.setOnClickListener {
            onCmyItemClick(it)
        }
    }

    private fun onRgbItemClick(view: View){
        val rgbItem = findCachedView(R.id.rgbItemView) as AnimateButton
        selectItemButton(rgbItem)
    }

    private fun onCmyItemClick(view: View){
        val cmyItem = findCachedView(R.id.cmyItemView) as AnimateButton
        selectItemButton(cmyItem)
    }

    /**
     * Runs during a drag and passes isUpdatePic = false. The filter type comes from the
     * AdjustConfig in the bar's tag. A null bar, or a bar without that tag, is ignored.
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
     * Does the same lookup when the drag ends, but passes isUpdatePic = true.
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
     * Reconfigures all six bars from their current configs. Each setupSeekBar call also registers
     * this view again as the bar's listener.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        //添加RGB滤镜
        val redAdjust = findCachedView(R.id.redAdjustView) as AdjustItemView
        setupSeekBar(redAdjust)

        val greenAdjust = findCachedView(R.id.greenAdjustView) as AdjustItemView
        setupSeekBar(greenAdjust)

        val blueAdjust = findCachedView(R.id.blueAdjustView) as AdjustItemView
        setupSeekBar(blueAdjust)

        //添加CMY滤镜
        val cyanAdjust = findCachedView(R.id.cyanAdjustView) as AdjustItemView
        setupSeekBar(cyanAdjust)

        val magentaAdjust = findCachedView(R.id.magentaAdjustView) as AdjustItemView
        setupSeekBar(magentaAdjust)

        val yellowAdjust = findCachedView(R.id.yellowAdjustView) as AdjustItemView
        setupSeekBar(yellowAdjust)

    }

    /**
     * Picks the FilterType and the gradient by comparing the view with each cached channel view. A
     * view that matches none keeps FILTER_NONE and an empty colour array. Each gradient runs from
     * light grey through white to the pure channel colour.
     */
    private fun setupSeekBar(adjustItemView: AdjustItemView) {
        //设置seekbar相关属性
        var filterType = FilterType.FILTER_NONE

        var gradentColors = intArrayOf()
        if (adjustItemView == findCachedView(R.id.redAdjustView)) {
            filterType = FilterType.HSV_RED
            gradentColors = intArrayOf(Color.parseColor("#e8e8e8"), Color.WHITE, Color.RED)
        } else if (adjustItemView == findCachedView(R.id.greenAdjustView)) {
            filterType = FilterType.HSV_GREEN
            gradentColors = intArrayOf(Color.parseColor("#e8e8e8"), Color.WHITE, Color.GREEN)
        } else if (adjustItemView == findCachedView(R.id.blueAdjustView)) {
            filterType = FilterType.HSV_BLUE
            gradentColors = intArrayOf(Color.parseColor("#e8e8e8"), Color.WHITE, Color.BLUE)
        } else if (adjustItemView == findCachedView(R.id.cyanAdjustView)) {
            filterType = FilterType.HSV_CYAN
            gradentColors = intArrayOf(Color.parseColor("#e8e8e8"), Color.WHITE, Color.CYAN)
        } else if (adjustItemView == findCachedView(R.id.yellowAdjustView)) {
            filterType = FilterType.HSV_YELLOW
            gradentColors = intArrayOf(Color.parseColor("#e8e8e8"), Color.WHITE, Color.YELLOW)
        } else if (adjustItemView == findCachedView(R.id.magentaAdjustView)) {
            filterType = FilterType.HSV_MEGENTA
            gradentColors = intArrayOf(Color.parseColor("#e8e8e8"), Color.WHITE, Color.MAGENTA)
        }

       //设置seekbarLayout的渐变色等信息
        val lineLength = DisplayUtils.getDisplayMetrics(context as Activity).widthPixels - DisplayUtils.dpToPx(context, 140f)
        adjustItemView.seekBar.setBaseLineGradientColor(lineLength, gradentColors, null)
        adjustItemView.seekBar.setLineColor("#00000000")

        adjustItemView.seekBar.setOnSeekChangeListenerNew(this)
        var config = getAdjustConfig(filterType)
        // If there is no config, the bar gets no range and no tag, so its seek events are ignored.
        if (config != null) {
            // Resetting first and setting the range before setValue puts the stored value inside
            // the new range. The tag, set last, is what the callbacks read.
            adjustItemView.seekBar.reset()
            adjustItemView.seekBar.setSeekLength(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
            adjustItemView.seekBar.setValue(config.value)
            adjustItemView.seekBar.tag = config
        }
    }

    /**
     * Returns the cached view, or looks it up with findViewById. Only non-null results are cached,
     * so an id absent from the layout is looked up again on every call.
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
