/*
 * Three static helpers shared by the editors. getFilterGroup wraps one catalog list in a
 * ColorBlendListInfo named after the type. shouldSkip checks an item's lock against the stored
 * unlock state. showSaved starts the share screen with the saved photo's uri as a string extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.PurchaseHelpr;

/**
 * The filter and resource registry: the catalog's filter groups and the rules items are picked by,
 * and where the editors hand a saved photo on to the share screen.
 */
public class FilterRepository {
    /**
     * The group of that filter type from the catalogs, its filters as entries, or null when the
     * catalogs have none.
     */
    public static FilterItem getFilterGroup(FilterType type) {
        ArrayList<BaseFilterInfo> filters;
        switch (type) {
            case FILTER_LOOKUP: filters = FilterCatalog.Companion.buildLookupFilters(); break;
            case LightLeak: filters = FilterCatalog.Companion.buildLightLeakFilters(); break;
            case Grain: filters = FilterCatalog.Companion.buildDustFilters(); break;
            case ThreeD_Effect: filters = FilterCatalog.Companion.buildThreeDFilters(); break;
            case Gradient: filters = ColorFilterCatalog.Companion.getGradientFilters(BaseApplication.getContext()); break;
            default: return null;
        }
        ColorBlendListInfo group = new ColorBlendListInfo();
        // One name string fills id, title and listName. children and itemList hold the same list
        // object, so a change through either shows in both.
        group.id = group.title = group.listName = type.getCurString();
        group.children = filters;
        group.itemList = filters;
        return group;
    }

    /** An item still locked (not bought, no unexpired unlock) is not put to use. */
    public static boolean shouldSkip(FilterItem item) {
        // Items marked USE are never skipped, and thanks to short-circuiting the stored state is
        // read only for the others.
        return item.lockType != LockType.USE
                && !PurchaseHelpr.getUnlockStateHasExptime(BaseApplication.getContext(), item.getUnlockKey());
    }

    /** Opens the share screen on a saved photo; nothing when the save gave no uri. */
    public static void showSaved(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        // The share screen is started by class name within this app, and the uri travels as its
        // string form under a fixed extra key.
        Intent intent = new Intent().setClassName(activity, "com.pelbezo.kunicam.activity.PhotoShareActivity");
        activity.startActivity(intent.putExtra("PhotoShareActivity_ToShareImageUri", uri.toString()));
    }
}
