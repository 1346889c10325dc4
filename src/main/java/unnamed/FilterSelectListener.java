package unnamed;

/**
 * Told when a row of an ImageAdjustAdapter is chosen, or the chosen row is tapped again.
 */
public interface FilterSelectListener {
    void onFilterSelected(BaseFilterInfo item, int position);

    void onSelectedAgain();
}
