/*
 * Runs a photo filter editing panel: it inflates one layout and wires horizontal preset lists for
 * lookup, light leak, gradient, dust and 3D effects, plus a row of adjustment buttons, and a title
 * strip picks which of them is shown. A tapped preset arrives in onFilterItemSelected, passes a
 * lock check, goes to the delegate, and is then written by applyFilterInfo into either the
 * delegate's single pinkGroupFilter or every FilterConfig in pinkGroupFilteList before a render is
 * requested. The shared seek bar writes into those same targets for currentFilterType, and
 * applySeekBarValues reloads its range from the matching config. Almost every path reads the
 * delegate through null-safe calls, so nothing reaches a filter until setListener has run.
 * Adjustment sub-panels and the seek-bar panel animate open from the tapped view and close again
 * through dismissPanel.
 */
package com.bridaren.view.collageview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustColorBalanceFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustColorMulFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustColorlevelGammaFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustHSLFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustHSVFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustHazeFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustNormalFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustShadowHighlightFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustVignetteFilterContainerView
import com.zaltevan.activity.commonview.collageadjustview.view.adjustcontainer.AdjustWhitebalanceFilterContainerView
import galdevio.camera.com.commonlib.view.NewImageTextButton
import java.text.DecimalFormat
import java.util.Locale
import unnamed.AdjustDelegate
import unnamed.BaseFilterInfo
import unnamed.BitmapUtil
import unnamed.ColorBlendFilterInfo
import unnamed.ConfigSource
import unnamed.DustFilterInfo
import unnamed.ErrorLogger
import unnamed.EventBus2
import unnamed.FilterConfig
import unnamed.FilterItem
import unnamed.FilterCatalog
import unnamed.ColorFilterCatalog
import unnamed.FilterType
import unnamed.FilterTypeAdapter
import unnamed.GradientFilterInfo
import unnamed.ImageCacheManager
import unnamed.InstagramFilterInfo
import com.camerafilter.parisanalog.R
import unnamed.LightLeakFilterInfo
import unnamed.LockType
import unnamed.LookupFilterInfo
import unnamed.PanelAnimator
import unnamed.NormalFilterInfo
import unnamed.SliderStateListener
import unnamed.TitleAdapter
import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.NoAlphaDefaultItemAnimator
import galdevio.camera.com.commonlib.PurchaseHelpr
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.ViewAnimationHelpr
import galdevio.camera.com.commonlib.view.HelvaTextView
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView

/**
 * Implements the slider-state and title/filter-item callbacks itself, so the title adapter and all
 * five preset adapters report back into this same view.
 */
class TcollageImageFilterContainerView : ConstraintLayout,
    SliderStateListener, TitleAdapter.Listener {
    /**
     * Delegate that owns the filter targets (pinkGroupFilter or pinkGroupFilteList) and does
     * rendering and hints; it stays null until setListener, and every call through it is skipped
     * while it is null.
     */
    private var listener: AdjustDelegate? = null
    /**
     * The preset adapters are built once in their init methods and reused on later calls, because
     * each init only creates one when the field is still null.
     */
    private var gradientAdapter: FilterTypeAdapter? = null
    private var lookupAdapter: FilterTypeAdapter? = null
    private var lightLeakAdapter: FilterTypeAdapter? = null
    private var grainAdapter: FilterTypeAdapter? = null
    private var threeDAdapter: FilterTypeAdapter? = null
    /**
     * Filled by initTitleList; its item order is the order of the six titles, which selectTitle
     * relies on to turn a name into a position.
     */
    var titleAdapter: TitleAdapter? = null
    /**
     * Heading shown while a panel is open; showFilterList sets it to the list's title, and
     * showAdjustPanel replaces it with the tapped button's label.
     */
    var adjustnamestr: String = ""
    /**
     * Last preset picked; it is stored before the lock check, so a locked pick still replaces it
     * even though it is never applied.
     */
    private var filterInfo: BaseFilterInfo? = null
    /**
     * Written only when a NormalFilterInfo is applied, where it also becomes currentFilterType.
     */
    private var savedFilterType = FilterType.FILTER_NONE
    /**
     * Selects which FilterConfig the shared seek bar reads and writes; showFilterList and the
     * NormalFilterInfo branch change it, while showAdjustPanel leaves it alone.
     */
    private var currentFilterType = FilterType.FILTER_NONE
    /**
     * Starts at -1 so the first selectTitle call never matches it and always triggers
     * onTitleSelected.
     */
    var currentpos = -1
    /**
     * View the panels animate from and back to; dismissPanel falls back to anchorView while it is
     * null.
     */
    var clickItemView: View? = null

    /**
     * Both constructors assert a non-null context with !!, so a null context throws before
     * inflation, and both build the whole layout straight away.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        initLayout()
    }

    constructor(context: Context?) : super(context!!) {
        initLayout()
    }

    /**
     * Passes the same delegate on to each of the ten adjustment sub-panels, which then talk to it
     * directly; it needs the inflated layout, which the constructors always provide.
     */
    fun setListener(l: AdjustDelegate?) {
        listener = l
        val adjustNormalFilterContainerView =
            findViewById<AdjustNormalFilterContainerView>(R.id.adjustNormalContainer)
        adjustNormalFilterContainerView.setFilterDelegate(listener)
        val adjustColorMulFilterContainerView =
            findViewById<AdjustColorMulFilterContainerView>(R.id.adjustColorMulContainer)
        adjustColorMulFilterContainerView.setFilterDelegate(listener)
        val adjustColorBalanceFilterContainerView =
            findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjustColorBalanceContainer)
        adjustColorBalanceFilterContainerView.setFilterDelegate(listener)
        val adjustColorlevelGammaFilterContainerView =
            findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjustColorLevelContainer)
        adjustColorlevelGammaFilterContainerView.setFilterDelegate(listener)
        val adjustWhitebalanceFilterContainerView =
            findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjustWhiteBalanceContainer)
        adjustWhitebalanceFilterContainerView.setFilterDelegate(listener)
        val adjustShadowHighlightFilterContainerView =
            findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjustShadowHighlightContainer)
        adjustShadowHighlightFilterContainerView.setFilterDelegate(listener)
        val adjustHSLFilterContainerView =
            findViewById<AdjustHSLFilterContainerView>(R.id.adjustHslContainer)
        adjustHSLFilterContainerView.setFilterDelegate(listener)
        val adjustHSVFilterContainerView =
            findViewById<AdjustHSVFilterContainerView>(R.id.adjustHsvContainer)
        adjustHSVFilterContainerView.setFilterDelegate(listener)
        val adjustVignetteFilterContainerView =
            findViewById<AdjustVignetteFilterContainerView>(R.id.adjustVignetteContainer)
        adjustVignetteFilterContainerView.setFilterDelegate(listener)
        val adjustHazeFilterContainerView =
            findViewById<AdjustHazeFilterContainerView>(R.id.adjustHazeContainer)
        adjustHazeFilterContainerView.setFilterDelegate(listener)
    }

    /**
     * These click handlers only map a button to its FilterType; all panel switching happens in
     * showAdjustPanel.
     */
    fun onHazeClick(view: View) {
        showAdjustPanel(FilterType.HAZE, view)
    }

    fun onColorMulClick(view: View) {
        showAdjustPanel(FilterType.COLORM, view)
    }

    fun onWhiteBalanceClick(view: View) {
        showAdjustPanel(FilterType.WHITEBALNACE, view)
    }

    fun onContrastClick(view: View) {
        showAdjustPanel(FilterType.CONTRAST, view)
    }

    fun onBrightnessClick(view: View) {
        showAdjustPanel(FilterType.BRIGHTNESS, view)
    }

    fun onExposureClick(view: View) {
        showAdjustPanel(FilterType.EXPOSURE, view)
    }

    fun onSharpenClick(view: View) {
        showAdjustPanel(FilterType.SHARPEN, view)
    }

    fun onVignetteClick(view: View) {
        showAdjustPanel(FilterType.VIGNETTE, view)
    }

    fun onHslClick(view: View) {
        showAdjustPanel(FilterType.HSL, view)
    }

    fun onHsvClick(view: View) {
        showAdjustPanel(FilterType.HSV, view)
    }

    /**
     * Steps the gradient blend mode forward on the single target, or on every config in the list,
     * then asks for a render even when there was no target.
     */
    fun onGradientTypeButtonClick(view: View?) {
        if (this.listener?.pinkGroupFilter != null) {
            this.listener?.pinkGroupFilter?.nextGradientBlend()
        } else if (this.listener?.pinkGroupFilteList != null && this.listener?.pinkGroupFilteList!!
                .size > 0
        ) {
            for (config in this.listener?.pinkGroupFilteList!!) {
                config.nextGradientBlend()
            }
        }
        this.listener?.requestRender(true)
        // The button label comes from galdevioGroupFilter2, which with a list is only its first
        // config, so the label follows that config while every config was advanced.
        val typeView = findViewById<TypeBtnRecylerView>(R.id.gradientListView).typeButton
        typeView.text = galdevioGroupFilter2?.getGradientBlendName()?.uppercase(Locale.getDefault())
    }

    /**
     * Same flow as the gradient button, but steps the light-leak blend mode and relabels the
     * light-leak type button.
     */
    fun onLightLeakTypeButtonClick(view: View?) {
        if (this.listener?.pinkGroupFilter != null) {
            this.listener?.pinkGroupFilter?.nextLightLeakBlend()
        } else if (this.listener?.pinkGroupFilteList != null && this.listener?.pinkGroupFilteList!!
                .size > 0
        ) {
            for (config in this.listener?.pinkGroupFilteList!!) {
                config.nextLightLeakBlend()
            }
        }
        this.listener?.requestRender(true)
        val typeView = findViewById<TypeBtnRecylerView>(R.id.lightLeakListView).typeButton
        typeView.text = galdevioGroupFilter2?.getLightLeakBlendName()?.uppercase(Locale.getDefault())
    }

    /**
     * Back first closes whichever panel is open; the delegate's onBack runs only when dismissPanel
     * reports that nothing was open.
     */
    fun onBackClick(view: View?) {
        if (!dismissPanel()) {
            if (listener != null) {
                listener!!.onBack()
            }
        }
    }

    /**
     * Shows the current preset's display name with the false flag, the non-transient form also
     * used when the seek bar stops; the gradient branch schedules this call two seconds after its
     * transient hint.
     */
    fun restoreFilterLabel() {
        listener?.setHint(filterInfo?.getDisplayName(), false)
    }

    /**
     * Every call installs a new CenterLinearManager and re-registers this view as select listener,
     * but keeps the existing adapter and its catalog list.
     */
    fun initGrainList() {
        val centerLinearManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        val view = findViewById<RecyclerView>(R.id.grainRecyclerView)
        view.setLayoutManager(centerLinearManager)
        if (grainAdapter == null) {
            grainAdapter =
                FilterTypeAdapter(FilterCatalog.buildDustFilters(), true)
        }
        grainAdapter?.setSelectListener(this)
        view.setAdapter(grainAdapter)
        view.setItemAnimator(NoAlphaDefaultItemAnimator())
    }

    fun initLookupList() {
        val centerLinearManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        val view = findViewById<RecyclerView>(R.id.lookupRecyclerView)
        view.setLayoutManager(centerLinearManager)
        if (lookupAdapter == null) {
            lookupAdapter = FilterTypeAdapter(
                FilterCatalog.buildLookupFilters(),
                true
            )
        }
        lookupAdapter?.setSelectListener(this)
        view.setAdapter(lookupAdapter)
        view.setItemAnimator(NoAlphaDefaultItemAnimator())
    }

    /**
     * During construction the delegate is not set yet, so galdevioGroupFilter2 is null and the
     * type button starts with null text until onGradientTypeButtonClick relabels it.
     */
    fun initGradientList() {
        val centerLinearManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        val typeView = findViewById<TypeBtnRecylerView>(R.id.gradientListView)
        typeView.recyclerView.setLayoutManager(centerLinearManager)
        if (gradientAdapter == null) {
            gradientAdapter =
                FilterTypeAdapter(ColorFilterCatalog.getGradientFilters(context), true)
        }
        gradientAdapter?.setSelectListener(this)
        typeView.recyclerView.setAdapter(gradientAdapter)
        typeView.recyclerView.setItemAnimator(NoAlphaDefaultItemAnimator())
        // Tapping the type button cycles the blend mode rather than picking a preset; preset picks
        // come through the adapter's select listener.
        typeView.typeButton.setOnClickListener { onGradientTypeButtonClick(it) }
        typeView.typeButton.setText(
            galdevioGroupFilter2?.getGradientBlendName()?.uppercase(Locale.getDefault())
        )
    }

    /**
     * Unlike the gradient list, no label is set here; updateTypeButtons and
     * onLightLeakTypeButtonClick write the light-leak button text.
     */
    fun initLightLeakList() {
        val centerLinearManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        val typeView = findViewById<TypeBtnRecylerView>(R.id.lightLeakListView)
        typeView.recyclerView.setLayoutManager(centerLinearManager)
        if (lightLeakAdapter == null) {
            lightLeakAdapter = FilterTypeAdapter(
                FilterCatalog.buildLightLeakFilters(),
                true
            )
        }
        lightLeakAdapter?.setSelectListener(this)
        typeView.recyclerView.setAdapter(lightLeakAdapter)
        typeView.typeButton.setOnClickListener { onLightLeakTypeButtonClick(it) }
        typeView.recyclerView.setItemAnimator(NoAlphaDefaultItemAnimator())
    }

    /**
     * The 3D adapter starts with a fixed preview image decoded from resources; setRenderBmp later
     * swaps in a thumbnail of the rendered photo.
     */
    fun initThreeDList() {
        val centerLinearManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        val view = findViewById<RecyclerView>(R.id.threeDRecyclerView)
        view.setLayoutManager(centerLinearManager)
        if (threeDAdapter == null) {
            threeDAdapter = FilterTypeAdapter(
                FilterCatalog.buildThreeDFilters(),
                false
            )
        }
        val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.three_d_preview)
        threeDAdapter?.setBitmap(bitmap)
        threeDAdapter?.setSelectListener(this)
        view.setAdapter(threeDAdapter)
    }

    /**
     * Inflation has to come first, because every init step below looks up children of the inflated
     * layout; no list or panel is chosen here, which is left to selectTitle or a title tap.
     */
    fun initLayout() {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        inflater.inflate(R.layout.view_image_filter_container, this, true)
        // The order matters only in that initTitleList creates titleAdapter, which selectTitle
        // needs; the other lists are independent of one another.
        initLookupList()
        initAdjustClickListeners()
        initLightLeakList()
        initGradientList()
        initGrainList()
        initThreeDList()
        initTitleList()
        val backbtn = findViewById<ImageButton>(R.id.backButton)
        backbtn.setOnClickListener { onBackClick(it) }
        val filterSeekbar = findViewById<TwoLineSeekBar>(R.id.filterSeekBar2)
        // The seek bar always edits currentFilterType, so it acts on whichever config the last
        // showFilterList or NormalFilterInfo selected.
        filterSeekbar.setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekStart() {}
            // While dragging, the value goes to the single target or to every config in the list,
            // and a transient hint is shown, but no render is requested; rendering waits for
            // onSeekStopped.
            override fun onSeekChanged(value: Float, value2: Float) {
                if (listener?.pinkGroupFilter != null) {
                    listener?.pinkGroupFilter?.setFilterValue(value, currentFilterType)
                } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                        .size > 0
                ) {
                    for (config in listener?.pinkGroupFilteList!!) {
                        config.setFilterValue(value, currentFilterType)
                    }
                }
                // Keeps two decimals and at least one integer digit, e.g. 0.5 gives "0.50", 1
                // gives "1.00" and -0.25 gives "-0.25".
                val texthint = DecimalFormat("##0.00").format(value.toDouble())
                listener?.setHint(texthint, true)
            }

            // Writes the final value once more, shows the hint with the non-transient flag, and
            // only then requests the render, so a drag renders once when it ends.
            override fun onSeekStopped(value: Float, value2: Float) {
                if (listener?.pinkGroupFilter != null) {
                    listener?.pinkGroupFilter?.setFilterValue(value, currentFilterType)
                } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                        .size > 0
                ) {
                    for (config in listener?.pinkGroupFilteList!!) {
                        config.setFilterValue(value, currentFilterType)
                    }
                }
                val texthint = DecimalFormat("##0.00").format(value.toDouble())
                listener?.setHint(texthint, false)
                listener?.requestRender(true)
            }
        })
    }

    /**
     * onTitleSelected matches these same six strings with contains, so changing a title string
     * here also changes which list it opens.
     */
    fun initTitleList() {
        val mTitles = ArrayList<String>()
        mTitles.add(resources.getString(R.string.filter_new))
        mTitles.add(resources.getString(R.string.ADJUST))
        mTitles.add(resources.getString(R.string.LIGHT_LEAK))
        mTitles.add(resources.getString(R.string.THREE_D))
        mTitles.add(resources.getString(R.string.DUST))
        mTitles.add(resources.getString(R.string.GRADIENT))
        val linearLayoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        val view = findViewById<RecyclerView>(R.id.titleRecyclerView)
        view.setLayoutManager(linearLayoutManager)
        titleAdapter = TitleAdapter(mTitles)
        titleAdapter!!.setItemListener(this)
        view.setAdapter(titleAdapter)
        view.setItemAnimator(NoAlphaDefaultItemAnimator())
    }

    /**
     * Each sub-container is shown and brought to front only when filterType is its type and is set
     * GONE otherwise, so at most one adjustment editor stays visible; a type that no branch
     * matches hides all of them, yet the panel still opens.
     */
    fun showAdjustPanel(filterType: FilterType, itemview: View) {
        // The six basic types share one container, which is told the exact type through
        // setCurrentFilterInfo, while each special container instead restores its own seek values.
        if (filterType == FilterType.EXPOSURE
            || filterType == FilterType.BRIGHTNESS
            || filterType == FilterType.HUE
            || filterType == FilterType.BLUR || filterType == FilterType.SHARPEN || filterType == FilterType.CONTRAST
        ) {
            val adjustNormalFilterContainerView =
                findViewById<AdjustNormalFilterContainerView>(R.id.adjustNormalContainer)
            adjustNormalFilterContainerView.visibility = VISIBLE
            adjustNormalFilterContainerView.bringToFront()
            adjustNormalFilterContainerView.setCurrentFilterInfo(filterType)
        } else findViewById<AdjustNormalFilterContainerView>(R.id.adjustNormalContainer).visibility = GONE
        if (filterType == FilterType.VIGNETTE) {
            val vignette = findViewById<AdjustVignetteFilterContainerView>(R.id.adjustVignetteContainer)
            vignette.visibility = VISIBLE
            vignette.bringToFront()
            vignette.restoreSeekValues()
        } else findViewById<AdjustVignetteFilterContainerView>(R.id.adjustVignetteContainer).visibility = GONE
        if (filterType == FilterType.COLORLEVEL) {
            val gamma = findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjustColorLevelContainer)
            gamma.visibility = VISIBLE
            gamma.bringToFront()
            gamma.restoreSeekValues()
        } else findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjustColorLevelContainer).visibility = GONE
        if (filterType == FilterType.COLORBALANCE) {
            val balance = findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjustColorBalanceContainer)
            balance.visibility = VISIBLE
            balance.bringToFront()
            balance.restoreSeekValues()
        } else findViewById<AdjustColorBalanceFilterContainerView>(R.id.adjustColorBalanceContainer).visibility = GONE
        if (filterType == FilterType.WHITEBALNACE) {
            val whiteBalance = findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjustWhiteBalanceContainer)
            whiteBalance.visibility = VISIBLE
            whiteBalance.bringToFront()
            whiteBalance.restoreSeekValues()
        } else findViewById<AdjustWhitebalanceFilterContainerView>(R.id.adjustWhiteBalanceContainer).visibility = GONE
        if (filterType == FilterType.COLORLEVEL) {
            val gamma = findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjustColorLevelContainer)
            gamma.visibility = VISIBLE
            gamma.bringToFront()
            gamma.restoreSeekValues()
        } else findViewById<AdjustColorlevelGammaFilterContainerView>(R.id.adjustColorLevelContainer).visibility = GONE
        if (filterType == FilterType.COLORM) {
            val colorm = findViewById<AdjustColorMulFilterContainerView>(R.id.adjustColorMulContainer)
            colorm.visibility = VISIBLE
            colorm.bringToFront()
            colorm.restoreSeekValues()
        } else findViewById<AdjustColorMulFilterContainerView>(R.id.adjustColorMulContainer).visibility = GONE
        if (filterType == FilterType.HSL) {
            val hsl = findViewById<AdjustHSLFilterContainerView>(R.id.adjustHslContainer)
            hsl.visibility = VISIBLE
            hsl.bringToFront()
            hsl.restoreSeekValues()
        } else findViewById<AdjustHSLFilterContainerView>(R.id.adjustHslContainer).visibility = GONE
        if (filterType == FilterType.HSV) {
            val hsv = findViewById<AdjustHSVFilterContainerView>(R.id.adjustHsvContainer)
            hsv.visibility = VISIBLE
            hsv.bringToFront()
            hsv.restoreSeekValues()
        } else findViewById<AdjustHSVFilterContainerView>(R.id.adjustHsvContainer).visibility = GONE
        if (filterType == FilterType.Shadowhighlight) {
            val shadowhighlight =
                findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjustShadowHighlightContainer)
            shadowhighlight.visibility = VISIBLE
            shadowhighlight.bringToFront()
            shadowhighlight.restoreSeekValues()
        } else findViewById<AdjustShadowHighlightFilterContainerView>(R.id.adjustShadowHighlightContainer).visibility =
            GONE
        if (filterType == FilterType.HAZE) {
            val haze = findViewById<AdjustHazeFilterContainerView>(R.id.adjustHazeContainer)
            haze.visibility = VISIBLE
            haze.bringToFront()
            haze.restoreSeekValues()
        } else findViewById<AdjustHazeFilterContainerView>(R.id.adjustHazeContainer).visibility = GONE
        // Only a NewImageTextButton supplies a new heading; any other view keeps the previous
        // adjustnamestr.
        if (itemview is NewImageTextButton) {
            val imageTextButton = itemview
            adjustnamestr = imageTextButton.textView.text.toString()
        }
        setTitleVisible(true, adjustnamestr)
        clickItemView = itemview
        val layoutAdjustPanel = findViewById<FrameLayout>(R.id.adjustPanelLayout)
        // The panel is brought to front after the containers so it draws above the lists, then
        // animates open from the tapped view over 300 ms.
        layoutAdjustPanel.bringToFront()
        PanelAnimator.show(layoutAdjustPanel).to(clickItemView).duration(300L).start()
    }

    /**
     * Sets currentFilterType to the list's type, so afterwards the seek bar edits that config;
     * e.g. Gradient makes seek moves call setFilterValue with FilterType.Gradient.
     */
    fun showFilterList(filterType: FilterType) {
        currentFilterType = filterType
        // Every list is set GONE unless it matches, so only the chosen list stays visible and on
        // top.
        if (filterType == FilterType.FILTER_LOOKUP) {
            adjustnamestr = resources.getString(R.string.filter_new)
            findViewById<RecyclerView>(R.id.lookupRecyclerView).visibility = VISIBLE
            findViewById<RecyclerView>(R.id.lookupRecyclerView).bringToFront()
        } else {
            findViewById<RecyclerView>(R.id.lookupRecyclerView).visibility = GONE
        }
        if (filterType == FilterType.LightLeak) {
            adjustnamestr = resources.getString(R.string.LIGHT_LEAK)
            findViewById<TypeBtnRecylerView>(R.id.lightLeakListView).visibility = VISIBLE
            findViewById<TypeBtnRecylerView>(R.id.lightLeakListView).bringToFront()
        } else findViewById<TypeBtnRecylerView>(R.id.lightLeakListView).visibility = GONE
        if (filterType == FilterType.Grain) {
            adjustnamestr = resources.getString(R.string.DUST)
            findViewById<RecyclerView>(R.id.grainRecyclerView).visibility = VISIBLE
            findViewById<RecyclerView>(R.id.grainRecyclerView).bringToFront()
        } else findViewById<RecyclerView>(R.id.grainRecyclerView).visibility = GONE
        if (filterType == FilterType.ThreeD_Effect) {
            adjustnamestr = resources.getString(R.string.THREE_D)
            findViewById<RecyclerView>(R.id.threeDRecyclerView).visibility = VISIBLE
            findViewById<RecyclerView>(R.id.threeDRecyclerView).bringToFront()
        } else findViewById<RecyclerView>(R.id.threeDRecyclerView).visibility = GONE
        if (filterType == FilterType.Gradient) {
            adjustnamestr = resources.getString(R.string.GRADIENT)
            findViewById<TypeBtnRecylerView>(R.id.gradientListView).visibility = VISIBLE
            findViewById<TypeBtnRecylerView>(R.id.gradientListView).bringToFront()
        } else findViewById<TypeBtnRecylerView>(R.id.gradientListView).visibility = GONE
        if (filterType == FilterType.MASKILTER) {
            adjustnamestr = resources.getString(R.string.LOMO_MASK)
            findViewById<TypeBtnRecylerView>(R.id.maskListView).visibility = VISIBLE
            findViewById<TypeBtnRecylerView>(R.id.maskListView).bringToFront()
        } else findViewById<TypeBtnRecylerView>(R.id.maskListView).visibility = GONE
        // The adjustment button row leaves adjustnamestr as it was, because showAdjustPanel later
        // takes the heading from the tapped button.
        if (filterType == FilterType.ADJUST) {
            findViewById<HorizontalScrollView>(R.id.adjustScrollView).visibility = VISIBLE
            findViewById<HorizontalScrollView>(R.id.adjustScrollView).bringToFront()
        } else findViewById<HorizontalScrollView>(R.id.adjustScrollView).visibility = GONE
    }

    fun selectTitle(name: String) {
        // falls back to the first title when the name is not found
        var pos = 0
        // Exact-match linear search; e.g. with currentpos at -1 and an unknown name, pos stays 0
        // and the first title (the lookup list) is opened.
        if (titleAdapter != null) {
            val count = titleAdapter!!.itemCount
            for (i in 0 until count) {
                if (titleAdapter!!.titles[i] == name) {
                    pos = i
                    break
                }
            }
            // Choosing the title that is already current does not call onTitleSelected again.
            if (currentpos != pos) {
                currentpos = pos
                onTitleSelected(titleAdapter!!.getItem(currentpos), pos)
            }
        }
        // Runs on every call, even when titleAdapter is null or the title did not change, so the
        // adapters' selection and type labels are always refreshed.
        updateTypeButtons()
    }

    /**
     * Dispatches on the runtime type of filterInfo; every branch except NormalFilterInfo writes
     * the preset into the single target or into each config of the list, and then requests a
     * render.
     */
    fun applyFilterInfo() {
        if (filterInfo is LookupFilterInfo) {
            if (listener?.pinkGroupFilter != null) {
                // A lookup preset sets the LUT path and clears the image path, and the image-path
                // branch below does the reverse, so only one of the two is ever left set by these
                // branches.
                listener?.pinkGroupFilter?.setLutPath((filterInfo as LookupFilterInfo).lutPath)
                listener?.pinkGroupFilter?.setIfImagePath("")
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.setLutPath((filterInfo as LookupFilterInfo).lutPath)
                    config.setIfImagePath("")
                }
            }
            listener?.requestRender(true)
        } else if (filterInfo is InstagramFilterInfo) {
            if (listener?.pinkGroupFilter != null) {
                listener?.pinkGroupFilter?.setIfImagePath((filterInfo as InstagramFilterInfo).getImagePath())
                listener?.pinkGroupFilter?.setLutPath("")
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.setIfImagePath((filterInfo as InstagramFilterInfo).getImagePath())
                    config.setLutPath("")
                }
            }
            listener?.requestRender(true)
        } else if (filterInfo is LightLeakFilterInfo) {
            if (listener?.pinkGroupFilter != null) {
                listener?.pinkGroupFilter?.setLightLeakPath(
                    (filterInfo as LightLeakFilterInfo).lightLeakPath
                )
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.setLightLeakPath(
                        (filterInfo as LightLeakFilterInfo).lightLeakPath
                    )
                }
            }
            listener?.requestRender(true)
        } else if (filterInfo is NormalFilterInfo) {
            // Here nothing is rendered; the branch only redirects the seek bar to this preset's
            // type, and the !! throws if that type is null.
            savedFilterType = filterInfo?.filterType!!
            currentFilterType = savedFilterType
        } else if (filterInfo is DustFilterInfo) {
            if (listener?.pinkGroupFilter != null) {
                listener?.pinkGroupFilter?.setGrainPath((filterInfo as DustFilterInfo).grainPath)
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.setGrainPath((filterInfo as DustFilterInfo).grainPath)
                }
            }
            listener?.requestRender(true)
        } else if (filterInfo is GradientFilterInfo) {
            if (listener?.pinkGroupFilter != null) {
                listener?.pinkGroupFilter?.setGradientPath(
                    (filterInfo as GradientFilterInfo).gradientPath
                )
                // A strength of exactly 0 is raised to 0.5 so that a newly chosen gradient is
                // visible; any nonzero strength the user set is kept.
                val config =
                    listener?.pinkGroupFilter?.getFilter(FilterType.Gradient)
                if (config != null && config.value == 0f) {
                    config.value = 0.5f
                }
                listener?.requestRender(true)
                // Shows the preset name as a transient hint, then after 2000 ms restoreFilterLabel
                // shows it again with the non-transient flag.
                listener?.setHint(filterInfo?.getDisplayName(), true)
                // Handler() binds to the calling thread's looper, so the delayed restore runs on
                // the thread that made the selection.
                val handler = Handler()
                val r = Runnable { restoreFilterLabel() }
                handler.postDelayed(r, 2000)
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.setGradientPath(
                        (filterInfo as GradientFilterInfo).gradientPath
                    )
                    val c = config.getFilter(FilterType.Gradient)
                    if (c != null && c.value == 0f) {
                        c.value = 0.5f
                    }
                }
            }
            listener?.requestRender(true)
        } else if (filterInfo is ColorBlendFilterInfo) {
            // The three getters are passed on unchanged as the three arguments of setColorBlend.
            val h = (filterInfo as ColorBlendFilterInfo).getRed()
            val s = (filterInfo as ColorBlendFilterInfo).getGreen()
            val l = (filterInfo as ColorBlendFilterInfo).getBlue()
            if (listener?.pinkGroupFilter != null) {
                listener?.pinkGroupFilter?.setColorBlend(h, s, l)
                // blendDisabled only switches color blending on or off; the blend values above are
                // stored either way.
                if ((filterInfo as ColorBlendFilterInfo).blendDisabled) {
                    listener?.pinkGroupFilter?.setColorBlendEnabled(false)
                } else {
                    listener?.pinkGroupFilter?.setColorBlendEnabled(true)
                }
                val config =
                    listener?.pinkGroupFilter?.getFilter(FilterType.ColorBlend)
                // Color blend is raised from 0 to 1.0, whereas gradient and 3D are raised to 0.5.
                if (config != null && config.value == 0f) {
                    config.value = 1.0f
                }
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.setColorBlend(h, s, l)
                    if ((filterInfo as ColorBlendFilterInfo).blendDisabled) {
                        config.setColorBlendEnabled(false)
                    } else {
                        config.setColorBlendEnabled(true)
                    }
                    val c = config.getFilter(FilterType.ColorBlend)
                    if (c != null && c.value == 0f) {
                        c.value = 1.0f
                    }
                }
            }
            listener?.requestRender(true)
        } else if (filterInfo is ConfigSource) {
            if (listener?.pinkGroupFilter != null) {
                // The 3D preset is copied as a whole into the config, and its strength is raised
                // from 0 to 0.5 as for gradients.
                listener?.pinkGroupFilter?.copyThreeDEffect((filterInfo as ConfigSource?)!!)
                val c = listener?.pinkGroupFilter?.getFilter(FilterType.ThreeD_Effect)
                if (c != null && c.value == 0f) {
                    c.value = 0.5f
                }
            } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                    .size > 0
            ) {
                for (config in listener?.pinkGroupFilteList!!) {
                    config.copyThreeDEffect((filterInfo as ConfigSource?)!!)
                    val c = config.getFilter(FilterType.ThreeD_Effect)
                    if (c != null && c.value == 0f) {
                        c.value = 0.5f
                    }
                }
            }
            listener?.requestRender(true)
        }
        // Runs after every branch, so the seek bar shows the range and value of currentFilterType,
        // including a type just changed by a NormalFilterInfo.
        val seekbar = findViewById<TwoLineSeekBar>(R.id.filterSeekBar2)
        applySeekBarValues(seekbar, currentFilterType)
    }

    /**
     * Does nothing when no target exists; otherwise hands the single or first config to four
     * adapters so they can mark its current selection, then relabels the light-leak and mask type
     * buttons.
     */
    fun updateTypeButtons() {
        if (galdevioGroupFilter2 != null) {
            grainAdapter?.setSelectedFilter(galdevioGroupFilter2)
            lightLeakAdapter?.setSelectedFilter(galdevioGroupFilter2)
            threeDAdapter?.setSelectedFilter(galdevioGroupFilter2)
            gradientAdapter?.setSelectedFilter(galdevioGroupFilter2)
            if (findViewById<View?>(R.id.lightLeakListView) != null && findViewById<TypeBtnRecylerView>(
                    R.id.lightLeakListView
                ).typeButton != null
            ) {
                findViewById<TypeBtnRecylerView>(R.id.lightLeakListView).typeButton.text =
                    galdevioGroupFilter2?.getLightLeakBlendName()?.uppercase(Locale.getDefault())
            }
            if (findViewById<View?>(R.id.maskListView) != null && findViewById<TypeBtnRecylerView>(
                    R.id.maskListView
                ).typeButton != null
            ) {
                findViewById<TypeBtnRecylerView>(R.id.maskListView).typeButton.text =
                    galdevioGroupFilter2?.getMaskBlendName()?.uppercase(Locale.getDefault())
            }
        }
    }

    /**
     * The tapped list is scrolled to the picked position first, whether or not the preset turns
     * out to be locked.
     */
    override fun onFilterItemSelected(
        item: FilterItem?,
        baseFilterInfo: BaseFilterInfo,
        position: Int
    ) {
        filterInfo = baseFilterInfo
        if (filterInfo is LightLeakFilterInfo) {
            findViewById<TypeBtnRecylerView>(R.id.lightLeakListView).recyclerView.smoothScrollToPosition(
                position
            )
        } else if (filterInfo is DustFilterInfo) {
            findViewById<RecyclerView>(R.id.grainRecyclerView).smoothScrollToPosition(position)
        } else if (filterInfo is ConfigSource) {
            findViewById<RecyclerView>(R.id.threeDRecyclerView).smoothScrollToPosition(position)
        } else if (filterInfo is LookupFilterInfo) {
            findViewById<RecyclerView>(R.id.lookupRecyclerView).smoothScrollToPosition(position)
        } else if (filterInfo is GradientFilterInfo) {
            findViewById<TypeBtnRecylerView>(R.id.gradientListView).recyclerView.smoothScrollToPosition(
                position
            )
        }
        // A preset proceeds when it is USE, or when it is LOCK_WATCHADVIDEO and either the item's
        // or the info's unlock key still has an unlock in time; e.g. LOCK_WATCHADVIDEO with
        // neither key unlocked shows the dialog, and any other lock type always does.
        val lockType = baseFilterInfo.lockType
        if (lockType != LockType.USE && (lockType != LockType.LOCK_WATCHADVIDEO || !PurchaseHelpr.getUnlockStateHasExptime(
                context, item?.getUnlockKey()
            ) && !PurchaseHelpr.getUnlockStateHasExptime(context, baseFilterInfo.getUnlockKey()))
        ) {
            // The cast fails when the context is not an Activity; the Throwable is logged and the
            // preset stays unapplied.
            try {
                EventBus2.getInstance().showUnlockDialog(context as Activity, item)
                return
            } catch (e: Throwable) {
                // a locked filter stays unapplied even when the unlock dialog cannot be shown
                ErrorLogger.log(e)
                return
            }
        }
        // The delegate is told about the preset before applyFilterInfo writes it into the filter
        // configs.
        listener?.applyFilter(filterInfo)
        applyFilterInfo()
    }

    /**
     * Resets the bar, then sets min, max, default and step before the value, so the value lands in
     * the new range; a type that has no config leaves the bar untouched.
     */
    fun applySeekBarValues(filterSeekbar: TwoLineSeekBar, filterType: FilterType) {
        if (listener?.pinkGroupFilter != null) {
            val config = listener?.pinkGroupFilter?.getFilter(filterType)
            config?.let {
                filterSeekbar.reset()
                filterSeekbar.setSeekLength(
                    it.minValue, it.maxValue,
                    it.defaultValue, it.stepValue
                )
                filterSeekbar.value = it.value
            }
        } else if (listener?.pinkGroupFilteList != null && listener?.pinkGroupFilteList!!
                .size > 0
        ) {
            // With several configs the bar is reset and reloaded once per config, so the last
            // config that has this type decides what the bar shows.
            for (config in listener?.pinkGroupFilteList!!) {
                val c = config.getFilter(filterType)
                c?.let {
                    filterSeekbar.reset()
                    filterSeekbar.setSeekLength(
                        it.minValue, it.maxValue,
                        it.defaultValue, it.stepValue
                    )
                    filterSeekbar.value = it.value
                }
            }
        }
    }

    /**
     * Scrolls to and highlights the title, then maps it to a list by the first string it contains,
     * tried in the same order as initTitleList; a title matching none keeps the current list.
     */
    override fun onTitleSelected(title: String, position: Int) {
        findViewById<RecyclerView>(R.id.titleRecyclerView).smoothScrollToPosition(position)
        titleAdapter?.select(position)
        currentpos = position
        if (title.contains(resources.getString(R.string.filter_new), false)) {
            showFilterList(FilterType.FILTER_LOOKUP)
        } else if (title.contains(resources.getString(R.string.ADJUST), false)) {
            showFilterList(FilterType.ADJUST)
        } else if (title.contains(resources.getString(R.string.LIGHT_LEAK), false)) {
            showFilterList(FilterType.LightLeak)
        } else if (title.contains(resources.getString(R.string.THREE_D), false)) {
            showFilterList(FilterType.ThreeD_Effect)
        } else if (title.contains(resources.getString(R.string.DUST), false)) {
            showFilterList(FilterType.Grain)
        } else if (title.contains(resources.getString(R.string.GRADIENT), false)) {
            showFilterList(FilterType.Gradient)
        }
    }

    /**
     * Prefers the single pinkGroupFilter, then the first entry of pinkGroupFilteList, else null;
     * labels and adapter selection use this value, so with a list they reflect only its first
     * config.
     */
    val galdevioGroupFilter2: FilterConfig?
        get() = if (listener == null) {
            null
        } else if (listener!!.pinkGroupFilter != null) {
            listener!!.pinkGroupFilter
        } else if (listener!!.pinkGroupFilteList != null && listener!!
                .pinkGroupFilteList!!.size > 0
        ) {
            listener!!.pinkGroupFilteList!![0]
        } else {
            null
        }

    /**
     * Has no effect while the seek-bar panel is already visible; otherwise shows the heading,
     * loads the bar for currentFilterType and animates the panel open from c1, or from anchorView
     * when c1 is null.
     */
    override fun setCurSliderState(c1: View?) {
        if (findViewById<FrameLayout>(R.id.seekBarLayout).visibility != VISIBLE) {
            setTitleVisible(true, adjustnamestr)
            val seekbar = findViewById<TwoLineSeekBar>(R.id.filterSeekBar2)
            applySeekBarValues(seekbar, currentFilterType)
            clickItemView = findViewById<View>(R.id.anchorView)
            if (c1 != null) {
                clickItemView = c1
            }
            findViewById<FrameLayout>(R.id.seekBarLayout).bringToFront()
            PanelAnimator.show(findViewById<FrameLayout>(R.id.seekBarLayout)).to(clickItemView)
                .duration(300L).start()
        }
    }

    /**
     * The name is written even when hiding, and the title strip and heading text are always
     * cross-faded in opposite directions.
     */
    fun setTitleVisible(visible: Boolean, name: String) {
        val title = findViewById<HelvaTextView>(R.id.titleTextView)
        title.text = name
        if (visible) {
            ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<RecyclerView>(R.id.titleRecyclerView))
            ViewAnimationHelpr.showViewWithAlpha(findViewById<HelvaTextView>(R.id.titleTextView))
        } else {
            ViewAnimationHelpr.showViewWithAlpha(findViewById<RecyclerView>(R.id.titleRecyclerView))
            ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<HelvaTextView>(R.id.titleTextView))
        }
    }

    /**
     * Closes only one panel per call, checking the adjustment panel before the seek-bar panel, and
     * returns true when it closed one, which onBackClick uses to decide whether back goes to the
     * delegate.
     */
    fun dismissPanel(): Boolean {
        var targetView = findViewById<View>(R.id.anchorView)
        if (clickItemView != null) {
            targetView = clickItemView
        }
        if (findViewById<FrameLayout>(R.id.adjustPanelLayout) != null
            && findViewById<FrameLayout>(
                R.id.adjustPanelLayout
            ).visibility == VISIBLE
        ) {
            PanelAnimator.hide(findViewById<FrameLayout>(R.id.adjustPanelLayout)).to(targetView).duration(300L).start()
            setTitleVisible(false, "")
            return true
        } else if (findViewById<FrameLayout>(R.id.seekBarLayout) != null
            && findViewById<FrameLayout>(
                R.id.seekBarLayout
            ).visibility == VISIBLE
        ) {
            PanelAnimator.hide(findViewById<FrameLayout>(R.id.seekBarLayout)).to(targetView).duration(300L).start()
            setTitleVisible(false, "")
            return true
        }
        return false
    }

    /**
     * Twelve buttons, each routed to its own handler; all of them end in showAdjustPanel with the
     * button itself as the animation anchor.
     */
    fun initAdjustClickListeners() {
        val contrast = findViewById<NewImageTextButton>(R.id.contrastButton)
        contrast.setOnClickListener { onContrastClick(it) }
        val brightness = findViewById<NewImageTextButton>(R.id.brightnessButton)
        brightness.setOnClickListener { onBrightnessClick(it) }
        val exposure = findViewById<NewImageTextButton>(R.id.exposureButton)
        exposure.setOnClickListener { onExposureClick(it) }
        val sharpen = findViewById<NewImageTextButton>(R.id.sharpenButton)
        sharpen.setOnClickListener { onSharpenClick(it) }
        val vignette = findViewById<NewImageTextButton>(R.id.vignetteButton)
        vignette.setOnClickListener { onVignetteClick(it) }
        val hsl = findViewById<NewImageTextButton>(R.id.hslButton)
        hsl.setOnClickListener { onHslClick(it) }
        val hsv = findViewById<NewImageTextButton>(R.id.hsvButton)
        hsv.setOnClickListener { onHsvClick(it) }
        val shadowhightlight = findViewById<NewImageTextButton>(R.id.shadowHighlightButton)
        shadowhightlight.setOnClickListener { onShadowHighlightClick(it) }
        val balance = findViewById<NewImageTextButton>(R.id.colorBalanceButton)
        balance.setOnClickListener { onColorBalanceClick(it) }
        val haze = findViewById<NewImageTextButton>(R.id.hazeButton)
        haze.setOnClickListener { onHazeClick(it) }
        val colorm = findViewById<NewImageTextButton>(R.id.colorMulButton)
        colorm.setOnClickListener { onColorMulClick(it) }
        val whitebalance = findViewById<NewImageTextButton>(R.id.whiteBalanceButton)
        whitebalance.setOnClickListener { onWhiteBalanceClick(it) }
    }

    fun onShadowHighlightClick(view: View) {
        showAdjustPanel(FilterType.Shadowhighlight, view)
    }

    fun onColorBalanceClick(view: View) {
        showAdjustPanel(FilterType.COLORBALANCE, view)
    }

    /**
     * Scales so the shorter side is 200 with integer division: 800x600 gives w = 800*200/600 = 266
     * and h = 200, 600x800 gives w = 200 and h = 266, and 500x500 gives 200x200.
     */
    fun setRenderBmp(rdBmp: Bitmap) {
        val thumb_max = 200
        var w = rdBmp.width * thumb_max / rdBmp.height
        var h = thumb_max
        if (rdBmp.width < rdBmp.height) {
            h = rdBmp.height * thumb_max / rdBmp.width
            w = thumb_max
        }
        val thumb = BitmapUtil.createBitmapThumbnail(rdBmp, false, h, w)
        // The shared image cache is cleared before the new thumbnail goes to the 3D and lookup
        // adapters, replacing the resource preview that initThreeDList set.
        ImageCacheManager.getInstance().clear()
        threeDAdapter?.setBitmap(thumb)
        lookupAdapter?.setBitmap(thumb)
    }
}
