/*
 * An enum with two constants, files and folder, and no other state.
 */
package unnamed;

/**
 * What a photo picker shows: an album's photos or the album list.
 */
public enum ViewMode {
    files, folder
}
