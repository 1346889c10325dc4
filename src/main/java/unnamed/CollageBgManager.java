/*
 * Keeps one shared catalogue of collage backgrounds. The catalogue holds a group of solid color
 * swatches and a list of image background groups parsed from JSON. getInstance calls init on every
 * access, but init only does work while the disk cache is still null; it then builds the palette
 * and loads backgrounds. The JSON comes from remote config when the stored request time is more
 * than two days old. Otherwise it is the copy last saved in shared preferences, or the bundled
 * collage_bg.json asset when nothing is saved. Loaded groups go to a FolderCallback, optionally
 * with a blur entry placed first.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.NewSharedPreferencesUtil;
import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class CollageBgManager {

    /**
     * Single shared instance; it is written under the class lock in getInstance but read there
     * without it.
     */
    public static CollageBgManager instance;

    /**
     * Preference key that holds the raw JSON from the last remote fetch; loadDefaults reads it
     * before falling back to the bundled asset.
     */
    public static String onlineKeyPref = "BG_REQUEST_ONLINE_KEY";
    /**
     * Preference key that holds the wall-clock millis of the last remote fetch, used for the
     * two-day gate in loadBackgrounds.
     */
    public static String lastRequestTimeKey = "BG_REQUEST_LASTTIME";
    /**
     * Created first in init; once it is non-null, later init calls return at once.
     */
    public DiskCache cache;
    /**
     * Group that holds the solid color swatches; the first addIconColor call creates it.
     */
    public CollageBgGroup defaultItem;
    /**
     * Image groups in the order of the JSON data array; parseBackgrounds clears and refills this
     * same list object, so a reference handed out earlier by getBackgroundList sees the new
     * contents.
     */
    public ArrayList<FilterItem> backgrounds = new ArrayList<>();

    public static CollageBgManager getInstance() {
        // Double-checked creation; init runs on the call that creates the instance and on later
        // calls.
        if (instance == null) {
            synchronized (CollageBgManager.class) {
                if (instance == null) {
                    instance = new CollageBgManager();
                    instance.init(BaseApplication.getContext());
                }
            }
        } else {
            instance.init(BaseApplication.getContext());
        }
        return instance;
    }

    /**
     * Appends one swatch to the color group. On the first call it also creates the group, with the
     * color icon asset and a fixed id, and tracks it. Swatches keep call order, and a repeated
     * color is added again rather than skipped.
     */
    public final void addIconColor(int cl, String name) {
        CollageBgItem hint = CollageBgItem.create(name, "", SourceType.ASSET, cl);
        if (defaultItem == null) {
            defaultItem = createAssetItem("icon_color.png");
            defaultItem.infoId = "collagebg color";
            StatsTracker.getInstance().track(defaultItem.getTypeName());
        }
        defaultItem.items.add(hint);
    }

    public final CollageBgGroup createAssetItem(String iconName) {
        String folder = String.format(Locale.getDefault(), "collage/collagebg/%s", iconName);

        CollageBgGroup item = new CollageBgGroup();
        item.iconPath = "file:///android_asset/" + folder;
        item.sourceType = SourceType.ASSET;
        return item;
    }

    /**
     * Returns the live swatch list, building the default palette first if no swatch group exists
     * yet.
     */
    public ArrayList<FilterHint> getColorItems() {
        if (defaultItem == null) {
            addDefaultColors();
        }
        return defaultItem.items;
    }

    public final CollageBgGroup parseItem(Context context, JSONObject childObj) {

        CollageBgGroup item = new CollageBgGroup();

        item.infoId = JsonUtils.getString(childObj, "infoId", "");
        item.listCount = JsonUtils.getInt(childObj, "listCount", 0);
        item.infoName = JsonUtils.getString(childObj, "infoName", "");
        // Relative path of the group's archive; for an infoName of wood this is
        // collagebg/wood/zip.zip.
        item.zipPath = "collagebg/" + item.infoName + "/zip.zip";
        String restpye = JsonUtils.getString(childObj, "restype", "");
        if (restpye.equals("asset")) {
            StatsTracker.getInstance().track(item.getTypeName());
            item.sourceType = SourceType.ASSET;
            item.iconPath = "file:///android_asset/collage/collagebg/" + item.infoName + "/icon.jpg";
            item.bigImagePath = "file:///android_asset/collage/collagebg/" + item.infoName + "/bigimage.jpg";
        } else {
            item.sourceType = SourceType.NETWORK;
            item.iconPath = "collagebg/" + item.infoName + "/icon.jpg";
            item.bigImagePath = "collagebg/" + item.infoName + "/bigimage.jpg";
        }

        // Presence and value are read separately, so generated children can tell an explicit false
        // from a missing key, which means tiled.
        boolean hasTiledImage = JsonUtils.has(childObj, "isTiledImage");
        boolean default_tiled = JsonUtils.getBoolean(childObj, "isTiledImage", false);

        String lockState = JsonUtils.getStringOrNull(childObj, "LockState");
        if (lockState != null && lockState.toLowerCase().equals("pro")) {
            item.lockType = LockType.LOCK_PRO;
        } else if (lockState != null && lockState.toLowerCase().equals("watchad")) {
            item.lockType = LockType.LOCK_WATCHADVIDEO;
            item.unlockDay = JsonUtils.getInt(childObj, "UnlockDay", -1);
        } else {
            item.lockType = LockType.USE;
        }

        JSONArray listBg = JsonUtils.getArray(childObj, "listArray");
        int listCount = JsonUtils.getInt(childObj, "listCount", 0);
        if (listBg != null && listBg.length() > 0) {

            // Children are numbered from 1 in names and file names, so index 0 maps to bg_1.jpg;
            // entries for which getObject gives null are skipped.
            for (int j = 0; j <= listBg.length(); j++) {
                JSONObject bgobj = JsonUtils.getObject(listBg, j);
                if (bgobj != null) {
                    CollageBgItem bg = new CollageBgItem();
                    bg.groupName = item.infoName;
                    bg.infoName = item.infoName + " " + (j + 1);
                    bg.infoId = JsonUtils.getString(bgobj, "infoId", "");
                    // Per-entry flag, where a missing key means tiled; the group-level
                    // isTiledImage read above is not used in this branch.
                    boolean tiledImage = JsonUtils.getBoolean(bgobj, "isTiledImage", true);
                    bg.tiled = tiledImage;
                    if (restpye.equals("asset")) {
                        bg.sourceType = SourceType.ASSET;
                        bg.iconPath = "file:///android_asset/collage/collagebg/" + item.infoName + "/bg_" + (j + 1) + ".jpg";
                        bg.imagePath = "collage/collagebg/" + item.infoName + "/bg_" + (j + 1) + ".jpg";
                    } else {
                        bg.sourceType = SourceType.NETWORK;
                        bg.iconPath = "collagebg/" + item.infoName + "/bg_" + (j + 1) + ".jpg";
                        // The network image path starts with the file separator and has no
                        // collagebg prefix, unlike the icon path; on Android, group wood at j 0
                        // gives /wood/bg_1.jpg.
                        bg.imagePath = File.separator + item.infoName + File.separator + "bg_" + (j + 1) + ".jpg";
                    }

                    item.items.add(bg);
                }
            }
        } else {
            // With no list, children numbered 1 to listCount are generated; a zero or missing
            // count leaves the group with no children.
            if (listCount > 0) {
                for (int j = 1; j <= listCount; j++) {
                    CollageBgItem bg = new CollageBgItem();
                    bg.groupName = item.infoName;
                    bg.infoName = item.infoName + " " + j;
                    bg.infoId = item.imagePath + j;
                    // Generated children take the group-level isTiledImage when the key is present
                    // and are tiled otherwise.
                    if (hasTiledImage) {
                        bg.tiled = default_tiled;
                    } else {
                        bg.tiled = true;
                    }
                    if (restpye.equals("asset")) {
                        bg.sourceType = SourceType.ASSET;
                        bg.iconPath = "file:///android_asset/collage/collagebg/" + item.infoName + "/bg_" + j + ".jpg";
                        bg.imagePath = "collage/collagebg/" + item.infoName + "/bg_" + j + ".jpg";
                    } else {
                        bg.sourceType = SourceType.NETWORK;
                        bg.iconPath = "collagebg/" + item.infoName + "/bg_" + j + ".jpg";
                        bg.imagePath = File.separator + item.infoName + File.separator + "bg_" + j + ".jpg";
                    }

                    item.items.add(bg);
                }
            }
        }

        return item;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FilterItem> getBackgroundList() {
        return backgrounds;
    }

    /**
     * Builds a fresh list each call: a newly created blur group first, followed by the current
     * groups.
     */
    public ArrayList<FilterItem> getBackgroundListWithBlur() {
        ArrayList<FilterItem> withblur = new ArrayList<>();

        // Add blur background.
        CollageBgGroup bg = createAssetItem("collage_icon_blur.png");
        bg.groupType = CollageBgGroup.GroupType.Blur;
        bg.infoId = "collagebg blurid";
        StatsTracker.getInstance().track(bg.getTypeName());
        withblur.add(bg);

        withblur.addAll(backgrounds);
        return withblur;
    }

    /**
     * Only acts while the list is empty. It prefers the JSON saved from the last remote fetch and
     * otherwise reads the bundled asset; read failures are logged.
     */
    public final void loadDefaults(Context ctx) {
        try {
            if (backgrounds == null || backgrounds.size() == 0) {
                String last = NewSharedPreferencesUtil.getStr(ctx, onlineKeyPref, "");
                // An empty stored string means no remote JSON has been saved yet.
                if (last.length() == 0)
                    last = AssetReader.readText(ctx, "collage/collagebg/collage_bg.json");
                parseBackgrounds(ctx, last);
            }

        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Appends the built-in palette in display order, each call pairing a color int with a
     * hex-style name string. Running it again appends a second copy, since addIconColor keeps
     * duplicates.
     */
    public final void addDefaultColors() {
        {
            addIconColor(-1, "FFFFFF");
            addIconColor(-16777216, "000000");
            //colors
            addIconColor(-1076602, "EF9286");///////////////////////////////pink
            addIconColor(-1388638, "EACFA2");
            addIconColor(-860036, "F2E07C");/////////////////////yellow
            addIconColor(-6034002, "A3EDAE");
            addIconColor(-7742235, "89DCE5");/////////////////////blue
            addIconColor(-3303195, "CD98E5");
            //grays
            addIconColor(-1710617, "E5E5E7");
            addIconColor(-4077878, "C1C6CA");
            addIconColor(-6446684, "9DA1A4");
            addIconColor(-16777216, "000000");
            // Browns
            addIconColor(-2896698, "D3CCC6");
            addIconColor(-5001812, "B3ADAC");
            addIconColor(-5861497, "A68F87");
            addIconColor(-7175815, "928179");
            addIconColor(-5010321, "B38C6F");
            addIconColor(-9483459, "6F4B3D");
            //purples
            addIconColor(-1710342, "E5E6FA");
            addIconColor(-3096361, "D0C0D7");
            addIconColor(-3365185, "CCA6BF");
            addIconColor(-5858626, "A69ABE");
            addIconColor(-6063176, "A37BB8");
            addIconColor(-3311618, "CD77FE");
            addIconColor(-4434705, "BC54EF");
            addIconColor(-6787342, "986EF2");
            //blues
            addIconColor(-1312777, "EBF7F7");
            addIconColor(-4070168, "C1E4E8");
            addIconColor(-5771546, "A7EEE6");
            addIconColor(-6235921, "A0D8EF");
            addIconColor(-8084780, "84A2D4");
            addIconColor(-14169345, "27CAFF");
            addIconColor(-15305729, "1673FF");
            addIconColor(-14856029, "1D50A3");
            //greens
            addIconColor(-2036817, "E0EBAF");
            addIconColor(-3613591, "C8DC69");
            addIconColor(-5517485, "ABCF53");
            addIconColor(-7091594, "93CA76");
            addIconColor(-15084878, "19D2B2");
            addIconColor(-16734825, "00A597");
            addIconColor(-16735359, "00A381");
            addIconColor(-16748971, "006E55");

            // Yellows
            addIconColor(-855119, "F2F3B1");
            addIconColor(-399988, "F9E58C");
            addIconColor(-207243, "FCD675");
            addIconColor(-607880, "F6B978");
            addIconColor(-611180, "F6AC94");
            addIconColor(-224492, "FC9314");
            addIconColor(-1083392, "EF7800");
            addIconColor(-1218559, "ED6801");
            addIconColor(-1354234, "EB5606");
            addIconColor(-569062, "F7511A");
            addIconColor(-5375, "FFEB01");
            addIconColor(-9984, "FFD900");
            addIconColor(-543488, "F7B500");
            addIconColor(-2053614, "E0AA12");

            // Pinks
            addIconColor(-69646, "FEEFF2");
            addIconColor(-535085, "F7D5D3");
            addIconColor(-475462, "F8BEBA");
            addIconColor(-876382, "F2A0A2");
            addIconColor(-1730639, "E597B1");
            addIconColor(-1080707, "EF827D");
            addIconColor(-1348239, "EB6D71");
            addIconColor(-1347675, "EB6FA5");
            addIconColor(-1486187, "E95295");
            addIconColor(-110712, "FE4F88");
            addIconColor(-1551260, "E85464");
            addIconColor(-1572816, "E80030");
            addIconColor(-65536, "FF0000");
            addIconColor(-5955263, "A52141");
            addIconColor(-4653056, "B90000");
        }
    }

    /**
     * Does its work only while cache is null. Because the cache is assigned first, an exception
     * further down still stops init from running again. It fills the palette when there are no
     * swatches and then loads backgrounds from stored or bundled JSON.
     */
    public void init(Context ctx) {
        try {
            if (cache != null)
                return;

            cache = new DiskCache(ctx, "collagebg", true);

            if (defaultItem == null
                    || defaultItem.items == null || defaultItem.items.size() == 0) {
                addDefaultColors();
            }
            loadDefaults(ctx);
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }
    }

    /**
     * Replaces the list contents with one group per element of the data array. The list is cleared
     * before parsing, so a parse failure leaves it empty or partly filled, and the exception is
     * swallowed without logging.
     */
    public final void parseBackgrounds(Context context, String json) {

        try {

            backgrounds.clear();

            JSONObject obj = new JSONObject(json);
            JSONArray listElement = JsonUtils.getArray(obj, "data");
            for (int i = 0; i < listElement.length(); i++) {
                JSONObject childObj = (JSONObject) listElement.get(i);
                CollageBgGroup listItem = parseItem(context, childObj);
                backgrounds.add(listItem);

            }
        } catch (Throwable ex) {
        }
    }

    /**
     * Shortcut for loadBackgrounds that may first report cached groups and fetches only when the
     * two-day gate allows.
     */
    public void refresh(Context ctx, boolean limitTime, FolderCallback callback) {
        loadBackgrounds(ctx, false, limitTime, callback);
    }

    /**
     * The callback may fire twice: once right away with the groups already loaded, then again
     * after a remote refresh or the fallback. onlyLoadDefaults skips the early callback and
     * bypasses the two-day gate. limitTime selects the list with the blur entry first.
     */
    public void loadBackgrounds(Context ctx, boolean onlyLoadDefaults, boolean limitTime, FolderCallback callback) {
        try {
            if (callback != null && onlyLoadDefaults == false
                    && backgrounds.size() > 0) {
                if (limitTime)
                    callback.onLoaded(getBackgroundListWithBlur());
                else
                    callback.onLoaded(getBackgroundList());
            }
        } catch (Throwable ex) {
            ErrorLogger.log(ex);
        }

        // A missing timestamp reads as 0, so a first run counts as stale.
        long lastTime = NewSharedPreferencesUtil.getLong(ctx, lastRequestTimeKey, 0L);
        // Two days in milliseconds.
        boolean needDownload = (System.currentTimeMillis() - lastTime > 1.728E8F);
        if (!needDownload && !onlyLoadDefaults)
            return;

        // The remote config value is used only when it is non-empty; otherwise control falls
        // through to the fallback below.
        if (RemoteConfigHelpr.instance().collageBgJson != null && !RemoteConfigHelpr.instance().collageBgJson.isEmpty()) {
            try {

                String json = RemoteConfigHelpr.instance().collageBgJson;

                // Time and raw JSON are saved before parsing. So loadDefaults on a later start
                // reuses this JSON, and the gate restarts even when the JSON does not parse.
                NewSharedPreferencesUtil.setLong(ctx, lastRequestTimeKey, System.currentTimeMillis());
                NewSharedPreferencesUtil.setStr(ctx, onlineKeyPref, json);
                parseBackgrounds(ctx, json);

                if (callback != null) {
                    if (limitTime)
                        callback.onLoaded(getBackgroundListWithBlur());
                    else
                        callback.onLoaded(getBackgroundList());
                }
                // Returning here keeps the fallback below from calling the callback again.
                return;
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            }
        }

        // Fallback for when the gate passed but no remote JSON is available, or handling it threw.
        // It loads defaults only if nothing is loaded, then reports the current groups. Nothing
        // happens here without a callback.
        if (callback != null)
            try {
                if (backgrounds.size() == 0)
                    loadDefaults(ctx);
                if (limitTime)
                    callback.onLoaded(getBackgroundListWithBlur());
                else
                    callback.onLoaded(getBackgroundList());
            } catch (Throwable ex) {
                ErrorLogger.log(ex);
            }
    }

}
