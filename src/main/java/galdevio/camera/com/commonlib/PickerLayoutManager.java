/*
 * Lays out a horizontal RecyclerView as a picker: items shrink, and by default fade, the farther
 * their centre is from the middle of the list. Layout and every horizontal scroll rerun
 * scaleDownView, which writes scale and alpha onto the attached child views. When scrolling
 * settles, the child with the largest scale, the one nearest the middle, goes to
 * onScrollStopListener. Smooth scrolling to a position uses CenterSmoothScroller, which lands the
 * target in the centre at a fixed speed.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/***
 *
 * scrollHorizontallyBy函数用来监听左右滚动
 * scaleDownView函数用来改变itemView的透明度和scale值
 * onScrollStopListener接口 用来监听给用户反馈目前的Picker选择的是哪个Item
 * setScaleDownBy函数 用来设置Item缩放倍数
 * setScaleDownDistance函数 用来设置设置距离中心位置多远之后开始或者结束缩放
 * setChangeAlpha函数 用来设置开启和禁用透明度变化
 * 平滑滚动方法，用来控制滚动速度，和让Item在中心
 * */
public class PickerLayoutManager extends LinearLayoutManager {


    /**
     * Milliseconds to scroll one inch; calculateSpeedPerPixel divides it by screen density.
     */
    private static final float MILLISECONDS_PER_INCH = 200f;
    //选中的时候缩放的大小
    private float scaleDownBy = 0.66f;
    //离中心多远开始缩放
    private float scaleDownDistance = 0.9f;
    //边缘透明度是否变化，默认是变化
    private boolean changeAlpha = true;
    private onScrollStopListener onScrollStopListener;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Example with width 1000 and the defaults: mid 500, d1 450; a child centred at 500 gets scale
     * 1, one at 275 gets 1 - 0.66 * 225 / 450 = 0.67, and one at 50 or farther gets 0.34.
     */
    private void scaleDownView() {
        float mid = getWidth() / 2.0f;
        float d1 = scaleDownDistance * mid;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMid = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2.0f;
            // Clamping to d1 sets the floor for scale at 1 - scaleDownBy for items far from the
            // middle.
            float d = Math.min(d1, Math.abs(mid - childMid));
            // d1 must be non-zero; a zero width or scaleDownDistance gives 0 / 0 here.
            float scale = 1 - scaleDownBy * d / d1;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (changeAlpha) {
                // Alpha reuses the scale value, so edge items at scale 0.34 are also 34% opaque.
                child.setAlpha(scale);
            }
        }
    }

    public float getScaleDownBy() {
        return scaleDownBy;
    }

    public float getScaleDownDistance() {
        return scaleDownDistance;
    }

    public boolean isChangeAlpha() {
        return changeAlpha;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Scaling after super has placed the children means items are sized correctly before any
        // scroll happens.
        scaleDownView();
    }


    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && onScrollStopListener != null) {
            float max = 0;
            // position is an index among attached children, not an adapter position; with the
            // strict comparison the first of equal scales wins, and with no children getChildAt(0)
            // is passed on.
            int position = 0;
            for (int i = 0; i < getChildCount(); i++) {
                if (max < getChildAt(i).getScaleY()) {
                    max = getChildAt(i).getScaleY();
                    position = i;
                }
            }
            onScrollStopListener.selectedView(getChildAt(position));

        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == HORIZONTAL) {
            // super returns the distance actually scrolled, not an orientation; the children are
            // rescaled after they move.
            int orientation = super.scrollHorizontallyBy(dx, recycler, state);
            scaleDownView();
            return orientation;
        }
        // A vertical layout never scrolls horizontally through this manager.
        return 0;
    }

    public void setChangeAlpha(boolean changeAlpha) {
        this.changeAlpha = changeAlpha;
    }

    public void setOnScrollStopListener(PickerLayoutManager.onScrollStopListener onScrollStopListener) {
        this.onScrollStopListener = onScrollStopListener;

    }

    /**
     * Setters do not rescale on their own; new values apply at the next layout or scroll.
     */
    public void setScaleDownBy(float scaleDownBy) {
        this.scaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        this.scaleDownDistance = scaleDownDistance;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }


    public class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns box centre minus view centre, ignoring snapPreference; with box 0 to 1000
            // and view 100 to 300, the result is 500 - 200 = 300.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // At 400 dpi this gives 200 / 400 = 0.5 ms per pixel.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

    }

    public interface onScrollStopListener {
        void selectedView(View view);
    }
}
