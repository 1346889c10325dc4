/*
 * Builds and caches the filter entries for tool adjustments, dust and light-leak overlays, lookup
 * filters and 3D effects. Each build method fills its list in FilterStore on the first call and
 * returns that same list on later calls, because a non-empty list counts as already built. The
 * overlay, lookup and 3D lists start with an ORI entry, followed by numbered entries that point at
 * asset files. When PurchaseHelpr.hasAllBuy is false at build time, a fixed set of entries gets
 * LOCK_WATCHADVIDEO. The lists are cached, so that marking is decided once and is not redone on
 * later calls.
 */
package unnamed

import com.camerafilter.parisanalog.R
import galdevio.camera.com.commonlib.BaseApplication
import galdevio.camera.com.commonlib.PurchaseHelpr

class FilterCatalog {

    /**
     * This is a process-wide holder whose lists are shared by every caller. The build methods hand
     * out these same ArrayList instances, so a caller that changes a returned list changes the
     * cache.
     */
    object FilterStore {
        var spareFilters = ArrayList<BaseFilterInfo>()
        var toolFilters = ArrayList<BaseFilterInfo>()
        var lookupFilters = ArrayList<BaseFilterInfo>()
        var lightLeakFilters = ArrayList<BaseFilterInfo>()
        var dustFilters = ArrayList<BaseFilterInfo>()
        var threeDFilters = ArrayList<BaseFilterInfo>()

        //不分组存储
        var ungroupedFilters = ArrayList<GradientFilterInfo>()
        var reserveList = ArrayList<Any>()
    }

    companion object {

        fun buildToolFilters(): ArrayList<BaseFilterInfo> {
            // Without this early return, a second call would append ten more duplicate entries to
            // the shared list.
            if (FilterStore.toolFilters.size > 0) {
                return FilterStore.toolFilters
            }

            //从左往右添加

            val unit10 = FilterTypeInfo()
            unit10.iconResId = R.drawable.tool_btn_face
            unit10.code = "FACE"
            unit10.filterType = FilterType.Beautify
            FilterStore.toolFilters.add(unit10)



            // The var is reused, but each assignment creates a new FilterTypeInfo, so the list
            // ends up with ten distinct entries in this order.
            var unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_threed
            unit3.code = "THREED"
            unit3.filterType = FilterType.ThreeD_Effect
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_vignette
            unit3.code = "VIGNETTE"
            unit3.filterType = FilterType.VIGNETTE
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_contrast
            unit3.code = "CONTRAST"
            unit3.filterType = FilterType.CONTRAST
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_saturation
            unit3.code = "SATURATION"
            unit3.filterType = FilterType.SATURATION
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_warmth
            unit3.code = "COLORTEMP"
            unit3.filterType = FilterType.Whitebalance_Temp
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_sharpen
            unit3.code = "SHARPEN"
            unit3.filterType = FilterType.SHARPEN
            FilterStore.toolFilters.add(unit3)

            // Code and filterType are set separately, so this entry has code LEVELS but
            // FilterType.BRIGHTNESS and the grain icon.
            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_grain
            unit3.code = "LEVELS"
            unit3.filterType = FilterType.BRIGHTNESS
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_highlight
            unit3.code = "HUE"
            unit3.filterType = FilterType.HUE
            FilterStore.toolFilters.add(unit3)

            unit3 = FilterTypeInfo()
            unit3.iconResId = R.drawable.tool_btn_color
            unit3.code = "EXPOSURE"
            unit3.filterType = FilterType.EXPOSURE
            FilterStore.toolFilters.add(unit3)

            return FilterStore.toolFilters
        }

        /**
         * Index 0 is the "ORI" entry with an empty grainPath. It is followed by L1..L21, for 22
         * entries in all.
         */
        fun buildDustFilters(): ArrayList<BaseFilterInfo> {
            if (FilterStore.dustFilters.size > 0) {
                return FilterStore.dustFilters
            }

            // The size check above guarantees this list is empty here, so swapping in a new list
            // only replaces the object held by FilterStore.
            FilterStore.dustFilters = ArrayList()

            val unit = DustFilterInfo()
            // The ORI entry gets no key, unlike the numbered entries below.
            unit.grainPath = ""
            unit.imagePath = "file:///android_asset/origin.jpg"
            unit.code = "ORI"
            unit.filterType = FilterType.Grain
            FilterStore.dustFilters.add(unit)

            // 1..21 is inclusive, so this adds 21 entries after ORI: keys
            // dustfilter_1..dustfilter_21 and codes L1..L21.
            for (i in 1..21) {
                val unit2 = DustFilterInfo()
                unit2.key = "dustfilter_$i"
                unit2.grainPath = "dust/dust_$i.jpg"
                unit2.imagePath = "file:///android_asset/dust/dust_$i.jpg"
                unit2.code = "L$i"
                unit2.filterType = FilterType.Grain
                FilterStore.dustFilters.add(unit2)
            }

            // The purchase state is read once here, so it decides the locking for the life of the
            // cached list.
            val lockVideo = !PurchaseHelpr.hasAllBuy(BaseApplication.getContext())


            // With 22 entries this runs over indices 11..21. Index i holds code Li, so L11 to L21
            // are the 11 locked entries.
            for (i in FilterStore.dustFilters.size - 11..FilterStore.dustFilters.size - 1) {
                val l = FilterStore.dustFilters[i]
                // When everything has been bought, lockType is not touched and keeps the value set
                // when the entry was created.
                if (lockVideo)
                    l.lockType = LockType.LOCK_WATCHADVIDEO

            }

            return FilterStore.dustFilters
        }

        fun buildLightLeakFilters(): ArrayList<BaseFilterInfo> {

            if (FilterStore.lightLeakFilters.size > 0) {
                return FilterStore.lightLeakFilters
            }

            FilterStore.lightLeakFilters = ArrayList()

            // Unlike the numbered entries, this ORI entry shows a drawable icon (lorigin) instead
            // of an asset imagePath.
            val unit = LightLeakFilterInfo()
            unit.lightLeakPath = ""
            unit.iconResId = org.wysaid.library.R.drawable.lorigin
            unit.code = "ORI"
            unit.filterType = FilterType.LightLeak
            FilterStore.lightLeakFilters.add(unit)

            // This gives 33 entries in total: ORI at index 0, then leak_1..leak_32 with codes
            // L1..L32.
            for (i in 1..32) {
                val unit2 = LightLeakFilterInfo()
                unit2.key = "lightleakfilter_$i"
                unit2.lightLeakPath = "lightleak/leak_$i.jpg"
                unit2.imagePath = "file:///android_asset/lightleak/leak_$i.jpg"
                unit2.code = "L$i"
                unit2.filterType = FilterType.LightLeak
                FilterStore.lightLeakFilters.add(unit2)
            }

            val lockVideo = !PurchaseHelpr.hasAllBuy(BaseApplication.getContext())

            // 33 - 13 = 20, so indices 20..32 are locked. That is L20 to L32, 13 entries.
            for (i in FilterStore.lightLeakFilters.size - 13..FilterStore.lightLeakFilters.size - 1) {
                val l = FilterStore.lightLeakFilters[i]
                if (lockVideo)
                    l.lockType = LockType.LOCK_WATCHADVIDEO

            }



            return FilterStore.lightLeakFilters
        }

        fun buildLookupFilters(): ArrayList<BaseFilterInfo> {

            // Unlike the dust and light-leak builders, this one does not replace the list before
            // filling it. It appends to the empty list already in FilterStore.
            if (FilterStore.lookupFilters.size > 0) {
                return FilterStore.lookupFilters
            }

            val unit = LookupFilterInfo()
            unit.lutPath = ""
            unit.iconResId = org.wysaid.library.R.drawable.lorigin
            unit.code = "ORI"
            unit.filterType = FilterType.FILTER_LOOKUP
            FilterStore.lookupFilters.add(unit)
            // This gives 25 entries: ORI, then L1..L24, each pointing to lookup/filter_i.jpg
            // through lutPath. Every numbered entry's imagePath is set to an empty string.
            for (i in 1..24) {
                val unit2 = LookupFilterInfo()
                unit2.key = "lookupfilter_$i"
                unit2.lutPath = "lookup/filter_$i.jpg"
                unit2.imagePath = ""
                unit2.code = "L$i"
                unit2.filterType = FilterType.FILTER_LOOKUP
                FilterStore.lookupFilters.add(unit2)
            }

            val lockVideo = !PurchaseHelpr.hasAllBuy(BaseApplication.getContext())

            // 25 - 12 = 13, so indices 13..24 are locked. That is L13 to L24, 12 entries.
            for (i in FilterStore.lookupFilters.size - 12..FilterStore.lookupFilters.size - 1) {
                val l = FilterStore.lookupFilters[i]
                if (lockVideo)
                    l.lockType = LockType.LOCK_WATCHADVIDEO

            }



            return FilterStore.lookupFilters
        }

        /**
         * Position 0 is "ORI" with threeDEffect -1. TD0..TD11 sit at positions 1..12, for 13 entries.
         */
        fun buildThreeDFilters(): ArrayList<BaseFilterInfo> {

            if (FilterStore.threeDFilters.size > 0) {
                return FilterStore.threeDFilters
            }

            FilterStore.threeDFilters = ArrayList()

            // ConfigSource entries go into a list of BaseFilterInfo. Here threeDEffect carries the
            // effect number, and -1 marks the ORI entry.
            val unit = ConfigSource()
            unit.threeDEffect = -1
            unit.imagePath = "file:///android_asset/origin.jpg"
            unit.code = "ORI"
            unit.filterType = FilterType.ThreeD_Effect
            FilterStore.threeDFilters.add(unit)

            for (i in 0..11) {
                val unit2 = ConfigSource()
                unit2.imagePath = "file:///android_asset/threed_Icon/icon_$i.jpg"
                unit2.code = "TD$i"
                unit2.threeDEffect = i
                unit2.filterType = FilterType.ThreeD_Effect
                FilterStore.threeDFilters.add(unit2)
            }

            val lockVideo = !PurchaseHelpr.hasAllBuy(BaseApplication.getContext())

            // These are positions in the list, not ConfigSource.threeDEffect values. Position 3 holds
            // TD2, so this locks TD2, TD4, TD6, TD9 and TD10.
            val lookupItemLists = intArrayOf(3, 5, 7, 10, 11)


            lookupItemLists.forEach { t ->
                if (t < FilterStore.threeDFilters.size) {
                    val l = FilterStore.threeDFilters[t]
                    if (lockVideo)
                        l.lockType = LockType.LOCK_WATCHADVIDEO

                }
            }




            return FilterStore.threeDFilters
        }
    }
}
