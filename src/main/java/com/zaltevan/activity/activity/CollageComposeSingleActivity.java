/*
 * Edits a single photo: it lays the photo out in canvasFrame at a chosen aspect ratio, puts one
 * lazily built tool panel at a time in overlayContainer, runs filters on a worker thread and saves
 * canvasFrame as an image. The photo arrives through BaseConstant.currentBitmap and is kept as
 * entry 0 of bitmaps, which rotate, flip, crop and focus results replace, while selectedBmpView
 * shows it (its tag is that index). Filter changes update filterState or intensity and call
 * applyFiltersAsync, which filters copies of bitmaps so the stored sources stay unfiltered. Panels
 * slide by applying one of two ConstraintSets, so setupConstraints must run before
 * setViewVisibility, showPanel, hidePanel or layoutPreview. The filtering and renderPending flags
 * are read and reset on the main thread.
 */
package com.zaltevan.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bridaren.view.collageview.TcollageImageFilterContainerView;
import com.zaltevan.activity.commonview.MagFilterHandleContainerView;
import com.zaltevan.activity.commonview.TCollageBottomViewForSingle;
import com.zaltevan.activity.commonview.collageview.TCollageDrawView;
import com.zaltevan.activity.commonview.TCollageShapeView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleBGView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsView;
import com.zaltevan.activity.commonview.collageview.TCollageKeyboardView;
import com.zaltevan.activity.commonview.collageview.TCollageStickerView;
import com.zaltevan.activity.commonview.collageview.TCollageTextView;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeNewView;
import com.lorsatec.shareinstagram.HandleBmpView;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.Brushes;

import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.AdjustDelegate;
import unnamed.CollageBgItem;
import unnamed.BitmapTransformUtil;
import unnamed.BitmapUtil;
import com.camerafilter.parisanalog.R;
import unnamed.ImageCacheManager;
import unnamed.DisplayUtils;
import unnamed.EventBus2;
import unnamed.ErrorLogger;
import unnamed.FilterConfig;
import unnamed.BaseFilterInfo;
import unnamed.InstagramFilterInfo;
import unnamed.ImageLoader;
import unnamed.LookupFilterInfo;
import unnamed.MediaNotifier;
import unnamed.RatioType;
import unnamed.SharedData;
import unnamed.StickerInfo;
import unnamed.StickerKey;
import unnamed.Sticker;
import unnamed.TextEffect;
import unnamed.TextStickerInfo;
import unnamed.TextStyle;
import unnamed.TiezhiItemClickListener;

import com.lxj.xpopup.XPopup;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.adslib.banneradnew.BannerNewHelpr;
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.SavePhotoUtil;
import galdevio.camera.com.commonlib.SystemBar;
import galdevio.camera.com.commonlib.ViewAnimationHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * Screen for composing a single photo, adding stickers, text,
 * background, effects and filters.
 */
public class CollageComposeSingleActivity extends AdBaseActivity
        implements TCollageBottomViewForSingle.BottomListener,
        TCollageShapeView.OnItemClickListener,
        TCollageHandleEffectsView.EffectsListener,
        TCollageHandleBGView.BgListener,
        TCollageDrawView.DrawListener,
        MagFilterHandleContainerView.FilterHandleCallback,
        AdjustDelegate,
		TTieZhiComposeNewView.ComposeHandleListener,
        TCollageTextView.TextViewListener,
        TCollageKeyboardView.OnTextSubmitListener,
        TiezhiItemClickListener
{


    /**
     * Builds a plain explicit intent with no extras; onCreate takes the photo from
     * BaseConstant.currentBitmap instead, so a caller sets that before starting this screen.
     */
    public static Intent createIntent(Activity context)
    {
        Intent i = new Intent(context, CollageComposeSingleActivity.class);
        return i;
    }
    /** Root layout holding all views. Used to apply constraint animations. */
    public ConstraintLayout rootLayout;
    /** Bottom panel container for the category bottom view. */
    public FrameLayout bottomPanel;
    /** Bottom view containing the toolbars and tabs. */
    public TCollageBottomViewForSingle bottomView;
    /** Frame that contains the preview background and the photo. */
    public FrameLayout canvasFrame;
    /** Container that holds overlay panels such as stickers, text, filters, etc. */
    public FrameLayout overlayContainer;
    /** Constraint definitions used to position views. */
	public ConstraintSet shownConstraints = new ConstraintSet();
	/**
	 * Layout with the overlay panel off screen; setupConstraints clones it unchanged from the
	 * inflated layout, and layoutPreview and setViewVisibility keep it in step with
	 * shownConstraints.
	 */
	public ConstraintSet hiddenConstraints = new ConstraintSet();
    /** Tracks whether an overlay panel is currently visible. */
    public boolean panelVisible = false;
    /** Current ratio type of the preview. */
    public RatioType ratioType = RatioType.Ratio_1_1;
    /** Ad container at bottom of screen. */
    public FrameLayout adContainer;
    /** Dynamic overlay panels. These are instantiated on demand. */
    public TCollageShapeView shapeView;
    public TCollageStickerView stickerView;
	/**
	 * Sticker and text layer; it is added inside canvasFrame, so whatever it holds is drawn into
	 * the saved image by saveCollage.
	 */
	public TTieZhiComposeNewView tieZhiView;//文字贴纸
    public TCollageTextView textView;
    public TCollageHandleEffectsView effectsView;
    public TCollageHandleBGView backgroundView;
    public TCollageDrawView drawView;
    public TcollageImageFilterContainerView filterView;
    /**
     * Free drawing surface, created by ensureDrawingView inside canvasFrame with canvasFrame's
     * size at that moment; stays null until the draw panel is first opened.
     */
    public DrawingView drawingView;
    /** Background image view behind the photo. */
    public ImageView previewImage;
    /** Hint text shown briefly at the top when actions occur. */
    public TextView hintText;
    /**
     * Null until onCreate's posted task or onActivityResult receives a photo; entry 0 is the photo
     * shown, and filters always start from these entries, so rotations and crops act on the
     * unfiltered source.
     */
    public ArrayList<Bitmap> bitmaps=null;

    //当前选中的
	public HandleBmpView selectedBmpView;

    /** Currently selected background. */
    public CollageBgItem currentFilter = null;
    /** Current opacity intensity for filters. */
    public float intensity = 1.0f;
    /** Flag indicating that a filter operation is in progress. */
    public boolean filtering = false;
    /** Set when a filter pass is requested while another one is still running. */
    public boolean renderPending = false;
    public final int alternateRequestCode = 1243;
    /** Request code used when launching the crop and focus activities. */
    public final int cropRequestCode = 1244;

    /** Filter configuration holding current LUT and face filters. */
	public FilterConfig filterState = new FilterConfig();

    /**
     * Returns true only on the call that builds the panel, so callers can tell a first opening
     * from a later one.
     */
    public final boolean ensureTextView()
    {
        if (textView == null)
        {
            textView = new TCollageTextView(this);
            textView.setListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(textView, lp);
            return true;
        }
        return false;
    }

    /**
     * Takes its size from canvasFrame's current width and height, so it is only sized right once
     * canvasFrame has been laid out; a later layoutPreview does not resize it.
     */
    public final void ensureDrawingView()
    {
        if (drawingView == null)
        {
            drawingView = new DrawingView(this);
            drawingView.getBrushSettings().setColor(Color.WHITE);
            drawingView.getBrushSettings().setSelectedBrush(Brushes.PENCIL);
            drawingView.getBrushSettings().setSelectedBrushSize(0.2f);
            drawingView.setUndoAndRedoEnable(true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(canvasFrame.getWidth(), canvasFrame.getHeight());
            canvasFrame.addView(drawingView, lp);
            // In showDrawPanel, ensureDrawView runs first, so the draw panel exists here and init
            // runs on it right after the canvas is created.
            if (drawView != null) drawView.init();
        }
    }
    /**
     * Called from onCreate, so this layer exists before any panel opens; later calls return false
     * and leave the existing view and its stickers as they are.
     */
    public final boolean ensureTieZhiView()
    {
		if (tieZhiView == null)
        {
			tieZhiView = new TTieZhiComposeNewView(this);
			tieZhiView.setComposeHandleLisener(this);
			ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
			canvasFrame.addView(tieZhiView, lp);
			return true;
		}
		return false;
	}

	/**
	 * Builds a photo view filling canvasFrame with radii of 10; the index stored as tag is the
	 * slot in bitmaps that rotate and flip read and replace.
	 */
	public final HandleBmpView addHandleBmpView(Bitmap bitmap, int index){
		HandleBmpView hand = new HandleBmpView(this);
		FrameLayout.LayoutParams lp_add_pic = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP);
		lp_add_pic.topMargin = 0;
		lp_add_pic.leftMargin = 0;

		canvasFrame.addView(hand, lp_add_pic);
		hand.setBackgroundColor(Color.TRANSPARENT);
		hand.setSrcBitmap(bitmap);
		hand.setBorderRadius(10);
		hand.setShadowRadius(10);
		hand.setCornerRadius(10);
		hand.requestLayout();
		hand.refreshBitmap();
		// onThirdButtonClick and onStepClick cast this tag to Integer, so it must always be set to
		// a valid bitmaps index.
		hand.setTag(index);

		return hand;
	}
    /** Apply the current filter configuration on a background thread. */
    public final void applyFiltersAsync()
    {
        // With no config there is nothing to render, so no pass starts and the busy flag stays as
        // it was.
        if (filterState == null)
            return;
        // A request during a running pass only sets renderPending; however many arrive, one more
        // pass runs afterwards with the latest filterState and intensity. Three slider moves
        // during one pass give exactly one extra pass.
        if (filtering)
        {
            renderPending = true;
            return;
        }
        filtering = true;
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    final ArrayList<Bitmap> results = new ArrayList<Bitmap>();
                    // Reads the shared bitmaps list from the worker thread; if bitmaps is null or
                    // a bitmap fails, the Throwable is swallowed and the pass ends without a UI
                    // update.
                    for (int i = 0; i < bitmaps.size(); i++)
                    {
                        Bitmap src = bitmaps.get(i);
                        // The native call writes its result back into the bitmap it is given, so a
                        // mutable ARGB_8888 copy is filtered and the source in bitmaps stays
                        // untouched for the next pass.
                        Bitmap bm = src.copy(Bitmap.Config.ARGB_8888, true);
                        // The whole effect chain comes from filterState as one config string, and
                        // intensity sets its strength.
                        CGENativeLibrary.filterImage_MultipleEffectsWriteBack(bm, filterState.buildFaceConfigString(), intensity);
                        results.add(bm);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run()
                        {
							if(selectedBmpView!=null){
								// Only the first result is shown; this screen keeps one photo, so
								// further entries would be filtered but not displayed.
								selectedBmpView.setSrcBitmap(results.get(0));
								selectedBmpView.refreshBitmap();
							}
							results.clear();
                        }
                    });
                }
                catch (Throwable ignored) {}
                // The flag is cleared on the main thread after the UI update has run; a request
                // that arrived meanwhile starts a new pass.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run()
                    {
                        filtering = false;
                        if (renderPending)
                        {
                            renderPending = false;
                            applyFiltersAsync();
                        }
                    }
                });
            }
        }).start();
    }
    @Override
    public void onBack()
    {
		// Clears the sticker selection before closing the panel, so no sticker stays highlighted
		// once the tools are gone.
		if(tieZhiView!=null) tieZhiView.deselect();
        hidePanel();
    }
    /** Ensure stickers view exists and attach to overlay container. */
    public final void ensureStickerView()
    {
        // Built once and reused; hideAllPanels and setViewVisibility later only toggle its
        // visibility.
        if (stickerView == null)
        {
            stickerView = new TCollageStickerView(this);
            stickerView.setTiezhiItemClickListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(stickerView, lp);
        }
    }
    /** Ensure shape view exists and attach to overlay container. */
    public final void ensureShapeView()
    {
        if (shapeView == null)
        {
            shapeView = new TCollageShapeView(this);
            shapeView.setOnItemClickListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(shapeView, lp);
        }
    }
    @Override
    public void onStickerDeleted(StickerKey type)
    {
        switch (type)
        {
            case Type_TieZhi:
                break;
            case Type_Text:
                break;
        }
    }
    @Override
    public void onStickerSelected(TStickerView view, boolean choiceForDelete)
    {
        StickerInfo info = null;
        // A null view leaves info null, and the instanceof test below then fails, so nothing
        // happens.
        if (view != null)
        {
            info = view.getInfo();
        }
        // Acts only when the panel area is showing, the selection is meant for deletion, the text
        // panel is the open one and the sticker holds text.
        if (overlayContainer.getVisibility() == View.VISIBLE && choiceForDelete)
        {
            if (textView != null && textView.getVisibility() == View.VISIBLE && (info instanceof TextStickerInfo))
            {
                hidePanel();
                final StickerInfo finalInfo = info;
                // The 300 ms delay lets the panel's slide-down begin before the keyboard dialog
                // opens over it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        final String text = ((TextStickerInfo) finalInfo).getText();
                        showTextInputDialog(text);
                    }
                }, 300);
            }
        }
    }
    /** Ensure effects view exists. */
    public final void ensureEffectsView()
    {
        if (effectsView == null)
        {
            effectsView = new TCollageHandleEffectsView(this);
            effectsView.setSliderPaddingBarTitle(getResources().getString(R.string.sliderTitle));
            effectsView.setListener(this);
            // Starts all three effect sliders at 0.1; onEffectChanged scales these values into
            // pixel radii.
            effectsView.setValues(0.1f, 0.1f, 0.1f);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(effectsView, lp);
        }
    }
    /** Ensure background view exists. */
    public final void ensureBackgroundView()
    {
        if (backgroundView == null)
        {
            backgroundView = new TCollageHandleBGView(this);
            backgroundView.setListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(backgroundView, lp);
        }
    }
    /** Ensure draw view exists. */
    public final void ensureDrawView()
    {
        if (drawView == null)
        {
            drawView = new TCollageDrawView(this);
            drawView.setListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(drawView, lp);
        }
    }
    /** Ensure filter view exists. */
    public final void ensureFilterView()
    {
        if (filterView == null)
        {
            filterView = new TcollageImageFilterContainerView(this);
            filterView.setListener(this);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayContainer.addView(filterView, lp);
            // set base bitmap for thumbnail generation
            if (bitmaps != null && bitmaps.size() > 0)
            {
                filterView.setRenderBmp(bitmaps.get(0));
            }
        }
    }
    /**
     * Show a popup to edit the selected sticker text.
     */
    public void showTextInputDialog(String txt)
    {
        TCollageKeyboardView keyboard = new TCollageKeyboardView(this);
        keyboard.setCurrentText(txt);
        keyboard.setListener(this);
        // The popup opens the soft keyboard, moves up with it and ignores taps outside, so it
        // closes only through the keyboard view; the entered text comes back through
        // onTextSubmitted.
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.autoOpenSoftInput(true).moveUpToKeyboard(true).dismissOnTouchOutside(false).asCustom(keyboard).show();
    }
    @Override
    public void onItemClick(Sticker sticker, int type)
    {
		if (tieZhiView != null)
        {
            // A null sticker is the close signal from the sticker list: it clears the selection
            // and hides the panel instead of adding anything.
            if (sticker == null)
            {
				tieZhiView.deselect();
                hidePanel();
            }
            else
            {
				tieZhiView.addSticker(sticker);
            }
        }
    }
    @Override
    public void onItemSelected(MagFilterHandleContainerView parent, BaseFilterInfo filterInfo)
    {
        // Each branch clears the other path, so filterState holds either a LUT or an image-based
        // filter, never both; other filter types leave the config as it is but still trigger a
        // render.
        if (filterInfo instanceof LookupFilterInfo)
        {
            filterState.setIfImagePath("");
            filterState.setLutPath(((LookupFilterInfo) filterInfo).lutPath);
        }
        else if (filterInfo instanceof InstagramFilterInfo)
        {
            filterState.setLutPath("");
            filterState.setIfImagePath(filterInfo.getImagePath());
        }
        applyFiltersAsync();
    }
    @Override
    public FilterConfig getPinkGroupFilter()
    {
        // Returns the live config object itself, so changes the filter panel makes to it are used
        // by the next render.
        return filterState;
    }
    @Override
    public ArrayList<FilterConfig> getPinkGroupFilteList()
    {
        return null;
    }
    @Override
    public void onSliderProgressChanged(MagFilterHandleContainerView parent, float progress)
    {
        // The slider value is the strength passed to the native filter on every later pass.
        intensity = progress;
        applyFiltersAsync();
    }
    @Override
    public void onThirdButtonClick(MagFilterHandleContainerView view)
    {
		if (selectedBmpView != null) {
			int index = (Integer) selectedBmpView.getTag();
			// Rotates the stored source by 90 degrees and keeps the old bitmap if the rotation
			// returns null; the view then shows the unfiltered source until the next filter pass.
			Bitmap rotate = BitmapTransformUtil.rotate(bitmaps.get(index), 90);
			if(rotate!=null) bitmaps.set(index,rotate);
			selectedBmpView.setSrcBitmap(bitmaps.get(index));
			selectedBmpView.refreshBitmap();
		}
    }
    @Override
    public void onFirstButtonClick(MagFilterHandleContainerView view)
    {
        hidePanel();
    }
    /** Flips the selected photo horizontally or vertically. */
    @Override
    public void onStepClick(MagFilterHandleContainerView view, boolean horizontal)
    {
		if (selectedBmpView != null) {
			int index = (Integer) selectedBmpView.getTag();
			if (horizontal) {
				// Like rotation, flips replace the source in bitmaps, so every later filter pass
				// starts from the flipped image.
				Bitmap flipped = BitmapTransformUtil.flipHorizontal(bitmaps.get(index));
				if(flipped!=null) bitmaps.set(index,flipped);
			} else {
				Bitmap flipped = BitmapTransformUtil.flipVertical(bitmaps.get(index));
				if(flipped!=null) bitmaps.set(index,flipped);
			}
			selectedBmpView.setSrcBitmap(bitmaps.get(index));
			selectedBmpView.refreshBitmap();
		}
    }

    @Override
    public void onApplyAllClick(MagFilterHandleContainerView view)
    {
    }

    @Override
    public void applyFilter(BaseFilterInfo info)
    {
    }

    @Override
    public void undo()
    {
    }

    @Override
    public void onToolClick()
    {
        hidePanel();
    }
    @Override
    public void onSecondButtonClick(MagFilterHandleContainerView handle)
    {
    }

    /**
     * Re-applies the filters to the photo when a valid change is reported.
     */
    @Override
    public void requestRender(boolean valid)
    {
        // Only valid changes start a pass; applyFiltersAsync itself merges requests that arrive
        // while one is running.
        if (valid)
        {
            applyFiltersAsync();
        }
    }
    @Override
    public DrawingView getDrawingView()
    {
        // Null until the draw panel has been opened once.
        return drawingView;
    }
    public Object getCurrentItem()
    {
        return null;
    }
    @Override
    public void onEffectChanged(float value, TCollageHandleEffectsView.EffectType type)
    {
        // Effect_None is the panel's close signal; other types only apply when a photo view
        // exists.
        if (type == TCollageHandleEffectsView.EffectType.Effect_None)
            hidePanel();
        else {
			if(selectedBmpView!=null){
				if(type==TCollageHandleEffectsView.EffectType.Effect_Corner){
					// Slider values scale to pixels: corners up to 40, border and shadow up to 30.
					// A value of 0.5 gives a corner radius of 20 and a border of 15; the int cast
					// drops fractions.
					selectedBmpView.setCornerRadius((int)(40*value));
				}else  if(type==TCollageHandleEffectsView.EffectType.Effect_Edge){
					selectedBmpView.setBorderRadius((int)(30*value));
				}else  if(type==TCollageHandleEffectsView.EffectType.Effect_Space){
					selectedBmpView.setShadowRadius((int)(30*value));
				}
			}
		}
    }
    public void onBackgroundSelectedClose()
    {
        hidePanel();
    }
    @Override
    public void onBackgroundChanged(CollageBgItem item)
    {
        // A null item is the close signal from the background panel; any other item replaces
        // currentFilter even if loading it fails.
        if (item == null)
        {
            hidePanel();
        }
        else
        {
            try
            {
                currentFilter = item;
                Bitmap bm = currentFilter.loadBitmap(this);
                if (bm == null)
                {
                    // An item without its own bitmap uses the photo itself; a 1000x500 photo gives
                    // a thumbnail with arguments 170 and 340, which loadThumbnail then loads into
                    // the preview limited to 60.
                    Bitmap ori = bitmaps.get(0);
                    int scaleTo = 170;
                    Bitmap thumb = BitmapUtil.createBitmapThumbnail(ori, false, scaleTo, scaleTo * ori.getWidth() / ori.getHeight());
					loadThumbnail(thumb, 60);
                }
                else
                {
                    // Tiled backgrounds are mirrored across the preview image
                    if (currentFilter.tiled)
                    {
                        BitmapDrawable bmpDraw = new BitmapDrawable(getResources(), bm);
                        bmpDraw.setTileModeXY(Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                        previewImage.setImageDrawable(bmpDraw);
                        previewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        previewImage.setBackgroundColor(Color.RED);
                    }
                    else
                    {
                        // Clearing the image first drops any tiled drawable set earlier before the
                        // plain bitmap is cropped to fill the view.
                        previewImage.setImageBitmap(null);
                        previewImage.setBackgroundColor(Color.WHITE);
                        previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        previewImage.setImageBitmap(bm);
                    }
                }
            }
            catch (Throwable ignored) {}
        }
    }
    @Override
    public void onRatioSelected(RatioType type, int clickTag)
    {
        // A click tag of 0 closes the ratio panel; any other tag stores the ratio and lays the
        // preview out again at once.
        if (clickTag == 0)
        {
            hidePanel();
        }
        else
        {
            ratioType = type;
            layoutPreview();
        }
    }
    @Override
    public void onTabSelected(String action)
    {
        // Tabs are matched against localized strings, ignoring case, so the bottom view must send
        // exactly these resource texts; filter, adjust, light, look, grain and leak tabs share one
        // filter panel chosen by title.
        if (action.equalsIgnoreCase(getResources().getString(R.string.strShape)))
        {
            // Hiding the other panels before showing this one keeps exactly one panel visible in
            // the overlay.
            hideAllPanels();
            ensureShapeView();
            setViewVisibility(shapeView, View.VISIBLE);
            showPanel();
        }
		else if (action.equalsIgnoreCase(getResources().getString(R.string.strTextNew)))
        {
			showNewTextPanel();//添加普通文字贴纸
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strSticker)))
        {
            showStickerPanel();
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strBackground)))
        {
            hideAllPanels();
            ensureBackgroundView();
            // The background panel is switched to its expanded state every time it opens.
            backgroundView.setExpanded(true);
            setViewVisibility(backgroundView, View.VISIBLE);
            showPanel();
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strEffects)))
        {
            hideAllPanels();
            ensureEffectsView();
			setViewVisibility(effectsView, View.VISIBLE);
            showPanel();
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strFilter)))
        {
            showFilterPanel(action);
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strDraw)))
        {
            showDrawPanel();
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strAdjust)))
        {
            showFilterPanel(action);
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strLight)))
        {
            showFilterPanel(action);
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strLook)))
        {
            showFilterPanel(action);
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strGrain)))
        {
            showFilterPanel(action);
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strLeak)))
        {
            showFilterPanel(action);
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strFocus)))
        {
            // Focus and crop hand the photo over through BaseConstant.currentBitmap and share
            // cropRequestCode, so onActivityResult handles both results the same way; with no
            // photo the tab does nothing.
            if (bitmaps != null && bitmaps.size() > 0)
            {
                Bitmap currentViewFace = bitmaps.get(0);
                BaseConstant.currentBitmap = currentViewFace;
                CircleFocusActionActivity.startForResult(this, cropRequestCode);
            }
        }
        else if (action.equalsIgnoreCase(getResources().getString(R.string.strCrop)))
        {
            if (bitmaps != null && bitmaps.size() > 0)
            {
                Bitmap currentViewFace = bitmaps.get(0);
                BaseConstant.currentBitmap = currentViewFace;
                Intent cropActivityIntent = new Intent(CollageComposeSingleActivity.this, ImageCropActivity.class);
                startActivityForResult(cropActivityIntent, cropRequestCode);
            }
        }
    }
    @Override
    public void onDrawClosed()
    {
        if (drawingView != null)
        {
            // Deselecting the drawing surface keeps the strokes in canvasFrame, so they still
            // appear in the saved image.
            drawingView.setSelected(false);
        }
        hidePanel();
    }
    /**
     * Method for back btn clicked.
     *
     * @param view View
     */
    public void backBtnClicked(View view)
    {
        // Confirming calls finish; the cancel action is null, so cancelling only closes the
        // dialog. The view argument is unused, which lets onBackPressed pass null.
        new XPopup.Builder(this)
                .asConfirm("", this.getString(R.string.strExitTitle), this.getString(R.string.strExitMessage),
                        this.getString(R.string.strExitButton),
                        this::finish, null, false)
                .show();
    }
    /**
     * Saves the composed image.
     *
     * @param view View
     */
    public void saveShareBtnClicked(View view)
    {
        // Saving runs on the main thread and gives no result back to the caller; errors are only
        // logged.
        saveCollage();
    }
    /**
     * Initialize the panel positions.  The hidden and shown constraint sets are
     * cloned from the root layout; in the shown set the overlay container is
     * attached to the bottom and the bottom panel moves above the top edge, as
     * the overlay takes its place.
     */
    public final void setupConstraints()
    {
		// Both sets are cloned from the inflated layout, so the hidden set is the layout as
		// defined in XML; this must run after setContentView and before any set is applied.
		hiddenConstraints.clone(rootLayout);
		shownConstraints.clone(rootLayout);
		// The overlay's top link is dropped first so it can be pinned by its bottom alone; keeping
		// both links would stretch it between two anchors.
		shownConstraints.clear(R.id.overlayContainer, ConstraintSet.TOP);
		shownConstraints.connect(R.id.overlayContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
		shownConstraints.clear(R.id.bottomPanel, ConstraintSet.TOP);
		// Pinning the bottom panel's bottom edge to the parent's top moves it just above the
		// screen while the overlay is shown.
		shownConstraints.connect(R.id.bottomPanel, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
    }
    /**
     * Set the visibility of the view and record it in both constraint sets.
     */
    public final void setViewVisibility(View view, int visibility)
    {
        // ConstraintSet.applyTo also sets child visibility, so a change recorded in only one set
        // would be undone the next time the other set is applied.
        view.setVisibility(visibility);
		shownConstraints.setVisibility(view.getId(), visibility);
		hiddenConstraints.setVisibility(view.getId(), visibility);
    }
    /** Show the overlay panel: slide it up from the bottom if hidden. */
    public final void showPanel()
    {
        // Bringing the overlay to the front keeps it drawn above the canvas and other views once
        // it has moved into place.
        overlayContainer.bringToFront();
		shownConstraints.applyTo(rootLayout);
        panelVisible = true;
        // ChangeBounds animates the position changes the applied set causes, which gives the
        // slide.
        TransitionManager.go(new Scene(rootLayout), new ChangeBounds());
    }
    /** Hide the overlay panel: slide it down off screen. */
    public final void hidePanel()
    {
        // Panel visibilities are left as they are; the overlay is only moved off screen, so
        // reopening the same panel needs no rebuild.
        panelVisible = false;
		hiddenConstraints.applyTo(rootLayout);
        TransitionManager.go(new Scene(rootLayout), new ChangeBounds());
    }
    /**
     * Only panels already built are touched; drawingView sits in canvasFrame and is not hidden, so
     * strokes stay visible while other tools are used.
     */
    public final void hideAllPanels()
    {
        if (textView != null)
        {
            setViewVisibility(textView, View.GONE);
        }
        if (stickerView != null)
        {
            setViewVisibility(stickerView, View.GONE);
        }
        if (shapeView != null)
        {
            setViewVisibility(shapeView, View.GONE);
        }
        if (effectsView != null)
        {
            setViewVisibility(effectsView, View.GONE);
        }
        if (backgroundView != null)
        {
            setViewVisibility(backgroundView, View.GONE);
        }
        if (drawView != null)
        {
            setViewVisibility(drawView, View.GONE);
        }
        if (filterView != null)
        {
            setViewVisibility(filterView, View.GONE);
        }
    }

    public final void showStickerPanel()
    {
		// Both views are built before hideAllPanels, so a newly built sticker panel is also hidden
		// and then made visible by itself.
		ensureStickerView();
		ensureTieZhiView();
        hideAllPanels();
        setViewVisibility(stickerView, View.VISIBLE);
        stickerView.loadStickers();
        showPanel();
    }
	public final void showNewTextPanel()
    {
        ensureTieZhiView();
        // Read before the text panel is shown; a null result means there is no plain text sticker
        // yet.
        final TextStickerInfo info = tieZhiView.getNormalTiezhiTextInfo();
        // Posted so it runs after showTextPanel below has built textView; applyTextToTieZhi does
        // nothing while textView is null, so on first use the placeholder sticker would otherwise
        // be lost.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (info == null)
                {
                   applyTextToTieZhi("TAP TO INPUT");
                }
            }
        });
        showTextPanel();
    }
    public final void showTextPanel()
    {
        ensureTextView();
        // The text panel edits stickers held by tieZhiView, so that layer is ensured as well.
        ensureTieZhiView();
        hideAllPanels();
        setViewVisibility(textView, View.VISIBLE);
        showPanel();
    }
    public final void showFilterPanel(String title)
    {
        ensureFilterView();
        hideAllPanels();
        // The title selects the section of the filter panel, so one panel serves several tabs.
        filterView.selectTitle(title);
        setViewVisibility(filterView, View.VISIBLE);
        showPanel();
    }
    public final void showDrawPanel()
    {
        // The draw panel is built before the drawing surface so that ensureDrawingView can call
        // init on it.
        ensureDrawView();
        ensureDrawingView();
        hideAllPanels();
        setViewVisibility(drawingView, View.VISIBLE);
        drawingView.setSelected(true);
        setViewVisibility(drawView, View.VISIBLE);
        showPanel();
    }
    public final void loadThumbnail(final Bitmap bitmap, int scaleTo)
    {
        try
        {
            // Returns quietly when the stored photo is null; a null or empty list throws and the
            // error is caught and logged below.
            if (bitmaps.get(0) == null)
            {
                return;
            }
            Bitmap loadBip = bitmap;
            if (bitmap == null)
            {
                loadBip = bitmaps.get(0);
            }
            // A null bitmap argument falls back to the full photo; the size limit of scaleTo makes
            // the preview background a low-resolution copy.
            ImageLoader.with(this).override(scaleTo).load(loadBip).into(previewImage);
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }
    }
    /** Display a temporary hint at the top of the screen with the given text. */
    public final void showHint(String text)
    {
        hintText.setText(text);
        ViewAnimationHelpr.showViewWithAlpha(hintText);
    }
    /** Hide the hint text. */
    public final void hideHint()
    {
        ViewAnimationHelpr.hiddenViewWithAlpha(hintText);
    }
    @Override
    public void setHint(String text, boolean visible)
    {
        if (visible)
        {
            showHint(text);
        }
        else
        {
            hideHint();
        }
    }

    /**
     * Fits the preview into the free height and screen width at the chosen ratio. Example at
     * density 3 with bottom view and ad not measured yet: root 2000, padding 24, fixed 50dp is
     * 150, bottom 180, ad 50 gives an available height of 1572; width 1080 minus 48 gives 1032.
     */
    public final void layoutPreview()
    {
        if (bitmaps == null || bitmaps.size() == 0)
            return;
        Bitmap image = bitmaps.get(0);
        int paddingDp = 8;
        int padding = DisplayUtils.dpToPx(this, paddingDp);
        int rootH = rootLayout.getHeight();
        if (rootH == 0)
        {
            // measure if not laid out yet
            DisplayUtils.getDisplayMetrics(this);
        }
        int adH = adContainer.getHeight();
        if (adH == 0)
        {
            // This fallback of 50 is in raw pixels, unlike the dp-based fallback for the bottom
            // view.
            adH = adContainer.getVisibility() == View.VISIBLE ? 50 : 0;
        }
        int bottomH = bottomView.getHeight();
        if (bottomH == 0)
        {
            // approximate the bottom view height if not measured yet
            bottomH = DisplayUtils.dpToPx(this, 60);
        }
        int cropHeightOriValue = DisplayUtils.dpToPx(this, 50);
		int availableH = rootH - cropHeightOriValue - 2 * padding - bottomH - adH;
        int availableW = DisplayUtils.getScreenWidth(this) - 2 * padding;
        // With the example, 1032 / 1572 gives a maximum ratio of about 0.656.
        float maxRatio = (float) availableW / (float) availableH;
        float targetRatio = ratioType.getRatio();
        if (ratioType == RatioType.Ratio_None)
        {
            // Ratio_None follows the photo's own width-to-height ratio, so a 4000x3000 photo is
            // laid out at 1.33.
            targetRatio = (float) image.getWidth() / (float) image.getHeight();
        }
        int previewW, previewH;
        // A target wider than the free space fills the width: for 1:1 with the example, 1 > 0.656
        // gives 1032x1032; a narrower target fills the height instead.
        if (targetRatio > maxRatio)
        {
            previewW = availableW;
            previewH = (int) (availableW / targetRatio);
        }
        else
        {
            previewH = availableH;
            previewW = (int) (availableH * targetRatio);
        }
		//设置与left 和top值
        int topMargin = (availableH - previewH) / 2;
		hiddenConstraints.constrainHeight(R.id.canvasFrame, previewH);
		hiddenConstraints.constrainWidth(R.id.canvasFrame, previewW);
		hiddenConstraints.setMargin(R.id.canvasFrame, ConstraintSet.TOP, topMargin + padding);

		shownConstraints.constrainHeight(R.id.canvasFrame, previewH);
		shownConstraints.constrainWidth(R.id.canvasFrame, previewW);

        // With the panel shown, 220dp is reserved below; in the example (2000 - 660 - 50 - 48 -
        // 1032) / 2 gives 105, and a negative result is held at 0 so the preview never moves above
        // the top.
        int shownTopMargin = (rootH - DisplayUtils.dpToPx(this, 220) - adH - 2 * padding - previewH) / 2;
        if (shownTopMargin < 0) shownTopMargin = 0;
		shownConstraints.setMargin(R.id.canvasFrame, ConstraintSet.TOP, shownTopMargin + padding);
        // Size and margin are also set on the live layout params so the new size applies at once,
        // whichever set is active.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) canvasFrame.getLayoutParams();
        lp.height = previewH;
        lp.width = previewW;
        // Only the set for the current panel state is applied, so relaying out never moves the
        // overlay.
        if (panelVisible)
        {
			shownConstraints.applyTo(rootLayout);
			lp.topMargin = shownTopMargin;
        }
        else
        {
			hiddenConstraints.applyTo(rootLayout);
			lp.topMargin = topMargin;
        }
        canvasFrame.requestLayout();
    }

	/**
	 * Does nothing until the text panel has been built; each call adds a new text sticker holding
	 * the given text.
	 */
	public final void applyTextToTieZhi(String text)
    {
        if (textView != null)
        {
            TextStickerInfo info = new TextStickerInfo();
            info.setText(text);
			tieZhiView.addSticker(info, true);
            // Copies the new sticker's font and style into the text panel so its controls match
            // the sticker just added.
            textView.setFontInfo(info.getFontInfo());
            textView.setLabelInfo(info.getStyle());
        }
    }
    @Override
    public void onTextChanged(String text)
    {
        // Every change reported by the text panel goes through applyTextToTieZhi, so each one adds
        // a text sticker.
        applyTextToTieZhi(text);
    }
    /** Puts the text entered in the keyboard dialog on the selected text sticker. */
    @Override
    public void onTextSubmitted(String text)
    {
        // Empty text is ignored and the sticker keeps its previous text.
        if (TextUtils.isEmpty(text))
        {
            return;
        }
        // With no selected text sticker, the submitted text is dropped.
        TextStickerInfo textInfo = tieZhiView.getSelectedTextInfo();
        if (textInfo != null)
        {
            TextEffect effect = textInfo.getStyle();
            effect.text = text;
            tieZhiView.setSelectedTextEffect(effect);
            // Reopens the text panel after 500 ms, giving the keyboard dialog time to close first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    showTextPanel();
                }
            }, 500);
        }
    }
    @Override
    public void onEffectChanged(TextEffect effect)
    {
		// Style and effect changes go to the selected sticker; the layer is built in onCreate, so
		// it is expected to exist here.
		tieZhiView.setSelectedTextEffect(effect);
	}
    @Override
    public void onStyleChanged(TextStyle style)
    {
		tieZhiView.setSelectedTextStyle(style);
	}
    @Override
    public void onTextInput(String text)
    {
        // The panel is closed first and the dialog opens 400 ms later with the sticker's current
        // text, so the two do not overlap.
        TextStickerInfo textInfo = tieZhiView.getSelectedTextInfo();
        if (textInfo != null)
        {
            hidePanel();
            final TextStickerInfo info = textInfo;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    showTextInputDialog(info.getText());
                }
            }, 400);
        }
    }
    @Override
    public void onBackPressed()
    {
        // System back goes through the exit confirmation instead of closing the screen straight
        // away.
        backBtnClicked(null);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.collageComposeSingle);
        // Bar styling errors are logged and ignored so the screen still opens.
        try
        {
            SystemBar.setNavigationBarColor(this, getResources().getColor(R.color.barColor));
            SystemBar.setStatusBarColor(this, getResources().getColor(R.color.barColor));
            SystemBar.setStatusBarDarkFont(this, getResources().getBoolean(R.bool.lightStatusBar));
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }
        // Initialize views
        previewImage = (ImageView) findViewById(R.id.previewImage);
		selectedBmpView = (HandleBmpView) findViewById(R.id.selectedBmpView);
		// Tag 0 ties the layout's photo view to the first slot of bitmaps for rotate and flip.
		selectedBmpView.setTag(0);
    adContainer = (FrameLayout) findViewById(R.id.adContainer);
        rootLayout = (ConstraintLayout) findViewById(R.id.rootLayout);
        bottomPanel = (FrameLayout) findViewById(R.id.bottomPanel);
        bottomView = (TCollageBottomViewForSingle) findViewById(R.id.bottomView);
        bottomView.setListener(this);
        canvasFrame = (FrameLayout) findViewById(R.id.canvasFrame);
        overlayContainer = (FrameLayout) findViewById(R.id.overlayContainer);
        hintText = (TextView) findViewById(R.id.hintText);
        // The constraint sets are cloned only once rootLayout is found.
        setupConstraints();
        ensureTieZhiView();
        // If a bitmap was provided from another activity, import it. The
        // incoming bitmap comes from BaseConstant.
        overlayContainer.post(new Runnable() {
            @Override
            public void run()
            {
                if (BaseConstant.currentBitmap != null)
                {
                    // create a new list holding the incoming bitmap
                    bitmaps = new ArrayList<Bitmap>();
                    bitmaps.add(BaseConstant.currentBitmap);
                    // Clearing the shared field right after taking the photo stops a later screen
                    // from picking up the same bitmap.
                    BaseConstant.currentBitmap = null;
                    refreshLayoutAndPreview();
                    // If a filter is pending load it once the view exists
                    if (SharedData.pendingFilterConfig != null)
                    {
                        // A filter config set by an earlier screen is copied in and rendered once
                        // the photo is in place, then cleared so it applies only once.
                        filterState.copyFrom(SharedData.pendingFilterConfig);
                        requestRender(true);
                        SharedData.pendingFilterConfig = null;
                    }
                }
            }
        });
        // Hide ad container if user purchased everything
        if (PurchaseHelpr.hasAllBuy(this))
        {
            // Recording GONE in both sets stops a later applyTo from showing the ad container
            // again.
            setViewVisibility(adContainer, View.GONE);
        }
        else
        {
            BannerNewHelpr.instance().createNativeAds(this, adContainer);
        }
        // Show screen ad if needed
        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(this);
    }
    /**
     * Refresh the preview layout and image based on the current bitmap list.
     */
    public final void refreshLayoutAndPreview()
    {
        // Nothing to lay out or show until a photo is stored.
        if (bitmaps == null || bitmaps.size() == 0)
            return;
        Bitmap image = bitmaps.get(0);
        layoutPreview();
        showPreview(image);
    }
    /**
     * Display the given bitmap inside the preview frame.  The background image
     * view is created if necessary and a thumbnail of the bitmap is loaded
     * into it.
     *
     * @param bitmap The bitmap to display.
     */
    public void showPreview(Bitmap bitmap)
    {
        // The white frame color shows around the photo wherever the background leaves space.
        canvasFrame.setBackgroundColor(Color.WHITE);
        Bitmap scaledImg = bitmap;
        // create the background image view if needed
        if (previewImage == null)
        {
            // previewImage normally comes from the layout; this branch only builds one if none was
            // found.
            previewImage = new ImageView(this);
            previewImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP);
            lp.topMargin = 0;
            lp.leftMargin = 0;
            canvasFrame.addView(previewImage, lp);
        }
        // create or update selectedBmpView
		if(selectedBmpView==null){
			selectedBmpView = addHandleBmpView(scaledImg,0);
		}else{
			// An existing photo view is reset to the starting look, with shadow 0 and border and
			// corner radius 10.
			selectedBmpView.setBackgroundColor(Color.TRANSPARENT);
			selectedBmpView.setSrcBitmap(scaledImg);
			selectedBmpView.setBorderRadius(10);
			selectedBmpView.setShadowRadius(0);
			selectedBmpView.setCornerRadius(10);
			selectedBmpView.requestLayout();
			selectedBmpView.refreshBitmap();
		}
        try
        {
			// The background shows a small copy of the photo: a thumbnail from 170 and 170 times
			// width over height, loaded with a limit of 60.
			Bitmap filterBmp = BitmapUtil.createBitmapThumbnail(scaledImg, false, 170, 170 * scaledImg.getWidth() / scaledImg.getHeight());
			loadThumbnail(filterBmp, 60);
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // result of the crop or focus screen
        if (requestCode == cropRequestCode && BaseConstant.currentBitmap != null)
        {
            if(bitmaps!=null && bitmaps.size()>0){
				// The new result replaces the source photo, so earlier rotations and flips are
				// kept only if the crop screen started from them.
				bitmaps.set(0, BaseConstant.currentBitmap);
			}else{
				bitmaps = new ArrayList<>();
				bitmaps.add(BaseConstant.currentBitmap);
			}
			// Re-runs the current filters on the new source; the filtered result then replaces
			// what selectedBmpView shows.
			applyFiltersAsync();
            BaseConstant.currentBitmap = null;
        }
    }
    @Override
    public void onPause()
    {
        super.onPause();
    }
    @Override
    public void onResume()
    {
        super.onResume();
    }

    public final void saveCollage()
    {
        try
        {
            // Deselecting first keeps selection handles out of the saved image.
            if (tieZhiView != null)
			{
				tieZhiView.deselect();
            }
            float size = BaseConstant.getPhotoSupportMaxSize(this);
            float scaleX = size / canvasFrame.getWidth();
            float scaleY = size / canvasFrame.getHeight();
            // The smaller of the two factors makes the longer side equal the supported maximum: a
            // 1032x1032 frame with a limit of 4096 gives about 3.97 and a 4096x4096 image.
            float scale = Math.min(scaleX, scaleY);
            Bitmap photo = Bitmap.createBitmap((int) (canvasFrame.getWidth() * scale), (int) (canvasFrame.getHeight() * scale), Bitmap.Config.ARGB_8888);
            Canvas ca = new Canvas(photo);
            // The scale is set inside save and restore so the view draws at its own size into the
            // larger bitmap.
            ca.save();
            ca.scale(scale, scale);
            canvasFrame.draw(ca);
            ca.restore();
            // The saved image's URI is passed to the media scan and to MediaNotifier so it shows
            // up in galleries.
            Uri uri = SavePhotoUtil.savePhoto(this, photo);
            SavePhotoUtil.scanPhotos(uri, this);
            // Notify media store about the new image
            MediaNotifier.notifyImageSaved(this, uri);
        }
        catch (Throwable e)
        {
            // A failed save is only logged; the user gets no message.
            ErrorLogger.log(e);
        }
    }
    @Override
    public void onDestroy()
    {
        try
        {
			// Clears the shared event bus, the photo view's cached bitmaps and the image cache
			// before the activity is torn down.
			EventBus2.getInstance().clear();
			//释放bitmap中的缓存
			selectedBmpView.recycleCache();
            ImageCacheManager.getInstance().clear();
            super.onDestroy();
        }
        catch (Throwable e)
        {
            ErrorLogger.log(e);
        }
    }
}
