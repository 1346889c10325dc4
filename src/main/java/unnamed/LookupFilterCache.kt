/*
 * Keeps one lazily created shared instance that holds a DiskCache named lookupfilter and a list of
 * recent FilterItem entries. ensureCache creates the DiskCache with the Context it is given on
 * first use. Later calls reuse that cache and ignore their context.
 */
package unnamed

import android.content.Context

class LookupFilterCache {

    var cache: DiskCache? = null

    var recentFilters:ArrayList<FilterItem> = ArrayList()

    companion object{
        var instance:LookupFilterCache? = null
        var onlineDataKey = "FILTER_ONLINE_DATA_KEY"
        var requestLastTimeKey = "FILTER_REQUEST_LASTTIME"
        fun ensureInstance():LookupFilterCache?{
            if (instance== null){
                 instance = LookupFilterCache()
            }
            return instance
        }

        fun ensureCache(context: Context):LookupFilterCache{
            if (ensureInstance()?.cache == null){
                ensureInstance()!!.cache = DiskCache(context,"lookupfilter")
            }
            return ensureInstance()!!

        }

    }
}
