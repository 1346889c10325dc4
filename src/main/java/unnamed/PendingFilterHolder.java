/*
 * A single static field shared process-wide, null until set.
 */
package unnamed;

/**
 * A FilterConfig handed from one screen to the editor that opens next; taken once.
 */
public class PendingFilterHolder {
    public static FilterConfig currentPinkGroupFilter;
}
