package unnamed;

/** Posted on the EventBus when a sticker is added to or removed from the favourites. */
public class CollectChangedEvent {
}
