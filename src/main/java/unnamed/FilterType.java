package unnamed;

/**
 * Kinds of filters. Only the ones the store names; the filter side's full list replaces this.
 */
public enum FilterType {
    FILTER_NONE, FILTER_LOOKUP, GLITCH
}
