package unnamed;

/** How an item is unlocked: free, by a rewarded video, or by purchase. */
public enum LockType {
    USE, LOCK_WATCHADVIDEO, LOCK_PRO
}
