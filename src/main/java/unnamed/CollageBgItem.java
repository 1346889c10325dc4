package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * One collage background: a picture (tiled or stretched) or a solid colour.
 */
public class CollageBgItem extends FilterHint {

    public String groupName;
    public String infoName;
    public String infoId;
    public String iconPath;
    public String imagePath;
    public boolean tiled = true;
    public int color;
    public boolean isColor;

    public static CollageBgItem create(String name, String imagePath, SourceType sourceType, int color) {
        CollageBgItem item = new CollageBgItem();
        item.infoName = name;
        item.infoId = name;
        item.imagePath = imagePath;
        item.sourceType = sourceType;
        item.color = color;
        item.isColor = true;
        return item;
    }

    /** The background picture (a 1x1 bitmap of the colour for a colour); null if it cannot be read. */
    public Bitmap loadBitmap(Context context) {
        if (isColor) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            return bitmap;
        }
        try {
            if (sourceType == SourceType.ASSET) {
                try (InputStream in = context.getAssets().open(imagePath)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(new DiskCache(context, "collagebg").getPath() + imagePath);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public String getThumbnailPath() {
        return iconPath;
    }
}
