/*
 * Lazily created singleton with no state of its own. release drops the shared instance, so the
 * next getInstance builds a new one.
 */
package unnamed;

/**
 * The editor's ad holder; released when the editor closes, so the next editor starts afresh.
 */
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }
}
