/*
 * Holds which filter panel to open, FILTER_NONE unless set.
 */
package unnamed;

/**
 * A filter pack chosen on another screen (the store): the kind of filter whose panel opens.
 */
public class FilterEffectItem extends FilterItem {
    public FilterType filterType = FilterType.FILTER_NONE;
}
