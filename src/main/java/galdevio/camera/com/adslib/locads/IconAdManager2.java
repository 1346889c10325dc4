/*
 * Shows a local icon ad inside a caller-supplied container. handleConfigViewForCardView removes
 * every container it placed earlier, stores the new container and label view weakly, and builds a
 * fresh icon through LocalConfig. The label text travels on the built FrameLayout's tag. Added
 * views are tracked weakly in adContainerWeakRefList so a later call can detach them, and
 * onDestory drops all references and the shared instance.
 */
package galdevio.camera.com.adslib.locads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ErrorLogger;

import galdevio.camera.com.adslib.nativeiconad.NativeAdIconManager;

public class IconAdManager2 {

    /**
     * Created lazily by instance() and reset to null by onDestory, so the next instance() call
     * starts with empty state.
     */
    public static IconAdManager2 iconAdManager = null;
    private WeakReference<ViewGroup> containerviewWeakReference = null;
    private WeakReference<TextView> textviewWeakReference = null;
    /**
     * Containers this manager attached, held weakly; entries whose views were collected are
     * skipped during removal.
     */
    public ArrayList<WeakReference<FrameLayout>> adContainerWeakRefList = new ArrayList<>();


    private void createLocalAdIcon(Context mActivity) {
        try {
            FrameLayout localAdContainer = LocalConfig.instance().handleConfigViewForIcon(mActivity);
            localAdContainer.setTag(LocalConfig.instance().getLocalAdTextView(mActivity));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerWeakRefList.add(new WeakReference<>(localAdContainer));
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(localAdContainer, mLayoutParams);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {

                textviewWeakReference.get().setText((String) localAdContainer.getTag());
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * The tag is set before the container check, so the label is updated even when the parent view
     * is gone; the container is tracked and added, filling its parent, only while that parent is
     * alive. Any failure, including a non-String tag, is logged.
     */
    private void createLocalAdIcon2(Context mActivity) {
        try {
            FrameLayout localAdContainer = LocalConfig.instance().handleConfigViewForIcon2(mActivity);
            localAdContainer.setTag(LocalConfig.instance().getLocalAdTextView2(mActivity));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerWeakRefList.add(new WeakReference<>(localAdContainer));
                FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

                containerviewWeakReference.get().addView(localAdContainer, mLayoutParams);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {

                textviewWeakReference.get().setText((String) localAdContainer.getTag());
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }


    public static IconAdManager2 instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager2();
        }
        return iconAdManager;
    }


    public void handleConfigViewForCardView(ViewGroup mContainerView, TextView mAdTextView) {
        // A null container returns at once, leaving earlier icons and references in place.
        if (mContainerView == null) {
            return;
        }
        try {
            int count = adContainerWeakRefList.size();
            // Walks backwards so that removing children does not shift the positions still to be
            // visited. Each tracked view is removed from its own parent by reference, not by its
            // index in the list.
            for (int i = count - 1; i >= 0; i--) {
                WeakReference<FrameLayout> mReference = adContainerWeakRefList.get(i);
                if (mReference != null && mReference.get() != null) {
                    FrameLayout mFrameLayout = mReference.get();
                    if (mFrameLayout.getParent() != null) {
                        ((ViewGroup) mFrameLayout.getParent()).removeView(mFrameLayout);
                    }
                }
            }
            // Cleared only after the removal loop, because this list is the only way to find the
            // old views.
            adContainerWeakRefList.clear();
            containerviewWeakReference = new WeakReference<>(mContainerView);
            textviewWeakReference = new WeakReference<>(mAdTextView);
            createLocalAdIcon2(mContainerView.getContext());
        } catch (Throwable mE) {
            ErrorLogger.log(mE);
        }

    }


    /**
     * Clears the list without detaching its views, so they stay in whatever parent they were added
     * to.
     */
    public void onDestory() {
        NativeAdIconManager.getInstance().destoryAd();

        adContainerWeakRefList.clear();
        if (containerviewWeakReference != null) {
            containerviewWeakReference.clear();
            containerviewWeakReference = null;
        }
        if (textviewWeakReference != null) {
            textviewWeakReference.clear();
            textviewWeakReference = null;
        }
        iconAdManager = null;
    }

}
