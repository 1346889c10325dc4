/*
 * Only onFilterSelected must be implemented; the other three callbacks do nothing by default, so
 * listeners override just the ones they need.
 */
package unnamed;

/**
 * Told when a filter of a list is chosen (onFilterSelected), when the chosen one is tapped again
 * (onSelectedAgain), and asked to apply the chosen filter (updateCurFIlterInfo).
 */
public interface FilterSelectListener {
    void onFilterSelected(BaseFilterInfo item, int position);

    default void onSelectedAgain() {
    }

    default void updateCurFIlterInfo() {
    }

    default void onFilterChangeFinished() {
    }
}
