/*
 * Item decoration that pads the left of the first item and the right of the last with the same
 * amount, leaving every other offset unchanged.
 */
package galdevio.camera.com.commonlib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pads the start of the first item and the end of the last one, so that the list can scroll them to the middle.
 */
public class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private final int padding;

    public PaddingItemDecoration(int padding) {
        this.padding = padding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A single item is both first and last, so it gets padding on both sides.
        if (position == 0) {
            outRect.left = padding;
        }
        // The null check covers the time before an adapter is set.
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = padding;
        }
    }
}
