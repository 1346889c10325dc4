/*
 * A single callback for taps in the sticker panel.
 */
package unnamed;

/** Told which sticker was picked in the sticker panel; null (position 0) means no sticker. */
public interface TiezhiItemClickListener {

    void onItemClick(Sticker sticker, int position);
}
