package unnamed;

/**
 * A tool button: the adjustment (filterType) it opens.
 */
public class FilterTypeInfo extends BaseFilterInfo {
}
