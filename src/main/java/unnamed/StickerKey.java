/*
 * The two values StickerInfo.getContentType can return.
 */
package unnamed;

/** What a sticker on the canvas shows. */
public enum StickerKey {
    Type_TieZhi, Type_Text
}
