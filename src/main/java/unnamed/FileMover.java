/*
 * Moves a file into a folder by renaming it, creating the folder first when needed. A failure in
 * either step surfaces as IOException.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Moves a downloaded file into a directory, keeping its name.
 */
public class FileMover {

    public static void move(File file, String dirPath) throws IOException {
        File dir = new File(dirPath);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        // renameTo returns false rather than throwing, for example when source and target are on
        // different file systems.
        if (!file.renameTo(new File(dir, file.getName()))) {
            throw new IOException("cannot move " + file);
        }
    }
}
