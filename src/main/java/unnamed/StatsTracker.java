package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the keys of the resources the app has offered (bundled or downloaded).
 */
public class StatsTracker {

    private static final StatsTracker INSTANCE = new StatsTracker();
    private final Set<String> keys = new HashSet<>();

    public static StatsTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void track(String key) {
        keys.add(key);
    }

    public void recordKey(String key) {
        track(key);
    }

    public void trackKey(String key) {
        track(key);
    }
}
