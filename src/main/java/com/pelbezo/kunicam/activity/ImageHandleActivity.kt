/*
 * Shows one shared bitmap on an OpenGL image view and lets the user stack a lookup filter, a light
 * leak, grain and numeric adjustments on it, then save and share the result. All filter state
 * lives in one FilterConfig, filterGroup; every list selection rewrites one of its fields and
 * pushes a freshly built filter string to the GL view. Loading waits for the GL surface: its
 * creation callback starts a background thread that takes the global bitmap and, if present, a
 * pending FilterConfig. Tabs choose which list is visible and which filter type the seek bar
 * edits. Export is blocked while the purchase view is visible, which happens when the selected
 * item is still locked.
 */
package com.pelbezo.kunicam.activity

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.CenterLinearManager

import java.text.DecimalFormat

import org.wysaid.view.ImageGLSurfaceView

import unnamed.AdManager
import unnamed.BaseFilterInfo
import unnamed.BitmapUtil
import unnamed.DustFilterInfo
import unnamed.ImageAdjustAdapter
import unnamed.FilterConfig
import unnamed.FilterListAdapter
import unnamed.FilterCatalog
import unnamed.FilterSelectListener
import unnamed.FilterType
import unnamed.FilterTypeInfo
import unnamed.LightLeakFilterInfo
import unnamed.LockType
import unnamed.LookupFilterInfo
import unnamed.PendingFilterHolder

import galdevio.camera.com.adslib.fabricevent.EventHelpr
import galdevio.camera.com.adslib.giftad.GiftAdHelpr
import galdevio.camera.com.adslib.purchase.AppPurchaseNewView
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr
import galdevio.camera.com.commonlib.NewQMUIViewHelper
import galdevio.camera.com.commonlib.PermissionHandleHelpr
import galdevio.camera.com.commonlib.PurchaseHelpr
import galdevio.camera.com.commonlib.SavePhotoUtil
import galdevio.camera.com.commonlib.TwoLineSeekBar
import galdevio.camera.com.commonlib.ViewAnimationHelpr
import galdevio.camera.com.commonlib.util.BaseConstant
import galdevio.camera.com.commonlib.view.TypeBtnRecylerView

/**
 * All four item lists report selections back through FilterSelectListener, so onFilterSelected is
 * the single entry for picking any filter.
 */
class ImageHandleActivity : AppBaseActivity(), FilterSelectListener {

    private var thumbnailAdapter: FilterListAdapter? = null
    private var filterAdapter: ImageAdjustAdapter? = null
    private var typeAdapter: FilterListAdapter? = null
    private var dustAdapter: FilterListAdapter? = null
    private var giftAdHelper: GiftAdHelpr? = null
    private var dialog: AlertDialog? = null
    /**
     * Most recent item picked from any list; updateCurFIlterInfo reads it and does nothing while
     * it is null.
     */
    private var currentFilterInfo: BaseFilterInfo? = null
    /**
     * Filter type the seek bar currently edits; tab handlers and adjustment picks change it, and
     * refreshSeekBar and the seek listener read it.
     */
    private var currentFilterType = FilterType.FILTER_LOOKUP
    /**
     * Last seek bar progress; reused as the bar value for POLARFILTER when filterGroup holds no
     * filter of that type.
     */
    private var currentIntensity = 1.0f
    /**
     * Adjustment type picked last from the adjust list; FILTER_NONE until one is picked, which
     * stops refreshSeekBar from revealing the bar on its own.
     */
    private var lastFilterType = FilterType.FILTER_NONE
    /**
     * May be replaced wholesale by a pending config on the loading thread, so anything holding the
     * old instance stops affecting the image.
     */
    private var filterGroup: FilterConfig = FilterConfig()
    /**
     * Makes thumbnails get generated only for the first bitmap shown.
     */
    private var firstLoad = true

    /**
     * Called when the already selected item is tapped again; flips the seek bar between shown and
     * hidden.
     */
    override fun onSelectedAgain() {
            val seekBar = findViewById<TwoLineSeekBar>(R.id.filterSeekBar)
            toggleSeekBar(seekBar)
    }

    private fun toggleSeekBar(seekBar: TwoLineSeekBar) {
        if (seekBar.visibility == View.VISIBLE) {
            ViewAnimationHelpr.hiddenViewWithAlpha(seekBar)
        } else {
            ViewAnimationHelpr.showViewWithAlpha(seekBar)
        }
    }

    /**
     * Adjustment tools list; its adapter takes the listener through setListener rather than
     * setFilterSelectListener.
     */
    private fun initFilterList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.adjustRecyclerView).layoutManager = layoutManager
        filterAdapter = ImageAdjustAdapter(FilterCatalog.buildToolFilters())
        findViewById<RecyclerView>(R.id.adjustRecyclerView).adapter = filterAdapter
        filterAdapter?.setListener(this)
    }

    /**
     * Highlights the filter tab at startup to match currentFilterType's initial FILTER_LOOKUP.
     */
    private fun selectDefaultFilterTab() {
        val filterBtn = findViewById<FrameLayout>(R.id.filterButton2Container)
        updateFilterTabs(filterBtn)
    }

    private fun bindClickListeners() {
        // Export button
        findViewById<View>(R.id.saveButton).setOnClickListener { exportAndShare() }

        // Back button
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }

        // Filter tab
        findViewById<View>(R.id.filterButton2Container).setOnClickListener {
            // Each tab sets currentFilterType before updateFilterTabs, because that call runs
            // refreshSeekBar, which configures the bar for that type.
            currentFilterType = FilterType.FILTER_LOOKUP
            updateFilterTabs(findViewById(R.id.filterButton2Container))
        }

        // Leak tab
        findViewById<View>(R.id.leakButton2Container).setOnClickListener {
            currentFilterType = FilterType.LightLeak
            updateFilterTabs(findViewById(R.id.leakButton2Container))
        }

        // Adjust tab
        findViewById<View>(R.id.adjustButton2Container).setOnClickListener {
            // Returns the bar to the last picked adjustment; with none picked yet the type becomes
            // FILTER_NONE.
            currentFilterType = lastFilterType
            updateFilterTabs(findViewById(R.id.adjustButton2Container))
        }

        // Dust tab
        findViewById<View>(R.id.dustbutton2Container).setOnClickListener {
            currentFilterType = FilterType.Grain
            updateFilterTabs(findViewById(R.id.dustbutton2Container))
        }

        // SeekBar listener
        findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setOnSeekChangeListener(object : TwoLineSeekBar.OnSeekChangeListener {
            override fun onSeekStart() {}
            // Stores the progress, applies it to the current type in filterGroup and the GL view,
            // then shows it with two decimals, e.g. 0.5 becomes "0.50".
            override fun onSeekChanged(progress: Float, seekTimes: Float) {
                currentIntensity = progress
                filterGroup!!.applyIntensityToView(progress, currentFilterType,
                    findViewById<View>(R.id.imageGLSurfaceView) as ImageGLSurfaceView)
                val strProgress = DecimalFormat("##0.00").format(progress.toDouble())
                findViewById<TextView>(R.id.seekValueTextView).text = strProgress
                ViewAnimationHelpr.showViewWithAlpha(findViewById<TextView>(R.id.seekValueTextView))
            }

            override fun onSeekStopped(progress: Float, seekTimes: Float) {
                // The value label only stays visible while the bar is being dragged.
                ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<TextView>(R.id.seekValueTextView))

            }
        })

        // Image touch
        findViewById<View>(R.id.originalImageView).setOnTouchListener { v, event ->
            if (event?.action == MotionEvent.ACTION_DOWN) {
                // 手指按下时，将原图View置于最前
                findViewById<ImageView>(R.id.originalImageView)!!.bringToFront()
            } else if (event?.action != MotionEvent.ACTION_MOVE) {
                // 手指抬起时，将滤镜预览View置于最前
                findViewById<View>(R.id.imageGLSurfaceView).bringToFront()
            }
            // Runs after any touch action: pressing raises the unfiltered original above the GL
            // view for comparison, any action other than a move brings the filtered view back, and
            // these two are then raised so they are never covered by whichever image came forward.
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar)!!.bringToFront()
            findViewById<View>(R.id.appPurchaseView).bringToFront()
            // Consuming the event keeps the later move and up events coming to this listener.
            true
        }
    }

    /**
     * Grain list, shown by the dust tab.
     */
    private fun initDustList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.dustRecyclerView).layoutManager = layoutManager
        dustAdapter = FilterListAdapter(FilterCatalog.buildDustFilters())
        findViewById<RecyclerView>(R.id.dustRecyclerView).adapter = dustAdapter
        dustAdapter?.setFilterSelectListener(this)
    }

    /**
     * Lookup filter list; thumbnail previews are added later by generateThumbnails once a bitmap
     * is loaded.
     */
    private fun initThumbnailList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.filterRecyclerView).layoutManager = layoutManager
        thumbnailAdapter = FilterListAdapter(FilterCatalog.buildLookupFilters())
        findViewById<RecyclerView>(R.id.filterRecyclerView).adapter = thumbnailAdapter
        thumbnailAdapter?.setFilterSelectListener(this)
    }

    /**
     * Light leak list inside a TypeBtnRecylerView whose extra button cycles the light leak blend
     * mode.
     */
    private fun initTypeList() {
        val layoutManager = CenterLinearManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<TypeBtnRecylerView>(R.id.leakListView).recyclerView.layoutManager = layoutManager
        typeAdapter = FilterListAdapter(FilterCatalog.buildLightLeakFilters())
        findViewById<TypeBtnRecylerView>(R.id.leakListView).recyclerView.adapter = typeAdapter
        typeAdapter?.setFilterSelectListener(this)
        findViewById<TypeBtnRecylerView>(R.id.leakListView).typeButton.text = filterGroup.lightLeakBlendName
        findViewById<TypeBtnRecylerView>(R.id.leakListView).typeButton.setOnClickListener {
            // Advance the blend, rebuild the filter so the image changes, then relabel the button
            // with the new blend name.
            filterGroup.nextLightLeakBlend()
            findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).setFilterWithConfig(filterGroup.buildFilterString())
            findViewById<TypeBtnRecylerView>(R.id.leakListView).typeButton.text = filterGroup.lightLeakBlendName
        }
    }

    /**
     * Loading is deferred until the GL surface exists, since loadCurrentBitmap hands the bitmap
     * and filter to that surface.
     */
    private fun bindSurfaceCallback() {
        findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView)
            .setSurfaceCreatedCallback { loadBitmapInBackground() }
    }

    /**
     * One side is fixed at 150 and the other scaled by integer math: a 3000x2000 bitmap gives w
     * 150 and h 3000*150/2000 = 225, while a 2000x3000 bitmap gives h 150 and w 225.
     */
    private fun generateThumbnails(bitmap: Bitmap) {
        var w = 150
        var h = bitmap.width * w / bitmap.height
        if (bitmap.width < bitmap.height) {
            h = 150
            w = bitmap.height * h / bitmap.width
        }
        val thumbnailBitmap = BitmapUtil.createBitmapThumbnail(bitmap, false, w, h)
        thumbnailAdapter?.setBitmap(thumbnailBitmap)
        // The lookup list is reset from a new catalog after the thumbnail is set.
        thumbnailAdapter?.setFilterList(FilterCatalog.buildLookupFilters())
    }

    /**
     * Scrolls the picked item's own list to it, records its lock state, updates the purchase UI
     * and then applies the item.
     */
    override fun onFilterSelected(filterInfo: BaseFilterInfo, position: Int) {
        currentFilterInfo = filterInfo
        when (filterInfo){
            is LightLeakFilterInfo -> {
                // 滑动到中间
                findViewById<TypeBtnRecylerView>(R.id.leakListView).recyclerView.smoothScrollToPosition(position)
            }
            is FilterTypeInfo -> {
                // 滑动到中间
                findViewById<RecyclerView>(R.id.adjustRecyclerView).smoothScrollToPosition(position)
            }
            is DustFilterInfo -> {
                // 滑动到中间
                findViewById<RecyclerView>(R.id.dustRecyclerView).smoothScrollToPosition(position)
            }
            is LookupFilterInfo -> {
                // 滑动到中间
                findViewById<RecyclerView>(R.id.filterRecyclerView).smoothScrollToPosition(position)
            }
        }
        // An item counts as locked only when it needs an ad-watch unlock, the user has not bought
        // everything, and its key has no unexpired unlock.
        if (filterInfo.lockType == LockType.LOCK_WATCHADVIDEO && !PurchaseHelpr.hasAllBuy(this)
            && !PurchaseHelpr.getUnlockStateHasExptime(this,filterInfo.key)) {
            PurchaseHelpr.addLockStrList(filterInfo, true)
        } else {
            PurchaseHelpr.addLockStrList(filterInfo, false)
        }
        // Marks the save button and shows the purchase view while something selected is locked;
        // exportAndShare refuses to save while that view is visible.
        if (PurchaseHelpr.needLockCurrentFilter()) {
            findViewById<View>(R.id.saveButton).isSelected = true
            findViewById<AppPurchaseNewView>(R.id.appPurchaseView).showAppPurchaseView(false)
        } else {
            findViewById<View>(R.id.saveButton).isSelected = false
            findViewById<AppPurchaseNewView>(R.id.appPurchaseView).hideAppPurchaseView()
        }
        updateCurFIlterInfo()
    }

    private fun exportAndShare() {
        // Usage is logged before the lock check, so even a blocked export is logged.
        EventHelpr.logFabricEvent("素材使用情况", filterGroup.paramMap)
        if (findViewById<AppPurchaseNewView>(R.id.appPurchaseView).visibility == View.VISIBLE) {
            Toast.makeText(this, "Please Unlock Filters~", Toast.LENGTH_SHORT).show()
            return
        }
        // The final image is read from the GL view only after storage permission is granted; its
        // callback goes through postSaveBitmap so saving starts on the UI thread.
        PermissionHandleHelpr.requestStorePermission(this) { result ->
            if (result) {
                findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).getResultBitmap { bitmap -> postSaveBitmap(bitmap) }
            }
        }
    }

    private fun postSaveBitmap(bitmap: Bitmap) {
        runOnUiThread {
            savePhoto(bitmap)
        }
    }

    private fun savePhoto(bitmap: Bitmap) {
        // A successful save with a uri opens the share screen; any other outcome only dismisses
        // the dialog.
        SavePhotoUtil.savePhotoAsyncNew(this, bitmap, true, null) {
            isSuccess, uri -> if (isSuccess && uri != null) onPhotoSaved(isSuccess, uri) else dismissDialog()
        }
    }

    private fun onPhotoSaved(isSuccess: Boolean, uri: Uri) {
        PhotoShareActivity.launch(this, uri)
        dismissDialog()
    }

    /**
     * Refreshes the seek bar for the new type, whitens all four tab icons, then tints the chosen
     * one and fades in only its list.
     */
    private fun updateFilterTabs(selectBtn: FrameLayout) {
        refreshSeekBar()
        NewQMUIViewHelper.changeImageButtonBitmapColor(this,
            findViewById(R.id.dustbutton2), org.wysaid.library.R.color.white)
        NewQMUIViewHelper.changeImageButtonBitmapColor(this,
            findViewById(R.id.adjustButton2), org.wysaid.library.R.color.white)
        NewQMUIViewHelper.changeImageButtonBitmapColor(this,
            findViewById(R.id.filterButton2), org.wysaid.library.R.color.white)
        NewQMUIViewHelper.changeImageButtonBitmapColor(this,
            findViewById(R.id.leakButton2), org.wysaid.library.R.color.white)
        if (selectBtn == findViewById<FrameLayout>(R.id.dustbutton2Container)) {
            NewQMUIViewHelper.changeImageButtonBitmapColor(this,
                findViewById(R.id.dustbutton2), org.wysaid.library.R.color.bgcolor)
            ViewAnimationHelpr.showViewWithAlpha(findViewById<RecyclerView>(R.id.dustRecyclerView))
        } else {
            ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<RecyclerView>(R.id.dustRecyclerView))
        }
        if (selectBtn == findViewById<FrameLayout>(R.id.adjustButton2Container)) {
            NewQMUIViewHelper.changeImageButtonBitmapColor(this,
                findViewById(R.id.adjustButton2), org.wysaid.library.R.color.bgcolor)
            ViewAnimationHelpr.showViewWithAlpha( findViewById<RecyclerView>(R.id.adjustRecyclerView))
        } else {
            ViewAnimationHelpr.hiddenViewWithAlpha( findViewById<RecyclerView>(R.id.adjustRecyclerView))
        }
        if (selectBtn == findViewById<FrameLayout>(R.id.filterButton2Container)) {
            NewQMUIViewHelper.changeImageButtonBitmapColor(this,
                findViewById(R.id.filterButton2), org.wysaid.library.R.color.bgcolor)
            ViewAnimationHelpr.showViewWithAlpha(findViewById<RecyclerView>(R.id.filterRecyclerView))
        } else {
            ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<RecyclerView>(R.id.filterRecyclerView))
        }
        if (selectBtn == findViewById<FrameLayout>(R.id.leakButton2Container)) {
            NewQMUIViewHelper.changeImageButtonBitmapColor(this,
                findViewById(R.id.leakButton2), org.wysaid.library.R.color.bgcolor)
            ViewAnimationHelpr.showViewWithAlpha(findViewById<TypeBtnRecylerView>(R.id.leakListView))
        } else {
            ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<TypeBtnRecylerView>(R.id.leakListView))
        }
    }

    /**
     * Loading runs on a new thread; the views' layout and the original image are updated back on
     * the UI thread in showLoadedBitmap.
     */
    private fun loadBitmapInBackground() {
        val loadThread = Thread { loadCurrentBitmap() }
        loadThread.start()
    }

    private fun loadCurrentBitmap() {
        val currentBitmap = BaseConstant.currentBitmap
        // A pending config is adopted once and then cleared, so a later load keeps the current
        // filterGroup.
        val pendingFilter = PendingFilterHolder.currentPinkGroupFilter
        if (pendingFilter != null) {
            filterGroup = pendingFilter
            PendingFilterHolder.currentPinkGroupFilter = null
        }
        // With no global bitmap nothing is shown and thumbnails stay empty.
        if (currentBitmap != null) {
            val imageView = findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView)
            imageView.setImageBitmap(currentBitmap)
            imageView.setDisplayMode(ImageGLSurfaceView.DisplayMode.DISPLAY_SCALE_TO_FILL)
            imageView.setFilterWithConfig(filterGroup.buildFilterString())
            runOnUiThread { showLoadedBitmap(currentBitmap) }
        }
    }

    private fun showLoadedBitmap(bitmap: Bitmap?) {
        val layoutParams = findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).layoutParams as ConstraintLayout.LayoutParams
        // The GL view takes the bitmap's aspect ratio, e.g. 4000x3000 gives "4000:3000", and the
        // original overlay is stretched to the same box.
        layoutParams.dimensionRatio = "" + bitmap!!.width + ":" + bitmap.height
        findViewById<ImageView>(R.id.originalImageView).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.originalImageView).scaleType = ImageView.ScaleType.FIT_XY
        if (firstLoad) {
            firstLoad = false
            generateThumbnails(bitmap)
        }
    }

    private fun refreshSeekBar() {
        // Range, default, step and value come from filterGroup's filter for the current type.
        val curr = filterGroup!!.getFilter(currentFilterType)
        if (curr != null) {
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).reset()
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setSeekLength(curr.minValue, curr.maxValue, curr.defaultValue, curr.stepValue)
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).value = curr.value
            // The bar is revealed automatically only when the current type is the picked
            // adjustment.
            if (lastFilterType == currentFilterType && lastFilterType != FilterType.FILTER_NONE) {
                ViewAnimationHelpr.showViewWithAlpha(findViewById<TwoLineSeekBar>(R.id.filterSeekBar))
            }
        } else if (currentFilterType == FilterType.POLARFILTER) {
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).reset()
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).setSeekLength(0f, 1f, 0f, 0.01f)
            findViewById<TwoLineSeekBar>(R.id.filterSeekBar).value = currentIntensity
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each press closes one thing: first a running gift ad animation, then a showing progress
     * dialog, and only then the activity.
     */
    override fun onBackPressed() {
        giftAdHelper?.let {
            if (it.hasRunGiftAdsAnim()) {
                it.dismissScreenAdWattingAnim(false)
                return
            }
        }
        progressDialog?.let {
            if (it.isShowing) {
                dismissDialog()
                return
            }
        }
        finish()
    }

    /**
     * Default tab selection comes after the lists exist and before the surface callback, so its
     * refreshSeekBar reads the initial filterGroup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_polarr_image)
        bindClickListeners()
        initThumbnailList()
        initTypeList()
        initFilterList()
        initDustList()
        selectDefaultFilterTab()
        bindSurfaceCallback()
        createBannerAd(findViewById<FrameLayout>(R.id.bannerAdContainer))
        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad manager is released when the activity is destroyed.
        AdManager.getInstance().release()
    }

    override fun onPause() {
        super.onPause()
        // The GL view must follow the activity's pause and resume.
        findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).onPause()
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).onResume()
    }

    /**
     * Applies currentFilterInfo: light leak, grain and lookup items set their path in filterGroup
     * and rebuild the filter, while an adjustment item only retargets the seek bar.
     */
    override fun updateCurFIlterInfo() {
        super.updateCurFIlterInfo()

        (currentFilterInfo ?: return).let {
            when (it){
                is LightLeakFilterInfo -> {
                    filterGroup.lightLeakPath = it.lightLeakPath
                    findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).setFilterWithConfig(filterGroup.buildFilterString())
                }
                is FilterTypeInfo -> {
                    // Setting both makes the adjust tab return to this type and lets
                    // refreshSeekBar reveal the bar.
                    lastFilterType = it.filterType
                    currentFilterType = lastFilterType
                    refreshSeekBar()
                }
                is DustFilterInfo -> {
                    filterGroup.grainPath = it.grainPath
                    findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).setFilterWithConfig(filterGroup.buildFilterString())
                }
                is LookupFilterInfo -> {
                    filterGroup.lutPath = it.lutPath
                    findViewById<ImageGLSurfaceView>(R.id.imageGLSurfaceView).setFilterWithConfig(filterGroup.buildFilterString())
                }
            }
        }
    }
}
