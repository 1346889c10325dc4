package unnamed;

import android.content.Context;

import java.io.File;

/**
 * A named folder under the app's files for downloaded resources.
 */
public class DiskCache {

    public final File dir;

    public DiskCache(Context context, String name) {
        this(context, name, false);
    }

    public DiskCache(Context context, String name, boolean internal) {
        dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
    }

    /** The folder's path with a trailing separator. */
    public String getPath() {
        return dir.getAbsolutePath() + File.separator;
    }

    public String getDirectoryPath() {
        return dir.getAbsolutePath();
    }
}
