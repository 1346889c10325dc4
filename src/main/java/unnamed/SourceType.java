/*
 * Where an item's files come from; StatsTracker fails every NETWORK download.
 */
package unnamed;

public enum SourceType {
    ASSET, NETWORK, LOCAL
}
