/*
 * Resolves a named folder under the app's internal or external files directory and creates it at
 * once. Its path is returned with or without a trailing separator.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A named folder in the app's files for downloaded resources; created when missing.
 */
public class DiskCache {
    private final File dir;

    public DiskCache(Context context, String name) {
        this(context, name, false);
    }

    /**
     * external: in the app's external files when there are some, else in its internal files.
     */
    public DiskCache(Context context, String name, boolean external) {
        // getExternalFilesDir returns null when shared storage is unavailable, and the folder then
        // falls back to internal files.
        File root = external ? context.getExternalFilesDir(null) : null;
        dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
    }

    public String getDirectory() {
        return dir.getAbsolutePath();
    }

    /** The folder's path with a trailing separator. */
    public String getPath() {
        return dir.getAbsolutePath() + File.separator;
    }
}
