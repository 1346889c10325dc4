/*
 * Static helpers that read and write typed values in one SharedPreferences file opened by
 * getSharePref. Lists of strings are stored as JSON text using Gson and parsed back into an
 * ArrayList. Sets go through the native string-set support.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ErrorLogger;
import unnamed.StringUtil;

/**
 * All values go to the "new_galdevio" prefs file. Most methods catch every Throwable, log it, and
 * fall back to the default value or skip the write.
 */
public class NewSharedPreferencesUtil {

    private static String PREFS_NAME = "new_galdevio";

    // 保存数据到SharedPreferences.
    public static void setBoolean(Context context, String key, boolean value) {
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            editor.putBoolean(key, value);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    /**
     * Unlike the other setters, this overload writes to the file named by prefName. It opens that
     * file with mode 4, the same mode getSharePref uses.
     */
    public static void setInt(Context context, String prefName, String key, int value) {
        try {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences(prefName, 4).edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    public static void setInt(Context context, String key, int value) {
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            editor.putInt(key, value);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    public static void setLong(Context context, String key, long value) {
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            editor.putLong(key, value);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    public static void setStr(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    public static void setStringList(Context context, String key, Set<String> list) {
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            editor.putStringSet(key, list);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    /**
     * 保存列表
     */
    public static void setStringArrayList(Context context, String key,
                                          List<String> datas) {
        // The list is stored as a JSON array string, e.g. ["a","b"]. Reading it back with getStr
        // gives that raw text.
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(datas);
            editor.putString(key, strJson);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        try {
            // Returns defValue when the key is missing. If the key holds a value of another type,
            // the getter throws, and the catch also returns defValue.
            return getSharePref(context).getBoolean(key, defValue);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return defValue;
        }
    }

    public static int getInt(Context context, String key,
                             int defValue) {
        try {
            return getSharePref(context).getInt(key, defValue);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return defValue;
        }
    }

    public static long getLong(Context context, String key,
                               long defValue) {
        try {
            return getSharePref(context).getLong(key, defValue);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return defValue;
        }
    }

    public static String getStr(Context context, String key,
                                String defValue) {
        try {
            return getSharePref(context).getString(key, defValue);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return defValue;
        }
    }

    public static HashSet<String> getStringList(Context context, String key, HashSet<String> defValue) {
        try {
            // If the stored set is not a HashSet, the cast fails and defValue is returned. A
            // missing key also gives defValue.
            return (HashSet<String>) getSharePref(context).getStringSet(key, defValue);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return defValue;
        }
    }

    /**
     * 获取列表数据
     */
    public static ArrayList<String> getStringArrayList(Context context,
                                                       String key) {
        // Starts as an empty list, so a missing key, empty text or a parse failure all return an
        // empty list, never null.
        ArrayList<String> datas = new ArrayList<>();
        try {
            SharedPreferences sp = getSharePref(context);
            String strJson = sp.getString(key, "");
            if (!StringUtil.isEmpty(strJson)) {
                Gson gson = new Gson();
                // Parses into String[] and then copies into a growable ArrayList, because
                // Arrays.asList alone gives a fixed-size list.
                String[] strings = gson.fromJson(strJson, new String[0].getClass());
                datas = new ArrayList<>(Arrays.asList(strings));
            }
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
        return datas;
    }

    public static boolean isExistKey(Context context, String key) {

        try {
            return getSharePref(context).contains(key);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
            return false;
        }
    }

    public static void removeKey(Context context, String key) {
        try {
            SharedPreferences.Editor editor = getSharePref(context).edit();
            editor.remove(key);
            editor.apply();
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }
    }

    public static void clearAll(Context context) {
        // Not wrapped in try/catch, unlike the other methods, so a failure here reaches the
        // caller.
        getSharePref(context).edit().clear().apply();
    }

    /**
     * Every method except the setInt overload that takes prefName reads or writes through this
     * file.
     */
    public static SharedPreferences getSharePref(Context context) {
        return context.getSharedPreferences(PREFS_NAME, 4);
    }
}
