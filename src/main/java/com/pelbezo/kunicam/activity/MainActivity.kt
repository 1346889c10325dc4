/*
 * Hosts the home screen, where each feature card opens a camera, editor, collage, compose,
 * photo-pick, settings or store screen; five of these open only after a permission callback
 * reports the permission granted. On creation it wires the cards and hides the purchase and promo
 * cards for buyers. It then runs a splash flow that starts ad loading and keeps a splash overlay
 * up until a timed fallback fires or an app-open ad event arrives over EventBus. The
 * splashDismissed flag is shared by the fallback and the event handler. The activity receives
 * those events only between onResume and onPause.
 */
package com.pelbezo.kunicam.activity

import android.content.Intent
import android.graphics.PointF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Toast

import androidx.cardview.widget.CardView

import angtrim.com.fivestarslibrary.RatingPrompt

import com.camerafilter.parisanalog.R
import com.zaltevan.activity.activity.ComposeCollagePhotoSelectorActivity_Normal
import com.zaltevan.activity.activity.SinglePhotoSelectorActivity
import com.zaltevan.activity.activity.store.StoreActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CollageBgManager
import unnamed.DisplayUtils
import unnamed.ImageSizeConfig
import unnamed.ImageSource
import unnamed.SharedData
import unnamed.TiezhiManager

import galdevio.camera.com.adslib.AdLoadState
import galdevio.camera.com.adslib.AdsNormalHelpr
import galdevio.camera.com.adslib.appopenad.AppOpenAdEvent
import galdevio.camera.com.adslib.appopenad.AppOpenManager
import galdevio.camera.com.adslib.banneradnew.BannerNewHelpr
import galdevio.camera.com.adslib.dialog.NormalDialogHelpr
import galdevio.camera.com.adslib.locads.IconAdManager2
import galdevio.camera.com.adslib.locads.LocalConfig
import galdevio.camera.com.adslib.nativeadnew.NativeAdLibNewManagerNew
import galdevio.camera.com.adslib.nativeadnew.NativeAdLoadNewImp
import galdevio.camera.com.adslib.nativeadshare.ShareUINativeAdLibNewManagerNew
import galdevio.camera.com.adslib.nativeiconnew.NativeAdIconManagerNew
import galdevio.camera.com.adslib.rewardads.AdwardLibManager
import galdevio.camera.com.adslib.screenad.ScreenPureAdHelpr
import galdevio.camera.com.commonlib.PermissionHandleHelpr
import galdevio.camera.com.commonlib.PurchaseHelpr
import galdevio.camera.com.commonlib.ViewAnimationHelpr
import galdevio.camera.com.commonlib.ViewUtil
import galdevio.camera.com.commonlib.util.BaseConstant

class MainActivity : AppBaseActivity() {

    /**
     * Set by the first back press and cleared by a task posted 2500 ms later; a second press while
     * it is true goes to the default back handling.
     */
    var exitPending = false
    /**
     * Becomes true once hideSplashScreen runs in the current splash flow; the delayed fallback and
     * the app-open success event check it before hiding, while the failure event does not.
     */
    var splashDismissed = false

    // ─── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        findViewById<ImageButton>(R.id.settingsButton).setOnClickListener {
            startActivity(Intent(this, AppConfigsActivity::class.java))
        }

        // Inside these listeners and permission callbacks, this still refers to the activity,
        // because Kotlin lambdas do not rebind it; a denied permission does nothing.
        findViewById<CardView>(R.id.cameraCard).setOnClickListener {
            PermissionHandleHelpr.requestCameraPermission(this) { granted ->
                if (granted) {
                    startActivity(Intent(this, ImageCameraActivity::class.java))
                }
            }
        }

        findViewById<CardView>(R.id.imageHandleCard).setOnClickListener {
            PermissionHandleHelpr.requestStorePermission(this@MainActivity) { granted ->
                if (granted) {
                    SinglePhotoSelectorActivity.startForLaunch(this@MainActivity, ImageHandleActivity::class.java)
                }
            }
        }

        findViewById<CardView>(R.id.collageCard).setOnClickListener {
            PermissionHandleHelpr.requestStorePermission(this@MainActivity) { granted ->
                if (granted) {
                    // Collage picking starts from a fresh ImageSource in shared state, whereas the
                    // compose card clears it to null, so the value is set before the next screen
                    // is launched.
                    SharedData.imageSource = ImageSource()
                    SinglePhotoSelectorActivity.startForPick(this, 1213)
                }
            }
        }

        findViewById<CardView>(R.id.composeCard).setOnClickListener {
            PermissionHandleHelpr.requestStorePermission(this@MainActivity) { granted ->
                if (granted) {
                    SharedData.imageSource = null
                    startActivity(Intent(this, ComposeCollagePhotoSelectorActivity_Normal::class.java))
                }
            }
        }

        findViewById<CardView>(R.id.photoPickCard).setOnClickListener {
            PermissionHandleHelpr.requestStorePermission(this@MainActivity) { granted ->
                if (granted) {
                    SinglePhotoSelectorActivity.startForPick(this, 1212)
                }
            }
        }

        findViewById<ImageView>(R.id.purchaseButton).setOnClickListener {
            startPurchase()
        }

        // Buyers of everything lose the purchase button and both promo cards; everyone else has
        // those views filled by the local config and icon ad managers.
        if (PurchaseHelpr.hasAllBuy(this)) {
            findViewById<ImageView>(R.id.purchaseButton).visibility = View.GONE
            findViewById<CardView>(R.id.promoCardOne).visibility = View.GONE
            findViewById<CardView>(R.id.promoCardTwo).visibility = View.GONE
        } else {
            LocalConfig.instance().handleConfigViewForCardView(
                this,
                findViewById(R.id.configIcon),
                findViewById(R.id.configIcon),
                findViewById(R.id.configTitle)
            )
            IconAdManager2.instance().handleConfigViewForCardView(
                findViewById(R.id.iconAdContainer),
                findViewById(R.id.iconAdTitle)
            )
        }

        findViewById<CardView>(R.id.storeCard).setOnClickListener {
            StoreActivity.launch(this, 0, 1234)
        }

        // Runs after every listener is set, so the splash overlay covers an already wired screen.
        startSplashFlow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the ads started in initAds and loadNativeAds, through the same singleton
        // accessors.
        BannerNewHelpr.instance().destoryAds(this)
        ScreenPureAdHelpr.instance().destoryAd()
        NativeAdLibNewManagerNew.getInstance().destoryAd()
        ShareUINativeAdLibNewManagerNew.getInstance().destoryAd()
        AdwardLibManager.getInstance().destoryAd()
        NativeAdIconManagerNew.getInstance().destoryAd()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the native ad on every resume and installs a new listener each time, so right
        // after creation the ad is requested once by initAds and again here.
        loadNativeAds()
        // The guard is needed because EventBus throws when a subscriber registers twice; since
        // onPause unregisters, app-open events posted while paused never reach this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
        ViewUtil.dismissSettingDialog()
    }

    // ─── Back Press ────────────────────────────────────────────────────────────

    override fun onBackPressed() {
        // Example: a press at 0 s shows the toast and sets the flag, a second press at 1.8 s
        // exits, and a press at 3 s only shows the toast again.
        if (exitPending) {
            super.onBackPressed()
        } else {
            Toast.makeText(this@MainActivity, org.wysaid.library.R.string.press_again_exit, Toast.LENGTH_SHORT).show()
            exitPending = true
            Handler().postDelayed({ exitPending = false }, 2500L)
        }
    }

    // ─── Splash Screen ─────────────────────────────────────────────────────────

    fun hideSplashScreen(animated: Boolean) {
        // The fallback task and events can arrive after destruction, so they are ignored then.
        if (isDestroyed) return
        splashDismissed = true
        // The animated path slides the overlay right by the screen width over 300 ms; the
        // unanimated path is taken when an app-open ad has just been shown over it.
        if (animated) {
            ViewAnimationHelpr.hiddenViewToRight(
                findViewById<FrameLayout>(R.id.splashLayout),
                DisplayUtils.getScreenWidth(this@MainActivity),
                300L
            )
        } else {
            findViewById<FrameLayout>(R.id.splashLayout).visibility = View.GONE
        }
        // Every hide also asks for notification permission, so that request comes as the splash
        // goes away.
        PermissionHandleHelpr.requestNotifiPermission(this@MainActivity)
    }

    fun startSplashFlow() {
        splashDismissed = false
        findViewById<FrameLayout>(R.id.splashLayout).visibility = View.VISIBLE

        initAds()

        // Example: on a later open, a buyer waits 1000 ms and a non-buyer 4000 ms; on a first
        // open, with count 0, no app-open ad is loaded and the wait stays 1000 ms.
        val openAdWaitMs = if (PurchaseHelpr.hasAllBuy(this)) 1000L else 4000L
        var adDurationMs = 1000L

        if (angtrim.com.fivestarslibrary.OpenCounter.INSTANCE.getOpenCount(this) >= 1) {
            AppOpenManager.getInstance().loadOpenAd(this)
            // Wait longer only when an app-open ad is being loaded
            adDurationMs = openAdWaitMs
        }

        // If the rating prompt is due and shown, the splash hides at once; otherwise the root
        // dialog helper's result decides, and only a false result keeps the splash up for the
        // fallback or an ad event.
        val shouldShowImmediately = if (!RatingPrompt.INSTANCE.showIfDue(this, false)) {
            NormalDialogHelpr.showRootNormalDlg(this)
        } else {
            true
        }

        if (shouldShowImmediately) {
            hideSplashScreen(true)
        } else {
            // Rechecks splashDismissed when it fires, so it does nothing if an app-open event
            // already hid the splash.
            Handler(Looper.getMainLooper()).postDelayed(
                { if (!splashDismissed) hideSplashScreen(true) },
                adDurationMs
            )
        }
    }

    // ─── Ads Init ──────────────────────────────────────────────────────────────

    fun tryShowAppOpenAd(): Boolean {
        // Reports whether an app-open ad was shown, so the caller can skip the slide-out animation
        // behind it.
        return if (AppOpenManager.getInstance().isAdAvailable()) {
            AppOpenManager.getInstance().showOpenAd(this, null)
            true
        } else {
            false
        }
    }

    fun initAds() {
        LocalConfig.instance().downloadLocalConfig(this)
        AdsNormalHelpr.initAdsWithActivity(this)
        ScreenPureAdHelpr.instance().initScreenAd()
        ScreenPureAdHelpr.instance().startLoadAd(this)
        AdwardLibManager.getInstance().loadAd(this)
        NativeAdLibNewManagerNew.getInstance().init()
        NativeAdLibNewManagerNew.getInstance().setIsWhiteTheme(true)
        loadNativeAds()
        NativeAdIconManagerNew.getInstance().init()
        NativeAdIconManagerNew.getInstance().startLoadAd(this)
        ShareUINativeAdLibNewManagerNew.getInstance().init()
        ShareUINativeAdLibNewManagerNew.getInstance().loadAd(this)
        CollageBgManager.getInstance().init(this)
        TiezhiManager.getInstance().init(this)
        ImageSizeConfig.setMaxSize(BaseConstant.getPhotoSupportMaxSize(this))
    }

    fun loadNativeAds() {
        // Each call replaces the listener before loading; a loaded ad reveals its card and renders
        // into adContainer, and opening the ad empties that container.
        NativeAdLibNewManagerNew.getInstance().setNativeAdListener(object : NativeAdLoadNewImp() {
            override fun onViewAdLoaded() {
                findViewById<CardView>(R.id.adCardView).visibility = View.VISIBLE
                NativeAdLibNewManagerNew.getInstance().showNewAd(
                    findViewById<FrameLayout>(R.id.adContainer)
                )
            }

            override fun onViewAdFailedToLoad(errorMsg: String?) {
                // No-op
            }

            override fun onViewAdOpened() {
                findViewById<FrameLayout>(R.id.adContainer).removeAllViews()
            }

            override fun getViewAdSize(): PointF = PointF()

            override fun onViewAdClicked() {
                // No-op
            }

            override fun onViewAdClosed() {
                // No-op
            }
        })
        NativeAdLibNewManagerNew.getInstance().loadAd(this)
    }

    // ─── EventBus ──────────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppOpenAdEvent) {
        // On success with the splash still up, the app-open ad is tried, and the splash hides
        // unanimated if the ad showed and animated if not; failure hides it animated whatever
        // splashDismissed holds.
        val state = event.curstate
        if (state == AdLoadState.AdLoadSuccess) {
            if (!splashDismissed) {
                hideSplashScreen(!tryShowAppOpenAd())
            }
        } else if (state == AdLoadState.AdLoadFailed) {
            hideSplashScreen(true)
        }
    }
}
