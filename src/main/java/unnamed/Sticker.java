/*
 * Plain data filled from a folder's data. loadBitmap reads src from the app's assets for ASSET
 * stickers and as a file path otherwise. It returns null for a null src or any read failure.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * One sticker of a folder: its icon and its image (src), as parsed from the folder data.
 */
public class Sticker extends FilterHint {

    public String key;
    public String icon;
    public String src;
    public String zipPath;
    public String folderId;
    public String version;
    public String otherAppStoreId;
    public boolean needReviewing;
    public boolean bgroup;
    public boolean generated;
    /** True once the sticker's files are in place and src can be read. */
    public boolean loaded = true;
    public float margin;
    public int position;
    public int faceType;
    public int faceAlign;
    public ArrayList<Integer> groupIds;

    public static int parsePosition(int value) {
        // Returns the value unchanged, as parseFaceType and parseFaceAlign also do.
        return value;
    }

    public static int parseFaceType(int value) {
        return value;
    }

    public static int parseFaceAlign(int value) {
        return value;
    }

    /** The sticker's picture: src in the assets, or a file for downloaded stickers. */
    public Bitmap loadBitmap(Context context) {
        if (src == null) {
            return null;
        }
        if (sourceType == SourceType.ASSET) {
            // try-with-resources closes the asset stream even when decoding fails.
            try (InputStream in = context.getAssets().open(src)) {
                return BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                return null;
            }
        }
        // decodeFile returns null for a missing or undecodable file.
        return BitmapFactory.decodeFile(src);
    }

    @Override
    public String getThumbnailPath() {
        // Lists show icon as the thumbnail, not src.
        return icon;
    }
}
