package galdevio.camera.com.adslib.locads;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.vn0;
import unnamed.wa0;
import unnamed.yn0;

import galdevio.camera.com.adslib.nativead.NativeAdLoadImp;
import galdevio.camera.com.adslib.nativead.NativeAdView;
import galdevio.camera.com.adslib.nativeiconad.NativeAdIconManager;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.activity.BaseActivity;

/**
 * Process-wide singleton that rotates ad icons through one container view, with a fade every 3500
 * ms, and mirrors each icon's title into a shared TextView.
 */
public class IconAdManager {

    public static IconAdManager iconAdManager;

    public Timer timer;
    /**
     * Weak references so the singleton does not keep a finished screen's views alive.
     */
    public WeakReference<ViewGroup> containerviewWeakReference = null;
    public WeakReference<TextView> textviewWeakReference = null;
    public FrameLayout localAdContainer, localAdContainer2;
    public FrameLayout nativeAdContainer;
    public int nativeAdNum = 0;
    public ArrayList<FrameLayout> adContainerList = new ArrayList<>();
    public boolean isScaleTransform = true;


    /**
     * Lazily created without synchronisation; intended for the UI thread.
     */
    public static IconAdManager instance() {
        if (iconAdManager == null) {
            iconAdManager = new IconAdManager();
        }
        return iconAdManager;
    }

    public IconAdManager() {

    }

    private void createLocalAdIcon() {
        try {
            localAdContainer = LocalConfig.instance().handleConfigViewForIcon(BaseActivity.curActivity);
            // The tag carries the title text that the rotation shows in the TextView.
            localAdContainer.setTag(LocalConfig.instance().getLocalAdTextView(BaseActivity.curActivity));
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(localAdContainer);
                FrameLayout.LayoutParams relativeAdLayoutParams = new
                    FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(localAdContainer, relativeAdLayoutParams);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                textviewWeakReference.get().setText((String) localAdContainer.getTag());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void createLocalAdIcon2() {
        try {
            localAdContainer2 = LocalConfig.instance().handleConfigViewForIcon2(BaseActivity.curActivity);
            localAdContainer2.setTag(LocalConfig.instance().getLocalAdTextView2(BaseActivity.curActivity));
            // Starts hidden; the rotation makes it visible when its turn comes.
            localAdContainer2.setVisibility(View.INVISIBLE);
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(localAdContainer2);
                FrameLayout.LayoutParams relativeAdLayoutParams = new
                    FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(localAdContainer2, relativeAdLayoutParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }


    private void createNativeAdIcon() {
        try {
            nativeAdContainer = NativeAdIconManager.getInstance().getNativeAdLoadedAd(BaseActivity.curActivity);
            nativeAdContainer.setVisibility(View.INVISIBLE);
            nativeAdContainer.setTag(NativeAdIconManager.getInstance().getIconTitleText());
            if (containerviewWeakReference != null && containerviewWeakReference.get() != null) {
                adContainerList.add(nativeAdContainer);
                FrameLayout.LayoutParams relativeAdLayoutParams = new
                    FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
                containerviewWeakReference.get().addView(nativeAdContainer, relativeAdLayoutParams);
            }
            if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                NativeAdIconManager.getInstance().inflateAd();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * Runs on the timer thread, so view work is posted to the UI thread; stops the timer once the
     * container has been collected.
     */
    private void showAdIconViewCircle(final int adIndex) {
        BaseActivity.curActivity.runOnUiThread(() -> {
            try {
                if (containerviewWeakReference == null || containerviewWeakReference.get() == null) {
                    cancelTimer();
                    return;
                }
                TextView textView = null;
                if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                    textView = textviewWeakReference.get();

                }
                if (adIndex < adContainerList.size()) {
                    // Wraps to the first icon; with three icons, index 2 fades to index 0.
                    int nextIndex = (adIndex + 1) % adContainerList.size();
                    FrameLayout old = adContainerList.get(adIndex);
                    FrameLayout sel = adContainerList.get(nextIndex);
                    if (old != null && sel != null) {
                        sel.setVisibility(View.VISIBLE);
                        // Both views are shown and the old one is brought to front so the new one
                        // appears beneath it as it fades out.
                        old.setVisibility(View.VISIBLE);
                        old.bringToFront();

                        // Fade the current view out while fading the next one in
                        vn0 oldAnim = yn0.b(old);
                        oldAnim.a(new float[]{1, 0});
                        oldAnim.a(200L);
                        vn0 selAnim = oldAnim.a(new View[]{sel});
                        selAnim.a(new float[]{0, 1});
                        selAnim.a(200L);
                        selAnim.a(() -> {
                            old.setVisibility(View.GONE);
                            sel.setVisibility(View.VISIBLE);
                        });
                        selAnim.e();
                        if (textView != null) {
                            // The native ad's title can change after a reload, so its tag is
                            // refreshed before being read.
                            if (sel == nativeAdContainer) {
                                nativeAdContainer.setTag(NativeAdIconManager.getInstance().getIconTitleText());
                            }
                            String str = (String) sel.getTag();
                            textView.setText(str);
                        }
                    }
                }
                // Advances the shared counter even when adIndex was out of range after the list
                // shrank, so it comes back into range.
                if (adContainerList != null && adContainerList.size() > 0) {
                    nativeAdNum = (nativeAdNum + 1) % adContainerList.size();
                }
            } catch (Throwable e) {
                wa0.a(e);
                e.printStackTrace();
            }
        });

    }


    /**
     * Rebinds the rotation to a new container: detaches every previously added icon first, so an
     * icon is never attached to two parents.
     */
    public void handleConfigViewForCardView(ViewGroup containerview, TextView textView) {
        if (containerview == null) {
            return;
        }
        try {
            // Walks backwards so the removal loop is unaffected by changes to the list.
            for (int i = adContainerList.size() - 1; i >= 0; i--) {
                FrameLayout view = adContainerList.get(i);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            adContainerList.clear();
            containerviewWeakReference = new WeakReference<>(containerview);
            textviewWeakReference = new WeakReference<>(textView);
            createLocalAdIcon();

            // Second local icon only for users without the full purchase.
            if (!PurchaseHelpr.hasAllBuy(BaseActivity.curActivity)) {
                createLocalAdIcon2();
            }


            startCreateNativeAds();


            // First switch after 300 ms, then every 3500 ms.
            startOpenTimeTask(300 * 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * Same rebinding as above but with no rotation timer; the local icon is added only when no
     * native ad is ready yet.
     */
    public void handleConfigViewForCardViewNotOpenTimer(ViewGroup containerview, TextView textView) {
        if (containerview == null) {
            return;
        }
        try {
            for (int i = adContainerList.size() - 1; i >= 0; i--) {
                FrameLayout view = adContainerList.get(i);
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
            adContainerList.clear();
            containerviewWeakReference = new WeakReference<>(containerview);
            textviewWeakReference = new WeakReference<>(textView);
            if (!NativeAdIconManager.getInstance().isAdLoaded()) {
                createLocalAdIcon();
            }

            startCreateNativeAds();

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    public void onDestory() {
        cancelTimer();
        NativeAdIconManager.getInstance().destoryAd();
        adContainerList.clear();
        nativeAdContainer = null;
    }


    /**
     * Does nothing for users who bought everything; otherwise uses an already loaded native ad or
     * starts a load and adds the icon on success.
     */
    public void startCreateNativeAds() {


        if (PurchaseHelpr.hasAllBuy(BaseActivity.curActivity)) {
            return;
        }


        NativeAdIconManager.getInstance().init(BaseActivity.curActivity);
        NativeAdIconManager.getInstance().setNativeIconListener((ads, size) -> {
            // Use the shared title view as the ad's headline
            try {
                if (textviewWeakReference != null && textviewWeakReference.get() != null) {
                    if (ads instanceof UnifiedNativeAdView) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) ads;
                        adView.setHeadlineView(textviewWeakReference.get());
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
            }
        });

        if (NativeAdIconManager.getInstance().isAdLoaded()) {
            createNativeAdIcon();
        } else {
            NativeAdIconManager.getInstance().init(BaseActivity.curActivity);
            NativeAdIconManager.getInstance().startLoadAd();
            NativeAdIconManager.getInstance().setNativeAdListener(new NativeAdLoadImp() {
                @Override
                public PointF getViewAdSize() {
                    return null;
                }

                @Override
                public void onViewAdLoaded(NativeAdView adView) {
                    // Guards against adding the native icon twice if the load finishes after it
                    // was already created.
                    if (nativeAdContainer == null) {
                        createNativeAdIcon();
                    }
                }

                @Override
                public void onViewAdFailedToLoad(String msg, NativeAdView adView) {
                }

                @Override
                public void onViewAdClosed(NativeAdView adView) {
                }

                @Override
                public void onViewAdOpened(NativeAdView adView) {
                }

                @Override
                public void onViewAdClicked(NativeAdView adView) {
                }

            });


        }

    }


    /**
     * Cancels any running timer first, so only one rotation runs at a time.
     */
    public void startOpenTimeTask(int delaytime) {
        cancelTimer();
        if (PurchaseHelpr.hasAllBuy(BaseActivity.curActivity)) {
            return;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                showAdIconViewCircle(nativeAdNum);
            }
        }, delaytime, 3500);
    }


}
