/*
 * Runs a free-style collage editor: it takes a list of image paths, places each image as a movable
 * sticker in the compose view, and lets the user add stickers, text, freehand drawing, a
 * background, a canvas aspect ratio and per-image filters before saving the result as one bitmap.
 * Bottom buttons, the selected-sticker toolbar and items picked on other screens open one tool
 * panel at a time inside the overlay. Panels open and close by applying one of two ConstraintSets
 * cloned from the root layout and animating the change. Filter settings live in imageInfos,
 * indexed by each sticker's imageIndex. Filter rendering runs on worker threads, and the
 * processing and renderPending flags allow only one render at a time and queue at most one more.
 */
package com.zaltevan.activity.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bridaren.view.collageview.TcollageImageFilterContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageDrawView;
import com.zaltevan.activity.commonview.collageview.TCollageFreeStyleBottomButtonView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleBGView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleRatioView;
import com.zaltevan.activity.commonview.collageview.TCollageKeyboardView;
import com.zaltevan.activity.commonview.collageview.TCollageStickerView;
import com.zaltevan.activity.commonview.collageview.TCollageTextView;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeNewView;
import com.github.florent37.viewanimator.ViewAnimator;
import com.lxj.xpopup.XPopup;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.Brushes;

import java.util.ArrayList;

import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.StickerInfo;
import unnamed.ImageCacheManager;
import unnamed.DisplayUtils;
import unnamed.AspectRatio;
import unnamed.FilterRepository;
import unnamed.AdjustDelegate;
import unnamed.TextEffect;
import unnamed.CollageBgItem;
import unnamed.FilterEffectItem;
import unnamed.CollageBgGroup;
import unnamed.BaseFilterInfo;
import com.camerafilter.parisanalog.R;
import unnamed.ImageStickerInfo;
import unnamed.Sticker;
import unnamed.FilterItem;
import unnamed.FilterConfig;
import unnamed.ImageSource;
import unnamed.StickerKey;
import unnamed.TextStickerInfo;
import unnamed.SharedData;
import unnamed.TextStyle;
import unnamed.ErrorLogger;
import unnamed.TiezhiItemClickListener;
import unnamed.ImageLoadUtil;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.commonlib.PermissionHandleHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.SavePhotoUtil;
import galdevio.camera.com.commonlib.ViewAnimationHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;

/**
 * Implements the callback interface of every panel and of the compose view, so each lazily created
 * panel is wired by passing this activity as its listener and reports straight back here.
 */
public class CollageComposeFreeStyleActitivy extends AdBaseActivity
        implements TCollageFreeStyleBottomButtonView.BottomButtonListener,
        TCollageHandleRatioView.RatioClickListener,
        TCollageHandleBGView.BgListener,
        TiezhiItemClickListener,
        TCollageTextView.TextViewListener,
        TCollageKeyboardView.OnTextSubmitListener,
        TTieZhiComposeNewView.ComposeHandleListener,
        TCollageDrawView.DrawListener,
        AdjustDelegate {

    // 广告
    public FrameLayout adContainer;
    /**
     * Pushed above the top edge of the parent while a panel is shown, per the shown constraint
     * set.
     */
    public FrameLayout photoFrame;
    public TTieZhiComposeNewView composeView;
    public TCollageFreeStyleBottomButtonView bottomButtonView;
    /**
     * Both constraint sets are cloned from this layout and applied back to it, so every panel open
     * or close re-lays out its children.
     */
    public ConstraintLayout rootLayout;
    /**
     * Its dimension ratio comes from the ratio panel, the drawing surface is added to it as a
     * full-size child, and its width is the reference for the save scale.
     */
    public ConstraintLayout canvasLayout;
    /**
     * Every panel is added here with full width and wrap-content height, so they stack in one
     * FrameLayout and visibility alone decides which one shows.
     */
    public FrameLayout overlayLayout;
    // 加载中
    public FrameLayout loadingLayout;
    // 选中图片贴纸时显示的工具栏
    public HorizontalScrollView scrollView;
    // 比例面板
    public TCollageHandleRatioView ratioView;
    /**
     * Stays null until the background panel is first opened; hideAllPanels checks for that.
     */
    public TCollageHandleBGView bgSingleView;
    // 文本样式
    public TCollageTextView textEditView;
    // 贴纸面板
    public TCollageStickerView stickerView;
    /**
     * Created on the first opening of the draw panel and kept afterwards, so strokes survive
     * closing the panel; saveCollage skips it while it is null.
     */
    public DrawingView drawingView;
    /**
     * The draw tool panel in the overlay, separate from the drawing surface it controls.
     */
    public TCollageDrawView drawView;
    /**
     * One panel serves both the filter tab and the adjust tab; showFilterPanel picks the tab by
     * title.
     */
    public TcollageImageFilterContainerView filterView;
    /**
     * Shown and hidden with alpha fades through setHint.
     */
    public TextView hintText;
    // 每张图片的滤镜信息
    public ArrayList<FilterConfig> imageInfos = new ArrayList<>();
    // 从外部传进来的图片列表。
    public ArrayList<String> imagePaths = null;

    /**
     * 保存参数集
     * */
    public ConstraintSet shownConstraints = new ConstraintSet();
    /**
     * Holds the layout as inflated, with no panel open. shownConstraints starts as the same clone
     * and then diverges. Visibility and ratio changes are written into both sets so that applying
     * either one does not undo them.
     */
    public ConstraintSet hiddenConstraints = new ConstraintSet();

    /**
     * True from showBottomPanel until hidePanel. showStickerPanel and showTextPanel return early
     * while it is set, and onBackPressed uses it to choose between collapsing and exiting.
     */
    public boolean panelShown = false;
    /**
     * Makes the scroll-and-return hint on the image toolbar play at most once per activity
     * instance.
     */
    public boolean scrollPlayed = false;
    /**
     * Set on the UI thread before a render thread starts, and cleared only by finishRender on the
     * UI thread.
     */
    public boolean processing = false;
    /**
     * Records that a render was asked for while another was running. Many such requests collapse
     * into a single replay in finishRender.
     */
    private boolean renderPending = false;
    /**
     * The result chain tests this code before SharedData.requestCode, so if the two were ever
     * equal the sticker branch would take the result.
     */
    public final int REQUEST_STICKER_PHOTO = 1243;
    public final int REQUEST_NEW_PHOTO = 1299;  // 添加新图片
    public final int REQUEST_CROP_IMAGE = 1230;
    /**
     * Starts true and is cleared by handlePendingAction.
     */
    public boolean resumePending = true;
    /**
     * Set by pickStickerPhoto and cropSelectedSticker before another screen is launched, and read
     * back in onActivityResult to know which sticker to update.
     */
    public TStickerView selectedSticker;  // 记录正在操作的贴纸


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Path sources in order of precedence: the static SharedData list, then saved state, then
        // the launching intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_compose_free_style);
        if (SharedData.selectedPaths != null) {
            imagePaths = SharedData.selectedPaths;
            // The static list is cleared once consumed, so a later launch does not pick up the
            // same selection.
            SharedData.selectedPaths = null;
        }
        if(imagePaths == null) {
            if (savedInstanceState != null) {
                // This key matches the one written in onSaveInstanceState, which restores the list
                // after recreation because the static list has already been cleared.
                imagePaths = savedInstanceState.getStringArrayList("SelectedImageUriStrings");
            } else if (getIntent() != null) {
                imagePaths = getIntent().getStringArrayListExtra("SelectedImageUriStrings");
            }
        }


        // With no images there is nothing to compose, so the activity closes before any view
        // lookup or listener setup.
        if (imagePaths == null || imagePaths.size() == 0) {
            finish();
            return;
        }
        // Starts as the number of input paths and is recounted from imageInfos when a photo is
        // added.
        imageCount = imagePaths.size();
        scrollView = findViewById(R.id.tool_scroll_view);
        rootLayout = findViewById(R.id.root_layout);
        adContainer = findViewById(R.id.ad_container);
        loadingLayout = findViewById(R.id.loading_layout);
        // 照片
        photoFrame = findViewById(R.id.photo_frame);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        canvasLayout = (ConstraintLayout) findViewById(R.id.canvas_layout);
        overlayLayout = findViewById(R.id.overlay_layout);
        hintText = findViewById(R.id.hint_text);

        composeView = (TTieZhiComposeNewView) findViewById(R.id.compose_view);
        // Sticker selection, hint and render callbacks from the compose view come back to this
        // activity.
        composeView.setComposeHandleLisener(this);
        // 添加底部按钮监听，监听按钮的点击
        bottomButtonView.setListener(this);
        bindButtons();
        // 每张图片对应一个滤镜信息
        for (int i = 0; i < imagePaths.size(); i++) {
            // One default filter config per input path, so imageInfos positions line up with
            // positions in imagePaths.
            FilterConfig info = new FilterConfig();
            imageInfos.add(info);
        }


        // Must run while rootLayout is still in its inflated state, since both sets are cloned
        // from it.
        setupConstraints();
        // 等待布局完成后再加载图片
        composeView.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the compose view so loading starts after the view has been laid out.
                loadImages(imagePaths);
            }
        });

        if (PurchaseHelpr.hasAllBuy(this)) {
            // Goes through setViewVisibility so that later constraint applications keep the ad
            // container hidden.
            setViewVisibility(adContainer, View.GONE);
        } else {
            // 创建横条广告
            createBannerAd(adContainer);
        }

        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(this);
    }

    /**
     * Records the two layouts the screen switches between: the inflated one for no panel, and a
     * modified copy in which the overlay is pinned to the bottom of the parent.
     */
    public final void setupConstraints() {
        hiddenConstraints.clone(rootLayout);  // 加载默认布局
        shownConstraints.clone(rootLayout);  // 加载默认布局（副本）

        // 修改 shownConstraints：定义面板显示时的布局
        shownConstraints.clear(R.id.overlay_layout, ConstraintSet.TOP);
        // With a panel open, the overlay sits at the bottom of the parent, photo_frame and the tool
        // bar are pushed above the top edge (the panel takes the bar's place), and the canvas ends
        // where the overlay begins.
        shownConstraints.connect(R.id.overlay_layout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        shownConstraints.clear(R.id.photo_frame, ConstraintSet.TOP);
        shownConstraints.connect(R.id.photo_frame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        shownConstraints.connect(R.id.bottom_button_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        shownConstraints.connect(R.id.canvas_layout, ConstraintSet.BOTTOM, R.id.overlay_layout, ConstraintSet.TOP, 0);
    }

    @Override
    public void onDestroy() {
        // Clears the shared image cache and drops the filter list. Any exception is swallowed, so
        // teardown finishes either way.
        super.onDestroy();
        try {
            ImageCacheManager.getInstance().clear();

            if (imageInfos != null) {
                imageInfos.clear();
                imageInfos = null;
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Skipped when there are no paths; onCreate then falls back to the intent extra.
        if (imagePaths != null) {
            outState.putStringArrayList("SelectedImageUriStrings", imagePaths);
        }
    }

    public final void showHint(String message) {
        // The text is set before the fade starts, so the view never fades in with old text.
        hintText.setText(message);
        ViewAnimationHelpr.showViewWithAlpha(hintText);
    }

    public final void hideHint() {
        ViewAnimationHelpr.hiddenViewWithAlpha(hintText);
    }

    @Override
    public void setHint(String message, boolean show) {
        if (show) {
            showHint(message);
        } else {
            hideHint();
        }
    }


    private void hideScrollView() {
        // Routed through setViewVisibility so that applying a constraint set later does not make
        // the toolbar visible again.
        setViewVisibility(scrollView, View.GONE);
    }

    @Override
    public void onStickerDeleted(StickerKey selectKey) {
        switch (selectKey) {
            case Type_TieZhi:
                break;
            case Type_Text:
                break;
        }
    }

    @Override
    public void onStickerSelected(TStickerView view, boolean selected) {
        if (view == null) {
            // 没有选中贴纸时淡出工具栏
            ViewAnimator.animate(scrollView).duration(200L).alpha(1.0F, 0.0F).onStop(() -> hideScrollView()).start();
        } else {
            StickerInfo info = view.getInfo();
            if (info instanceof TextStickerInfo) {
                if (panelShown) {
                    // Only when the text panel itself is the visible panel; with another panel
                    // open, selecting a text sticker does nothing here.
                    if (textEditView != null && textEditView.getVisibility() == View.VISIBLE) {
                        hidePanel();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showTextKeyboard(((TextStickerInfo) info).getText());
                            }
                        }, 300L);
                    }
                }
            } else if (info instanceof ImageStickerInfo && scrollView.getVisibility() != View.VISIBLE) {
                setViewVisibility(scrollView, View.VISIBLE);
                ViewAnimator.animate(scrollView).duration(200L).alpha(0.0F, 1.0F).start();
                // 第一次显示时滚动一次，提示工具栏可以滑动
                if (!scrollPlayed && scrollView.getScrollX() == 0) {
                    scrollPlayed = true;
                    scrollView.smoothScrollTo(DisplayUtils.dpToPx(this, 360.0F), 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.smoothScrollTo(0, 0);
                        }
                    }, 500L);
                }
            }
        }
    }

    // 当"底部按钮"被点击时回调
    @Override
    public void onBottomButtonClick(String key) {
        // Every click first hides all panel views. Panel keys then show one panel, but reset and
        // add only hide the panel views and leave the layout and panelShown as they were.
        hideAllPanels();
        // Keys are compared case-insensitively with localized string resources, so a key that
        // matches none of them only hides the panels.
        if(key.equalsIgnoreCase(getResources().getString(R.string.collage_ratio))){
            showRatioPanel();
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_background))){
            showBgSinglePanel();
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_reset))){
            composeView.resetTransform();
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_sticker))){
            showStickerPanel();
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_text))){
            showNewTextPanel();
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_filter))){
            // Mode 0 opens the filter tab; the adjust key below passes 1 for the adjust tab.
            showFilterPanel(0);
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_draw))){
            showDrawPanel();
        } else if (key.equalsIgnoreCase(getResources().getString(R.string.collage_add))) {
            // The chosen photo comes back through onActivityResult under REQUEST_NEW_PHOTO.
            startPhotoPicker(REQUEST_NEW_PHOTO);
        } else if(key.equalsIgnoreCase(getResources().getString(R.string.collage_adjust))){
            showFilterPanel (1);
        }
    }

    public final void showDrawPanel() {
        // Both the drawing surface and its tool panel are created on first use, before
        // hideAllPanels runs, so the null checks there see the new panel too.
        createDrawingViewIfAbsent();
        createDrawPanelIfAbsent();
        hideAllPanels();
        setViewVisibility(drawingView, View.VISIBLE);
        drawingView.setSelected(true);
        // Moves the drawing surface to the top of canvasLayout's children, above the stickers.
        drawingView.bringToFront();
        setViewVisibility(drawView,View.VISIBLE);
        showBottomPanel();
    }

    /**
     * Creates the drawing surface once with a white pencil of size 0.2 and undo/redo on, filling
     * canvasLayout. Later calls keep the existing surface and its strokes.
     */
    public final void createDrawingViewIfAbsent() {
        if (drawingView == null) {
            drawingView = new DrawingView(this);
            drawingView.getBrushSettings().setColor(Color.WHITE);
            drawingView.getBrushSettings().setSelectedBrush(Brushes.PENCIL);
            drawingView.getBrushSettings().setSelectedBrushSize(0.2f);
            drawingView.setUndoAndRedoEnable(true);
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            canvasLayout.addView(drawingView, layoutParams);
        }
    }

    public final void createDrawPanelIfAbsent() {
        if (drawView == null) {
            drawView = new TCollageDrawView(this);
            drawView.setListener(this);
            // init runs after the listener is set, so the panel already has its listener when it
            // initialises.
            drawView.init();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayLayout.addView(drawView, layoutParams);
        }
    }

    @Override
    public DrawingView getDrawingView(){
        // Returns null until the draw panel has been opened once.
        return drawingView;
    }

    @Override
    public void onDrawClosed() {
        if (drawingView != null) {
            // Clears the selected flag set in showDrawPanel before the panel collapses.
            drawingView.setSelected(false);
        }
        hidePanel();
    }


    public final void showBgSinglePanel(){
        // The panel is created and attached before hideAllPanels, so it is hidden along with the
        // others and then made the only visible one.
        createBgSingleViewIfAbsent();
        hideAllPanels();
        setViewVisibility(bgSingleView, View.VISIBLE);
        showBottomPanel();

    }

    public final void createBgSingleViewIfAbsent() {
        if (bgSingleView == null) {
            bgSingleView = new TCollageHandleBGView(this);
            // Items are set up once, when the panel is created; reopening the panel does not
            // reload them.
            bgSingleView.initItems(true);
            bgSingleView.setListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayLayout.addView(bgSingleView, layoutParams);
        }
    }

    /**
     * Returns without doing anything while any panel is shown. Otherwise the sticker list is
     * reloaded each time the panel opens.
     */
    public final void showStickerPanel() {
        if (panelShown) return;
        createStickerViewIfAbsent();
        hideAllPanels();
        setViewVisibility(stickerView, View.VISIBLE);
        stickerView.loadStickers();
        showBottomPanel();
    }

    /**
     * Taps on sticker items reach onItemClick through the listener set here.
     */
    public final void createStickerViewIfAbsent() {
        if (stickerView == null) {
            stickerView = new TCollageStickerView(this);
            stickerView.setTiezhiItemClickListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayLayout.addView(stickerView, layoutParams);
        }
    }


    public final void showNewTextPanel() {
        // The existing text info is read before the panel opens. The posted runnable runs after
        // showTextPanel has created textEditView, which matters because updateTextContent does
        // nothing while that view is null. A placeholder text sticker is added only when no normal
        // text sticker exists yet.
        TextStickerInfo info = composeView.getNormalTiezhiTextInfo();
        new android.os.Handler(getMainLooper())
                .post(new Runnable() {
                    public void run() {
                        if(info == null){
                            String tapInput = "TAP TO INPUT";
                            updateTextContent(tapInput);  // 添加新文字贴纸
                        }
                    }
                });
        showTextPanel();
    }

    public final void showTextPanel() {
        // Returns early while any panel is shown, like showStickerPanel.
        if (panelShown) return;
        createTextViewIfAbsent();
        hideAllPanels();
        setViewVisibility(textEditView, View.VISIBLE);
        showBottomPanel();

    }

    // 返回是否新建了文本面板
    public final boolean createTextViewIfAbsent() {
        // Returns true only on the call that creates and attaches the panel; later calls return
        // false.
        if (textEditView == null) {
            textEditView = new TCollageTextView(this);
            textEditView.setListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayLayout.addView(textEditView, layoutParams);
            return true;
        }
        return false;
    }

    public final void showRatioPanel() {
        // Panel order is the same as for the other panels: create if needed, hide all, show this
        // one, then expand the layout.
        createRatioViewIfAbsent();
        hideAllPanels();
        setViewVisibility(ratioView, View.VISIBLE);
        showBottomPanel();
    }

    public final void createRatioViewIfAbsent() {
        if (ratioView == null) {
            // Ratio picks arrive in onRatioSelected through this listener.
            ratioView = new TCollageHandleRatioView(this);
            ratioView.setOnItemClickListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayLayout.addView(ratioView, layoutParams);
        }
    }

    public final void createFilterViewIfAbsent() {
        if (filterView == null) {
            // Created once and shared by filter and adjust modes; showFilterPanel changes only the
            // selected title.
            filterView = new TcollageImageFilterContainerView(this);
            filterView.setListener(this);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            overlayLayout.addView(filterView, layoutParams);

        }
    }


    // 选中贴纸后的工具栏按钮
    public final void bindButtons() {
        findViewById(R.id.btn_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickStickerPhoto();
            }
        });
        findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeSelectedSticker();
            }
        });

        findViewById(R.id.btn_flip_horizontal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipSelectedSticker(true);
            }
        });
        findViewById(R.id.btn_flip_vertical).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flipSelectedSticker(false);
            }
        });
        findViewById(R.id.btn_adjust).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPanel(1);
            }
        });
        findViewById(R.id.btn_filter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterPanel(0);
            }
        });
        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropSelectedSticker();
            }
        });
    }

    public void pickStickerPhoto() {
        // Does nothing when no sticker is selected, so a picker result always has a sticker to
        // replace.
        selectedSticker = composeView.getSelectView();
        if (selectedSticker != null) {
            startPhotoPicker(REQUEST_STICKER_PHOTO);
        }
    }


    // 直接展示图片
    public final void loadImages(ArrayList<String> imagePaths) {
        // The loading overlay shows at once. The worker thread only posts back to the UI thread,
        // where ImageLoadUtil.loadImages runs, the overlay is hidden and the images are added to
        // the compose view as stickers.
        showLoading();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        composeView.addImageStickers(ImageLoadUtil.loadImages(CollageComposeFreeStyleActitivy.this, imagePaths));
                    }

                }

       );
            }
        });
                thread.start();
    }

    public void removeSelectedSticker() {
        // The compose view decides which sticker is selected, and what happens when none is.
        composeView.deleteSelected();
    }

    public void flipSelectedSticker(boolean isHorizontal) {
        // true calls flipSelectedSticker, false calls flipVertical.
        if (isHorizontal) {
            composeView.flipSelectedSticker();
        } else {
            composeView.flipVertical();
        }
    }

    public void cropSelectedSticker() {
        // The crop screen is launched only when a sticker is selected. Its rendered bitmap is
        // passed through the static BaseConstant.currentBitmap, and onActivityResult reads it back
        // under REQUEST_CROP_IMAGE and then clears it.
        TStickerView selectView = composeView.getSelectView();
        selectedSticker = selectView;
        if (selectView != null) {
            BaseConstant.currentBitmap = selectView.getInfo().renderBitmap();
        Intent it = new Intent(this, ImageCropActivity.class);
        startActivityForResult(it, REQUEST_CROP_IMAGE);
    }
    }

    public void onComposeClosed() {
    if (composeView != null) {
        // Deselects before collapsing, so the image toolbar fade-out in onStickerSelected can
        // follow.
        composeView.deselect();
    }
    hidePanel();
}


    public void startPhotoPicker(int requestCode) {
        // The request code comes back unchanged to onActivityResult, which uses it to pick the
        // branch.
        SinglePhotoSelectorActivity.startForPick(this, requestCode);

    }

    // ============ 图片滤镜相关方法 ============
    @Override
    public ArrayList<FilterConfig> getPinkGroupFilteList() {
        // Returns the activity's own list, so changes made by the caller become the settings the
        // render methods read.
        return imageInfos;
    }


    @Override
    public FilterConfig getPinkGroupFilter() {
        // Looks up the config for the selected sticker by its imageIndex. Returns null with no
        // selection or an index out of range; for example, index 3 with three configs gives null.
        TStickerView selectedStickerView = composeView.getSelectView();
        if (selectedStickerView != null) {
            int imageIndex = selectedStickerView.imageIndex;
            if (imageIndex >= 0 && imageIndex < imageInfos.size()) {
                return imageInfos.get(imageIndex);
            }

        }
        return null;
    }
    // 在加载图片时显示进度提示
    public void showLoading() {
        // Uses setViewVisibility so a panel switch during loading does not hide the overlay.
        setViewVisibility(loadingLayout, View.VISIBLE);

    }

    public void hideLoading() {
        setViewVisibility(loadingLayout, View.GONE);

    }

    // 收起底部面板
public final void hidePanel() {
    // The flag is cleared first, then the no-panel layout is applied. Panel views keep their
    // visibility, so the last panel stays VISIBLE inside the collapsed overlay until hideAllPanels
    // runs.
    panelShown = false;
    hiddenConstraints.applyTo(rootLayout);
    ChangeBounds transition = new ChangeBounds();
    TransitionManager.go(new Scene(rootLayout), transition);
}


        @Override
        public void onItemClick(final Sticker info, int position) {
            // A null item means close: the selection is cleared and the panel collapses. Any other
            // item is added as a new sticker.
            if (composeView != null) {
                if (info == null) {
                    composeView.deselect();
                    hidePanel();
                } else {
                    composeView.addSticker(info);
                }
            }
        }

        @Override
        public void onRatioSelected(AspectRatio item, int position) {
        // The ratio is written as width:height, for example 4 and 3 give "4:3", and it is set in
        // both sets so opening or closing a panel keeps it. Only the set that matches the current
        // panel state is applied.
        shownConstraints.setDimensionRatio(R.id.canvas_layout, item.width + ":" + item.height);
        hiddenConstraints.setDimensionRatio(R.id.canvas_layout, item.width + ":" + item.height);  // 通过比例设置高度
        if (panelShown) {
            shownConstraints.applyTo(rootLayout);
        } else {
            hiddenConstraints.applyTo(rootLayout);
        }
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(rootLayout), transition);
    }

        @Override
        public void applyFilter(BaseFilterInfo filter) {
    }

    @Override
    public void undo() {}

    @Override
    public void onToolClick() {}

    public Object getAdjustTarget() {
        // Always returns null.
        return null;
    }


    @Override
    public void onBackgroundChanged(CollageBgItem info) {
        // A null item closes the panel. A loadable bitmap becomes the background with the item's
        // tiling flag.
        if (info == null) {
            hidePanel();
            return;
        }
        Bitmap bmp = info.loadBitmap(this);
        if (bmp != null) {
            composeView.setBackgroundImage(bmp, info.tiled, false);
            return;
        } else {
            // When the item has no bitmap, the first image sticker is scaled to 150x150 without
            // filtering and used untiled. With no image stickers the background stays as it was.
            ArrayList<ImageStickerInfo> images = composeView.getAllTiezhiImageInfos();
            if (images.size() > 0) {
                Bitmap defaultBgBmp = images.get(0).getBitmap();
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(defaultBgBmp, 150, 150, false);
                composeView.setBackgroundImage(scaledBitmap, false, true);
                return;
            }
        }
    }


@Override
public void onBackClick() {
    hidePanel();
}

    @Override
    public void onBack() {
        // Both back callbacks lead to hidePanel.
        onBackClick();
    }

    @Override
    public void onBackPressed() {
        // The first back press collapses an open panel; back with no panel asks for confirmation
        // before exiting.
        if (panelShown) {
            hidePanel();  // 先关闭面板
        } else {
            backBtnClicked(null);  // 调用已有确认对话框
        }
    }

    /**
     * Recounted from imageInfos when a photo is added; new photos become stickers only while it is
     * 9 or less.
     */
    public int imageCount;


    public void saveShareBtnClicked(View view) {
        // Saving happens only after the storage permission callback reports it granted; a refusal
        // does nothing.
        PermissionHandleHelpr.requestStorePermission(this, (granted) ->saveIfGranted(granted));

    }
    private void saveIfGranted(boolean granted) {
        if (granted) {
            saveCollage();
        }

    }

    public final void saveCollage() {
        // maxSize is the output width, and both the output height and the scale below are derived
        // from it.
        int maxSize = BaseConstant.getPhotoSupportMaxSize(this);
        // Output width is always maxSize and the height keeps the canvas aspect ratio, e.g. a
        // 1000x800 canvas with maxSize 2000 gives 2000x1600. A canvas width of 0 before layout
        // would divide by zero here, outside the try block.
        int outHeight = canvasLayout.getHeight() * maxSize / canvasLayout.getWidth();
        float maxSizeF = maxSize * 1.0f;
        // The width scale matches the bitmap on both sides, e.g. 2000/1000 = 2.0.
        float scale = maxSizeF / canvasLayout.getWidth();
        try {
            // The bitmap is created with maxSize as the width and the height scaled by the same
            // factor.
            Bitmap bitmap = Bitmap.createBitmap(maxSize, outHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            if (composeView != null) {
                // Stickers are drawn first and the freehand layer after, so strokes end up above
                // the stickers in the saved image.
                composeView.drawContent(canvas, scale);
            }
            if (drawingView != null) {
                drawingView.drawOnCanvas(canvas);
            }
            // The save is asynchronous. Only a success with a non-null Uri reaches onPhotoSaved; a
            // failure shows nothing.
            SavePhotoUtil.savePhotoAsyncNew(this, bitmap, null, new SavePhotoUtil.photoSaveListener() {
                @Override
                public void save(boolean success, Uri uri) {
                    if (success && uri != null) {
                        onPhotoSaved(uri);
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable from building or drawing the bitmap, including an OutOfMemoryError
            // from a large ARGB_8888 allocation, is logged and the save stops.
            ErrorLogger.log(e);
        }
    }

    public final void onPhotoSaved(Uri uri) {
        FilterRepository.showSaved(this, uri);
    }

    public void backBtnClicked(View view) {
    // Only the confirm button finishes the activity; cancel has no action and only closes the
    // dialog.
    new XPopup.Builder(this)
            .asConfirm("", getString(R.string.exit_edit_tip),
                    getString(R.string.cancel), getString(R.string.confirm),
                    () -> finish(), null, false)
            .show();
}


    @Override
    public void onTextSubmitted(String text) {
        // Empty or null text is ignored, so submitting blank input leaves the sticker's text
        // unchanged.
        if (TextUtils.isEmpty(text)) return;

        // 获取选中的文本信息
        TextStickerInfo textInfo = composeView.getSelectedTextInfo();
        if (textInfo != null && composeView != null) {
            // 更新文本内容
            TextEffect labelInfo = textInfo.getStyle();
            // The selected sticker's style object is edited and passed back, so its text changes
            // while its other style fields stay as they were.
            labelInfo.text = text;
            composeView.setSelectedTextEffect(labelInfo);
            // 延迟回到文本面板
            new android.os.Handler().postDelayed(() -> {
                // After 500 ms the text panel reopens; showTextPanel does nothing if a panel is
                // already shown by then.
                showTextPanel();
            }, 500);
        }
    }


    @Override
    public void onEffectChanged(TextEffect effectInfo) {
    if (composeView != null) {
        // Applied to whichever text sticker is selected in the compose view.
        composeView.setSelectedTextEffect(effectInfo);
    }
}

    @Override
    public void onStyleChanged(TextStyle fontInfo) {
    if (composeView != null) {
        composeView.setSelectedTextStyle(fontInfo);
    }
}

    @Override
    public void onTextChanged(String text) {
        // Each change goes through updateTextContent, which builds a new text sticker info.
        updateTextContent(text);
    }

    public final void updateTextContent(String text) {
        // Nothing happens before the text panel exists. Each call builds a fresh TextStickerInfo,
        // passes it to addSticker with true, and then loads the new sticker's font and style into
        // the panel.
        if (textEditView != null) {
            TextStickerInfo note = new TextStickerInfo();
            note.setText(text);
            composeView.addSticker(note, true);
            textEditView.setFontInfo(note.getFontInfo());
            textEditView.setLabelInfo(note.getStyle());
        }
    }

    public void showTextKeyboard(String text) {

        // A new keyboard view is built for every call and prefilled with the given text. Its
        // submit reaches onTextSubmitted.
        TCollageKeyboardView keyboardView = new TCollageKeyboardView(this);
        keyboardView.setCurrentText(text);
        keyboardView.setListener(this);

        // Touching outside does not dismiss the dialog, so it is closed only from the keyboard
        // view itself.
        new XPopup.Builder(this).autoOpenSoftInput(true).moveUpToKeyboard(true)
                .dismissOnTouchOutside(false)
                .asCustom(keyboardView).show();
    }


@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result without an Intent is dropped for every request code, including the crop and
    // SharedData branches.
    if (data == null) return;

    if (requestCode == REQUEST_STICKER_PHOTO) {
        // 替换贴纸图片
        try {
            // A null Uri or a null selectedSticker throws inside this try, and the exception is
            // only printed.
            Uri selectedMediaUri =data.getData();
            String imgPath = selectedMediaUri.toString();
            if (imgPath != null) {
                // 替换贴纸时，重置 imageInfos 对应索引的滤镜信息
                if (selectedSticker.imageIndex < imageInfos.size()) {
                    // The replaced image starts with a default filter config, so the old filter
                    // settings do not carry over to the new picture.
                    imageInfos.set(selectedSticker.imageIndex, new FilterConfig());
                }
                composeView.replaceImage(selectedSticker, imgPath);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    } else if (requestCode == SharedData.requestCode) {
        // Runs the pending-item logic now; onResume runs it again and finds the item already
        // cleared.
        handlePendingAction();
    } else if (requestCode == REQUEST_NEW_PHOTO) {
        // 添加新图片
        Uri data_path = data.getData();
        String imgPath = (data_path != null) ? data_path.toString() : null;
        if (imgPath != null) {
            // 添加新滤镜信息
            imageInfos.add(new FilterConfig());
            imageCount = imageInfos.size();
            if(imageCount <=9) {
                // 添加为新贴纸
                ImageStickerInfo stickerInfo =  new ImageStickerInfo();
                stickerInfo.imagePath = imgPath;
                // The new sticker gets only a path here; the compose view loads it.
                composeView.addSticker(stickerInfo, true);
            }
        }
    } else if (requestCode == REQUEST_CROP_IMAGE) {
        // 处理裁剪返回：使用BaseConstant.currentBitmap更新贴纸
        Bitmap cur = BaseConstant.currentBitmap;
        if(cur != null){
            // The cropped bitmap replaces the stored sticker's image, and the static holder is
            // cleared so a later crop result cannot reuse it.
            composeView.updateStickerBitmap(selectedSticker ,cur );
            BaseConstant.currentBitmap = null;
        }
        }
    }


    @Override
    public void onResume() {
    super.onResume();
    // Runs on every resume, so an item picked on another screen opens its panel when the user
    // returns.
    handlePendingAction();
}

    // 根据其他页面选中的素材打开对应面板
    public final void handlePendingAction() {
        // The item's type picks the panel: a background group opens the ratio panel, a filter
        // effect the filter tab, an image source the sticker panel, a text style a new text panel.
        // The item is cleared afterwards, so each one acts only once.
        FilterItem pendingItem = SharedData.pendingItem;
        if (pendingItem instanceof CollageBgGroup) {
            showRatioPanel();
        } else if (pendingItem instanceof FilterEffectItem) {
            showFilterPanel(0);
        } else if (pendingItem instanceof ImageSource) {
            showStickerPanel();
        } else if (pendingItem instanceof TextStyle) {
            showNewTextPanel();
            // For a text style the panel's tab is reset after it is shown; textEditView exists by
            // then because showTextPanel creates it.
            if (textEditView != null) {
                textEditView.resetTab();
            }
        }
        SharedData.pendingItem = null;
        resumePending = false;
    }


    @Override
    public void onTextInput(String initialText) {
        // The initialText argument is not used; the keyboard is filled from the selected sticker
        // instead.
        if(composeView == null){
            return;
        }
        TextStickerInfo textInfo = composeView.getSelectedTextInfo();
        if(textInfo != null ){
            // Collapses the panel, then opens the keyboard after 400 ms, once the collapse has
            // started.
            hidePanel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                showTextKeyboard(textInfo.getText());
                }
            }, 400);

        }
    }

    public final void showFilterPanel(int mode) {
    createFilterViewIfAbsent();
    hideAllPanels();
    setViewVisibility(filterView, View.VISIBLE);
    // Only mode 1 selects the adjust title; any other value, such as 0 or 2, selects the filter
    // title.
    filterView.selectTitle(getResources().getString(mode == 1 ? R.string.ADJUST : R.string.filter_new));
    showBottomPanel();
}

    public final void showBottomPanel() {
        // Brings the overlay to the front of rootLayout's children before the layout switches, so
        // the panel draws above the canvas.
        overlayLayout.bringToFront();
        shownConstraints.applyTo(rootLayout);  // 显示面板布局
        panelShown = true;
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(rootLayout), transition);
    }

    /**
     * 隐藏所有面板
     */
    public final void hideAllPanels() {
        // Null checks are needed because each panel is created only when first opened.
        if (bgSingleView != null) setViewVisibility(bgSingleView, View.GONE);
        if (ratioView != null) setViewVisibility(ratioView, View.GONE);
        if (stickerView != null) setViewVisibility(stickerView, View.GONE);
        if (textEditView != null) setViewVisibility(textEditView, View.GONE);
        if (drawView != null) setViewVisibility(drawView, View.GONE);
        if (filterView != null) setViewVisibility(filterView, View.GONE);
    }

    // 通用辅助方法：同时更新View和约束的可见性，避免父约束冲突
    public final void setViewVisibility(View view, int visibility) {
    // ConstraintSet.applyTo also sets the visibility of every view the set knows about, so a
    // change made only on the view would be undone at the next panel switch. Writing it into both
    // sets keeps it.
    view.setVisibility(visibility);
    shownConstraints.setVisibility(view.getId(), visibility);
    hiddenConstraints.setVisibility(view.getId(), visibility);
}

 @Override
    public void requestRender(boolean selected) {

     // Only a true flag starts a render; false is ignored.
     if (!selected) {
         return;
     }

         // With a selection only that sticker is refiltered; otherwise every image sticker is.
         TStickerView selectView = composeView.getSelectView();
         if (selectView != null) {
             applyFilterToSticker(selectView);
         } else {
             applyFilterToAllStickers();
         }


}

    public final void applyFilterToAllStickers() {
        // While a render is running, the request is only recorded for finishRender to replay once.
        if (processing) {
            renderPending = true;
            return;
        }
        processing = true;

        ArrayList<TStickerView> views = new ArrayList<TStickerView>();
        new Thread(new Runnable() {
            public void run() {

                try{
                // The selection is checked again on the worker thread, so if a sticker is selected
                // by then, only that sticker is filtered.
                if(composeView.getSelectView() != null){
                    views.add(composeView.getSelectView());
                }else{
                    views.addAll(composeView.getAllTiezhiImageViews());
                }

                for (int i = 0; i < views.size(); i++) {
                    TStickerView view = views.get(i);
                    int imageIndex = view.imageIndex;
                    // An imageIndex outside imageInfos throws here, which ends the loop and skips
                    // the remaining stickers.
                    FilterConfig filterInfo = imageInfos.get(imageIndex);
                    String typesText = filterInfo.buildFaceConfigString();

                    Bitmap bmp = view.getInfo().renderBitmap();
                    // A mutable ARGB_8888 copy is made so the native filter can write into it in
                    // place without touching the sticker's rendered bitmap.
                    Bitmap bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    CGENativeLibrary.filterImage_MultipleEffectsWriteBack(bitmap, typesText, 1.0f);
                    Bitmap finalBitmap = bitmap;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Each finished bitmap is handed to the compose view on the UI thread
                            // as soon as it is ready, one sticker at a time.
                            composeView.updateStickerBitmap(view, finalBitmap);
                    }
                });
                }
                } catch (Throwable ex){

        }
                // Runs after the loop and after a swallowed exception alike, so processing is
                // always released.
                finishRender();
            }
        }).

    start();

}

private void finishRender() {
    // The flags change only on the UI thread. A pending request is replayed once through
    // requestRender(true), which checks the selection again at that moment.
    runOnUiThread(new Runnable() {
        public void run() {
            processing = false;
            if (renderPending) {
                renderPending = false;
                requestRender(true);
            }
        }
    });
}

public final void applyFilterToSticker(TStickerView sticker)
{
    if (processing) {
        renderPending = true;
        return;
    }
    processing = true;

    new Thread(new Runnable() {
        public void run() {
            try {
                if (sticker != null) {
                    int imageIndex = sticker.imageIndex;
                    FilterConfig filterInfo = imageInfos.get(imageIndex);
                    String typesText = filterInfo.buildFaceConfigString();

                    Bitmap bmp = sticker.getInfo().renderBitmap();
                    Bitmap bitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
                    CGENativeLibrary.filterImage_MultipleEffectsWriteBack(bitmap, typesText, 1.0f);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The filtered copy is set directly on the sticker view, not through
                            // the compose view's update method.
                            sticker.setStickerBitmap(bitmap);
                        }
                    });
                }
            } catch (Throwable ex) {
            }
            finishRender();
        }
    }).

    start();
}}
