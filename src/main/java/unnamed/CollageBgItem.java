/*
 * Describes one collage background and renders it. loadBitmap gives the full image, read from the
 * app's assets or the collagebg download folder, or a one-pixel bitmap of the colour. createThumb
 * centre-crops that image into a rounded thumbnail.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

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

    /** The unlock of a background is kept under its info id. */
    @Override
    public String getUnlockKey() {
        return infoId;
    }

    /**
     * Every item built here is a colour item, so loadBitmap draws its colour and never reads
     * imagePath. The name also serves as its id, and therefore as its unlock key.
     */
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
            // Asset paths are relative to the assets root. Other paths are appended to the
            // collagebg folder path, which already ends in a separator.
            if (sourceType == SourceType.ASSET) {
                try (InputStream in = context.getAssets().open(imagePath)) {
                    return BitmapFactory.decodeStream(in);
                }
            }
            return BitmapFactory.decodeFile(new DiskCache(context, "collagebg").getPath() + imagePath);
        } catch (Exception e) {
            // Any failure to open or decode the image yields null, which createThumb turns into a
            // grey placeholder.
            return null;
        }
    }

    /** The picture (or colour) cropped to width x height with rounded corners of the given radius. */
    public Bitmap createThumb(Context context, int width, int height, int radius) {
        Bitmap thumb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap source = loadBitmap(context);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The light grey shows only when no picture could be loaded, because the shader replaces
        // the paint colour otherwise.
        paint.setColor(Color.LTGRAY);
        if (source != null) {
            // Scaling by the larger ratio fills the whole thumbnail. A 200x100 picture drawn into
            // 100x100 gets scale 1 and a shift of (-50, 0), which keeps its middle.
            float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
        new Canvas(thumb).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return thumb;
    }

    @Override
    public String getThumbnailPath() {
        return iconPath;
    }
}
