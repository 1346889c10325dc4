/*
 * Hosts the collage adjust panel. It inflates a layout of filter lists, blend modes and a shared
 * seek bar, and sends each choice to the filter group held by an AdjustDelegate. Adapter
 * selections arrive in onFilterItemSelected or onBlendItemSelected and pass a watch-ad lock check.
 * applyFilterChange then writes the chosen asset onto the delegate's pinkGroupFilter or, when that
 * is null, onto each entry of pinkGroupFilteList, and asks for a render. currentInfo and
 * filterType are the state shared by selection, the seek bar and updateSeekBar. setAdjustDelegate
 * must be called after construction, because refreshFilterUi is what attaches the filter-list
 * listeners and hands the delegate to the nested adjust containers.
 */
package com.zaltevan.activity.commonview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.transition.ChangeBounds
import android.transition.Scene
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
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

import java.text.DecimalFormat
import java.util.Locale

import unnamed.SliderStateListener
import unnamed.GradientFilterInfo
import unnamed.DisplayUtils
import unnamed.FilterCatalog
import unnamed.AdjustConfig
import unnamed.AdjustDelegate
import unnamed.BaseFilterInfo
import unnamed.FilterTypeAdapter
import unnamed.LightLeakFilterInfo
import unnamed.DustFilterInfo
import unnamed.FilterType
import unnamed.FilterHint
import com.camerafilter.parisanalog.R
import unnamed.BlendTypeAdapter
import unnamed.BlendMode
import unnamed.FilterSelectListener2
import unnamed.FilterItem
import unnamed.ExpandableFilterAdapter
import unnamed.ColorBlendFilterInfo
import unnamed.FilterConfig
import unnamed.ConfigSource
import unnamed.LockType
import unnamed.ColorFilterCatalog
import unnamed.EventBus2
import unnamed.NormalFilterInfo

import galdevio.camera.com.commonlib.CenterLinearManager
import galdevio.camera.com.commonlib.PurchaseHelpr
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.expandablerecyclerview.ExpandableRecyclerAdapter
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView

/**
 * Implements the expand/collapse, filter-select and slider-state callbacks itself, so the adapters
 * and the seek bar report straight back into this view; defStyleAttr is fixed at 0.
 */
class TCollageAdjustContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet)
    : FrameLayout(context, attrs, 0), ExpandableRecyclerAdapter.ExpandCollapseListener,
    FilterSelectListener2,
    SliderStateListener {

    /**
     * Declared above the init block on purpose: Kotlin runs property initializers and init blocks
     * in declaration order, and initView already calls findCachedView, which needs this map to
     * exist.
     */
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Null until setAdjustDelegate; every write path goes through ?. so seek or list changes made
     * before then change no filter.
     */
    private var adjustDelegate: AdjustDelegate? = null

    private var lightLeakAdapter: FilterTypeAdapter? = null
    private var grainAdapter: FilterTypeAdapter? = null
    private var threeDAdapter: FilterTypeAdapter? = null
    private var extraAdapter: FilterTypeAdapter? = null
    private var expandAdapter: ExpandableFilterAdapter? = null
    private var blendTypeAdapter: BlendTypeAdapter? = null
    /**
     * Index of the open group in filterGroupListView, or -1 when none is open; onParentExpanded
     * and onParentCollapsed keep it so that only one group stays expanded.
     */
    var curExpandPos: Int = -1

    /**
     * Last item picked in any list; applyFilterChange dispatches on its runtime type and
     * clearSeekLabel reads its hint later. It is set even when the lock check stops the filter
     * from being applied.
     */
    private var currentInfo: BaseFilterInfo? = null

    // constraint sets switched by setCurSliderState
    private val expandedLayoutSet: ConstraintSet = ConstraintSet()
    private val collapsedLayoutSet: ConstraintSet = ConstraintSet()

    /**
     * The adjustment the shared seek bar edits; it starts as FILTER_NONE and only changes when a
     * NormalFilterInfo is applied.
     */
    private var filterType: FilterType = FilterType.FILTER_NONE
    private var lastFilterType: FilterType = filterType

    init {
        initView()
    }


    /**
     * The single selected filter wins; otherwise the first entry of pinkGroupFilteList stands in for the
     * group. Null when there is no delegate or the list is empty.
     */
    val galdevioGroupFilter2: FilterConfig?
        get() {
            // Without a delegate there is no group to read, so callers such as refreshFilterUi
            // stop early.
            if (adjustDelegate == null) return null
            if (adjustDelegate!!.pinkGroupFilter != null) {
                return adjustDelegate!!.pinkGroupFilter
            } else if (adjustDelegate!!.pinkGroupFilteList != null && adjustDelegate!!.pinkGroupFilteList.size > 0) {
                return adjustDelegate!!.pinkGroupFilteList[0]
            }
            return null
        }

    /**
     * Each new delegate re-runs refreshFilterUi, which also resets the blend modes of its group to
     * the first blend item.
     */
    fun setAdjustDelegate(listener: AdjustDelegate) {
        adjustDelegate = listener
        refreshFilterUi()
    }

    /**
     * i is the adapter position; the list that owns that kind of info is scrolled to it, while
     * other info types (normal, gradient, color blend) cause no scroll.
     */
    override fun onFilterItemSelected(item: FilterItem?, baseFilterInfo: BaseFilterInfo, i: Int) {
        currentInfo = baseFilterInfo
        when (baseFilterInfo) {
            is LightLeakFilterInfo -> (findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView).recyclerView.smoothScrollToPosition(i)
            is DustFilterInfo -> (findCachedView(R.id.grainListView) as RecyclerView).smoothScrollToPosition(i)
            is ConfigSource -> (findCachedView(R.id.threeDListView) as RecyclerView).smoothScrollToPosition(i)
        }

        // Registers the info with PurchaseHelpr, flagged true when it is ad-locked and has no
        // unexpired unlock, false otherwise.
        if (baseFilterInfo.lockType === LockType.LOCK_WATCHADVIDEO && !PurchaseHelpr.getUnlockStateHasExptime(
                context,
                baseFilterInfo.getUnlockKey()
            )
        ) {
            PurchaseHelpr.addLockStrList(baseFilterInfo, true)
        } else {
            PurchaseHelpr.addLockStrList(baseFilterInfo, false)
        }

        // This second check uses the item's unlock key, so a locked entry needs a non-null item.
        // If it is still locked, the unlock dialog is shown (the context must be an Activity) and
        // the method returns before applyFilterChange, leaving the filter unchanged.
        if (baseFilterInfo.lockType == LockType.LOCK_WATCHADVIDEO && !PurchaseHelpr.getUnlockStateHasExptime(context, item!!.getUnlockKey())) {
            EventBus2.getInstance().showUnlockDialog(context as Activity?, item)
            return
        }
        // Only reached for unlocked or free items.
        applyFilterChange()
    }

    /**
     * One blend choice sets both colorBlendMode and gradientBlend, on the single filter or on
     * every list entry; a render is then requested.
     */
    override fun onBlendItemSelected(blendMode: BlendMode?, i: Int) {
        (findCachedView(R.id.blendTypeListView) as RecyclerView).smoothScrollToPosition(i)
        if (adjustDelegate?.pinkGroupFilter != null) {
            adjustDelegate?.pinkGroupFilter?.let {
                it.colorBlendMode = blendMode
            }
            adjustDelegate?.pinkGroupFilter?.let {
                it.gradientBlend = blendMode
            }
        } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
            adjustDelegate?.pinkGroupFilteList?.forEach {
                it.colorBlendMode = blendMode
                it.gradientBlend = blendMode
            }
        }
        adjustDelegate?.requestRender(true)
    }


    /**
     * Example: with group 2 open, expanding 5 stores 5 first and then collapses 2. If that
     * collapse reports back through onParentCollapsed(2), it no longer matches curExpandPos, so 5
     * stays recorded.
     */
    override fun onParentExpanded(pos: Int) {
        val i = this.curExpandPos
        this.curExpandPos = pos
        if (i >= 0) {
            this.expandAdapter?.collapseParent(i)
        }
    }

    /**
     * Collapsing a group other than the tracked one leaves curExpandPos unchanged.
     */
    override fun onParentCollapsed(i: Int) {
        if (i == this.curExpandPos) {
            this.curExpandPos = -1
        }
    }

    /**
     * Builds the expandable group list and the blend list. The blend adapter gets its select
     * listener here at construction, unlike the other lists, which are wired in refreshFilterUi.
     */
    private fun initFilterLists() {
        expandAdapter = ExpandableFilterAdapter(context, ColorFilterCatalog.getFilterGroups(context), true)
        expandAdapter?.setExpandCollapseListener(this)
        (findCachedView(R.id.filterGroupListView) as RecyclerView).adapter = expandAdapter
        (findCachedView(R.id.filterGroupListView) as RecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val blendList = BlendMode.getBlendTypeList()
        blendTypeAdapter = BlendTypeAdapter(blendList)
        blendTypeAdapter!!.setSelectListener(this)
        (findCachedView(R.id.blendTypeListView) as RecyclerView).adapter = blendTypeAdapter
        (findCachedView(R.id.blendTypeListView) as RecyclerView).layoutManager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun initGrainList() {
        // Horizontal list; the same CenterLinearManager setup is used for the grain, light-leak,
        // mask and 3D lists.
        val manager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedView(R.id.grainListView) as RecyclerView).layoutManager = manager
        grainAdapter = FilterTypeAdapter(FilterCatalog.buildDustFilters(), true)
        (findCachedView(R.id.grainListView) as RecyclerView).adapter = grainAdapter
    }

    /**
     * The light-leak list is a TypeBtnRecylerView, so the scroll, adapter and type button are all
     * reached through that wrapper.
     */
    private fun initLightLeakList() {
        val manager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView).recyclerView.layoutManager = manager
        lightLeakAdapter = FilterTypeAdapter(FilterCatalog.buildLightLeakFilters(), true)
        (findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView).recyclerView.adapter = lightLeakAdapter
        (findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView).typeButton.setOnClickListener { view ->
            onTypeButtonPrevClick(this, view)
        }
    }

    /**
     * Only the type button and layout manager are set for the mask list; no adapter is attached
     * here.
     */
    private fun initColorList() {
        (findCachedView(R.id.maskListView) as TypeBtnRecylerView).typeButton.setOnClickListener { view ->
            onTypeButtonNextClick(this, view)
        }
        val manager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedView(R.id.maskListView) as TypeBtnRecylerView).recyclerView.layoutManager = manager
    }

    private fun initThreeDList() {
        val manager = CenterLinearManager(context, LinearLayoutManager.HORIZONTAL, false)
        (findCachedView(R.id.threeDListView) as RecyclerView).layoutManager = manager
        // The bitmap for this adapter arrives later through setRenderBmp.
        threeDAdapter = FilterTypeAdapter(FilterCatalog.buildThreeDFilters(), false)
        (findCachedView(R.id.threeDListView) as RecyclerView).adapter = threeDAdapter
    }

    /**
     * Inflates with attachToRoot true so the children sit under this view and findViewById can
     * reach them. The lists must be built here so the adapters exist before refreshFilterUi sets
     * their listeners and selections.
     */
    private fun initView() {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.collage_adjust_container_view, this, true)
        this.initFilterLists()
        this.initGrainList()
        this.initLightLeakList()
        this.initColorList()
        this.initThreeDList()

        // undo btn event
        (findCachedView(R.id.undoButton) as ImageButton).setOnClickListener {
            // Undo is left to the delegate; nothing in this view is reset.
            adjustDelegate?.undo()
        }
        (findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar).setOnSeekChangeListener(object :
            TwoLineSeekBar.OnSeekChangeListener {
            // During a drag values are pushed to the filters and the label shown, but
            // requestRender is held back until onSeekStopped to avoid re-rendering on every step.
            override fun onSeekChanged(f: Float, f1: Float) {
                // Writes the drag value to whichever adjustment filterType currently names, on the
                // single filter or on each list entry.
                if (adjustDelegate?.pinkGroupFilter != null) {
                    adjustDelegate?.pinkGroupFilter?.setFilterValue(f, filterType)
                } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                    adjustDelegate?.pinkGroupFilteList?.forEach {
                        it.setFilterValue(f, filterType)
                    }
                }
                // Shows the value with two decimals, e.g. 0.5 becomes "0.50" and -0.25 stays
                // "-0.25"; true is passed during the drag, false once it stops.
                adjustDelegate?.setHint(
                    DecimalFormat("##0.00").format(f.toDouble()),
                    true
                )
            }

            override fun onSeekStopped(f: Float, f1: Float) {
                if (adjustDelegate?.pinkGroupFilter != null) {
                    adjustDelegate?.pinkGroupFilter?.setFilterValue(f, filterType)
                } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                    adjustDelegate?.pinkGroupFilteList?.forEach {
                        it.setFilterValue(f, filterType)
                    }
                }
                adjustDelegate?.setHint(
                    DecimalFormat("##0.00").format(f.toDouble()),
                    false
                )
                adjustDelegate?.requestRender(true)
            }

            override fun onSeekStart() {
            }


        }
        )
        (findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar).setLineColor(resources.getColor(R.color.accentColor))
        (findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar).setThumbColor(resources.getColor(R.color.accentColor))
        (findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar).setBaseLineColor(resources.getColor(R.color.baseLineColor))
        (findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar).setLineWidth(
            DisplayUtils.dpToPx(
                context,
                3.0f
            )
        )
    }

    /**
     * Branches on currentInfo's runtime type. Asset infos are written to the single filter or to
     * each list entry, and a render is requested. A NormalFilterInfo only switches filterType. The
     * seek bar is reloaded for filterType in every branch, so after picking a light leak it still
     * shows the last normal adjustment.
     */
    private fun applyFilterChange() {
        if (currentInfo is LightLeakFilterInfo) {
            if (adjustDelegate?.pinkGroupFilter != null) {
                adjustDelegate?.pinkGroupFilter?.let {
                    it.setLightLeakPath((currentInfo as LightLeakFilterInfo).lightLeakPath)
                }
            } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.setLightLeakPath((currentInfo as LightLeakFilterInfo).lightLeakPath)
                }
            }

            adjustDelegate?.requestRender(true)
        } else if (currentInfo is NormalFilterInfo) {
            // filterType on the info must be non-null; the seek bar then edits this adjustment.
            this.lastFilterType = (currentInfo as NormalFilterInfo).filterType!!
            this.filterType = (currentInfo as NormalFilterInfo).filterType!!
        } else if (currentInfo is DustFilterInfo) {
            if (adjustDelegate?.pinkGroupFilter != null) {
                adjustDelegate?.pinkGroupFilter?.let {
                    it.setGrainPath((currentInfo as DustFilterInfo).grainPath)
                }
            } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.setGrainPath((currentInfo as DustFilterInfo).grainPath)
                }
            }
            adjustDelegate?.requestRender(true)
        } else if (currentInfo is GradientFilterInfo) {
            if (adjustDelegate?.pinkGroupFilter != null) {
                adjustDelegate?.pinkGroupFilter?.let {
                    it.setGradientPath((currentInfo as GradientFilterInfo).gradientPath)
                }

                // A strength of 0 is raised to 0.5 so a freshly chosen gradient is visible, e.g. 0
                // becomes 0.5 while 0.3 is kept.
                val config = adjustDelegate?.pinkGroupFilter?.getFilter(FilterType.Gradient)
                if (config != null && config.value == 0f) {
                    config.value = 0.5f
                }
                adjustDelegate?.requestRender(true)
                // Shows the gradient's hint with true, then after 2000 ms clearSeekLabel sends a
                // hint again with false. Handler() posts to the calling thread's Looper, so this
                // must run on a thread that has one, such as the UI thread.
                adjustDelegate?.setHint((currentInfo as FilterHint).hintText, true)
                Handler().postDelayed(Runnable { clearSeekLabel(this) }, 2000)
            } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                // The list branch sets the path and the default strength per entry, but shows no
                // hint.
                adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.setGradientPath((currentInfo as GradientFilterInfo).gradientPath)


                    val config = it.getFilter(FilterType.Gradient)
                    if (config != null && config.value == 0f) {
                        config.value = 0.5f
                    }
                }
            }
            adjustDelegate?.requestRender(true)
        } else if (currentInfo is ColorBlendFilterInfo) {
            // The three channel maps are read once and shared by the single filter or every list
            // entry.
            val map = (currentInfo as ColorBlendFilterInfo).getRed()
            val map2 = (currentInfo as ColorBlendFilterInfo).getGreen()
            val map3 = (currentInfo as ColorBlendFilterInfo).getBlue()
            if (adjustDelegate?.pinkGroupFilter != null) {
                adjustDelegate?.pinkGroupFilter?.let {
                    it.setColorBlend(
                        map,
                        map2,
                        map3
                    )
                }
                // blendDisabled still stores the maps but switches the color blend off.
                if ((currentInfo as ColorBlendFilterInfo).blendDisabled) {
                    adjustDelegate?.pinkGroupFilter?.let {
                        it.setColorBlendEnabled(
                            false
                        )
                    }
                } else {
                    adjustDelegate?.pinkGroupFilter?.let {
                        it.setColorBlendEnabled(
                            true
                        )
                    }
                }
                // Strength 0 is raised to full (1) for color blends, e.g. 0 becomes 1, while 0.4
                // is kept.
                val config = adjustDelegate?.pinkGroupFilter?.getFilter(FilterType.ColorBlend)
                if (config != null && config.value == 0f) {
                    config.value = 1f
                }
            } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.setColorBlend(
                        map,
                        map2,
                        map3
                    )
                    if ((currentInfo as ColorBlendFilterInfo).blendDisabled) {
                        it.setColorBlendEnabled(
                            false
                        )
                    } else {
                        it.setColorBlendEnabled(
                            true
                        )
                    }

                    val config = it.getFilter(FilterType.ColorBlend)
                    if (config != null && config.value == 0f) {
                        config.value = 1f
                    }
                }
            }

            adjustDelegate?.requestRender(true)
        } else if (currentInfo is ConfigSource) {
            if (adjustDelegate?.pinkGroupFilter != null) {
                adjustDelegate?.pinkGroupFilter?.let {
                    // Copies the 3D effect settings from the chosen ConfigSource onto the filter.
                    it.copyThreeDEffect(
                        (currentInfo as ConfigSource)
                    )
                }

                // Same default rule as the gradient: a strength of 0 becomes 0.5.
                val config = adjustDelegate?.pinkGroupFilter?.getFilter(FilterType.ThreeD_Effect)
                if (config != null && config.value == 0f) {
                    config.value = 0.5f
                }
            } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.copyThreeDEffect(
                        (currentInfo as ConfigSource)
                    )

                    val config = it.getFilter(FilterType.ThreeD_Effect)
                    if (config != null && config.value == 0f) {
                        config.value = 0.5f
                    }
                }
            }

            adjustDelegate?.requestRender(true)
        }

        // Reloads range and value for filterType after every apply, including asset picks that did
        // not change it.
        updateSeekBar(findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar, filterType)
    }

    /**
     * True after expandedLayoutSet was applied, false after collapsedLayoutSet.
     */
    internal var isapplayconstrait = false

    // switch the constraint set by the seek bar's visibility, with a bounds animation
    override fun setCurSliderState(view: View?) {
        val colorBlendType = FilterType.ColorBlend
        // 0 is View.VISIBLE: a visible seek bar gets the collapsed set, and a hidden one gets the
        // expanded set.
        if ((findCachedView(R.id.filterSeekBar2) as NormalTwoLineSeekBar).getVisibility() == 0) {
            collapsedLayoutSet.applyTo(findCachedView(R.id.sliderConstraintLayout) as ConstraintLayout)
            isapplayconstrait = false
        } else {
            expandedLayoutSet.applyTo(findCachedView(R.id.sliderConstraintLayout) as ConstraintLayout)
            isapplayconstrait = true
        }
        // Wrapping the same layout in a Scene and calling TransitionManager.go animates the bounds
        // changes that applyTo just made.
        val changeBounds = ChangeBounds()
        TransitionManager.go(Scene(findCachedView(R.id.sliderConstraintLayout) as ConstraintLayout), changeBounds)
    }

    /**
     * threeDAdapter is created by initThreeDList during construction, so this may be called any
     * time after the view exists.
     */
    fun setRenderBmp(bmp: Bitmap) {
        // source bitmap for the 3D effect previews
        threeDAdapter!!.setBitmap(bmp)
    }

    /**
     * Wires everything that needs the delegate, and does nothing until both a delegate and a group
     * filter exist.
     */
    private fun refreshFilterUi() {
        if (adjustDelegate == null) return
        if (galdevioGroupFilter2 == null) return
        (findCachedView(R.id.normalFilterContainerView) as AdjustNormalFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.colorMulFilterContainerView) as AdjustColorMulFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.colorBalanceFilterContainerView) as AdjustColorBalanceFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.colorlevelGammaFilterContainerView) as AdjustColorlevelGammaFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.whitebalanceFilterContainerView) as AdjustWhitebalanceFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.shadowHighlightFilterContainerView) as AdjustShadowHighlightFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.hslFilterContainerView) as AdjustHSLFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.hsvFilterContainerView) as AdjustHSVFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.vignetteFilterContainerView) as AdjustVignetteFilterContainerView)
            .setFilterDelegate(adjustDelegate)
        (findCachedView(R.id.hazeFilterContainerView) as AdjustHazeFilterContainerView).setFilterDelegate(adjustDelegate)

        // Until this runs, picks in these lists reach no listener here.
        lightLeakAdapter?.setSelectListener(this)
        grainAdapter?.setSelectListener(this)
        extraAdapter?.setSelectListener(this)
        expandAdapter?.setFilterSelectListener(this)
        threeDAdapter?.setSelectListener(this)

        // Highlights the entries matching galdevioGroupFilter2; with a list this is its first
        // entry.
        grainAdapter?.setSelectedFilter(galdevioGroupFilter2)
        lightLeakAdapter?.setSelectedFilter(galdevioGroupFilter2)
        threeDAdapter?.setSelectedFilter(galdevioGroupFilter2)
        extraAdapter?.setSelectedFilter(galdevioGroupFilter2)

        // set typemode txt text
        if ((findCachedView(R.id.lightLeakListView) as? TypeBtnRecylerView) != null
            && (findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView).typeButton != null
        ) {
            (findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView).typeButton
                .text = galdevioGroupFilter2?.getLightLeakBlendName()?.uppercase(Locale.getDefault())
        }
        // Same label refresh for the mask blend, uppercased in the default locale.
        if ((findCachedView(R.id.maskListView) as? TypeBtnRecylerView) != null
            && (findCachedView(R.id.maskListView) as TypeBtnRecylerView).typeButton != null
        ) {
            (findCachedView(R.id.maskListView) as TypeBtnRecylerView).typeButton
                .text = galdevioGroupFilter2?.getMaskBlendName()?.uppercase(Locale.getDefault())
        }

        // set default blendtype
        if (adjustDelegate!!.pinkGroupFilter != null) {
            // Overwrites any existing blend modes with the first blend item each time the delegate
            // is set.
            adjustDelegate!!.pinkGroupFilter?.colorBlendMode = blendTypeAdapter?.getItem(0)
            adjustDelegate!!.pinkGroupFilter?.gradientBlend = blendTypeAdapter?.getItem(0)
        } else if (adjustDelegate!!.pinkGroupFilteList != null && adjustDelegate!!.pinkGroupFilteList.size > 0) {
            adjustDelegate!!.pinkGroupFilteList.forEach { filter ->
                filter.colorBlendMode = blendTypeAdapter?.getItem(0)
                filter.gradientBlend = blendTypeAdapter?.getItem(0)
            }
        }
    }

    /**
     * Loads the config for type into bar. In the list case the bar is re-set for each entry that
     * has a config, so the last such entry wins: with values 0.2 and 0.7, the bar ends at 0.7.
     */
    fun updateSeekBar(bar: TwoLineSeekBar, type: FilterType?) {
        var adjustConfig: AdjustConfig? = null
        if (adjustDelegate?.pinkGroupFilter != null) {
            adjustDelegate?.pinkGroupFilter?.let {
                adjustConfig = it.getFilter(type)
            }
            if (adjustConfig != null) {
                // Reset, then range, then value, so the value is set against the new min, max,
                // default and step. When no config exists for type, the bar keeps its previous
                // state.
                bar.reset()
                bar.setSeekLength(
                    adjustConfig!!.minValue, adjustConfig!!.maxValue, adjustConfig!!.defaultValue, adjustConfig!!.stepValue
                )
                bar.setValue(adjustConfig!!.value)
            }
        } else if (adjustDelegate?.pinkGroupFilteList != null && adjustDelegate?.pinkGroupFilteList!!.size > 0) {
            adjustDelegate?.pinkGroupFilteList?.forEach { filter ->
                val config = filter.getFilter(type)
                if (config != null) {
                    bar.reset()
                    bar.setSeekLength(
                        config.minValue, config.maxValue, config.defaultValue, config.stepValue
                    )
                    bar.setValue(config.value)
                }
            }
        }
    }


    companion object {
        /**
         * As a companion member it takes the container explicitly and can still reach its private
         * delegate. It advances the light-leak blend with nextLightLeakBlend, renders, and
         * relabels the button from galdevioGroupFilter2.
         */
        fun onTypeButtonPrevClick(container: com.zaltevan.activity.commonview.TCollageAdjustContainerView, view: View) {
            if (container.adjustDelegate?.pinkGroupFilter != null) {
                container.adjustDelegate?.pinkGroupFilter?.let {
                    it.nextLightLeakBlend()
                }
            } else if (container.adjustDelegate?.pinkGroupFilteList != null && container.adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                container.adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.nextLightLeakBlend()
                }
            }

            container.adjustDelegate?.requestRender(true)
            (container.findCachedView(R.id.lightLeakListView) as TypeBtnRecylerView)
                .typeButton.text = container.galdevioGroupFilter2?.getLightLeakBlendName()?.uppercase(Locale.getDefault())
        }

        /**
         * Same flow for the mask blend: advance, render, then relabel maskListView's button.
         */
        fun onTypeButtonNextClick(container: com.zaltevan.activity.commonview.TCollageAdjustContainerView, view: View) {
            if (container.adjustDelegate?.pinkGroupFilter != null) {
                container.adjustDelegate?.pinkGroupFilter?.let {
                    it.nextMaskBlend()
                }
            } else if (container.adjustDelegate?.pinkGroupFilteList != null && container.adjustDelegate?.pinkGroupFilteList!!.size > 0) {
                container.adjustDelegate?.pinkGroupFilteList?.forEach {
                    it.nextMaskBlend()
                }
            }

            container.adjustDelegate?.requestRender(true)
            (container.findCachedView(R.id.maskListView) as TypeBtnRecylerView)
                .typeButton.text = container.galdevioGroupFilter2?.getMaskBlendName()?.uppercase(Locale.getDefault())
        }

        /**
         * Reads currentInfo when it runs, not when it was posted, so a pick made during the 2000
         * ms delay supplies its own hint here.
         */
        fun clearSeekLabel(container: com.zaltevan.activity.commonview.TCollageAdjustContainerView) {
            container.adjustDelegate?.setHint(
                (container.currentInfo as FilterHint?)?.hintText, false
            )
        }
    }

    /**
     * Memoizes findViewById per id; the callers cast the result with as, so each id they use must
     * exist in the inflated layout.
     */
    fun findCachedView(i: Int): View? {
        var view = viewCache[i]
        if (view == null) {
            view = findViewById(i)
            // Only hits are cached, so an id that is missing is looked up again on every call.
            if (view != null) {
                viewCache[i] = view
            }
        }
        return view
    }


}
