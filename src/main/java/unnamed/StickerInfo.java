/*
 * Implementers render their current content to a Bitmap and report its StickerKey.
 */
package unnamed;

import android.graphics.Bitmap;

/** Content of a sticker on the canvas: what it is and the bitmap it shows. */
public interface StickerInfo {

    Bitmap renderBitmap();

    StickerKey getContentType();
}
