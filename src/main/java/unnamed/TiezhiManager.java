/*
 * Loads and caches sticker folder metadata, tracks which stickers the user has collected, and
 * installs downloaded sticker packages. Folder JSON comes from remote config, from the copy of it
 * saved in preferences, from a bundled asset or from a file in the disk cache; parseFolders and
 * parseFolder turn it into FilterItem objects held in the shared folders list. The collected list
 * is kept in preferences as Gson JSON and is changed only by tasks on a single-thread executor,
 * which run one at a time in the order submitted. init must run before anything that reads the
 * disk cache path, because it creates the DiskCache.
 */
package unnamed;

import com.camerafilter.parisanalog.R;
import android.content.Context;

import cn.finalteam.toolsfinal.io.FileUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class TiezhiManager
{
    /**
     * Shared instance; getInstance creates it on first use, but only later calls run init, so a
     * caller of the first call must call init itself before using the disk cache.
     */
    public static TiezhiManager instance;
    public static TiezhiManager getInstance()
    {
        if (null == instance)
        {
            synchronized (TiezhiManager.class)
            {
                if (null == instance)
                {
                    instance = new TiezhiManager();
                }
            }
        }
        else
        {
            // init returns at once once diskCache is set, so calling it on every later lookup
            // costs little and can still complete setup that an earlier call skipped.
            instance.init(BaseApplication.getContext());
        }
        return instance;
    }

    public String tag = "TTieZhiInfoManager";

    /**
     * Folders shown to the user; refreshFolders replaces its contents with online data, while
     * loadLocalFolders only appends and only when it is empty.
     */
    public ArrayList<FilterItem> folders = new ArrayList<>();
    public DiskCache diskCache;
    public static String requestOnlineKey = "TIEZHI_REQUEST_ONLINE_KEY";
    public static String requestLastTimeKey = "TIEZHI_REQUEST_LASTTIME";
    public String stylePrefix = "tiezhi_style";

    public ArrayList<Sticker> collected = new ArrayList<>();

    /**
     * The DiskCache is created before loadLocalFolders runs, because its last fallback reads
     * tiezhi_data.json from the cache path; the collected list is then loaded in the background.
     */
    public void init(Context context)
    {
        try
        {
            if (this.diskCache != null)
            {
                return;
            }

            this.diskCache = new DiskCache(context, "tiezhi");
            loadLocalFolders(context);
            loadCollectedAsync();
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * One thread only, so the loading, adding, removing and saving of collected stickers never
     * overlap and keep the order in which they were queued.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(1);
    public void loadCollectedAsync() {
        executor.execute(() -> {
            loadCollected();
        });
    }

    /**
     * Replaces the collected field with the list decoded from preferences; with nothing stored the
     * result can be null, which is why getCollected checks for null before use.
     */
    private void loadCollected() {
        try
        {
            String sloaded = NewSharedPreferencesUtil.getStr(BaseApplication.getContext(), "TIEZHI_COLLECT_LIST_KEY1", "");
            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Sticker>>(){}.getType();
            collected = gson.fromJson(sloaded, listType);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    public DiskCache getDiskCache() {
        return this.diskCache;
    }

    public void loadFolders(Context context, FolderCallback callback)
    {
        this.refreshFolders(context, false, callback);
    }
    
    /**
     * The callback can be called twice: once at once with the folders already in memory, then
     * again with fresh online or local data when the time check below lets the request go on.
     */
    public void refreshFolders(Context context, boolean forceRefresh, FolderCallback callback) {
        try
        {
            if (null != callback)
            {
                if (!forceRefresh && folders.size() > 0)
                {
                    callback.onLoaded(folders);
                }
            }
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }

        // online data is requested at most every two minutes unless forced
        if (!(System.currentTimeMillis() - NewSharedPreferencesUtil.getLong(context, requestLastTimeKey, 0L) > 120000.0F)
            && !forceRefresh)
        {
            return;
        }

        // The request time is stored before the JSON is parsed, so a failed parse still counts
        // toward the two-minute wait.
        String jtiezhiInfo = "";
        // Remote JSON that yields folders is saved under requestOnlineKey, so later offline starts
        // read the same data through loadLocalFolders; any other falls through to the local data.
        if (RemoteConfigHelpr.instance().tiezhiInfoJson != null && !RemoteConfigHelpr.instance().tiezhiInfoJson.isEmpty()) {
            try
            {
                jtiezhiInfo = RemoteConfigHelpr.instance().tiezhiInfoJson;
                long now = System.currentTimeMillis();
                NewSharedPreferencesUtil.setLong(context, requestLastTimeKey, now);

                // Example: JSON whose data array holds three valid folders gives three items,
                // which replace the current folders; a missing or empty data array gives an empty
                // list and the code falls through to the local path.
                JSONObject jexcuted = new JSONObject(jtiezhiInfo);
                ArrayList<FilterItem> onlines = parseFolders(jexcuted);
                if (onlines != null && onlines.size() > 0) {
                    NewSharedPreferencesUtil.setStr(context, requestOnlineKey, jtiezhiInfo);
                    this.folders.clear(); //online data...
                    this.folders.addAll(onlines);
                    if (null != callback)
                    {
                        // Hands the parsed list to the callback, not the folders field.
                        callback.onLoaded(onlines);
                    }
                    return;
                }
            }
            catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }
        //use local
        if (null != callback)
        {
            // Local loading happens only when a callback is given, and it adds nothing if folders
            // already holds entries, so the callback may receive the list that was already there.
            this.loadLocalFolders(context);
            callback.onLoaded(this.folders);
        }
    }

    /**
     * Sources are tried in order until one is non-empty: the saved online JSON, the bundled
     * tiezhi/tiezhi_data.json asset, then tiezhi_data.json under the disk cache path. Any failure
     * is logged and leaves folders as it was.
     */
    public void loadLocalFolders(Context context) {
        try
        {
            if (folders == null || folders.size() == 0)
            {
                //load from local
                String jtiezhiInfo = NewSharedPreferencesUtil.getStr(context, requestOnlineKey, "");
                if (jtiezhiInfo.length() == 0)
                {
                    jtiezhiInfo = AssetReader.readText(context, "tiezhi/tiezhi_data.json");
                }
                if (jtiezhiInfo.length() == 0)
                {
                    jtiezhiInfo = FileUtils.readFileToString(new File(getDiskCache().getPath() + "tiezhi_data.json"));
                }
                JSONObject jdata = new JSONObject(jtiezhiInfo);
                List<FilterItem> items = parseFolders(jdata);
                if (items != null && items.size() > 0) {
                    this.folders.addAll(items);
                }
            }
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds a folder entry for the user's collected stickers with a fixed id, which is also the
     * prefix of the per-sticker preference keys used by isCollected, markCollected and
     * unmarkCollected.
     */
    public FilterItem createCollectFolder()
    {
        ImageSource collectFolder = new ImageSource();
        collectFolder.id = "TIEZHI_COLLECT_RESID1";
        collectFolder.name = "Collect";
        collectFolder.icon = R.drawable.collectIcon;

        StatsTracker.getInstance().track(collectFolder.id);

        return collectFolder;
    }

    private void saveCollected() {
        try
        {
            Gson gson = new Gson();
            String sCollected = gson.toJson(this.collected);
            NewSharedPreferencesUtil.setStr(BaseApplication.getContext(), "TIEZHI_COLLECT_LIST_KEY1", sCollected);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Queued on the same executor, so when called from addCollected or removeCollected the save
     * runs right after the current task and writes the list as that task left it.
     */
    public void saveCollectedAsync() {
        executor.execute(() -> {
            saveCollected();
        });
    }

    /**
     * Never returns null; an empty list replaces a missing one so callers can iterate without
     * checks.
     */
    public ArrayList<Sticker> getCollected()
    {
        if (collected == null) {
            collected = new ArrayList<>();
        }
        return collected;
    }

    /**
     * Reads the per-sticker preference flag rather than searching the collected list, so it gives
     * the new state at once while the list update is still waiting on the executor. Any FilterHint
     * that is not a Sticker gives false.
     */
    public boolean isCollected(Context context, FilterHint sticker) {
        boolean bcollect = false;
        if (sticker instanceof Sticker)
        {
            String key = "TIEZHI_COLLECT_RESID1" + sticker.id;
            bcollect = NewSharedPreferencesUtil.getBoolean(context, key, false);
        }
        return bcollect;
    }

    /**
     * Adds the sticker only if no entry has the same id, putting it first so the newest item comes
     * first, then queues a save and posts CollectChangedEvent so views can reload.
     */
    private void addCollected(FilterHint sticker) {
        try
        {
            Sticker item = (Sticker) sticker;
            boolean has = false;
            for (Sticker f : getCollected())
            {
                if (f.id.equals(item.id))
                {
                    has = true;
                    break;
                }
            }
            if (!has)
            {
                collected.add(0, item);

                //save...
                saveCollectedAsync();

                EventBus.getDefault().post(new CollectChangedEvent());
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The flag is written at once on the calling thread, and the list change is queued;
     * non-Sticker hints are ignored.
     */
    public void markCollected(Context context, FilterHint sticker)
    {
        if (!(sticker instanceof Sticker)) return;

        String key = "TIEZHI_COLLECT_RESID1" + sticker.id;
        NewSharedPreferencesUtil.setBoolean(context, key, true);

        executor.execute(() -> {
            addCollected(sticker);
        });

    }

    /**
     * Mirror of markCollected: clears the flag at once and removes the list entry on the executor.
     */
    public void unmarkCollected(Context context, FilterHint sticker) {
        if ((sticker instanceof Sticker)) {
            String key = "TIEZHI_COLLECT_RESID1" + sticker.id;
            NewSharedPreferencesUtil.setBoolean(context, key, false);

            executor.execute(() -> {
                removeCollected(sticker);
            });

        }
    }

    /**
     * The loop stops right after removing the match; going on with the for-each after a remove
     * would throw ConcurrentModificationException. Only the first entry with the id is removed.
     */
    private void removeCollected(FilterHint sticker) {
        try
        {
            for (Sticker f : collected)
            {
                if (f.id.equals(sticker.id))
                {
                    collected.remove(f);

                    saveCollectedAsync();

                    EventBus.getDefault().post(new CollectChangedEvent());

                    break;
                }
            }
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when the data array is missing or empty and null when parsing throws,
     * so callers check for both. Entries that are not objects are skipped.
     */
    public final ArrayList<FilterItem> parseFolders(JSONObject jtiezhi) {
        try
        {
            ArrayList<FilterItem> items = new ArrayList<>();
            JSONArray jtizhis = JsonUtils.getArray(jtiezhi, "data");
            if (null != jtizhis && jtizhis.length() > 0) {
                for (int i = 0; i < jtizhis.length(); i++) {
                    JSONObject jfolder = JsonUtils.getObject(jtizhis, i);
                    if (null != jfolder) {
                        ImageSource folder = parseFolder(jfolder);
                        if (null != folder) {
                            items.add(folder);
                        }
                    }
                }
            }
            return items;
        }
        catch (Throwable e)
        {
            return null;
        }
    }

    public Sticker findSticker(String id) {
        return this.loadConfig(id);
    }

    /**
     * Needs a non-empty id; the package is moved into the style directory first and its conf.json
     * is read only if the move succeeded.
     */
    public Sticker installAndLoad(String tgzPath, String id) {
        if (id == null || id.length() == 0) return null;

        boolean installed = installFile(tgzPath, id);
        if (!installed) return null;

        Sticker sticker = this.loadConfig(id);
        return sticker;
    }

    /**
     * Target is the cache path plus tiezhi_style_ and the id, for example id 42 gives the folder
     * tiezhi_style_42. Success needs the source file to exist and the move not to throw; the
     * source is then deleted if it is still there.
     */
    public final boolean installFile(String tgzPath, String id) {
        boolean succ = false;
        String stylePath = getDiskCache().getPath() + "/" + String.format("%s_%s", this.stylePrefix, id);

        File f = new File(tgzPath);
        succ = f.exists();
        try
        {
            FileMover.move(f, stylePath);
        }
        catch (Throwable e)
        {
            succ = false;
        }
        if (succ && f.exists()) f.delete();
        return succ;
    }

    /**
     * Returns null when conf.json is missing, when it is empty (parseStickerConfig gets a null
     * object), or when reading or parsing throws, since the exception is dropped.
     */
    public Sticker loadConfig(String id) {
        Sticker sticker = null;
        try
        {
            String folderName = String.format("%s_%s", this.stylePrefix, id);
            String styleDir = getDiskCache().getPath() + "/" + folderName;
            String conf = styleDir + "/conf.json";
            File fconf = new File(conf);
            if (!fconf.exists()) return null;
            String sjson = readFile(conf);
            JSONObject jconf = null;
            if (sjson.length() > 0)
            {
                jconf = new JSONObject(sjson);
            }
            sticker = parseStickerConfig(jconf, id);
        }
        catch (Throwable e)
        {

        }
        return sticker;
    }

    /**
     * A sticker is built only when the config has both iconUrl and src; its key repeats the style
     * folder name used by installFile, so it points at the installed files.
     */
    public Sticker parseStickerConfig(JSONObject jconf, String key) {
        if (jconf == null || key == null || key.length() == 0) return null;
        Sticker sticker = null;

        String iconUrl = null;
        if (jconf.has("iconUrl")) {
            iconUrl = JsonUtils.getString(jconf, "iconUrl");
        }
        String src = null;
        if (jconf.has("src")) {
            src = JsonUtils.getString(jconf, "src");
        }

        if (iconUrl != null && src != null) {
            sticker = new Sticker();
            sticker.key = String.format("%s_%s", this.stylePrefix, key);
            sticker.id = key;
            sticker.sourceType = SourceType.NETWORK;
            sticker.icon = iconUrl;
            sticker.src = JsonUtils.getString(jconf, "src");
            sticker.margin = JsonUtils.getFloat(jconf, "margin");
            sticker.position = Sticker.parsePosition(JsonUtils.getInt(jconf, "position"));
            sticker.faceType = Sticker.parseFaceType(JsonUtils.getInt(jconf, "faceType"));
            sticker.faceAlign = Sticker.parseFaceAlign(JsonUtils.getInt(jconf, "faceAlign"));
        }

        return sticker;
    }

    /**
     * Lines are joined with no separator, which is harmless for JSON but drops line breaks from
     * any other text.
     */
    public String readFile(String filename) throws IOException {
        FileReader file = new FileReader(filename);
        BufferedReader bufferedReader = new BufferedReader(file);
        StringBuffer sbHtml = new StringBuffer();
        String line = null;
        while ((line = bufferedReader.readLine()) != null) {
            sbHtml.append(line);
        }
        bufferedReader.close();
        file.close();
        return sbHtml.toString();
    }

    /**
     * The restype field picks where images live: asset uses android_asset URLs, local uses the
     * disk cache path, and any other value, or none, is treated as network with relative
     * Sticker_Folder paths.
     */
    public ImageSource parseFolder(JSONObject jfolder) {
        ImageSource folder = new ImageSource();
        folder.id = JsonUtils.getString(jfolder, "listId", "");
        folder.name = JsonUtils.getString(jfolder, "listNameEN");
        folder.coverPath = "Sticker_Folder/" + folder.name + "/src.png";
        String resType = JsonUtils.getString(jfolder, "restype", "");
        if (resType.equals("asset")) {
            StatsTracker.getInstance().track(folder.id);

            folder.sourceType = SourceType.ASSET;
            folder.coverPath = "file:///android_asset/tiezhi/" + folder.name + "/src.png";
            folder.bigImagePath = "file:///android_asset/tiezhi/" + folder.name + "/bigimage.jpg";
        }
        else if (resType.equals("local"))
        {
            StatsTracker.getInstance().track(folder.id);

            folder.sourceType = SourceType.LOCAL;
            folder.coverPath = getDiskCache().getPath() + "/" + folder.name + "/src.png";
            folder.bigImagePath = getDiskCache().getPath() + "/" + folder.name + "/bigimage.jpg";
        }
        else {
            folder.sourceType = SourceType.NETWORK;
            folder.bigImagePath = "Sticker_Folder/" + folder.name + "(" + folder.id + ").jpg";
            folder.zipPath = "Sticker_Folder/" + folder.name + ".zip";
        }

        // itemList and stickers are one list object, so stickers added below show up through both
        // fields.
        folder.itemList = folder.stickers = new ArrayList<>();

        // Comparison ignores case, so Pro or WATCHAD match too; only the watch-ad lock reads
        // UnlockDay, which defaults to -1.
        String strLockstate = JsonUtils.getString(jfolder, "LockState");
        if (strLockstate.toLowerCase().equals("pro")) {
            folder.lockType = LockType.LOCK_PRO;
        } else {
            if (strLockstate.toLowerCase().equals("watchad")) {
                folder.lockType = LockType.LOCK_WATCHADVIDEO;
                folder.unlockDay = JsonUtils.getInt(jfolder, "UnlockDay", -1);
            } else {
                folder.lockType = LockType.USE;
            }
        }

        JSONArray jstickers = JsonUtils.getArray(jfolder, "listArray");
        int listCount = JsonUtils.getInt(jfolder, "listCount", 0);
        // An explicit listArray wins over listCount. Entries that fail to parse or are marked
        // bgroup are skipped, and a JSON error in one entry is logged without stopping the others.
        if (jstickers.length() > 0) {
            for (int i = 0; i < jstickers.length(); i++) {
                try {
                    JSONObject jsticker = (JSONObject) jstickers.get(i);
                    Sticker sticker = parseSticker(jsticker);
                    if (sticker == null || sticker.bgroup) continue;

                    sticker.generated = false;
                    if (folder.sourceType == SourceType.ASSET) {
                        sticker.icon = "file:///android_asset/tiezhi/" + folder.name + "/sticker_1.png";
                    } else if (folder.sourceType == SourceType.LOCAL) {
                        sticker.icon = getDiskCache().getPath() + "/" + folder.name + "/sticker_1.png";
                    } else {
                        sticker.zipPath = "Sticker_Folder/" + folder.name + "/" + sticker.id + "/tiezhi.zip";
                        sticker.icon = "Sticker_Folder/" + folder.name + "/" + sticker.id + "/tiezhi1.png";

                    }
                    sticker.folderId = folder.id;
                    folder.stickers.add(sticker);

                    // Preview comes from the entry at index 0 only, so if that entry is skipped
                    // the folder gets no preview from this loop.
                    if (i == 0) {
                        folder.previewPath = sticker.icon;
                    }
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        else if (listCount > 0)
        {
            // Stickers are generated from a count and numbered from 1. Example: asset folder Cute
            // with listCount 3 gives ids Cute1 to Cute3, and the second has src
            // tiezhi/Cute/sticker_2.png and an android_asset icon URL for the same file.
            try {
                if (folder.sourceType == SourceType.NETWORK) {
                    // Network folders built from a count download one data.zip for the whole
                    // folder, replacing the zip and big image paths set above.
                    folder.zipPath = "Sticker_Folder/" + folder.name + "/data.zip";
                    folder.bigImagePath = "Sticker_Folder/" + folder.name + "/bigimage.jpg";
                    folder.hasData = true;
                }
                for (int i = 1; i <= listCount; i++) {
                    Sticker sticker = new Sticker();
                    sticker.id = folder.name + i;
                    sticker.sourceType = folder.sourceType;
                    sticker.generated = true;
                    sticker.key = folder.name;
                    sticker.folderId = folder.id;
                    if (folder.sourceType == SourceType.ASSET) {
                        sticker.icon = "file:///android_asset/tiezhi/" + folder.name + "/sticker_" + i + ".png";
                        sticker.src = "tiezhi/" + folder.name + "/sticker_" + i + ".png";
                    } else if (folder.sourceType == SourceType.LOCAL) {
                        // Local sticker paths are left relative to the folder, unlike the asset
                        // case which holds the full path.
                        sticker.icon = "/sticker_" + i + ".png";
                        sticker.src = "/sticker_" + i + ".png";
                    } else {
                        sticker.src = "sticker_" + i + ".png";
                        sticker.icon = "Sticker_Folder/" + folder.name + "/sticker_icon_" + i + ".png";
                    }
                    if (i == 1) {
                        folder.previewPath = sticker.icon;
                    }

                    folder.stickers.add(sticker);
                }
            } catch (Throwable e) {
                ErrorLogger.log(e);
            }
        }

        //recommendIds
        try
        {
            // A bad entry stops the loop and is ignored, keeping the ids read before it.
            if (jfolder.has("recommendIds")) {
                JSONArray jids = JsonUtils.getArray(jfolder, "recommendIds");
                folder.recommendIds = new ArrayList<>();
                for (int j = 0; j < jids.length(); j++) {
                    folder.recommendIds.add(jids.getInt(j));
                }
            }
        }
        catch (Exception e)
        {

        }

        //style
        try
        {
            if (jfolder.has("style"))
            {
                JSONArray jstyle = JsonUtils.getArray(jfolder, "style");
                folder.styles = new ArrayList<>();
                for(int j = 0; j < jstyle.length(); j ++)
                {
                    int sstyle = jstyle.getInt(j);
                    // Codes outside 101 to 107 still add an entry as NotStyle, so the list keeps
                    // one item per input value.
                    ImageSource.Style astyle = ImageSource.Style.NotStyle;
                    switch (sstyle)
                    {
                        case 101:
                            astyle = ImageSource.Style.Lovely;
                            break;
                        case 102:
                            astyle = ImageSource.Style.Fashion;
                            break;
                        case 103:
                            astyle = ImageSource.Style.Retro;
                            break;
                        case 104:
                            astyle = ImageSource.Style.Funny;
                            break;
                        case 105:
                            astyle = ImageSource.Style.SmallFresh;
                            break;
                        case 106:
                            astyle = ImageSource.Style.Animation;
                            break;
                        case 107:
                            astyle = ImageSource.Style.Realism;
                            break;
                    }
                    folder.styles.add(astyle);
                }
            }
        }
        catch (Exception e)
        {

        }

        //scene
        try
        {
            if (jfolder.has("scene"))
            {
                JSONArray jscene = JsonUtils.getArray(jfolder, "scene");
                folder.scenes = new ArrayList<>();
                for(int j = 0; j < jscene.length(); j ++)
                {
                    int sscene = jscene.getInt(j);
                    // Like styles, an unknown code adds NotScene, and a read error stops the loop
                    // and keeps the scenes already added.
                    ImageSource.Scene2 ascene = ImageSource.Scene2.NotScene;
                    switch (sscene)
                    {
                        case 201:
                            ascene = ImageSource.Scene2.Party;
                            break;
                        case 202:
                            ascene = ImageSource.Scene2.Travel;
                            break;
                        case 203:
                            ascene = ImageSource.Scene2.Selfie;
                            break;
                        case 204:
                            ascene = ImageSource.Scene2.Food;
                            break;
                        case 205:
                            ascene = ImageSource.Scene2.Pets;
                            break;
                        case 206:
                            ascene = ImageSource.Scene2.Plants;
                            break;
                        case 207:
                            ascene = ImageSource.Scene2.Festival;
                            break;
                        case 208:
                            ascene = ImageSource.Scene2.Weather;
                            break;
                        case 209:
                            ascene = ImageSource.Scene2.Sport;
                            break;
                    }
                    folder.scenes.add(ascene);
                }
            }
        }
        catch (Exception e)
        {

        }

        return folder;
    }

    /**
     * Every parsed sticker starts as a network sticker; id stays unset when the key is absent. Any
     * exception is logged and reported and gives null, which parseFolder treats as an entry to
     * skip.
     */
    public Sticker parseSticker(JSONObject jsticker) {
        if (jsticker == null) return null;

        Sticker sticker = new Sticker();
        sticker.sourceType = SourceType.NETWORK;
        try
        {
            if (jsticker.has("id"))
            {
                sticker.id = JsonUtils.getString(jsticker, "id", "");
            }

            if (jsticker.has("version")) {
                sticker.version = JsonUtils.getString(jsticker, "version");
            }
            if (jsticker.has("bgroup")) {
                sticker.bgroup = jsticker.getBoolean("bgroup");
            }

            if (jsticker.has("groupIds")) {
                JSONArray jids = jsticker.getJSONArray("groupIds");
                sticker.groupIds = new ArrayList<>();
                for (int j = 0; j < jids.length(); j++) {
                    sticker.groupIds.add(jids.getInt(j));
                }
            }

            sticker.otherAppStoreId = JsonUtils.getString(jsticker, "otherAppStoreId");
            sticker.needReviewing = JsonUtils.getBoolean(jsticker, "needReviewing");

            return sticker;
        }
        catch (Exception e)
        {
            ErrorLogger.log(e);
            Analytics.log(e);

            return null;
        }
    }
}
