/*
 * Holds one int with a getter and setter; nothing here checks it, so any value, negative included,
 * is stored as given.
 */
package unnamed;

/**
 * An entry of the photo pickers' lists; counts how often it is in the current selection.
 */
public abstract class Item {
    private int selectedCount;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
