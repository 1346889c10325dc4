/*
 * Immutable event pairing a FilterItem with the AdLoadState that its rewarded ad reached.
 */
package unnamed;

import galdevio.camera.com.adslib.AdLoadState;

/**
 * What became of the rewarded ad played for an item, posted on EventBus.
 */
public class AdStateEvent {
    public final FilterItem item;
    public final AdLoadState state;

    public AdStateEvent(FilterItem item, AdLoadState state) {
        this.item = item;
        this.state = state;
    }
}
