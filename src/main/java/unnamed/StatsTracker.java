/*
 * Stores boolean flags in preferences under a prefix plus a key: STATS_HAS_ for resources that are
 * present, STATS_OPENED_ for store entries the user opened. Flags are only ever set to true here,
 * never cleared. download marks a non-network item as present and posts start and then success.
 * Network items post start and then failed.
 */
package unnamed;

import android.content.Context;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;

/**
 * Which resources the app has (bundled, or fetched into its cache) and which store entries the
 * user has opened, kept in the preferences.
 */
public class StatsTracker {

    private static final StatsTracker INSTANCE = new StatsTracker();
    private static final String HAS = "STATS_HAS_";
    private static final String OPENED = "STATS_OPENED_";

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    /** The resource with this key is there to use. */
    public void track(String key) {
        // Shares its key space with isDownloaded; download passes an item's unlock key as the key.
        NewSharedPreferencesUtil.setBoolean(BaseApplication.getContext(), HAS + key, true);
    }

    public boolean isDownloaded(String key) {
        return NewSharedPreferencesUtil.getBoolean(BaseApplication.getContext(), HAS + key, false);
    }

    /** The user has opened this store entry. */
    public void track(FilterItem item) {
        // Uses a different prefix, so opened and present are separate flags even for the same
        // unlock key.
        NewSharedPreferencesUtil.setBoolean(BaseApplication.getContext(), OPENED + item.getUnlockKey(), true);
    }

    public boolean isTracked(FilterItem item) {
        return NewSharedPreferencesUtil.getBoolean(BaseApplication.getContext(), OPENED + item.getUnlockKey(), false);
    }

    /**
     * Brings the item into the app, posting each step as a DownloadEvent. Bundled and local items
     * are there at once; network items come from the resource server (Aliyun OSS), which
     * nothing here fetches from, so their download fails.
     */
    public void download(Context context, FilterItem item) {
        post(item, FilterItem.DownloadState.Download_Start);
        if (item.sourceType == SourceType.NETWORK) {
            post(item, FilterItem.DownloadState.Download_Failed);
            return;
        }
        // Marked present before success is posted, so a subscriber calling isDownloaded already
        // sees true.
        track(item.getUnlockKey());
        item.downloadProgress = 1f;
        post(item, FilterItem.DownloadState.Download_Success);
    }

    private static void post(FilterItem item, FilterItem.DownloadState state) {
        // The state is set on the item itself before the event is posted, and the event carries
        // that same item.
        item.downloadState = state;
        org.greenrobot.eventbus.EventBus.getDefault().post(new DownloadEvent(item));
    }
}
