/*
 * Wraps org.json lookups so that a null object, a missing key or a JSON null all give the caller's
 * default. Every getter calls has() first and then the matching opt method. The opt method also
 * falls back to the default when the stored value has the wrong type.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads JSON values with a default instead of an exception.
 */
public class JsonUtils {

    /**
     * JSON null counts as absent, so {"a":null} gives false for "a".
     */
    public static boolean has(JSONObject obj, String key) {
        return obj != null && obj.has(key) && !obj.isNull(key);
    }

    public static String getString(JSONObject obj, String key) {
        return getString(obj, key, "");
    }

    public static String getString(JSONObject obj, String key, String def) {
        return has(obj, key) ? obj.optString(key, def) : def;
    }

    public static String getStringOrNull(JSONObject obj, String key) {
        return getString(obj, key, null);
    }

    public static int getInt(JSONObject obj, String key) {
        return getInt(obj, key, 0);
    }

    public static int getInt(JSONObject obj, String key, int def) {
        return has(obj, key) ? obj.optInt(key, def) : def;
    }

    public static float getFloat(JSONObject obj, String key) {
        // There is no overload with a default; an absent or non-numeric value gives 0f, and the
        // double is narrowed to float.
        return has(obj, key) ? (float) obj.optDouble(key, 0) : 0f;
    }

    public static boolean getBoolean(JSONObject obj, String key) {
        return getBoolean(obj, key, false);
    }

    public static boolean getBoolean(JSONObject obj, String key, boolean def) {
        return has(obj, key) ? obj.optBoolean(key, def) : def;
    }

    public static JSONArray getArray(JSONObject obj, String key) {
        return has(obj, key) ? obj.optJSONArray(key) : null;
    }

    public static JSONObject getObject(JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }
}
