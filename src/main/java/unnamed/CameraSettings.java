/*
 * Reads the camera options from the settings stores and gives defaults when a value is unset. The
 * defaults are shutter sound on, front mirror off and no extra rotation for either camera.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.yarolegovich.mp.io.MaterialPreferences;

import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * The camera's settings, as the settings screen stores them.
 */
public class CameraSettings {
    /**
     * Keys under which the chosen picture rotation is stored in degrees, kept separately for the
     * back and front cameras.
     */
    public static final String BACK_ORIENTATION_KEY = "PICTURE_BACK_ORIENTATION_KEY";
    public static final String FRONT_ORIENTATION_KEY = "PICTURE_FRONT_ORIENTATION_KEY";

    /** The picture height to ask the camera for. */
    public static int getPictureSize(Activity activity) {
        // Delegates to the shared setting for the largest supported photo size.
        return BaseConstant.getPhotoSupportMaxSize(activity);
    }

    public static boolean isShutterSoundEnabled(Context context) {
        return MaterialPreferences.getStorageModule(context).getBoolean(BaseConstant.PICTURE_SOUND_KEY, true);
    }

    public static boolean isFrontMirror(Context context) {
        return MaterialPreferences.getStorageModule(context).getBoolean(BaseConstant.PICTURE_CAMERAMIRROR_KEY, false);
    }

    /** Extra rotation in degrees the user chose for back camera pictures. */
    public static int getBackPictureOrientation(Context context) {
        return MaterialPreferences.getStorageModule(context).getInt(BACK_ORIENTATION_KEY, 0);
    }

    public static int getFrontPictureOrientation(Context context) {
        // The front camera counterpart of getBackPictureOrientation, defaulting to 0.
        return MaterialPreferences.getStorageModule(context).getInt(FRONT_ORIENTATION_KEY, 0);
    }
}
