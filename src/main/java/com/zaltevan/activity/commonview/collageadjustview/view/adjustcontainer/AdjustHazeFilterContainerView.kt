/*
 * Shows haze sliders in two tabs, colour and intensity, and keeps only the selected tab's
 * container visible. The constructor inflates haze_layout through initView, which selects the
 * colour tab and wires both tab buttons to selectItemButton. restoreSeekValues configures five
 * bars (red, green, blue, distance and slope) from their AdjustConfig and stores each config in
 * the bar's tag. The seek callbacks read that tag to choose the filter, so the callbacks ignore a
 * bar until that has happened.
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
 * Feature：雾滤镜对应的view
 */
class AdjustHazeFilterContainerView(context: Context, attrs: AttributeSet): AdjustFilterContainerBaseView(context, attrs, 0) {

    /**
     * Maps layout ids to found views. It is declared before the init block, so it exists when
     * initView runs from the constructor.
     */
    val viewCache = mutableMapOf<Int, View?>();

    init {
        initView(R.layout.haze_layout)
    }

    /**
     * Here shadowItem is the colorItemView button and highlightItem is the intensityItemView
     * button. Each tab's container is faded in if it is the chosen tab. Otherwise its container is
     * faded out and its button deselected. The chosen button is selected last.
     */
    fun selectItemButton(seleceItem: AnimateButton) {
        val shadowItem = findCachedView(R.id.colorItemView) as AnimateButton
        if (shadowItem == seleceItem) {
            val shadowContainer = findCachedView(R.id.colorContainer) as LinearLayout
            ViewAnimationHelpr.showViewWithAlpha(shadowContainer)
        } else {
            val shadowContainer = findCachedView(R.id.colorContainer) as LinearLayout
            ViewAnimationHelpr.hiddenViewWithAlpha(shadowContainer)
            val shadowItem = findCachedView(R.id.colorItemView) as AnimateButton
            shadowItem.setSelected(false)
        }

        val highlightItem = findCachedView(R.id.intensityItemView) as AnimateButton
        if (highlightItem == seleceItem) {
            val highlightContainer = findCachedView(R.id.intensityContainer) as LinearLayout
            ViewAnimationHelpr.showViewWithAlpha(highlightContainer)
        } else {
            val highlightContainer = findCachedView(R.id.intensityContainer) as LinearLayout
            ViewAnimationHelpr.hiddenViewWithAlpha(highlightContainer)
            val highlightItem = findCachedView(R.id.intensityItemView) as AnimateButton
            highlightItem.setSelected(false)
        }

        seleceItem.setSelected(true)
    }

    override fun initView(layoutID: Int) {
        super.initView(layoutID)

        // The colour tab starts selected and the intensity container starts hidden.
        val view = findCachedView(R.id.colorItemView) as AnimateButton
        selectItemButton(view)

        (findCachedView(R.id.intensityItemView) as AnimateButton).setOnClickListener {
            onIntensityItemClick(it)
        }

        (findCachedView(R.id.colorItemView) as AnimateButton).setOnClickListener {
            onColorItemClick(it)
        }

    }

    private fun onIntensityItemClick(view: View){
        val intensityItem = findCachedView(R.id.intensityItemView) as AnimateButton
        selectItemButton(intensityItem)
    }

    private fun onColorItemClick(view: View){
        val colorItem = findCachedView(R.id.colorItemView) as AnimateButton
        selectItemButton(colorItem)
    }

    /**
     * Runs during a drag and passes isUpdatePic = false, using the filter type of the AdjustConfig
     * tag. Bars without that tag are ignored.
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
     * Runs when the drag ends and passes isUpdatePic = true.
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
     * Reconfigures all five bars. setupSeekBar also registers this view again as each bar's
     * listener.
     */
    override fun restoreSeekValues() {
        super.restoreSeekValues()

        val redAdjust = findCachedView(R.id.redAdjustView) as AdjustItemView
        setupSeekBar(redAdjust)

        val greenAdjust = findCachedView(R.id.greenAdjustView) as AdjustItemView
        setupSeekBar(greenAdjust)

        val blueAdjust = findCachedView(R.id.blueAdjustView) as AdjustItemView
        setupSeekBar(blueAdjust)

        val distanceAdjust = findCachedView(R.id.distanceAdjustView) as AdjustItemView
        setupSeekBar(distanceAdjust)

        val slopeAdjust = findCachedView(R.id.slopeAdjustView) as AdjustItemView
        setupSeekBar(slopeAdjust)
    }

    /**
     * Matches the view against the cached bar views. Red, green and blue get a gradient from
     * transparent to their channel colour. Distance and slope only get a FilterType, and an
     * unmatched view keeps FILTER_NONE.
     */
    private fun setupSeekBar(adjustItemView: AdjustItemView) {
        //设置seekbar相关属性
        var filterType = FilterType.FILTER_NONE
        var gradentColors = intArrayOf()
        if (adjustItemView == findCachedView(R.id.redAdjustView)) {
            filterType = FilterType.HAZE_R
            gradentColors = intArrayOf(Color.TRANSPARENT, Color.RED)
        } else if (adjustItemView == findCachedView(R.id.greenAdjustView)) {
            filterType = FilterType.HAZE_G
            gradentColors = intArrayOf(Color.TRANSPARENT, Color.GREEN)
        } else if (adjustItemView == findCachedView(R.id.blueAdjustView)) {
            filterType = FilterType.HAZE_B
            gradentColors = intArrayOf(Color.TRANSPARENT, Color.BLUE)
        } else if (adjustItemView == findCachedView(R.id.distanceAdjustView)) {
            filterType = FilterType.HAZE_DISTANCE
        } else if (adjustItemView == findCachedView(R.id.slopeAdjustView)) {
            filterType = FilterType.HAZE_SLOPE
        }

        // Only the coloured bars get a gradient. Distance and slope keep the bar's own line
        // styling.
        if (gradentColors.isNotEmpty()){
            //设置seekbarLayout的渐变色等信息
            val lineLength = DisplayUtils.getDisplayMetrics(context as Activity).widthPixels - DisplayUtils.dpToPx(context, 130f)
            adjustItemView.seekBar.setBaseLineGradientColor(lineLength, gradentColors, null)
            adjustItemView.seekBar.setLineColor("#00000000")
        }

        adjustItemView.seekBar.setOnSeekChangeListenerNew(this)
        val config = getAdjustConfig(filterType)
        // If there is no config, the bar keeps no tag and its events are ignored. Otherwise the
        // order reset, range, value and then tag keeps the value inside the new range.
        if (config != null) {
            adjustItemView.seekBar.reset()
            adjustItemView.seekBar.setSeekLength(config.minValue, config.maxValue, config.defaultValue, config.stepValue)
            adjustItemView.seekBar.setValue(config.value)
            adjustItemView.seekBar.tag = config
        }
    }

    /**
     * Caches only non-null lookups, so a missing id calls findViewById again on every request.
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
