/*
 * onFilterItemSelected must be implemented; onBlendItemSelected does nothing by default, so
 * filter-only listeners can ignore blend choices.
 */
package unnamed;

/**
 * Told when a filter of a FilterTypeAdapter or a blend mode of a BlendTypeAdapter is chosen.
 * item describes the chosen filter for the lock check and the unlock dialog.
 */
public interface FilterSelectListener2 {
    void onFilterItemSelected(FilterItem item, BaseFilterInfo info, int position);

    default void onBlendItemSelected(BlendMode mode, int position) {
    }
}
