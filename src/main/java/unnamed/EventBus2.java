package unnamed;

/**
 * The app's unlock and reward-ad coordinator. Only the part the store calls; the ad side's
 * version of this class replaces it.
 */
public class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    /** Forgets the screens waiting for an unlock; none are kept here. */
    public void clear() {
    }
}
