/*
 * Runs a live camera preview with filters and hands each captured photo to an editing screen.
 * Filter choices from a horizontal list arrive through onFilterSelected, which records the choice,
 * updates lock and purchase state, and passes it to updateCurFIlterInfo; that method writes the
 * choice into the shared filterConfig and pushes its filter string to the GL camera view. The
 * shutter path runs startCountdown, then takePicture, then takePicture2, then startImageHandle,
 * which puts the bitmap and a copy of filterConfig into static holders before starting the editor.
 * Aspect ratio, grid, flash and timer toggles only change view state and camera flags. onPause
 * tears the camera down and onResume rebuilds it.
 */
package com.pelbezo.kunicam.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.RectF
import android.hardware.Camera
import android.os.Bundle
import android.os.CountDownTimer
import android.transition.TransitionManager
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.camerafilter.parisanalog.R
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity
import galdevio.camera.com.commonlib.CenterLinearManager

import org.wysaid.camera.CameraInstance
import org.wysaid.view.CameraGLSurfaceViewWithFrameRender

import unnamed.BaseFilterInfo
import unnamed.BitmapUtil
import unnamed.CameraSettings
import unnamed.ColorBlendFilterInfo
import unnamed.ConfigSource
import unnamed.DisplayUtils
import unnamed.DustFilterInfo
import unnamed.FilterConfig
import unnamed.FilterListAdapter
import unnamed.FilterCatalog
import unnamed.FilterSelectListener
import unnamed.FilterType
import unnamed.GradientFilterInfo
import unnamed.LightLeakFilterInfo
import unnamed.LockType
import unnamed.LookupFilterInfo
import unnamed.MaskFilterInfo
import unnamed.PendingFilterHolder

import galdevio.camera.com.adslib.purchase.AppPurchaseNewView
import galdevio.camera.com.commonlib.NewQMUIViewHelper
import galdevio.camera.com.commonlib.PermissionHandleHelpr
import galdevio.camera.com.commonlib.PurchaseHelpr
import galdevio.camera.com.commonlib.ViewAnimationHelpr
import galdevio.camera.com.commonlib.gridview.GridLines
import galdevio.camera.com.commonlib.util.BaseConstant
import galdevio.camera.com.commonlib.view.AnimationImageView

/**
 * Acts as the FilterSelectListener for its own filter adapter, so list taps come back to
 * onFilterSelected and updateCurFIlterInfo.
 */
class ImageCameraActivity : AppBaseActivity(), FilterSelectListener {

    /**
     * Read by updateFlashMode, so it must be set before that method runs; the flash button flips
     * it.
     */
    private var flashOn = false
    private var timerSeconds = 0 // 0=off, 3=3s, 10=10s
    private var aspectRatio = 3f / 4f // default 3:4 (portrait)
    /**
     * Holds the layout as inflated; applyAspectRatio restores it when leaving square mode.
     */
    private var originalConstraints = ConstraintSet()
    /**
     * Copy of the inflated layout with the square-mode edits from setupConstraintSets applied.
     */
    private var squareConstraints = ConstraintSet()

    // Filter state
    private var filterConfig = FilterConfig()
    /**
     * Starts as a plain BaseFilterInfo, which matches no branch in updateCurFIlterInfo, so the
     * first call changes nothing until a real selection arrives.
     */
    private var filterInfo: BaseFilterInfo = BaseFilterInfo()

    /**
     * Only dismissed in onPause; nothing in this class shows it.
     */
    private var dialog: androidx.appcompat.app.AlertDialog? = null
    private var filterAdapter: FilterListAdapter? = null
    /**
     * Scaled-down sample image that the adapter uses to render a preview for each list entry.
     */
    private var lookupPreviewBitmap: Bitmap? = null
    /**
     * Non-null only while a countdown is pending; onResume uses that to decide whether to restart
     * it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The order matters: the layout must be inflated before the ConstraintSets clone it, and the
     * thumbnail must exist before setupRecyclerView hands it to the adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_camera)

        setupConstraintSets()
        setupCamera()

        // 生成 filter 列表缩略图
        lookupPreviewBitmap = BitmapFactory.decodeResource(resources, R.drawable.lookup_preview_normal)
        // Replaces the decoded image with a smaller one; the last argument keeps the source's
        // proportions, e.g. a 1080x1440 source gives 200 * 1080 / 1440 = 150.
        lookupPreviewBitmap = BitmapUtil.createBitmapThumbnail(
            lookupPreviewBitmap, false, 200,
            200 * lookupPreviewBitmap!!.width / lookupPreviewBitmap!!.height
        )

        setupRecyclerView()
        setupClickListeners()
        setOverlayColor(Color.WHITE)
        // 默认主题色
        NewQMUIViewHelper.changeImageViewBitmapColor(this, findViewById(R.id.filterButton), org.wysaid.library.R.color.bgcolor)
    }

    /**
     * Both sets are cloned before any edit, so originalConstraints keeps the untouched layout
     * while squareConstraints gets a 1:1 container, two hidden views and the second filter list
     * pinned to the top of the bottom container.
     */
    private fun setupConstraintSets() {
        originalConstraints.clone(findViewById<ConstraintLayout>(R.id.rootLayout))
        squareConstraints.clone(findViewById<ConstraintLayout>(R.id.rootLayout))
        squareConstraints.setDimensionRatio(R.id.tempContainer, "1:1")
        squareConstraints.setVisibility(R.id.topbgview, ConstraintSet.INVISIBLE)
        squareConstraints.setVisibility(R.id.filterlistview2, ConstraintSet.INVISIBLE)
        squareConstraints.connect(R.id.filterlistview2, ConstraintSet.TOP, R.id.bottombgcontainer, ConstraintSet.TOP, 0)
    }

    /**
     * Sizes from screen width times 1.5, e.g. a 1080-pixel-wide screen gives a 1620x1620 max
     * preview and a 1620x2160 recording size (4:3).
     */
    private fun setupCamera() {
        val size = (DisplayUtils.getDisplayMetrics(this).widthPixels * 1.5).toInt()
        findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).apply {
            setMaxPreviewSize(size, size)
            presetRecordingSize(size, (size * 4f / 3f).toInt())
            presetCameraForward(true)
            setZOrderOnTop(true)
            setZOrderMediaOverlay(true)
            updateFlashMode()
            setFitFullView(false)
            setIsSquarePicture(false, 0)
            // The create callback may not run on the main thread, so layout and filter updates are
            // posted to it; reapplying the filter string here means a filter picked before the
            // surface existed still shows up.
            setOnCreateCallback {
                runOnUiThread {
                    updatePreviewLayout()
                    findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                        filterConfig.buildFilterString()
                    )
                }
            }
        }

        // Touch-to-focus
        findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                val cam = findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView)
                // Focus coordinates are passed as fractions of the view size, e.g. a tap at x =
                // 540 in a 1080-wide view gives 0.5.
                val x = event.x / cam.width
                val y = event.y / cam.height
                findViewById<AnimationImageView>(R.id.focusImageView).startFocusing(event)
                cam.focusAtPoint(x, y) { success, camera ->
                    findViewById<AnimationImageView>(R.id.focusImageView).stopFocus()
                    // When focusing fails, the camera goes back to continuous focus so the preview
                    // does not stay locked on a bad focus point.
                    if (!success) cam.cameraInstance()
                        .setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
                }
            }
            // Returning true consumes every touch, so the view gets no further touch handling.
            true
        }
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.filterListView).apply {
            layoutManager = CenterLinearManager(
                this@ImageCameraActivity, RecyclerView.HORIZONTAL, false
            )
            // The list is filled only with the lookup filters from the catalog; other filter kinds
            // reach onFilterSelected only if the adapter delivers them.
            filterAdapter = FilterListAdapter(FilterCatalog.buildLookupFilters())
            filterAdapter!!.setBitmap(lookupPreviewBitmap)
            adapter = filterAdapter
            filterAdapter!!.setFilterSelectListener(this@ImageCameraActivity)
        }
    }

    private fun setupClickListeners() {
        findViewById<ImageButton>(R.id.settingButton).setOnClickListener {
            startActivity(Intent(this, AppConfigsActivity::class.java))
        }

        // Grid lines toggle
        findViewById<ImageButton>(R.id.gridButton).setOnClickListener {
            // The button's selected flag holds the grid state; its icon tint and the grid
            // visibility are kept in step with it.
            if (findViewById<ImageButton>(R.id.gridButton).isSelected) {
                findViewById<ImageButton>(R.id.gridButton).isSelected = false
                NewQMUIViewHelper.changeImageButtonBitmapColor(
                    this, findViewById(R.id.gridButton), org.wysaid.library.R.color.white
                )
                findViewById<GridLines>(R.id.gridLines).visibility = View.GONE
            } else {
                findViewById<ImageButton>(R.id.gridButton).isSelected = true
                NewQMUIViewHelper.changeImageButtonBitmapColor(
                    this, findViewById(R.id.gridButton), org.wysaid.library.R.color.bgcolor
                )
                findViewById<GridLines>(R.id.gridLines).visibility = View.VISIBLE
            }
        }

        // Aspect ratio toggle
        findViewById<ImageButton>(R.id.ratioButton).setOnClickListener {
            toggleAspectRatio()
        }

        // Flash toggle
        findViewById<ImageButton>(R.id.flashButton).setOnClickListener {
            flashOn = !flashOn
            updateFlashMode()
        }

        // Switch camera
        findViewById<ImageButton>(R.id.switchCameraButton).setOnClickListener {
            // The shutter runs through startCountdown, so a zero timer captures at once and any
            // other timer value waits first.
            if (findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView) != null)
                findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).switchCamera()
        }

        // Gallery
        findViewById<ImageButton>(R.id.galleryButton).setOnClickListener {
            PermissionHandleHelpr.requestStorePermission(this) {
                openSystemGallery()
            }
        }

        // Shutter
        findViewById<ImageButton>(R.id.shutterButton).setOnClickListener {
            startCountdown()
        }

        // Timer toggle
        findViewById<ImageButton>(R.id.timerButton).setOnClickListener {
            cycleTimerDuration()
        }

        // Filter toggle
        findViewById<ImageView>(R.id.filterButton).setOnClickListener {
            // Visibility decides the direction of the toggle, so the tint and the fade stay
            // paired: a visible list fades out and a hidden one fades in.
            if (findViewById<RecyclerView>(R.id.filterListView).visibility == View.VISIBLE) {
                NewQMUIViewHelper.changeImageViewBitmapColor(
                    this, findViewById(R.id.filterButton), org.wysaid.library.R.color.white
                )
                ViewAnimationHelpr.hiddenViewWithAlpha(findViewById<RecyclerView>(R.id.filterListView))
            } else {
                NewQMUIViewHelper.changeImageViewBitmapColor(
                    this, findViewById(R.id.filterButton), org.wysaid.library.R.color.bgcolor
                )
                ViewAnimationHelpr.showViewWithAlpha(findViewById<RecyclerView>(R.id.filterListView))
            }
        }
    }

    /**
     * Cycles 0 -> 3 -> 10 -> 0 seconds and swaps the icon to match; any other value is left as it
     * is.
     */
    private fun cycleTimerDuration() {
        when (timerSeconds) {
            0 -> {
                timerSeconds = 3; findViewById<ImageButton>(R.id.timerButton).setImageResource(
                R.drawable.timer_3
            )
            }

            3 -> {
                timerSeconds = 10; findViewById<ImageButton>(R.id.timerButton).setImageResource(
                R.drawable.timer_10
            )
            }

            10 -> {
                timerSeconds = 0; findViewById<ImageButton>(R.id.timerButton).setImageResource(
                R.drawable.timer_0
            )
            }
        }
    }

    /**
     * Sends the flag to the camera view as "on" or "off" and sets the matching icon.
     */
    private fun updateFlashMode() {
        if (flashOn) {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFlashLightMode("on")
            findViewById<ImageButton>(R.id.flashButton).setImageResource(R.drawable.flash_on)
        } else {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFlashLightMode("off")
            findViewById<ImageButton>(R.id.flashButton).setImageResource(R.drawable.flash_off)
        }
    }

    /**
     * Any pending countdown is cancelled first, so pressing the shutter again restarts the wait
     * instead of starting a second timer.
     */
    private fun startCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
        findViewById<TextView>(R.id.countdownTextView).text = ""
        findViewById<TextView>(R.id.countdownTextView).visibility = View.VISIBLE
        if (timerSeconds == 0) {
            findViewById<TextView>(R.id.countdownTextView).text = "N"
            takePicture()
        } else {
            countDownTimer = object : CountDownTimer((timerSeconds * 1000).toLong(), 1000) {
                // Seconds are rounded up for display, e.g. 2995 ms left shows 3 and 995 ms shows
                // 1.
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.countdownTextView).text =
                        ((millisUntilFinished / 1000) + 1).toString()
                }

                // The field is cleared before capture so that onResume does not start the
                // countdown again after the editor returns.
                override fun onFinish() {
                    countDownTimer = null
                    findViewById<TextView>(R.id.countdownTextView).visibility = View.GONE
                    takePicture()
                }
            }.start()
        }
    }

    /**
     * Switches between 3:4 and 1:1; both sides use the same float expressions, so the equality
     * check matches reliably.
     */
    private fun toggleAspectRatio() {
        aspectRatio = if (aspectRatio == 3f / 4f) 1f / 1f else 3f / 4f
        applyAspectRatio()
    }

    /**
     * Grid bounds follow the frame: on a 1080-wide screen, 3:4 gives 0,0 to 1080,1440, and square
     * mode gives a 1080x1080 box shifted down by 45 dp, which is the same offset passed to the
     * camera for the square crop.
     */
    private fun applyAspectRatio() {
        val dw = DisplayUtils.getDisplayMetrics(this).widthPixels.toFloat()
        val dh = dw * 4 / 3
        val params = findViewById<FrameLayout>(R.id.previewContainer).layoutParams as ConstraintLayout.LayoutParams

        if (aspectRatio == 1f / 1f) {
            findViewById<ImageButton>(R.id.ratioButton).setImageResource(R.drawable.icon_oneone)
            val offsetY = DisplayUtils.dpToPx(this, 45f)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setIsSquarePicture(
                true, offsetY
            )
            val top = offsetY.toFloat()
            findViewById<GridLines>(R.id.gridLines).setDrawBounds(RectF(0f, top, dw, dw + top))
            setOverlayColor(Color.BLACK)
        } else {
            findViewById<ImageButton>(R.id.ratioButton).setImageResource(R.drawable.icon_threefour)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView)
                .setIsSquarePicture(false, 0)
            findViewById<GridLines>(R.id.gridLines).setDrawBounds(RectF(0f, 0f, dw, dh))
            setOverlayColor(Color.WHITE)
        }

        // Animate layout change
        TransitionManager.beginDelayedTransition(findViewById(R.id.rootLayout))
        val set = if (aspectRatio == 1f / 1f) squareConstraints else originalConstraints
        set.applyTo(findViewById(R.id.rootLayout))

    }

    /**
     * The preview is sized to the container width at 3:4, e.g. 1080 wide gives 1080 / 0.75 = 1440
     * high, pinned to the top with no margins.
     */
    private fun updatePreviewLayout() {
        val maxH: Int = findViewById<FrameLayout>(R.id.cameraContainer).width
        val dh = CameraSettings.getPictureSize(this)
        // The preferred picture size keeps 3:4 from the stored height, e.g. 4000 gives 3000x4000.
        findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setPreferPictureSize(
            (dh * 0.75f).toInt(), dh
        )

        val pw = maxH - 0
        val ph = (pw / (3f / 4f)).toInt()
        val lp = findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).layoutParams as FrameLayout.LayoutParams
        lp.topMargin = 0
        lp.gravity = Gravity.TOP
        lp.width = pw
        lp.height = ph
        lp.setMargins(0, 0, 0, 0)

        findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).requestLayout()
        findViewById<GridLines>(R.id.gridLines).setDrawBounds(RectF(0f, 0f, pw.toFloat(), ph.toFloat()))
    }

    private fun setOverlayColor(color: Int) {
    }

    private fun openSystemGallery() {
        SinglePhotoSelectorActivity.startForLaunch(this, ImageHandleActivity::class.java)
    }

    /**
     * The mask view is shown and brought above the preview for the capture, and it stays up until
     * onResume hides it.
     */
    private fun takePicture() {
        if (findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView) != null) {
            // A no-op shutter callback is passed only when the shutter sound setting is on;
            // otherwise null is passed.
            val cj =
                if (CameraSettings.isShutterSoundEnabled(this)) Camera.ShutterCallback { } else null
            findViewById<FrameLayout>(R.id.captureMaskView).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.captureMaskView).bringToFront()

            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).takePicture(
                { bitmap -> takePicture2(bitmap) },
                cj,
                "",
                1f,
                CameraSettings.isFrontMirror(this)
            )
        }
    }

    /**
     * Preview stops even when no bitmap came back; only a non-null bitmap opens the editor.
     */
    private fun takePicture2(bitmap: Bitmap?) {
        if (bitmap != null) {
            startImageHandle(bitmap)
        }
        findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).stopPreview()
        findViewById<TextView>(R.id.countdownTextView).visibility = View.GONE
    }

    // Hands the captured bitmap and a copy of the current filter setup to the editor screen
    private fun startImageHandle(currentBitmap: Bitmap) {
        // The editor gets its own FilterConfig instance instead of this screen's live one.
        val config = FilterConfig()
        config.copyFrom(filterConfig)
        BaseConstant.currentBitmap = currentBitmap
        PendingFilterHolder.currentPinkGroupFilter = config
        startActivity(Intent(this, ImageHandleActivity::class.java))
    }

    /**
     * The lock state depends on the filter's lock type and on whether an ad-based unlock is still
     * valid for its key; the lock icon and purchase view are then shown or hidden from
     * PurchaseHelpr's overall result.
     */
    override fun onFilterSelected(baseFilterInfo: BaseFilterInfo, position: Int) {
        filterInfo = baseFilterInfo
        updateCurFIlterInfo()
        if (baseFilterInfo.lockType == LockType.LOCK_WATCHADVIDEO && !PurchaseHelpr.getUnlockStateHasExptime(
                this, baseFilterInfo.getUnlockKey()
            )
        ) {
            // 需要看广告才能使用滤镜
            PurchaseHelpr.addLockStrList(baseFilterInfo, true)
        } else {
            // 免费使用滤镜
            PurchaseHelpr.addLockStrList(baseFilterInfo, false)
        }
        if (PurchaseHelpr.needLockCurrentFilter()) {
            findViewById<AppPurchaseNewView>(R.id.appPurchaseView).showAppPurchaseView(false)
            findViewById<ImageView>(R.id.lockIconView).visibility = View.VISIBLE
        } else {
            findViewById<AppPurchaseNewView>(R.id.appPurchaseView).hideAppPurchaseView()
            findViewById<ImageView>(R.id.lockIconView).visibility = View.GONE
        }
    }

    /**
     * Branches run in order, so a filter that matches more than one type is handled by the first
     * match only, and one that matches none leaves the preview as it is. Each branch updates one
     * layer and rebuilds the full string.
     */
    override fun updateCurFIlterInfo() {
        if (filterInfo is LightLeakFilterInfo) {
            // Light leak intensity is reset to 0.7 on every pick, which overwrites any earlier
            // value.
            filterConfig.setLightLeakPath((filterInfo as LightLeakFilterInfo).lightLeakPath)

            val adj = filterConfig.getFilter(FilterType.LightLeak)
            adj.value = .7f
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        } else if (filterInfo is DustFilterInfo) {
            filterConfig.setGrainPath((filterInfo as DustFilterInfo).grainPath)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        } else if (filterInfo is LookupFilterInfo) {
            filterConfig.setLutPath(
                (filterInfo as LookupFilterInfo).lutPath
            )
            // Lookup strength is forced to full (1) on each pick.
            filterConfig.getFilter(FilterType.FILTER_LOOKUP).value = 1f

            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        } else if (filterInfo is MaskFilterInfo) {
            filterConfig.setMaskPath((filterInfo as MaskFilterInfo).maskPath)
            // Here the intensity default is set before the filter string is built, so the new value
            // reaches the preview at once.
            val adj = filterConfig.getFilter(FilterType.MASKILTER)
            if (adj.value == 0.0f) {
                adj.value = 0.5f
            }
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        } else if (filterInfo is GradientFilterInfo) {
            filterConfig.setGradientPath((filterInfo as GradientFilterInfo).gradientPath)
            val adj = filterConfig.getFilter(FilterType.Gradient)
            // Unlike light leak and lookup, this keeps a non-zero intensity set earlier and falls
            // back to 0.5 only when the value is zero.
            if (adj.value == 0.0f) {
                adj.value = 0.5f
            }
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        } else if (filterInfo is ColorBlendFilterInfo) {
            val first = (filterInfo as ColorBlendFilterInfo).getRed()
            val second = (filterInfo as ColorBlendFilterInfo).getGreen()
            val third = (filterInfo as ColorBlendFilterInfo).getBlue()
            filterConfig.setColorBlend(first, second, third)
            // The colour values are stored even when blending is turned off, and intensity is set
            // to 1.0 either way.
            if ((filterInfo as ColorBlendFilterInfo).blendDisabled) {
                filterConfig.setColorBlendEnabled(false)
            } else {
                filterConfig.setColorBlendEnabled(true)
            }
            val adj = filterConfig.getFilter(FilterType.ColorBlend)
            adj.value = 1.0f
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        } else if (filterInfo is ConfigSource) {
            // Copies the 3D-effect settings from the selected source; intensity defaults to 0.5
            // only while it is zero.
            filterConfig.copyThreeDEffect(filterInfo as ConfigSource)
            val adj = filterConfig.getFilter(FilterType.ThreeD_Effect)
            if (adj.value == 0.0f) {
                adj.value = 0.5f
            }
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setFilterWithConfig(
                filterConfig.buildFilterString()
            )
        }
    }

    override fun onFilterChangeFinished() {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Results are forwarded so the purchase view can finish any flow it started.
        findViewById<AppPurchaseNewView>(R.id.appPurchaseView).onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * The pending timer is cancelled but the field is kept, so onResume can tell that a countdown
     * was interrupted. The shared camera instance is stopped before the GL view is released and
     * paused.
     */
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
        CameraInstance.getInstance().stopCamera()
        if (findViewById<CameraGLSurfaceViewWithFrameRender?>(R.id.cameraView) != null) {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).release(null)
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).onPause()
        }
        if (dialog != null && dialog?.isShowing() == true) {
            dialog!!.dismiss()
        }
    }

    /**
     * Clears the capture mask and countdown left from the last shot, then applies the stored
     * orientation settings before resuming the GL view.
     */
    override fun onResume() {
        super.onResume()
        findViewById<FrameLayout>(R.id.captureMaskView).visibility = View.GONE
        findViewById<TextView>(R.id.countdownTextView).visibility = View.GONE
        PermissionHandleHelpr.requestCameraAndStorePermission(this) {}
        if (findViewById<CameraGLSurfaceViewWithFrameRender?>(R.id.cameraView) != null) {
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).setUserChangePictureOriention(
                CameraSettings.getBackPictureOrientation(this),
                CameraSettings.getFrontPictureOrientation(this)
            )
            findViewById<CameraGLSurfaceViewWithFrameRender>(R.id.cameraView).onResume()
        }
        // A countdown cut off by onPause restarts from its full length rather than from where it
        // stopped.
        if (countDownTimer != null) {
            startCountdown()
        }
    }
}
