/*
 * Resizes bitmaps and writes them to files. The image format follows the file's extension, and the
 * JPEG quality comes from the app's stored save setting.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import galdevio.camera.com.commonlib.BaseApplication;
import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * Scaling and writing bitmaps.
 */
public class BitmapUtil {

    public static Bitmap scaleImageTo(Bitmap bitmap, int width, int height) {
        // Filtering smooths the scaling. The result can be the input object itself when the size
        // already matches.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap createBitmapThumbnail(Bitmap bitmap, boolean needRecycle, int newHeight, int newWidth) {
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        // createScaledBitmap can return the source when the size is unchanged, so recycling it
        // then would destroy the returned thumbnail.
        if (needRecycle && thumb != bitmap) {
            bitmap.recycle();
        }
        return thumb;
    }

    /**
     * Writes the bitmap as JPEG at the save quality chosen in the settings, or PNG for a .png file;
     * false when it could not be written.
     */
    public static boolean saveBitmapOld(Bitmap bitmap, File file) {
        // Only a name ending in .png, in any case, picks PNG. Every other name, including .jpeg or
        // no extension, is written as JPEG, and PNG ignores the quality value.
        Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        // try-with-resources closes the stream whether the write succeeds or fails. A failed open
        // or write is logged and returned as false.
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, BaseConstant.getSaveQuality(BaseApplication.getContext()), out);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
    }
}
