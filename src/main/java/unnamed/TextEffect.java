/*
 * Holds the settings for drawing one text sticker as public fields that callers read and write
 * directly. The defaults give opaque white text with a black stroke and shadow, centred, with zero
 * stroke width, shadow offset and spacing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Layout;

/**
 * The look of a text sticker: text, colours, stroke, shadow, spacing and alignment.
 */
public class TextEffect {

    public String text = "";
    public int alpha = 255;
    public int fillColor = Color.WHITE;
    public int strokeColor = Color.BLACK;
    public float strokeWidth;
    public int shadowColor = Color.BLACK;
    public float shadowOffset;
    public boolean blurEnabled;
    public float blurRadius = 1f;
    public float letterSpacing;
    public float lineSpacing;
    public boolean hasImage;
    public boolean stretchImage;
    /**
     * Has no initializer, so it is null until assigned; getBitmap hands it back unchanged.
     */
    public Bitmap image;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Bitmap getBitmap() {
        return image;
    }
}
