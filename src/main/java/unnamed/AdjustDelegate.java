/*
 * Callback interface through which the filter panels reach the editor that hosts them.
 */
package unnamed;

import java.util.List;

/**
 * What the filter panels need from the editor that hosts them: the FilterConfig of the chosen
 * photo (or, when none is chosen, the configs of all photos), a re-render, a hint line, back, the
 * chosen filter and undo.
 */
public interface AdjustDelegate {
    FilterConfig getPinkGroupFilter();

    List<FilterConfig> getPinkGroupFilteList();

    /**
     * updatePicture is passed through for the host to decide what it redraws.
     */
    void requestRender(boolean updatePicture);

    void setHint(String text, boolean show);

    void onBack();

    void applyFilter(BaseFilterInfo info);

    void undo();
}
