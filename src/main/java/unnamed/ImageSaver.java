/*
 * Asks SavePhotoUtil for the target file, writes the bitmap with BitmapUtil and returns a file
 * uri. A missing file and a failed write both give null, which showSaved treats as nothing to
 * show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

import galdevio.camera.com.commonlib.SavePhotoUtil;

/**
 * Saves a finished photo into the app's save folder.
 */
public class ImageSaver {

    /** The uri of the written file, or null when it could not be written. */
    public static Uri saveImage(Context context, Bitmap bitmap, String fileName) {
        File file = SavePhotoUtil.getSaveImageFile(context, fileName);
        if (file == null || !BitmapUtil.saveBitmapOld(bitmap, file)) {
            return null;
        }
        return Uri.fromFile(file);
    }
}
