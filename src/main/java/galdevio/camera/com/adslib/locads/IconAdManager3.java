/*
 * Keeps one shared helper that builds a local icon from LocalConfig's second layout, adds it to a
 * weakly held container, and copies its label text, carried on the view's tag, into a weakly held
 * TextView.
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

public class IconAdManager3 {

    public static IconAdManager3 iconAdManager = null;
    private WeakReference<ViewGroup> containerviewWeakReference = null;
    private WeakReference<TextView> textviewWeakReference = null;
    /**
     * Holds attached containers strongly, unlike the weak references kept for the parent and label
     * views.
     */
    public ArrayList<FrameLayout> adContainerList = new ArrayList<>();
    public FrameLayout localAdContainer;


    /**
     * Replaces localAdContainer on each call; the view is added and tracked only while the parent
     * view is still alive.
     */
    private void createLocalAdIcon(Context mActivity) {
        try {
            localAdContainer = LocalConfig.instance().handleConfigViewForIcon2(mActivity);
            localAdContainer.setTag(LocalConfig.instance().getLocalAdTextView2(mActivity));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(localAdContainer);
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


    public static IconAdManager3 instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager3();
        }
        return iconAdManager;
    }


    /**
     * Destroys the shared native icon ad and forgets tracked containers, but keeps the singleton
     * and its weak view references.
     */
    public void onDestory() {
        NativeAdIconManager.getInstance().destoryAd();
        adContainerList.clear();
    }

}
