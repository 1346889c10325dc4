/*
 * One callback that receives the whole loaded folder list at once.
 */
package unnamed;

import java.util.ArrayList;

/** Gets a loaded list of folders (sticker folders, background groups). */
public interface FolderCallback {

    void onLoaded(ArrayList<FilterItem> items);
}
