/*
 * Decodes its picture lazily on the first getBitmap and keeps it, so renderBitmap returns the same
 * bitmap every time. The path is tried first as a uri through the application context's content
 * resolver, then as a file path if opening throws.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.net.Uri;

import java.io.InputStream;

import galdevio.camera.com.commonlib.BaseApplication;

/**
 * An image sticker (a sticker picture or a photo of the free-style collage) and where it sits:
 * centre as a ratio of the canvas, rotation in radians, scale.
 */
public class ImageStickerInfo implements StickerInfo {

    public String imagePath;
    public Bitmap bitmap;
    public PointF centerRatio = new PointF(0.5f, 0.5f);
    public float rotation;
    public float scale = 1f;

    public Bitmap getBitmap() {
        // Once bitmap is set it is never reloaded, even if imagePath changes.
        if (bitmap == null && imagePath != null) {
            try (InputStream in = BaseApplication.getContext().getContentResolver().openInputStream(Uri.parse(imagePath))) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                bitmap = BitmapFactory.decodeFile(imagePath);
            }
        }
        return bitmap;
    }

    @Override
    public Bitmap renderBitmap() {
        return getBitmap();
    }

    @Override
    public StickerKey getContentType() {
        return StickerKey.Type_TieZhi;
    }
}
