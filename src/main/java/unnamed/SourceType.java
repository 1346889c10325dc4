package unnamed;

/** Where an item's files are: bundled assets, the network, or the app's disk cache. */
public enum SourceType {
    ASSET, NETWORK, LOCAL
}
