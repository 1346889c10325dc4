/*
 * One callback with the tapped sticker and its grid position.
 */
package unnamed;

/** Told which sticker of a folder's grid was tapped. */
public interface StickerSelectListener {

    void onStickerSelected(Sticker sticker, int position);
}
