/*
 * Shows a full-screen gift waiting screen with confetti in a container of the given activity, then
 * fills that container with a native ad from GiftNativeAdLibManager. showScreenAd starts the
 * confetti first. If an ad is already loaded, it is shown after four seconds. Otherwise a load is
 * requested, and a listener shows the ad 600 ms after it arrives, or tears the screen down on
 * failure or close. konfettiView doubles as the marker that the waiting screen is up, and
 * needLoadScreenad marks that a pending load should still be displayed. dismissScreenAdWattingAnim
 * clears both.
 */
package galdevio.camera.com.adslib.giftad;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import nl.dionsegijn.konfetti.KonfettiView;

import unnamed.ErrorLogger;
import nl.dionsegijn.konfetti.ParticleSystem;
import nl.dionsegijn.konfetti.models.Size;

import galdevio.camera.com.adslib.R;
import galdevio.camera.com.commonlib.ViewAnimationHelpr;

public class GiftAdHelpr {

    private Activity mActivity;
    private int screenAdContainerId;
    /**
     * Non-null only while the waiting screen runs. Delayed tasks check it to tell whether the
     * screen was dismissed meanwhile.
     */
    private KonfettiView konfettiView;
    private ParticleSystem konfettiParticleSystem;
    /**
     * True while showScreenAd waits for a load it requested. It is cleared by the load result or
     * by dismissal, so an ad that arrives after dismissal is not shown.
     */
    private boolean needLoadScreenad;

    public GiftAdHelpr(Activity context, int screenAdContainerId){
        this.needLoadScreenad=false;
        this.mActivity=context;
        this.screenAdContainerId=screenAdContainerId;
    }

    /**
     * Stops emitting and drops both references. The confetti views stay in the container until its
     * children are removed.
     */
    private void stopkonfettiView(boolean isToCamera){
        if(konfettiView!=null){
            if(konfettiParticleSystem!=null){
                konfettiView.stop(konfettiParticleSystem);
            }
            konfettiView=null;
            konfettiParticleSystem=null;
        }
    }

    public void dismissScreenAdWattingAnim(boolean isToCamera){

        try{

            // Cleared first, so a load that finishes later will not show the ad.
            needLoadScreenad=false;
            final ViewGroup rootview = (ViewGroup) mActivity.findViewById(screenAdContainerId);
            if(rootview==null) return;

            ViewAnimationHelpr.hiddenViewWithAlpha(rootview);
            // When going to the camera, the children are removed 500 ms after the fade-out starts;
            // otherwise they are removed at once.
            if(isToCamera){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(rootview!=null&&rootview.getChildCount()>0)
                            rootview.removeAllViews();
                    }
                },500);
            }else {
                if(rootview!=null&&rootview.getChildCount()>0)
                    rootview.removeAllViews();
            }
            stopkonfettiView(false);
        }catch (Throwable throwable){
            ErrorLogger.log(throwable);
        }

    }

    /**
     * True when the container has any child, such as the confetti layer or the shown ad.
     */
    public boolean hasRunGiftAdsAnim(){
        ViewGroup rootview = (ViewGroup) mActivity.findViewById(screenAdContainerId);
        return rootview!=null&&rootview.getChildCount()>0;
    }


    public void showScreenAd(){
        showScreenAdWattingAnim();
        // With an ad already loaded, the confetti plays for 4000 ms before the ad is shown in the
        // container, and only if the container is a FrameLayout.
        if(GiftNativeAdLibManager.getInstance().isAdLoaded()){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The waiting screen may be dismissed before this runs.
                    if(konfettiView==null) return;
                    ViewGroup ll_root = (ViewGroup) mActivity.findViewById(screenAdContainerId);
                    if (ll_root instanceof FrameLayout) {
                        GiftNativeAdLibManager.getInstance().showAd((FrameLayout) ll_root);
                    }
                }
            },4000);
        }else {
            // Set before the load starts, so the listener knows the result should be displayed.
            needLoadScreenad=true;
            GiftNativeAdLibManager.getInstance().loadAd(mActivity);
            GiftNativeAdLibManager.getInstance().setNativeAdListener(new GiftNativeAdLoadImp() {
                @Override
                public void onViewAdLoaded(GiftNativeAdView giftNativeAdView) {
                    // If dismissal cleared the flag, the loaded ad is kept but not shown. The flag
                    // is cleared in both cases.
                    if(needLoadScreenad) {
                        final ViewGroup rootview = (ViewGroup) mActivity.findViewById(screenAdContainerId);
                        if (rootview instanceof FrameLayout) {
                            // Stops the confetti and clears konfettiView, then shows the ad 600 ms
                            // later.
                            stopkonfettiView(true);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    GiftNativeAdLibManager.getInstance().showAd((FrameLayout) rootview);
                                }
                            }, 600);
                        }
                    }
                    needLoadScreenad = false;
                }

                @Override
                public void onViewAdFailedToLoad(String errorCode, GiftNativeAdView giftNativeAdView) {
                    needLoadScreenad=false;
                    dismissScreenAdWattingAnim(false);
                }

                @Override
                public void onViewAdClicked(GiftNativeAdView giftNativeAdView) {

                }

                @Override
                public void onViewAdOpened(GiftNativeAdView giftNativeAdView) {

                }

                @Override
                public void onViewAdClosed(GiftNativeAdView giftNativeAdView) {
                    dismissScreenAdWattingAnim(false);
                }

                @Override
                public PointF getViewAdSize() {
                    return null;
                }
            });
        }
    }

    /**
     * Returns at once if the waiting screen is already up or the container is missing, so repeated
     * calls do not stack confetti layers.
     */
    public void showScreenAdWattingAnim(){
        if(konfettiView!=null) return;
        final ViewGroup rootview = (ViewGroup) mActivity.findViewById(screenAdContainerId);
        if(rootview==null) return;

        // A clickable container takes touches, so views beneath it do not receive them while the
        // screen shows.
        rootview.setClickable(true);
        ViewAnimationHelpr.showViewWithAlpha(rootview);
        FrameLayout konfetticontainer=new FrameLayout(rootview.getContext(),null);
        konfetticontainer.setTag("konfetticontainer");
        rootview.addView(konfetticontainer,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        konfettiView=new KonfettiView(rootview.getContext());
        konfetticontainer.addView(konfettiView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted so it runs after layout, when konfettiView.getWidth() is known for the emitter
        // position.
        konfettiView.post(new Runnable() {
            public void run() {
                // The screen may have been dismissed before this posted task runs.
                if(konfettiView==null) return;
                Resources resources=rootview.getContext().getResources();
                ArrayList<Integer> rs=new ArrayList<>();
                rs.add(Integer.valueOf(resources.getColor(R.color.lt_yellow)));
                rs.add(Integer.valueOf(resources.getColor(R.color.lt_orange)));
                rs.add(Integer.valueOf(resources.getColor(R.color.lt_pink)));
                rs.add(Integer.valueOf(resources.getColor(R.color.dk_cyan)));
                rs.add(Integer.valueOf(resources.getColor(R.color.dk_green)));

                GiftConfiguration giftConfiguration=new GiftConfiguration();

                konfettiParticleSystem = konfettiView.build()
                       .addColors(rs)
                       .setDirection(0.0D, 359.0D)
                       .setSpeed(giftConfiguration.getMinSpeed(),
                               giftConfiguration.getMaxSpeed())
                       .setFadeOutEnabled(true)
                       .setTimeToLive(giftConfiguration.getTimeToLive())
                       .addShapes(giftConfiguration.getShapes())
                       .addSizes(new Size(12, 5.0F))
                       .setPosition(-50.0F, konfettiView.getWidth() + 50.0F, -50.0F, -50.0F);

                // Emits 300 particles per second for 100000 ms, which is 100 seconds, unless
                // stopkonfettiView stops it earlier.
                konfettiParticleSystem.streamFor(300, 100000L);

            }
        });


    }
}
