/*
 * Shows a store screen with a tab strip over a ViewPager of filter pages, and a banner ad below.
 * Callers open it through launch, which passes a page number as an int extra and starts the
 * activity for a result. onCreate reads that extra to choose the first visible tab. The tabs
 * always include the main, more and last pages; the lookup, Glitch and no-filter tabs are added
 * between them only when FilterRepository has the matching group. The back key and the back button
 * both leave through finishStore, and onDestroy clears the shared EventBus2 instance.
 */
package com.zaltevan.activity.activity.store

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.camerafilter.parisanalog.R
import unnamed.ErrorLogger
import unnamed.EventBus2
import unnamed.FilterFragment
import unnamed.FilterRepository
import unnamed.FilterType
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import galdevio.camera.com.adslib.AdBaseActivity
import galdevio.camera.com.commonlib.SystemBar

/**
 * 资源商店
 */
class StoreActivity : AdBaseActivity() {
    /**
     * Index of the tab shown on open. It stays 0 unless the intent carries the extra, and onCreate
     * ignores values above 3.
     */
    private var initialPage = 0

    companion object {
        /**
         * Extra key written by launch and read in onCreate, so both sides always agree on the
         * name.
         */
        private val itemNumExtraKey = "STORE_ITEM_NUM"

        fun getItemNumExtraKey(): String = itemNumExtraKey

        /**
         * Uses startActivityForResult, so the caller's onActivityResult receives requestCode once
         * this activity finishes.
         */
        fun launch(activity: Activity, itemNum: Int, requestCode: Int) {
            val storeIntent = Intent(activity, StoreActivity::class.java)
            storeIntent.putExtra(getItemNumExtraKey(), itemNum)
            activity.startActivityForResult(storeIntent, requestCode)
        }
    }

    /**
     * Single exit point shared by onBackPressed and the back button.
     */
    fun finishStore() {
        finish()
    }
    override fun onBackPressed() {
        finishStore()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_store)

        // The bar colour calls are wrapped so that a failure in SystemBar or in a resource lookup
        // is only logged, and the rest of onCreate still runs.
        try {
            SystemBar.setNavigationBarColor(this, this.resources.getColor(R.color.store_bar_color));
            SystemBar.setStatusBarColor(this, this.resources.getColor(R.color.store_bar_color));
            SystemBar.setStatusBarDarkFont(this, this.resources.getBoolean(R.bool.status_bar_dark_font));
        } catch (e: Throwable) {
            ErrorLogger.log(e)
        }

        // If the extra is missing or the intent is null, initialPage keeps its default of 0.
        if (intent != null && intent.hasExtra(itemNumExtraKey)) {
            initialPage = intent.getIntExtra(itemNumExtraKey, 0)
        }
        findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            finishStore()
        }

        // Tab order is fixed and gives 3 to 6 tabs. For example, if only the GLITCH group exists,
        // the tabs are main, Glitch, more and last, at indices 0 to 3.
        val pages = FragmentPagerItems.with(this)
            .add(R.string.store_tab_main, FilterFragment::class.java)
        if (FilterRepository.getFilterGroup(FilterType.FILTER_LOOKUP) != null) {
            pages.add(R.string.store_tab_lookup, FilterFragment::class.java)
        }
        if (FilterRepository.getFilterGroup(FilterType.GLITCH) != null) {
            pages.add("Glitch", FilterFragment::class.java)
        }
        if (FilterRepository.getFilterGroup(FilterType.FILTER_NONE) != null) {
            pages.add(R.string.store_tab_none_filter, FilterFragment::class.java)
        }
        pages.add(R.string.store_tab_more, FilterFragment::class.java)
            .add(R.string.store_tab_last, FilterFragment::class.java)

        // Every tab uses FilterFragment, so the tabs differ only by their position and title.
        val ada = FragmentPagerItemAdapter(supportFragmentManager, pages.create())
        findViewById<ViewPager>(R.id.viewPager).adapter = ada

        // A page number such as 5 leaves the pager on tab 0. An in-range check against the real
        // tab count is not made here, so ViewPager clamps any index that is out of range.
        if (initialPage <= 3) {
            findViewById<ViewPager>(R.id.viewPager).currentItem = initialPage
        }

        // SmartTabLayout builds its tabs from the pager's adapter, so this must come after the
        // adapter is assigned.
        findViewById<SmartTabLayout>(R.id.viewPagerTab).setViewPager(findViewById<ViewPager>(R.id.viewPager))

        createBannerAd(findViewById<FrameLayout>(R.id.bannerAdContainer))

    }

    override fun onDestroy() {
        // Runs before super.onDestroy, so it happens every time this screen is destroyed.
        EventBus2.getInstance().clear()
        super.onDestroy()
    }

    /**
     * These lifecycle overrides only delegate to super and add no behaviour.
     */
    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }
}
