/*
 * Describes one font entry; its key is the file name, so entries with the same file share a key.
 */
package unnamed;

/**
 * A font entry: its file (in assets or the font cache) and the name shown for it.
 */
public class TextStyle extends FilterItem {

    public String fileName = "";
    public String name = "";
    public String label = "";

    /** A font is known by its file. */
    @Override
    public String getKey() {
        return fileName;
    }
}
