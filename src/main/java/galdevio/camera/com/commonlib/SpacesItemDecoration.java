/*
 * RecyclerView decoration that gives every item the same left, right and bottom space. Top space
 * is added only above the item at layout position 0, so stacked items are separated by one bottom
 * gap rather than two.
 */
package galdevio.camera.com.commonlib;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
	private int left, top, right, bottom;

	public SpacesItemDecoration(int space) {
		this.left = space;
		this.right = space;
		this.top = space;
		this.bottom = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view,
			RecyclerView parent, RecyclerView.State state) {
		outRect.left = left;
		outRect.right = right;
		outRect.bottom = bottom;
		if (parent.getChildLayoutPosition(view) == 0) {
			outRect.top = top;
		} else {
			outRect.top = 0;
		}

	}

	public SpacesItemDecoration(int left, int right, int top, int bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}
}
