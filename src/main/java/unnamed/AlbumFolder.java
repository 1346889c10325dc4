/*
 * An album with a fixed id and name and a list of MediaItems that callers fill through getItems.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A photo album (a MediaStore bucket, or all photos) with its photos, newest first.
 */
public class AlbumFolder extends Item {
    private final String id;
    private final String name;
    private final ArrayList<MediaItem> items = new ArrayList<>();

    public AlbumFolder(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes the album.
     */
    public ArrayList<MediaItem> getItems() {
        return items;
    }
}
