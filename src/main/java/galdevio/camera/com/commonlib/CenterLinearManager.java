/*
 * Swaps the default smooth scroll for one that centres the target item in the RecyclerView and
 * sets its own scroll speed. smoothScrollToPosition creates a new CenterSmoothScroller for each
 * request, and that scroller supplies both the speed and the centring offset.
 */
package galdevio.camera.com.commonlib;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ErrorLogger;

public class CenterLinearManager extends LinearLayoutManager {

    /**
     * Time in milliseconds to scroll one inch; divided by screen density in
     * calculateSpeedPerPixel.
     */
    private static final float MILLISECONDS_PER_INCH = 150f;

    public CenterLinearManager(Context context) {
        super(context);

    }

    public CenterLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

    }

    public CenterLinearManager(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // Any failure while creating or starting the scroller is logged and the scroll is skipped.
        try {
            RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        } catch (Throwable throwable) {
            ErrorLogger.logError(throwable);
        }

    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return super.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Example: at densityDpi 480, 150 / 480 = 0.3125 ms per pixel, so scrolling 1000 px
            // takes about 312 ms.
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        //让目标项的中心对齐到容器中心
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // Box centre minus view centre; snapPreference is ignored. Example: box 0..1000 and
            // view 100..300 give 500 - 200 = 300, moving the view forward 300 px so its centre
            // lands at 500. Integer division drops half pixels.
            return (boxStart + (boxEnd - boxStart) / 2) - ((viewStart + (viewEnd - viewStart) / 2));
        }
    }
}
