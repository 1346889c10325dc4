/*
 * Lets the user apply a circle or linear focus effect to a bitmap passed in through
 * BaseConstant.currentBitmap, which onCreate takes and clears. Once the container is laid out, the
 * image is sized, an ImageProcessingView is built, and a ProcessImageTask thread processes a
 * preview. That task posts ProcessDoneRunnable back to the UI thread to set the focus geometry and
 * reapply the selected mode's filter. Two ConstraintSets move the control layout between a shown
 * panel and the inflated layout. Accept stores a captured render back into
 * BaseConstant.currentBitmap before the hide transition finishes the activity.
 */
package com.zaltevan.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.zaltevan.activity.commonview.NormalTwoLineSeekBar;
import com.zaltevan.activity.commonview.collageview.TCollageBottomButtonSingleView;

import gpuimage.circlefocus.BaseProcessingView;
import gpuimage.circlefocus.FocusImageView;
import gpuimage.circlefocus.ImageProcessingView;

import unnamed.CircleFocusParams;
import unnamed.DisplayUtils;
import unnamed.ErrorLogger;
import unnamed.ImageFilter;
import com.camerafilter.parisanalog.R;
import unnamed.LineFocusParams;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.commonlib.TwoLineSeekBar;
import galdevio.camera.com.commonlib.util.BaseConstant;

public class CircleFocusActionActivity extends AdBaseActivity implements  FocusImageView.OnImageFocusListener
{
    public FrameLayout bannerContainer;
    public NormalTwoLineSeekBar intensitySeekBar;
    public TCollageBottomButtonSingleView bottomButton;
    public ConstraintLayout controlLayout;
    public FrameLayout imageContainer;
    public FocusImageView focusView;
    public ImageProcessingView imageProcessingView;
    public ImageView circleModeButton;
    public View linearModeButton;
    public View selectedModeView;
    public Bitmap originalBitmap;
    /**
     * Holds the filter parameters for the two modes. applyFilter hands one set to the processing
     * view, and ProcessImageTask gives both sets the same processed bitmap.
     */
    public CircleFocusParams circleParams = new CircleFocusParams();
    public LineFocusParams lineParams = new LineFocusParams();
    /**
     * circleConstraints is the panel-shown layout and lineConstraints is the layout as inflated.
     * Both are cloned in applyInitialConstraints and get image sizes in resizeImageView.
     */
    public ConstraintSet circleConstraints = new ConstraintSet();
    public ConstraintSet lineConstraints = new ConstraintSet();
    public ImageFilter currentFilter;
    /**
     * Records which constraint set was last applied, so resizeImageView reapplies the matching
     * one.
     */
    public boolean isCircleLayout = false;
    /**
     * A scaled copy of originalBitmap, built by the first ProcessImageTask run and reused by later
     * runs.
     */
    public Bitmap previewBitmap = null;
    public Bitmap resultBitmap;

    /**
     * These static accessors let ProcessImageTask and ProcessDoneRunnable read and write this
     * activity's fields.
     */
    public static void callSetCircleFocusType(CircleFocusActionActivity activity) {
        activity.updateFocusParams();
    }

    public static View getSelectedModeView(CircleFocusActionActivity activity) {
        return activity.selectedModeView;
    }

    public static ImageView getCircleModeButton(CircleFocusActionActivity activity) {
        return activity.circleModeButton;
    }

    public static Bitmap getOriginalBitmap(CircleFocusActionActivity activity) {
        return activity.originalBitmap;
    }

    public static Bitmap getPreviewBitmap(CircleFocusActionActivity activity) {
        return activity.previewBitmap;
    }

    public static Bitmap setPreviewBitmap(CircleFocusActionActivity activity, Bitmap bitmap) {
        activity.previewBitmap = bitmap;
        return bitmap;
    }

    public static NormalTwoLineSeekBar getIntensitySeekBar(CircleFocusActionActivity activity) {
        return activity.intensitySeekBar;
    }

    public static Bitmap getResultBitmap(CircleFocusActionActivity activity) {
        return activity.resultBitmap;
    }

    public static Bitmap setResultBitmap(CircleFocusActionActivity activity, Bitmap bitmap) {
        activity.resultBitmap = bitmap;
        return bitmap;
    }

    public static CircleFocusParams getCircleParams(CircleFocusActionActivity activity) {
        return activity.circleParams;
    }

    public static LineFocusParams getLineParams(CircleFocusActionActivity activity) {
        return activity.lineParams;
    }

    public static FocusImageView getFocusView(CircleFocusActionActivity activity) {
        return activity.focusView;
    }

    /**
     * Enter animation is suppressed. RESULT_OK is set only when the hide transition ends after a
     * capture, so any other exit leaves the caller with the default canceled result.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CircleFocusActionActivity.class), requestCode);
        activity.overridePendingTransition(0, 0);
    }
    /**
     * Waits 400 ms on a Handler bound to the calling thread's looper, then switches to
     * circleConstraints and runs a ChangeBounds transition over controlLayout.
     */
    public final void animateShowPanel() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                circleConstraints.applyTo(controlLayout);
                isCircleLayout = true;
                ChangeBounds transition = new ChangeBounds();
                TransitionManager.go(new Scene(controlLayout), transition);
            }
        }, 400);
    }

    /**
     * Switches back to lineConstraints. finish runs only in onTransitionEnd; the other listener
     * callbacks do nothing.
     */
    public final void animateHidePanelAndFinish()
    {
        isCircleLayout = false;
        lineConstraints.applyTo(controlLayout);

        ChangeBounds transition = new ChangeBounds();
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(Transition transition) {
                if (BaseConstant.currentBitmap != null)
                    setResult(RESULT_OK);
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        TransitionManager.go(new Scene(controlLayout),transition);
    }

    /**
     * Stores the filter even when it cannot be shown yet. Returns false while the processing view
     * has not been created, which happens when onResume selects a mode before the runnable posted
     * in onCreate has run.
     */
    public boolean applyFilter(ImageFilter filter)
    {
        this.currentFilter = filter;
        if (this.imageProcessingView != null) {
            this.imageProcessingView.setFilter(filter);
            this.imageProcessingView.requestRender();
            return  true;
        } else
            return  false;
    }

    /**
     * true selects the linear button and deselects the circle button; false does the reverse.
     */
    public final void setModeSelected(boolean isLinear)
    {
        if(isLinear)
        {
            circleModeButton.setSelected(false);
            linearModeButton.setSelected(true);
        }else {
            circleModeButton.setSelected(true);
            linearModeButton.setSelected(false);
        }

    }

    /**
     * Circle mode uses focus type 0 and linear mode uses 1. Each mode's params are initialised
     * only once, the first time that mode is chosen.
     */
    public void selectCircleMode(){
        setModeSelected(false);
        focusView.setFocusType(0);
        focusView.setDisplayFocus(true);

        if(circleParams != null){
            if(!circleParams.isInitialized())
                circleParams.init();
            applyFilter(circleParams);
        }
    }

    public void selectLinearMode(){
        setModeSelected(true);
        focusView.setFocusType(1);
        focusView.setDisplayFocus(true);

        if(lineParams != null){
            if(!lineParams.isInitialized())
                lineParams.init();
            applyFilter(lineParams);
        }
    }

    /**
     * Starts a new thread on every call. displayFocus is true only for the first run from
     * onCreate, which makes ProcessDoneRunnable recompute the focus geometry. Runs started when
     * the seek bar stops only reapply the filter.
     */
    public void processImageAsync(boolean displayFocus)
    {
        Thread thread = new Thread(new ProcessImageTask(this, displayFocus));
        thread.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure to inflate the layout ends the activity before any view is looked up.
        try {
            setContentView(R.layout.activity_circle_focus_action);
        }catch(Throwable ex){
            finish();
            return;
        }

        bannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        intensitySeekBar = (NormalTwoLineSeekBar) findViewById(R.id.nt_sb);
        // Intensity starts at 2; ProcessImageTask truncates the seek bar value to an int.
        intensitySeekBar.setSeekLength(0.0f,15f,0.0f,1.0f);
        intensitySeekBar.setValue(2.0f);
        bottomButton = (TCollageBottomButtonSingleView) findViewById(R.id.tcollage_bottom_btn);

        controlLayout = (ConstraintLayout) findViewById(R.id.fix_cl);
        imageContainer = (FrameLayout) findViewById(R.id.image_view_container);

        circleModeButton = (ImageView) findViewById(R.id.circle_mode_iv);
        linearModeButton = findViewById(R.id.linear_mode_fl);

        // selectedModeView records the clicked mode so that onResume and ProcessDoneRunnable can
        // restore it.
        circleModeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectCircleMode();
                selectedModeView = circleModeButton;
            }
        });
        linearModeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectLinearMode();
                selectedModeView = linearModeButton;
            }
        });

        findViewById(R.id.close_fl).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                animateHidePanelAndFinish();
            }
        });

        findViewById(R.id.acceptAction_fl).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // The capture replaces the shared BaseConstant.currentBitmap, which the hide
                // transition checks. runOnUiThread moves the transition to the main thread, or
                // runs it at once if the callback is already on that thread.
                imageProcessingView.capture(new BaseProcessingView.OnCaptureListener()
                {
                    @Override
                    public void onCaptured(Bitmap bitmap) {
                        BaseConstant.currentBitmap = bitmap;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                animateHidePanelAndFinish();
                            }
                        });

                    }
                });

            }
        });

        // Circle mode is the default until a mode button is clicked.
        selectedModeView = circleModeButton;

        focusView = new FocusImageView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        focusView.setLayoutParams(params);
        focusView.setOnImageFocusListener(this);
        imageContainer.addView(focusView);

        // fetch the bitmap
        originalBitmap = BaseConstant.currentBitmap;

        // Without a bitmap there is nothing to edit, so the activity ends.
        if(originalBitmap == null){
            finish();
            return;
        }

        // The shared field is cleared so that, within this activity, it becomes non-null again
        // only through a capture, and that is what decides RESULT_OK.
        BaseConstant.currentBitmap = null;
        applyInitialConstraints();
        // Posting waits until the container is attached and laid out, so heights can be measured.
        // resizeImageView must size the container first. setupImageProcessingView must come before
        // processImageAsync, because the task's completion calls updateFocusParams, which renders
        // through imageProcessingView.
        imageContainer.post(new Runnable()
        {
            @Override
            public void run() {
                resizeImageView();
                setupImageProcessingView();
                processImageAsync(true);
                animateShowPanel();
            }
        });

        intensitySeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener()
        {
            @Override
            public void onSeekStart()
            {
            }

            @Override
            public void onSeekChanged(float start, float value)
            {
            }

            // Only releasing the thumb reprocesses the image; moving it does nothing.
            @Override
            public void onSeekStopped(float start, float value)
            {
                processImageAsync(false);
            }
        });

        createBannerAd(bannerContainer);
    }

    /**
     * Both sets start as copies of the inflated layout. The circle set then pins bottom_container
     * to the parent's bottom and places the bottom edge of switch_mode_fl at the parent's top
     * edge.
     */
    public final void applyInitialConstraints()
    {
        lineConstraints.clone(controlLayout);
        circleConstraints.clone(controlLayout);

        circleConstraints.clear(R.id.bottom_container, ConstraintSet.TOP);
        circleConstraints.connect(R.id.bottom_container, ConstraintSet.BOTTOM, 0,ConstraintSet.BOTTOM, 0);

        circleConstraints.clear(R.id.switch_mode_fl, ConstraintSet.TOP);
        circleConstraints.connect(R.id.switch_mode_fl, ConstraintSet.BOTTOM, 0,ConstraintSet.TOP, 0);
    }

    /**
     * Fits the bitmap into a frame fh high and fw wide while keeping its aspect ratio. For
     * example, with fw 1000 and fh 1500 the frame ratio is about 0.67. A 4000x3000 bitmap (ratio
     * 1.33) is wider than that, giving bw 1000, bh 750 and topt 375. A 1000x2000 bitmap (ratio
     * 0.5) is height-bound, giving bw 750, bh 1500 and topt 0.
     */
    public final void resizeImageView()
    {
        try {
            final int margin = (int) DisplayUtils.dpToPx(this, 8);
            int controllHeight = controlLayout.getHeight();
            if(controllHeight == 0){
                DisplayUtils.getContentHeight(this);
            }
            int bannerHeight = bannerContainer.getHeight();
            // An unmeasured banner counts as 50 when visible and 0 otherwise; an unmeasured bottom
            // button falls back to 60 dp.
            if(bannerHeight == 0){
                if(bannerContainer.getVisibility() == View.VISIBLE)
                    bannerHeight = 50;
                else
                    bannerHeight = 0;
            }
            int bottomButtonHeight = bottomButton.getHeight();
            if(bottomButtonHeight == 0){
                bottomButtonHeight = (int) DisplayUtils.dpToPx(this, 60);
            }
            int fh = (int) (controllHeight - DisplayUtils.dpToPx(this, 50) - 2 * margin - bottomButtonHeight - bannerHeight);
            int fw = (int) (DisplayUtils.getScreenWidth(this) - DisplayUtils.dpToPx(this, 16));
            float frameTargetRatio = (float)fw / (float)fh;
            float bitmapRatio = (float) originalBitmap.getWidth() / (float) originalBitmap.getHeight();
            int bw = (int) (fh * bitmapRatio);
            int bh = fh;
            if(bitmapRatio > frameTargetRatio){
                bw = fw;
                bh = (int) (bw / bitmapRatio);
            }

            int topt = (fh - bh) / 2;
            lineConstraints.constrainHeight(R.id.image_view_container, bh);
            lineConstraints.constrainWidth(R.id.image_view_container, bw);
            lineConstraints.setMargin(R.id.image_view_container, ConstraintSet.TOP, topt);
            circleConstraints.constrainHeight(R.id.image_view_container, bh);
            circleConstraints.constrainWidth(R.id.image_view_container, bw);

            // The circle layout's top margin centres the image in the screen height minus 166 dp,
            // or 216 dp with a visible banner, and is clamped at 0. For example, a 2000 px screen
            // at 2 px per dp with a visible banner and bh 750 gives (2000 - 432 - 750) / 2 = 409.
            int screenHeight = DisplayUtils.getScreenHeight(this);
            int bannerExtraHeight = 0;
            if(bannerContainer.getVisibility() == View.VISIBLE)
                bannerExtraHeight = 50;
            bannerExtraHeight += 150;
            int ppp = (screenHeight - (int) DisplayUtils.dpToPx(this, bannerExtraHeight + 16) - bh) / 2;
            if(ppp < 0)
                ppp = 0;
            circleConstraints.setMargin(R.id.image_view_container, ConstraintSet.TOP, ppp);

            // The set in use is reapplied so the new size takes effect at once, and the
            // container's layout params are also set directly below.
            if(isCircleLayout)
                circleConstraints.applyTo(controlLayout);
            else
                lineConstraints.applyTo(controlLayout);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageContainer.getLayoutParams();
            layoutParams.height = bh;
            layoutParams.width = bw;
            imageContainer.requestLayout();

        }catch (Throwable ex)
        {
            // Any failure in the sizing is logged rather than thrown.
            ErrorLogger.log(ex);
        }
    }

    /**
     * The processing view is created once and reused; every call clears its processor and reloads
     * originalBitmap.
     */
    public final void setupImageProcessingView()
    {
        if(originalBitmap != null){
            if(imageProcessingView == null){
                imageProcessingView = new ImageProcessingView(this);
                imageProcessingView.setScaleType(gpuimage.circlefocus.ImageProcessor.ScaleType.CENTER_CROP);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);

                imageContainer.addView(imageProcessingView, params);
            }
            imageProcessingView.getImageProcessor().clear();
            imageProcessingView.setImage(originalBitmap);
        }
        // focusView was added to the container before the processing view, so bringing it to the
        // front keeps it drawn above that view.
        focusView.bringToFront();
    }

    /**
     * Runs from ProcessDoneRunnable after the first processing run. Elements 0 and 1 of getCircle
     * become the circle focus and element 2 its radius. The first three elements of getLine become
     * the line focus and element 3 its radius. Both modes use a 60 dp blur size.
     */
    public final void updateFocusParams()
    {
        focusView.initFocus(imageContainer.getWidth(), imageContainer.getHeight());
        float[] circle = focusView.getCircle();
        circleParams.setInvert(false);
        circleParams.setBlurSize(DisplayUtils.dpToPx(this, 60));
        circleParams.setFocus(new float[]{circle[0],circle[1]});
        circleParams.setRadius(circle[2]);

        float[] line = focusView.getLine(imageContainer.getWidth(), imageContainer.getHeight());
        lineParams.setInvert(false);
        lineParams.setBlurSize(DisplayUtils.dpToPx(this, 60));
        lineParams.setFocus(new float[]{line[0],line[1],line[2]});
        lineParams.setRadius(line[3]);

        imageProcessingView.requestRender();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reselects the remembered mode, reapplying its filter and focus display. On the first resume
     * the processing view may not exist yet, so only the stored filter changes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(selectedModeView == circleModeButton)
            selectCircleMode();
        else
            selectLinearMode();
    }

    @Override
    public void onLineFocusChanged(float[] point, float radius)
    {
        lineParams.setFocus(point);
        lineParams.setRadius(radius);
        if(imageProcessingView != null){
            imageProcessingView.requestRender();
        }
    }

    /**
     * The y value is flipped so it is measured from the view's bottom edge: a view 1000 high and a
     * point at y 200 give 800. The line focus above is passed through unchanged.
     */
    @Override
    public void onCircleFocusChanged(float[] point, float radius)
    {
        circleParams.setFocus(new float[]{point[0], (float) focusView.getHeight() - point[1]});
        circleParams.setRadius(radius);
        // Focus changes can arrive before the processing view exists, so rendering is skipped
        // until it does.
        if(imageProcessingView != null){
            imageProcessingView.requestRender();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
