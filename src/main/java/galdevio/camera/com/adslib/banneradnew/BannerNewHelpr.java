/*
 * Process-wide registry that creates one banner view per Activity, places it in a container
 * supplied by the caller, and routes pause, resume and destroy calls to the view stored for that
 * Activity. createNativeAds must run first; the other per-Activity calls look the Activity up in
 * the map and do nothing if it is absent.
 */
package galdevio.camera.com.adslib.banneradnew;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

import unnamed.ErrorLogger;

public class BannerNewHelpr {
    /**
     * Created lazily on the first instance() call, with no synchronization.
     */
    private static BannerNewHelpr bannerHelpr;
    /**
     * Holds strong Activity references until destoryAds or destoryAllAds removes them.
     */
    private HashMap<Activity, BannerAdNewView> viewHashMap= new HashMap<>();
    private String TAG = BannerNewHelpr.class.getSimpleName();

    public static BannerNewHelpr instance() {
        if (bannerHelpr == null) {
            bannerHelpr = new BannerNewHelpr();
        }
        return bannerHelpr;
    }

    public void createNativeAds(Activity activity,ViewGroup viewGroup){
        try {

            // The view starts loading in its constructor, before it is placed. A second call for
            // the same Activity replaces the map entry without destroying the earlier view.
            BannerAdNewView nativeview = new BannerAdNewView(activity);
            addViewToContainerView(viewGroup, nativeview);
            viewHashMap.put(activity,nativeview);

        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    public void destoryAds(Activity activity){
        try {
            BannerAdNewView bannerdView = viewHashMap.get(activity);
            if(bannerdView != null) {
                bannerdView.destoryAllAds();
                // Removal happens only when an entry existed.
                viewHashMap.remove(activity);
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    //destoryAll
    public void destoryAllAds() {
        try {
            if(viewHashMap != null) {
                for (Map.Entry<Activity, BannerAdNewView> entry : viewHashMap.entrySet()) {
                    BannerAdNewView bannerdView = entry.getValue();
                    if (bannerdView != null) {
                        bannerdView.destoryAllAds();
                    }
                }
                // The map is cleared after the loop rather than during it, so iteration over the
                // entry set is not disturbed.
                viewHashMap.clear();
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    public void pauseAd(Activity activity) {
        try {
            BannerAdNewView bannerdView = viewHashMap.get(activity);
            if(bannerdView != null) {
                bannerdView.onPause();
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    public void resumeAd(Activity activity) {
        try {
            BannerAdNewView bannerdView = viewHashMap.get(activity);
            if(bannerdView != null) {
                bannerdView.onResume();
            }
        } catch (Throwable e) {
            ErrorLogger.logException(e);
        }
    }

    private void addViewToContainerView(View containerView,View createView){
        try {
            // Only FrameLayout and RelativeLayout containers receive the view, which fills the
            // container and is centered; any other container leaves it unattached, though it is
            // still registered and loading.
            if(containerView instanceof FrameLayout) {
                FrameLayout frameLayoutcontainer = (FrameLayout) containerView;
                android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(android.widget.FrameLayout.LayoutParams.MATCH_PARENT, android.widget.FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                frameLayoutcontainer.addView(createView, layoutParams);
            }
            else if(containerView instanceof RelativeLayout){
                RelativeLayout relativeLayoutcontainer = (RelativeLayout) containerView;
                android.widget.RelativeLayout.LayoutParams layoutParams = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayoutcontainer.addView(createView, layoutParams);
            }
        } catch (Throwable throwable) {
            ErrorLogger.logException(throwable);
        }
    }
}
