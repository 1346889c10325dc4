/*
 * Process-wide singleton holding the album list. setCollections replaces the whole list by
 * reference, and the volatile field lets other threads see the new list.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The albums found by the last MediaStore scan, all photos first.
 */
public class MediaRepository {
    private static final MediaRepository INSTANCE = new MediaRepository();

    private volatile ArrayList<AlbumFolder> collections = new ArrayList<>();

    public static MediaRepository getInstance() {
        return INSTANCE;
    }

    public ArrayList<AlbumFolder> getCollections() {
        return collections;
    }

    public void setCollections(ArrayList<AlbumFolder> collections) {
        this.collections = collections;
    }
}
