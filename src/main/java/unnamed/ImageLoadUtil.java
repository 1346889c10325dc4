/*
 * Opens each path through the content resolver first. If that throws, getBitmap tries again and
 * then decodes the path as a file. Only stickers that end up with a bitmap are returned, so the
 * list may be shorter than paths.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Decodes picked photos (content uris or file paths) into image stickers, in list order; a photo
 * that cannot be read is left out.
 */
public class ImageLoadUtil {

    public static ArrayList<ImageStickerInfo> loadImages(Context context, ArrayList<String> paths) {
        ArrayList<ImageStickerInfo> list = new ArrayList<>();
        for (String path : paths) {
            ImageStickerInfo info = new ImageStickerInfo();
            info.imagePath = path;
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(path))) {
                info.bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                info.getBitmap();
            }
            // A stream that decodes to null is not retried and is dropped here.
            if (info.bitmap != null) {
                list.add(info);
            }
        }
        return list;
    }
}
