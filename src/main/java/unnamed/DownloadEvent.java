/*
 * Wraps the item whose download changed, so subscribers can read its state.
 */
package unnamed;

/**
 * A step of an item's download (its state and progress are on the item), posted on EventBus.
 */
public class DownloadEvent {
    public final FilterItem item;

    public DownloadEvent(FilterItem item) {
        this.item = item;
    }
}
