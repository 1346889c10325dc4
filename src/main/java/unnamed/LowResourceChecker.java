/*
 * Reports the device as capable only when the app memory class is above 32 MB and the data
 * partition has at least 50 MB free.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class LowResourceChecker {

    public static boolean isDeviceCapable(final Context context) {
        boolean lowMemory = false;
        boolean lowStorage = false;

        final ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        final int memClass = am.getMemoryClass();
        // getMemoryClass is in megabytes; 32 or less counts as low memory.
        if (memClass <= 32)
            lowMemory = true;

        //check current storage
        try {
            final File path = Environment.getDataDirectory();
            final StatFs stat = new StatFs(path.getPath());
            final int blockSize = stat.getBlockSize();
            final int availableBlocks = stat.getAvailableBlocks();
            // The cast to long comes before the multiply, so large partitions do not overflow int.
            // Dividing by 1048576 gives MB; for example 4096-byte blocks times 25600 free blocks
            // gives 100 MB.
            final long totalMBytes = (long) blockSize * availableBlocks / 1048576L;
            if (totalMBytes < 50L)
                lowStorage = true;
        } catch (final Exception e) {
            // If the storage query throws, lowStorage stays false and only the memory check
            // decides.
            ErrorLogger.log(e);
        }
        return !lowMemory && !lowStorage;
    }

}
