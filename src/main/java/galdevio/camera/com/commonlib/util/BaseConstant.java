/*
 * Static helpers and shared state for the camera library. Three getters read user settings from
 * MaterialPreferences storage: auto-save to album, JPEG save quality, and an image-quality level.
 * The image-quality level scales a maximum photo size that is picked by total device memory. Each
 * of these reads catches any Throwable, logs it through ErrorLogger and falls back to a default.
 * Mutable static fields carry the current bitmap, file Uri and file name between callers, and one
 * Glide RequestOptions is built lazily and reused.
 */
package galdevio.camera.com.commonlib.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.yarolegovich.mp.io.MaterialPreferences;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import unnamed.ErrorLogger;

import galdevio.camera.com.commonlib.R;

public class BaseConstant {
public static final String PICTURE_SOUND_KEY = "PICTURE_SOUND_KEY";
public static final String PICTURE_CAMERADELAYTIME_KEY = "PICTURE_CAMERADELAYTIME_KEY";
public static final String PICTURE_LOCATION_KEY = "PICTURE_LOCATION_KEY";
public static final String PICTURE_DATEFORMAT_KEY = "PICTURE_DATEFORMAT_KEY";
public static final String PICTURE_TIMEFORMAT_KEY = "PICTURE_TIMEFORMAT_KEY";
public static final String PICTURE_CAMERAMIRROR_KEY = "PICTURE_CAMERAMIRROR_KEY";
/**  设置   */
public static final String ORIGIN_KEY = "Original";
/**
 * Quality names are compared case-insensitively in getSaveQuality, so a stored "high" matches
 * HIGH_KEY.
 */
public static final String HIGH_KEY = "High";
public static final String MEDIUM_KEY = "Medium";
public static final String LOW_KEY = "Low";



public static final int CHOOSE_REQUEST = 1212;
/**
 * The preference key and its default both come from resources. If the storage read throws, true is
 * returned whatever the resource default says.
 */
public static boolean getAutoSaveToAlbum(Context context) {
    boolean autoSaveToalbum = true;
    try {
        autoSaveToalbum = MaterialPreferences.getStorageModule(context).getBoolean(context.getResources().getString(R.string.pkey_autosavetoalbum),context.getResources().getBoolean(R.bool.pkey_autosavetoalbum_default));
    } catch (Throwable e) {
        ErrorLogger.log(e);
    }
    return autoSaveToalbum;
}

// JPEG quality of a saved photo, by the save quality chosen on the settings screen (High unless chosen)
public static int getSaveQuality(Context context) {
    String s = HIGH_KEY;
    try {
        s = MaterialPreferences.getStorageModule(context).getString(context.getResources().getString(R.string.saveQualityKey), HIGH_KEY);
    } catch (Throwable e) {
        ErrorLogger.log(e);
    }
    // Original maps to 100, Medium to 80 and Low to 60. High, and any unrecognised or mistyped
    // value, falls through to 90. For example, a stored "medium" gives 80 and "Ultra" gives 90.
    return s.equalsIgnoreCase(ORIGIN_KEY) ? 100 : s.equalsIgnoreCase(MEDIUM_KEY) ? 80 : s.equalsIgnoreCase(LOW_KEY) ? 60 : 90;
}

public static final String GELLRYBUTTON_IMAGE = "GELLRYBUTTON_IMAGE";

// total device memory in GB
public static float getTotalMemory(Context context) {
    long totalMem = 0;
    float totalMem2;
    try {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        totalMem = info.totalMem;
    } catch (Throwable e) {
        ErrorLogger.log(e);
        // On failure 2 GB is assumed, which puts the device in the 2500 bucket of
        // getPhotoSupportMaxSize.
        return 2f;
    }
    // Multiplying by 1.0f first makes the division floating point, and 1073741824 is 2^30 bytes.
    // For example, 3221225472 bytes gives 3.0 and 805306368 bytes gives 0.75.
    totalMem2 = (totalMem * 1.0f) / 1073741824;
    return totalMem2;
}


// max photo size, chosen by device memory and scaled by the image quality setting
public static int getPhotoSupportMaxSize(Activity activity) {
    int maxSize = 2000;
    try {
        float totalMemory = getTotalMemory(activity);
        // Memory buckets are below 1 GB → 1500, below 1.6 → 2000, below 2.5 → 2500, and anything
        // larger → 4000. The bounds are exclusive, so exactly 2.5 GB gets 4000.
        if (totalMemory < 1) {
            maxSize = 1500;
        } else if (totalMemory < 1.6) {
            maxSize = 2000;
        }else if (totalMemory < 2.5) {
            maxSize = 2500;
        }else
           maxSize = 4000;


        String pkey = activity.getResources().getString(R.string.pkey_imagequilty);
        // The default "MEDIUM" leaves the bucket size unchanged. LOW divides it by 1.5 and
        // truncates (4000 → 2666), and HIGH multiplies it by 1.5 (4000 → 6000).
        String s = MaterialPreferences.getStorageModule(activity).getString(pkey, "MEDIUM");
        if (s.equalsIgnoreCase("LOW")) {
            maxSize = (int) ((float) maxSize / 1.5f);
        } else if (s.equalsIgnoreCase("HIGH")) {
            maxSize = (int) ((float) maxSize * 1.5);
        }
    } catch (Throwable e) {
        // Whatever maxSize had reached before the throw is returned. If only the preference read
        // fails, the memory bucket value is kept unscaled.
        ErrorLogger.log(e);
    }
    return maxSize;
}

/**
 * These process-wide statics are written and read by other code. currentFileName starts as an
 * empty string rather than null.
 */
public static Bitmap currentBitmap;
public static Uri currentFileUri;
public static String currentFileName = "";
public static Bitmap currentSmallBitmap;

private static RequestOptions options;

/**
 * The options are built on the first call and the same instance is returned afterwards. They
 * request a 200x200 override, use the same drawable for placeholder and error, and cache both
 * original and transformed data on disk.
 */
public static RequestOptions getGlideOptions() {
    if (options != null)
        return options;
    RequestOptions requestOptions = new RequestOptions();
    options = requestOptions
            .override(200, 200)
            .placeholder(R.drawable.lorigin)
            .error(R.drawable.lorigin)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    return options;
}
}
