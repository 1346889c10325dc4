package unnamed;

/**
 * The filter and resource registry. Only the part the store calls; the filter side's registry
 * replaces this.
 */
public class FilterRepository {
    /** The group of that filter type, or null when the app has none; here there is none. */
    public static FilterItem getFilterGroup(FilterType type) {
        return null;
    }
}
