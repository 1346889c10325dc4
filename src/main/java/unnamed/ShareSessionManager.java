/*
 * Singleton set of target labels kept in first-use order; adding a label twice keeps one entry.
 * The set is not synchronized.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The share targets used for the photo on the share screen; cleared when the user goes home.
 */
public class ShareSessionManager {
    private static final ShareSessionManager instance = new ShareSessionManager();
    /**
     * LinkedHashSet keeps insertion order and drops duplicates.
     */
    private final Set<String> sharedTargets = new LinkedHashSet<>();

    public static ShareSessionManager getInstance() {
        return instance;
    }

    public void addSharedTarget(String target) {
        sharedTargets.add(target);
    }

    public void clear() {
        sharedTargets.clear();
    }
}
