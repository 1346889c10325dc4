/*
 * Keeps one shared list of fonts described by JSON, plus a disk cache where downloaded font files
 * live. getInstance creates the instance lazily and calls ensureInitialized every time, but only
 * the first call that creates the cache does any work: it opens the "font" cache and then fills
 * the list through loadFontList. loadFontList reads the remote configuration's fontInfoJson when
 * that is non-empty, otherwise the bundled font_data.json, and turns each entry of its "data"
 * array into a TextStyle with parseFont. Asset fonts are kept only if their typeface loads, while
 * network fonts are kept whether or not they have been downloaded.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import galdevio.camera.com.commonlib.firebase.RemoteConfigHelpr;

public class FontManager {
    public static FontManager INSTANCE;
    public ArrayList<FilterItem> fonts = new ArrayList<>();
    public DiskCache fontCache;

    public static FontManager getInstance(Context context) {
        if (null == INSTANCE) {
            INSTANCE = new FontManager();
        }
        INSTANCE.ensureInitialized(context);
        return INSTANCE;
    }

    public ArrayList<FilterItem> getFonts() {
        return fonts;
    }

    public final TextStyle parseFont(Context context, JSONObject item) {
        TextStyle TextStyle;
        TextStyle = new TextStyle();
        // Only an exact, case-sensitive "network" marks a downloadable font; any other value,
        // including a missing key, means a bundled asset.
        String sourceType = JsonUtils.getString(item, "restype", "");

        if (sourceType.equals("network")) {
            TextStyle.sourceType = SourceType.NETWORK;
        } else {
            TextStyle.sourceType = SourceType.ASSET;
        }

        TextStyle.fileName = JsonUtils.getString(item, "fontFileName", "");

        String displayName = StringUtil.stripExtension(TextStyle.fileName);
        displayName = StringUtil.toDisplayName(displayName);

        TextStyle.name = displayName;
        TextStyle.label = displayName;
        TextStyle.title = displayName;


        // A missing LockState defaults to "use". Only "watchad" and "pro", in any case, set a
        // lock; any other value leaves the lock type the TextStyle starts with.
        String lockState = JsonUtils.getString(item, "LockState", "use");

        if (lockState.equalsIgnoreCase("watchad")) {
            TextStyle.lockType = LockType.LOCK_WATCHADVIDEO;
        } else if (lockState.equalsIgnoreCase("pro")) {
            TextStyle.lockType = LockType.LOCK_PRO;
        }

        // Asset fonts always count as available and are tracked. For network fonts this check also
        // deletes a zero-length cached file, so they are tracked only once a non-empty file
        // exists.
        if (isFontAvailable(TextStyle)) {
            StatsTracker.getInstance().track(TextStyle.getKey());
        }
        // Returning null makes loadFontList skip an asset font whose file cannot be read as a
        // typeface.
        if (TextStyle.sourceType == SourceType.ASSET) {
            Typeface face = loadTypeface(context, TextStyle);
            if (face == null) return null;
        }
        return TextStyle;
    }

    public Typeface loadTypeface(Context context, TextStyle item) {
        if (item == null) return null;
        if (item.sourceType == SourceType.ASSET) {
            try {
                return Typeface.createFromAsset(context.getAssets(), item.fileName);
            } catch (Exception e) {
                return null;
            }
        } else {
            if (getInstance(context).isFontAvailable(item) == false) return null;
            Typeface tf;

            File f = new File(fontCache.getDirectory() + "/" + item.fileName);
            // delete an empty file
            if (f.exists() && f.length() == 0) {
                f.delete();
            }

            if (f.exists()) {
                tf = null;
                try {
                    tf = Typeface.createFromFile(f);
                } catch (Exception e) {
                    // A cached file that cannot be read as a font is deleted, so isFontAvailable
                    // reports it as missing afterwards.
                    if (f != null) f.delete();
                    return null;
                }
                return tf;

            } else {
                return null;
            }
        }
    }

    public final void ensureInitialized(Context context) {
        try {
            // fontCache doubles as the done-once flag. If creating it throws, it stays null and
            // the next getInstance tries again.
            if (fontCache != null) {
                return;
            }
            // The cache must exist before loadFontList runs, since parseFont checks network fonts
            // against the cache directory.
            fontCache = new DiskCache(context, "font");
            if (fonts == null || fonts.size() == 0) {
                loadFontList(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void loadFontList(Context context) {
        // Clearing first makes a reload replace the list. If parsing fails partway, the entries
        // parsed before the failure stay and the error is only printed.
        fonts.clear();

        String assetJSON = AssetReader.readText(context,"font_data.json");
        String jsonPath = assetJSON;
        if (! StringUtil.isEmpty(RemoteConfigHelpr.instance().fontInfoJson)) {
            jsonPath = RemoteConfigHelpr.instance().fontInfoJson;
        }

        try {
            JSONObject key = new JSONObject(jsonPath);
            String listComponent = "data";
            JSONArray arr = JsonUtils.getArray(key, listComponent);

            if (arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = JsonUtils.getObject(arr, i);
                    TextStyle TextStyle = parseFont(context, item);
                    if (TextStyle != null)
                        fonts.add(TextStyle);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isFontAvailable(TextStyle item) {
        if (item.sourceType == SourceType.ASSET) {
            return true;
        } else {
            boolean isExist = true;
            File f = new File(fontCache.getDirectory()+ "/" + item.fileName);
            // delete an empty file
            if(f.exists() && f.length() == 0) {
                f.delete();
            }

            if (f.exists() == false) {
                isExist = false;
            } else {
                isExist = true;
            }
            return isExist;
        }
    }

}
