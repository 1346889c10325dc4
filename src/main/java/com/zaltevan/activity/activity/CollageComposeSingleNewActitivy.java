/*
 * Runs a single-photo collage editor: the bitmap left in BaseConstant.currentBitmap becomes the
 * only piece of a NormalOriginFitPuzzleView, shown either alone (original mode) or inside the
 * static puzzleLayout. Each bottom-bar tool name goes to a show*Panel method, which creates its
 * panel once through an ensure* method, hides the other panels with hideAllHandles and then calls
 * openHandlePanel to switch the root ConstraintLayout to the expanded ConstraintSet;
 * closeHandlePanel returns it to the base set. adjustPuzzleLayout writes the canvas size for the
 * chosen aspect ratio into both sets, which is why setViewVisibility also writes visibility into
 * both sets. Filters run on a worker thread over a copy of sourceBitmap and are written back into
 * the current piece, while the crop and circle-focus screens trade bitmaps through
 * BaseConstant.currentBitmap. Saving draws the sticker overlay and brush strokes onto a scaled
 * render of the puzzle view.
 */
package com.zaltevan.activity.activity;

import android.content.Context;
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bridaren.view.collageview.TcollageImageFilterContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageBottomButtonSingleView;
import com.zaltevan.activity.commonview.collageview.TCollageDrawView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleBGView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleLayoutAndRatioSingleView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleLayoutAndRatioView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleTotalContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageKeyboardView;
import com.zaltevan.activity.commonview.collageview.TCollageStickerView;
import com.zaltevan.activity.commonview.collageview.TCollageTextView;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeNewView;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.Brushes;
import com.xiaopo.flying.puzzle.NormalOriginFitPuzzleView;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.AdjustDelegate;
import unnamed.AspectRatio;
import unnamed.CollageBgGroup;
import unnamed.CollageBgItem;
import unnamed.BaseFilterInfo;
import unnamed.BlurParams;
import unnamed.BlurUtil;
import com.camerafilter.parisanalog.R;
import unnamed.ImageCacheManager;
import unnamed.ErrorLogger;
import unnamed.EventBus2;
import unnamed.FilterConfig;
import unnamed.FilterEffectItem;
import unnamed.FilterItem;
import unnamed.FilterRepository;
import unnamed.FilterType;
import unnamed.ImageSource;
import unnamed.PuzzleLayout;
import unnamed.PuzzleLayoutFactory;
import unnamed.SharedData;
import unnamed.SingleImageLayout;
import unnamed.Sticker;
import unnamed.StickerInfo;
import unnamed.TiezhiItemClickListener;
import unnamed.StickerKey;
import unnamed.TextEffect;
import unnamed.TextStickerInfo;
import unnamed.TextStyle;

import galdevio.camera.com.adslib.AdBaseActivity;
import galdevio.camera.com.adslib.banneradnew.BannerNewHelpr;
import galdevio.camera.com.adslib.screenad.ScreenAdDialogHelpr;
import galdevio.camera.com.commonlib.PurchaseHelpr;
import galdevio.camera.com.commonlib.SavePhotoUtil;
import galdevio.camera.com.commonlib.SystemBar;
import galdevio.camera.com.commonlib.ViewAnimationHelpr;
import galdevio.camera.com.commonlib.util.BaseConstant;

public class CollageComposeSingleNewActitivy extends AdBaseActivity implements TCollageBottomButtonSingleView.OnBottomButtonClickListener,
        TCollageHandleLayoutAndRatioView.OnFrameItemClickListener,
        TCollageHandleEffectsView.EffectsListener,
        TCollageHandleBGView.BgListener,
        TiezhiItemClickListener,
        TCollageTextView.TextViewListener,
        TCollageKeyboardView.OnTextSubmitListener, TTieZhiComposeNewView.ComposeHandleListener, TCollageDrawView.DrawListener, PuzzleView.OnPieceSelectedListener,
        TCollageHandleTotalContainerView.ContainerListener, AdjustDelegate {

    /**
     * The layout is not put into the intent but stored in the static puzzleLayout field, so a null
     * argument keeps whatever layout was stored before, and onCreate falls back to the first
     * factory layout only while that field is still null.
     */
    public static Intent createIntent(Context activity, PuzzleLayout puzzleLayout) {
        Intent intent = new Intent(activity, CollageComposeSingleNewActitivy.class);

        if (puzzleLayout != null) {
            CollageComposeSingleNewActitivy.puzzleLayout = puzzleLayout;
        }
        return intent;
    }

    public final int requestCodeUnused = 1243;
    public final int requestCodeTextEdit  = 1299;
    public final int requestCodeFilter  = 1499;
    /**
     * Used both to launch CircleFocusActionActivity and to recognise its result in
     * onActivityResult.
     */
    public final int requestCodeCircleFocus = 1599;
    /**
     * Used by startCropActivity; the crop result also re-runs setPuzzleMode because in original
     * mode the canvas ratio comes from the photo, and a cropped photo can have a new ratio.
     */
    public final int requestCodeCrop  = 1230;

    /**
     * Root layout: both ConstraintSets are cloned from it and applied to it, and its height is the
     * total that adjustPuzzleLayout divides among canvas, bars and banner.
     */
    public ConstraintLayout sceneLayout;
    public FrameLayout tipContainer;
    public TextView hintTextView;
    public FrameLayout pageFrame;
    public TCollageBottomButtonSingleView bottomButtonView; // 底部按钮的主界面

    public ConstraintLayout canvasContainer; // 画布区域

    // 调整图形，滤镜，模式，背景调整等功能面板,主要是这个面板的显示和隐藏
    public FrameLayout toolPanelContainer;

    /**
     * Creates the freehand canvas once, with a white pencil brush of size 0.2 and undo and redo
     * turned on, and fills canvasContainer with it so the strokes match the canvas size; later
     * calls do nothing.
     */
    public final void ensureDrawingView() {
        if (drawingView == null) {
            drawingView = new DrawingView(this);
            drawingView.getBrushSettings().setColor(0xFFFFFFFF);
            drawingView.getBrushSettings().setSelectedBrush(Brushes.PENCIL);
            drawingView.getBrushSettings().setSelectedBrushSize(0.2f);
            drawingView.setUndoAndRedoEnable(true);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            canvasContainer.addView(drawingView, params);
        }
    }

    /**
     * Adds the sticker and text overlay over the puzzle on first use and registers this activity
     * as its ComposeHandleListener; returns true only when this call created it.
     */
    public final boolean ensureTieZhiView() {
        if (tieZhiComposeView == null) {
            tieZhiComposeView = new TTieZhiComposeNewView(this);
            tieZhiComposeView.setComposeHandleLisener(this);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT);
            canvasContainer.addView(tieZhiComposeView, params);
            return true;
        }
        return false;
    }

    // 画布 是可以调整比例

    public TCollageDrawView drawView; // 画笔
    /**
     * Stays null until the brush tool is first opened, which is why saveShareImage checks it
     * before drawing strokes.
     */
    public DrawingView drawingView;
    public NormalOriginFitPuzzleView puzzleView; // 拼图模式，
    public TCollageStickerView stickerView;   // 贴纸
    /**
     * Overlay that holds stickers and text labels; null until a sticker or text panel first needs
     * it.
     */
    public TTieZhiComposeNewView tieZhiComposeView;
    public TCollageTextView textView; //文字
    public TCollageHandleBGView backgroundHandleView; // 背景配置
    public TCollageHandleLayoutAndRatioSingleView layoutRatioHandleView; // 拼图和比例
    public TcollageImageFilterContainerView filterContainerView; // 濾鏡
    public TCollageHandleEffectsView effectsHandleView;// 效果

    /**
     * Banner area; its measured height, or 50 pixels when it is visible but not yet measured, is
     * taken away from the canvas height.
     */
    public FrameLayout adContainer;

    /**
     * Filter settings read by runFilterWriteBack; replaced by SharedData.pendingFilterConfig when
     * one is waiting, and returned to the filter panel through getPinkGroupFilter.
     */
    public FilterConfig workState = new FilterConfig(); // 濾鏡

    // 面板展开时的布局
    public ConstraintSet expandedConstraintSet = new ConstraintSet();
    // 面板收起时的布局
    public ConstraintSet baseConstraintSet = new ConstraintSet();

    // 当前的拼图布局
    public static PuzzleLayout puzzleLayout;

    /**
     * Panel views follow one pattern: created on the first request, given this activity as
     * listener, added to toolPanelContainer at full width and wrapped height, and from then on
     * only shown or hidden.
     */
    public final void ensureBackgroundView() {
        if (backgroundHandleView == null) {
            backgroundHandleView = new TCollageHandleBGView(this);
            backgroundHandleView.setListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(backgroundHandleView, params);
        }
    }

    /**
     * The draw panel also needs init() before it is attached to the container.
     */
    public final void ensureDrawView() {
        if (drawView == null) {
            drawView = new TCollageDrawView(this);
            drawView.setListener(this);
            drawView.init();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(drawView, params);
        }
    }

    public final void ensureEffectsView() {
        if (effectsHandleView == null) {
            effectsHandleView = new TCollageHandleEffectsView(this);
            effectsHandleView.setListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(effectsHandleView, params);
        }
    }

    /**
     * When this panel is created after the photo has loaded, it gets sourceBitmap as its render
     * bitmap at once; if sourceBitmap is still null, no render bitmap is set here.
     */
    public final void ensureFilterView() {
        if (filterContainerView == null) {
            filterContainerView = new TcollageImageFilterContainerView(this);
            filterContainerView.setListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(filterContainerView, params);

            final Bitmap bmp  = sourceBitmap;
            if (bmp != null) {
                filterContainerView.setRenderBmp(bmp);
            }
        }
    }

    /**
     * Unlike the other ensure methods, refreshData runs on every call, so the list is reloaded
     * each time the ratio or layout panel is opened.
     */
    public final void ensureRatioView() {
        if (layoutRatioHandleView == null) {
            layoutRatioHandleView = new TCollageHandleLayoutAndRatioSingleView(this);
            layoutRatioHandleView.setOnItemClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(layoutRatioHandleView, params);
        }
        layoutRatioHandleView.refreshData();
    }

    public final void ensureStickerView() {
        if (stickerView == null) {
            stickerView = new TCollageStickerView(this);
            stickerView.setTiezhiItemClickListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(stickerView, params);
        }
    }

    /**
     * Returns true only when this call created the text panel.
     */
    public final boolean ensureTextView() {
        if (textView == null) {
            textView = new TCollageTextView(this);
            textView.setListener(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            toolPanelContainer.addView(textView, params);
            return true;
        }
        return false;
    }



    /**
     * Fits canvasContainer into the free space at the chosen aspect ratio and stores the size in
     * both ConstraintSets and in the current layout params. The ratio is the first piece's bitmap
     * ratio in original mode and imageRatio otherwise; the box is fitted to the height first and
     * to the width when the ratio is wider than the free area. Any exception, such as an empty
     * piece list, is logged and the layout stays as it was.
     */
    public final void adjustPuzzleLayout() {
        try {
            // 所有的拼图
            ArrayList<PuzzlePiece> pieceArrayList = puzzleView.getAllPiece();
            // 第一个拼图的图片
            Bitmap bitmap = pieceArrayList.get(0).getBitmap();
            // 8dp border kept on each side of the canvas; at 3x density that is 24 pixels.
            final int relpixPadding = XPopupUtils.dp2px(this, 8); // 这个需要用实际的像素来代替
            final int totalHeight = sceneLayout.getHeight();
            if (totalHeight == 0) {
                XPopupUtils.getStatusBarHeight();
            }
            // Before the banner is measured its height reads 0, so a visible banner is counted as
            // 50 pixels and a hidden or gone one as nothing.
            int bannerHeight = adContainer.getHeight();
            if (bannerHeight == 0) {
                if (adContainer.getVisibility() == View.VISIBLE) {
                    bannerHeight = 50;
                } else {
                    bannerHeight = 0;
                }
            }
            // The bottom button bar counts as 60dp until it has a measured height.
            final int bottomPart = bottomButtonView.getHeight();
            int actualBottomPart = bottomPart;
            if (actualBottomPart == 0) {
                actualBottomPart = XPopupUtils.dp2px(this, 60);
            }

            // Another 50dp is kept free below the canvas in the collapsed layout.
            int backgroundBottomPartHeight = XPopupUtils.dp2px(this, 50);

            // 可用的画布高度，上下各留 relpixPadding 的边框
            int usageViewHeight = totalHeight - backgroundBottomPartHeight - 2 * relpixPadding - actualBottomPart - bannerHeight;

            // Example on a 1080-pixel-wide screen at 3x density: cropMaxWidth is 1080 - 2 * 24 =
            // 1032.
            int cropMaxWidth = XPopupUtils.getScreenWidth(this) - 2 * relpixPadding; // 取全屏的宽度
            int cropMaxHeight = usageViewHeight;
            // Width-to-height ratio of the free area; it is the threshold that decides whether
            // height or width limits the canvas.
            float ratioMaxWidth = cropMaxWidth * 1f / cropMaxHeight;

            // 最关键的比例宽 高算出来
            float usageRatio = 1;
            if (originMode) {
                usageRatio = bitmap.getWidth() * 1f / bitmap.getHeight(); // 原图是没有处理比例
            } else {
                usageRatio = imageRatio;   // 获取整个拼图的布局的宽高比
            }
            // Height-first case: with a free area of 1032 x 1400 (ratioMaxWidth about 0.737) and a
            // 9:16 ratio of 0.5625, the canvas is 1400 high and (int)(1400 * 0.5625) = 787 wide,
            // and topMargin is 0.
            int cropHeight = cropMaxHeight;
            // 更新整个拼图需要的width 和height
            int cropWidth = (int) (cropMaxHeight * usageRatio);

            // 比例比可用区域更宽时，以宽度为准
            if (usageRatio > ratioMaxWidth) {
                // Width-limited case: a 3:4 ratio of 0.75 is wider than 0.737, so the width is
                // 1032 and the height is (int)(1032 / 0.75) = 1376, which gives topMargin (1400 -
                // 1376) / 2 = 12.
                cropWidth = cropMaxWidth;
                cropHeight = (int) (cropWidth / usageRatio);
            }
            // Centres the canvas vertically in the free area; the base set adds the 8dp border on
            // top of this value, so the example above stores 12 + 24 = 36.
            int topMargin = (cropMaxHeight - cropHeight) / 2;

            // 改变基础属性的宽高和上边距
            baseConstraintSet.constrainHeight(R.id.canvas_container, cropHeight);
            baseConstraintSet.constrainWidth(R.id.canvas_container, cropWidth);
            baseConstraintSet.setMargin(R.id.canvas_container, ConstraintSet.TOP, topMargin + relpixPadding);

            // 展开时的宽高
            expandedConstraintSet.constrainHeight(R.id.canvas_container, cropHeight);
            expandedConstraintSet.constrainWidth(R.id.canvas_container, cropWidth);

            // 手机底部区域高度
            int tabHeight = XPopupUtils.dp2px(this, 220);

            // 展开时的上边距
            int extendOriginTopHeight = (totalHeight - tabHeight - bannerHeight - 2 * relpixPadding - cropHeight) / 2;
            // The expanded layout centres the canvas in the space left above a 220dp panel.
            // Example at 3x: 2000 - 660 - 150 banner - 48 - 1376 = -234, which is clamped to 0 so
            // the canvas starts at the top border instead of being pushed above it.
            if (extendOriginTopHeight < 0) {
                extendOriginTopHeight = 0;
            }
            expandedConstraintSet.setMargin(R.id.canvas_container, ConstraintSet.TOP, relpixPadding + extendOriginTopHeight);

            // 更新状态
            ViewGroup.LayoutParams layoutParams = canvasContainer.getLayoutParams();
            // The direct params are updated too, so the view has the new size even before a set is
            // applied; the cast requires canvasContainer to have a ConstraintLayout parent.
            final ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams)layoutParams;
            constraintLayoutParams.height = cropHeight;
            constraintLayoutParams.width = cropWidth;

            // 开始应用属性 不然宽高不改变的
            if (panelOpen) {
                // Applies the set that matches panelOpen, so changing the ratio while a panel is
                // open keeps the canvas in its expanded position.
                expandedConstraintSet.applyTo(sceneLayout);
                // 更新位置
                constraintLayoutParams.topMargin = extendOriginTopHeight;
            } else {
                baseConstraintSet.applyTo(sceneLayout);
                // 更新位置
                constraintLayoutParams.topMargin = topMargin;
            }
            // 一定要重新绘制
            canvasContainer.requestLayout();
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    /**
     * Switches between original mode, where the photo fills a SingleImageLayout with no padding
     * and touch turned off, and collage mode, where the stored puzzleLayout is used with 6dp
     * padding. adjustPuzzleLayout runs first so the canvas size already uses the new mode's ratio;
     * layoutIndex is only stored in lastLayoutIndex.
     */
    public final void setPuzzleMode(boolean originMode, int layoutIndex) {
        lastLayoutIndex = layoutIndex;
        // 设置模式
        this.originMode = originMode;
        adjustPuzzleLayout();
        puzzleView.setTouchEnable(!originMode); // 原图模式 ，不可以拖动 和 移动图片的，根据项目决定
        // 切换到原图模式，则拼图控件里面填充 一张满屏的图片
        if (originMode) {
            puzzleView.setPuzzleLayout(new SingleImageLayout(0));
        } else {
            // 重新设置默认的拼图模式
            puzzleView.setPuzzleLayout(puzzleLayout);
        }
        puzzleView.setPiecePaddingDp(originMode ? 0 : 6);
        // Corner radius and outer frame go back to 0 on every mode change, which drops values set
        // in the effects panel.
        puzzleView.setPieceRadian(0);
        puzzleView.setFrameSizeDp(0);
        bottomButtonView.setIsOriginView(originMode);
    }

    /**
     * Stored by setPuzzleMode and passed back into it on later mode switches.
     */
    public int lastLayoutIndex = 0;
    /**
     * Width over height used in collage mode; onRatioSelected sets it, and 1 gives a square
     * canvas.
     */
    public float imageRatio = 1;
    public boolean originMode = true; // 是否原图模式 是默认模式
    public Bitmap sourceBitmap = null; // 默认原始图片
    public PuzzlePiece selectedPiece = null; // 选择的一个拼图
    public boolean panelOpen = false; // 面板打开，可能对应的view 是gone的

    /**
     * Applies workState's filter string to a copy of sourceBitmap off the main thread and then
     * hands the result to the current piece on the UI thread. A call made while a run is in
     * progress starts a new run once that one ends.
     */
    public final void runFilterWriteBack() {
        // A request made during a run only sets renderPending, so any number of requests during
        // one run become a single follow-up run.
        if (filterRunning) {
            renderPending = true;
            return;
        }
        filterRunning = true;

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The piece index is read when the thread starts, so the result goes to the piece
                // that was current then, even if the selection changes during filtering.
                try {
                    // 拼图的index
                    final int pieceIndex = puzzleView.getCurrentPiece().getPosition();

                    // Intensity is fixed at 1, and the whole effect chain comes from workState's
                    // config string.
                    final float intensity = 1;
                    final String face = workState.buildFaceConfigString();

                    // Filtering always starts from a fresh mutable copy of the unfiltered
                    // sourceBitmap, so filters do not stack across runs; the native call writes
                    // into that copy and sourceBitmap itself is not written to.
                    final Bitmap filter = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    CGENativeLibrary.filterImage_MultipleEffectsWriteBack(filter, face, intensity);
                    // Views are changed only from the UI thread, so the finished bitmap is posted
                    // there before it replaces the piece.
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            puzzleView.replace(filter, pieceIndex);
                        }});

                } catch (Throwable throwable) {
                    // nothing to do
                }
                // The flag is cleared on the main thread, even when filtering throws, so later
                // requests are not blocked.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterRunning = false;
                        // The follow-up run reads workState and sourceBitmap as they are at that
                        // moment, so the settings of the last request are the ones applied.
                        if (renderPending) {
                            renderPending = false;
                            runFilterWriteBack();
                        }
                    }});
            }});
        thread.start();
    }

    public boolean filterRunning = false;
    /**
     * True when a request came in during a running filter; it is used up once, when that run ends.
     */
    private boolean renderPending = false;

    /**
     * SharedData.requestCode results reopen the pending tool panel. Crop, filter and circle-focus
     * results arrive in BaseConstant.currentBitmap: the bitmap becomes the new unfiltered
     * sourceBitmap, goes into the current piece at once and is then filtered again with workState.
     * Each branch does nothing when there is no bitmap or no current piece.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SharedData.requestCode) {
            restoreLastAction();
        } else if (requestCode == requestCodeCrop) {
            if (BaseConstant.currentBitmap != null && puzzleView.getCurrentPiece() != null) {
                final Bitmap bmp = BaseConstant.currentBitmap;
                sourceBitmap = BaseConstant.currentBitmap;
                // 拼图的index
                final int pieceIndex = puzzleView.getCurrentPiece().getPosition();
                // The unfiltered result shows at once; runFilterWriteBack swaps in the filtered
                // version when its thread finishes.
                puzzleView.replace(bmp, pieceIndex);

                // 重新设置默认的拼图模式
                setPuzzleMode(this.originMode, lastLayoutIndex);

                runFilterWriteBack();
                // The shared static slot is emptied after use so it does not keep holding this
                // bitmap.
                BaseConstant.currentBitmap = null;
            }
        } else if (requestCode == requestCodeFilter) {
            if (BaseConstant.currentBitmap != null && puzzleView.getCurrentPiece() != null) {
                final Bitmap bmp = BaseConstant.currentBitmap;
                sourceBitmap = BaseConstant.currentBitmap;
                // 拼图的index
                final int pieceIndex = puzzleView.getCurrentPiece().getPosition();
                puzzleView.replace(bmp, pieceIndex);
                runFilterWriteBack();

                BaseConstant.currentBitmap = null;
            }
        }else if (requestCode == requestCodeCircleFocus) {
            if (BaseConstant.currentBitmap != null && puzzleView.getCurrentPiece() != null) {

                final Bitmap bmp = BaseConstant.currentBitmap;
                sourceBitmap = BaseConstant.currentBitmap;

                // 拼图的index
                final int pieceIndex = puzzleView.getCurrentPiece().getPosition();
                puzzleView.replace(bmp, pieceIndex);

                runFilterWriteBack();
                BaseConstant.currentBitmap = null;
            }
        }
    }

    /**
     * Both sets start as copies of the inflated layout, so this must run after the views exist and
     * before any set is applied. The expanded set pins the tool panel to the bottom and moves
     * pageFrame and the tool bar above the top edge of the parent.
     */
    public final void initConstraintSets() {

        baseConstraintSet.clone(sceneLayout); //  保留原有的界面
        expandedConstraintSet.clone(sceneLayout); //  保留原有的界面

        // 展开：工具面板贴到底部
        expandedConstraintSet.clear(R.id.tool_panel_container, ConstraintSet.TOP);
        expandedConstraintSet.connect(R.id.tool_panel_container, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);

        // 展开：pageFrame 移到父布局顶部之上
        expandedConstraintSet.clear(R.id.page_frame, ConstraintSet.TOP); // 上移
        expandedConstraintSet.connect(R.id.page_frame, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        expandedConstraintSet.connect(R.id.bottom_button_view, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
    }

    /**
     * Connects the views and the puzzle view, builds both constraint sets, then posts the photo
     * loading so it runs after the first layout pass, when sceneLayout and the bars report real
     * heights to adjustPuzzleLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_compose_single);
        // System bar colours only affect looks; a failure is logged and the screen still opens.
        try {
            SystemBar.setNavigationBarColor(this, getResources().getColor(R.color.bar_color));
            SystemBar.setStatusBarColor(this, getResources().getColor(R.color.bar_color));
            SystemBar.setStatusBarDarkFont(this, getResources().getBoolean(R.bool.status_bar_dark_font));
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
        List<PuzzleLayout> layouts = PuzzleLayoutFactory.getLayouts();
        if (puzzleLayout == null) {
            puzzleLayout = layouts.get(0);
        }
        sceneLayout = findViewById(R.id.root_layout);
        adContainer = findViewById(R.id.ad_container);
        tipContainer = findViewById(R.id.tip_container);

        pageFrame = findViewById(R.id.page_frame);
        bottomButtonView = findViewById(R.id.bottom_button_view);
        canvasContainer = findViewById(R.id.canvas_container);
        toolPanelContainer = findViewById(R.id.tool_panel_container);
        puzzleView = findViewById(R.id.puzzle_view);

        hintTextView = findViewById(R.id.hint_text_view);

        // 设置拼图控件监听器
        puzzleView.setOnPieceSelectedListener(this);
        puzzleView.setNeedDrawLine(false);
        puzzleView.setNeedDrawOuterLine(false);
        puzzleView.setLineColor(0xFF000000);
        puzzleView.setSelectedLineColor(Color.parseColor("#FF487BF9"));
        puzzleView.setHandleBarColor(Color.parseColor("#FF487BF9"));
        puzzleView.setPiecePaddingDp(2);

        puzzleView.setAnimateDuration(300);
        puzzleView.setPuzzleLayout(puzzleLayout);

        bottomButtonView.setListener(this);

        // Must run after the findViewById calls and before the posted applyPendingBitmap, which
        // applies these sets through setPuzzleMode.
        initConstraintSets();

        // Kept invisible until applyPendingBitmap has a bitmap to show, so an empty layout does
        // not appear.
        puzzleView.setVisibility(View.INVISIBLE);
        puzzleView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        applyPendingBitmap();
                    }
                }
        );

        // With every purchase made, the banner is removed through setViewVisibility, so both sets
        // also keep it gone and adjustPuzzleLayout counts no banner height.
        if (PurchaseHelpr.hasAllBuy(this)) {
            setViewVisibility(adContainer, View.GONE);
        } else {
            BannerNewHelpr.instance().createNativeAds(this, adContainer);
        }

        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(this);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // EventBus2 is cleared before super; the image cache, the pieces and the static layout are
        // cleared afterwards, and errors there are ignored.
        EventBus2.getInstance().clear();
        super.onDestroy();
        try {
            ImageCacheManager.getInstance().clear();
            if (puzzleView != null) {
                puzzleView.clearPieces();
            }
            // Resetting the static layout means the next launch without a layout falls back to the
            // first factory layout.
            puzzleLayout = null;
        } catch (Throwable throwable) {
            // nothing to do
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open panel; only when no panel is open does it ask whether to
        // leave.
        if (panelOpen) {
            closeHandlePanel();
        } else {
            backBtnClicked(null);
        }
    }

    /**
     * Takes the bitmap in BaseConstant.currentBitmap as both the only piece and the kept original,
     * chooses the mode, adopts any pending filter config and posts restoreLastAction so the panel
     * reopens after this layout work. Without a bitmap the screen finishes.
     */
    public final void applyPendingBitmap() {
        puzzleView.clearPieces();
        if (BaseConstant.currentBitmap != null) {
            sourceBitmap = BaseConstant.currentBitmap; // 这个只是用来保留原图的
            // Emptied at once, because the same static slot carries bitmaps to and from the other
            // editing screens.
            BaseConstant.currentBitmap = null;
            puzzleView.setVisibility(View.VISIBLE);
            puzzleView.addPiece(sourceBitmap); // 设置所有的图片
            // Collage mode is chosen only when the background panel already exists and is showing;
            // a freshly created screen has no such panel, so it starts in original mode.
            if (backgroundHandleView != null && backgroundHandleView.getVisibility() == View.VISIBLE) {
                // 在背景切换模式和编辑处理
                setPuzzleMode(false, this.lastLayoutIndex);
            } else {
                setPuzzleMode(true, this.lastLayoutIndex);
            }
            hideTipLayout();
            // 临时进去
            FilterConfig tmpFilter = SharedData.pendingFilterConfig;
            // A filter config left by another screen is adopted once and applied right away, and
            // the shared field is cleared so it is not applied again.
            if (tmpFilter != null) {
                workState = tmpFilter;
                SharedData.pendingFilterConfig = null;
                runFilterWriteBack();
            }
            // 如果有前一次的action
            puzzleView.post(new Runnable() {
                @Override
                public void run() {
                    restoreLastAction();
                }
            });

        } else { // 否则出错了
            finish();
        }
    }

    // 处理事件

    @Override
    // bottomBar
    // 工具类:如布局、背景、滤镜,效果
    // 操作类：如添加各种图片
    public void onBottomButtonClick(String name) {
        // Every button hides all panels first, even buttons that only change the mode or open
        // another screen. Names are compared case-insensitively against the localized labels, so
        // the bar must send the same strings.
        hideAllHandles();
        if (name.equalsIgnoreCase(getResources().getString(R.string.collage))) {
            setPuzzleMode(false, this.lastLayoutIndex);
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.original))) {
            setPuzzleMode(true, this.lastLayoutIndex);
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.ratio))) {
            showRatioPanel(true);
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.layout))) {
            showRatioPanel(false);
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.background))) {
            showBackgroundPanel();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.sticker))) {
            showStickerPanel();
        } else if (name.equalsIgnoreCase(getResources().getString(R.string.text))) {
            showTieZhiTextPanel();
        } else if (name.equalsIgnoreCase(getString(R.string.filter))) {
            showFilterPanel(name);
        } else if (name.equalsIgnoreCase(getString(R.string.brush))) {
            showDrawPanel();
        } else if (name.equalsIgnoreCase(getString(R.string.effects))) {
            showEffectsPanel();
        } else if (name.equalsIgnoreCase(getString(R.string.text_edit))) {
            startTieZhiEdit(requestCodeTextEdit);
        } else if (name.equalsIgnoreCase(getString(R.string.crop))) {
            startCropActivity();
        } else if (name.equalsIgnoreCase(getString(R.string.adjust))) {
            // Adjust opens the same filter panel as Filter; only the tab chosen by the title
            // differs.
            showFilterPanel(name);
        } else if (name.equalsIgnoreCase(getString(R.string.health_filter))) {
            BaseConstant.currentBitmap = sourceBitmap;
        } else if (name.equalsIgnoreCase(getString(R.string.system_filter))) {
            BaseConstant.currentBitmap = sourceBitmap;
        } else if (name.equalsIgnoreCase(getString(R.string.circle_focus))) {
            // Circle focus gets the unfiltered sourceBitmap, and its result replaces sourceBitmap
            // before filters are applied again.
            BaseConstant.currentBitmap = sourceBitmap;
            CircleFocusActionActivity.startForResult(this, requestCodeCircleFocus);
        }
    }

    /**
     * selectTitle picks the tab that matches the label, such as filter, adjust, or the light leak
     * and grain titles sent by restoreLastAction.
     */
    public final void showFilterPanel(String title) {
        ensureFilterView();
        hideAllHandles();

        {
            setViewVisibility(filterContainerView, View.VISIBLE);
            filterContainerView.selectTitle(title);
        }
        openHandlePanel();
    }

    /**
     * Writes visibility into the view and into both ConstraintSets; setting only the view would be
     * undone the next time openHandlePanel, closeHandlePanel or adjustPuzzleLayout applies a set.
     */
    public final void setViewVisibility(View view, int gone) {
        view.setVisibility(gone);
        expandedConstraintSet.setVisibility(view.getId(), gone);
        baseConstraintSet.setVisibility(view.getId(), gone);
    }

    /**
     * Returns early while any panel is open. The text panel and the sticker overlay are created on
     * first use.
     */
    public final void showTextPanel() {
        if (panelOpen) {
            return;
        }
        // 新建的时候
        // 显示文字面板
        ensureTextView();
        ensureTieZhiView();

        hideAllHandles();

        {
            setViewVisibility(textView, View.VISIBLE);
        }
        openHandlePanel();
    }

    /**
     * The drawing canvas is brought to the front of canvasContainer so it sits above the puzzle
     * and the sticker overlay while the brush panel is open.
     */
    public final void showDrawPanel() {
        ensureDrawingView();
        ensureDrawView();
        hideAllHandles();

        {
            setViewVisibility(drawingView, View.VISIBLE);
            drawingView.setSelected(true);
            drawingView.bringToFront();

            setViewVisibility(drawView, View.VISIBLE);
        }
        openHandlePanel();
    }

    /**
     * The parameter originMode here only picks the ratio list (true) or the layout list (false);
     * it does not change the field of the same name.
     */
    public final void showRatioPanel(boolean originMode) {
        ensureRatioView();
        hideAllHandles();
        {
            setViewVisibility(layoutRatioHandleView, View.VISIBLE);
            // 切换布局模式或者ratio模式
            layoutRatioHandleView.setIsRatioView(originMode);
        }
        openHandlePanel();
    }

    /**
     * Also returns early while a panel is open; loadStickers runs each time the panel is shown.
     */
    public final void showStickerPanel() {
        if (panelOpen) {
            return;
        }
        // 展开下部面板
        ensureStickerView();
        ensureTieZhiView();

        hideAllHandles();

        {
            setViewVisibility(stickerView, View.VISIBLE);
            stickerView.loadStickers();
        }
        openHandlePanel();
    }

    public final void showBackgroundPanel() {
        ensureBackgroundView();
        hideAllHandles();

        {
            setViewVisibility(backgroundHandleView, View.VISIBLE);
            backgroundHandleView.initItems(true);
        }
        openHandlePanel();
    }

    /**
     * Sliders get 0..1 fractions of the current values, using the same divisors 40, 30 and 40 that
     * onEffectChanged multiplies by; for example, 6dp padding shows as 0.15.
     */
    public final void showEffectsPanel() {
        ensureEffectsView();
        hideAllHandles();
        {
            setViewVisibility(effectsHandleView, View.VISIBLE);
            // 初始化数据
            effectsHandleView.setValues(puzzleView.getPiecePaddingDp() / 40.0F,
                    puzzleView.getFrameSizeDp() / 30.0F,
                    puzzleView.getPieceRadianDp() / 40.0f);
        }
        openHandlePanel();
    }

    /**
     * Hides only panels that were already created; drawingView is not in this list, so strokes
     * stay visible when another tool opens.
     */
    public final void hideAllHandles() {

        if (effectsHandleView != null) {
            setViewVisibility(effectsHandleView, View.GONE);
        }
        if (backgroundHandleView != null) {
            setViewVisibility(backgroundHandleView, View.GONE);
        }
        if (layoutRatioHandleView != null) {
            setViewVisibility(layoutRatioHandleView, View.GONE);
        }
        if (stickerView != null) {
            setViewVisibility(stickerView, View.GONE);
        }
        if (textView != null) {
            setViewVisibility(textView, View.GONE);
        }
        if (drawView != null) {
            setViewVisibility(drawView, View.GONE);
        }
        if (filterContainerView != null) {
            setViewVisibility(filterContainerView, View.GONE);
        }
    }

    @Override
    public void onBack() {
        closeHandlePanel();
    }

    @Override
    public void onCloseClick() {
        // 关闭贴纸
        if (tieZhiComposeView != null) {
            tieZhiComposeView.deselect();
        }
        closeHandlePanel();
    }

    public Object getEditTarget() {
        return null;
    }

    @Override
    public void requestRender(boolean bSelect) {
        if (bSelect) {
            runFilterWriteBack();
        }
    }

    @Override
    public ArrayList<FilterConfig> getPinkGroupFilteList() {
        return null;
    }

    @Override
    public void onStickerDeleted(StickerKey key) {
        switch (key) {
            case Type_TieZhi:
            {
                break;
            }
            case Type_Text:
            {
                break;
            }
        }
    }

    @Override
    public void onStickerSelected(TStickerView tStickerView, boolean b) {
        StickerInfo info = null;
        if (tStickerView != null) {
            info = tStickerView.getInfo();
        }
        if (!panelOpen) {
            return;
        }
        if (!b) {
            return;
        }
        if (textView != null && textView.getVisibility() == View.VISIBLE && info instanceof TextStickerInfo) {
            closeHandlePanel();
            final StickerInfo stickerInfo = info;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboardDialog(((TextStickerInfo)stickerInfo).getText());
                }}, 300);
        }
    }

    @Override
    public void onItemClick(Sticker sticker, int i) {
        if (tieZhiComposeView != null) {
            if (sticker == null) { // 关闭贴纸
                tieZhiComposeView.deselect();
                closeHandlePanel();
            } else {
                tieZhiComposeView.addSticker(sticker);
            }
        }
    }

    @Override
    public void onTextSubmitted(String text) {
        if (TextUtils.isEmpty(text)) { // 空文字不处理
            return;
        }
        TextStickerInfo textInfo = tieZhiComposeView.getSelectedTextInfo();
        if (textInfo != null) {
            TextEffect curEffect = textInfo.getStyle();
            curEffect.text = text;
            tieZhiComposeView.setSelectedTextEffect(curEffect);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTextPanel();
                }}, 500);
        }
    }

    @Override
    public void onEffectChanged(TextEffect textEffect) {
        // 更新特效，渲染的Textsticker中去
        tieZhiComposeView.setSelectedTextEffect(textEffect);
    }

    @Override
    public void onStyleChanged(TextStyle textStyle) {
        tieZhiComposeView.setSelectedTextStyle(textStyle);
    }

    @Override
    public PuzzleView getPuzzleView() {
        return puzzleView;
    }

    @Override
    public DrawingView getDrawingView() {
        return drawingView;
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int piceCount) {
        if (piece == null || selectedPiece == piece) { // 这里取消选择
            selectedPiece = null;

        } else {
            // 选择其他的，那么未取消选择状态
            selectedPiece = piece;
        }
    }

    @Override
    public void onFrameItemClick(PuzzleLayout puzzleLayout, int index) {
        if (puzzleLayout == null) {
            closeHandlePanel();
        } else {
            if (puzzleLayout != this.puzzleLayout) {
                this.puzzleLayout = puzzleLayout;
                this.puzzleView.setPuzzleLayout(puzzleLayout);
            }
        }
    }

    @Override
    public void onTextInput(String oldText) {
        final TextStickerInfo textInfo = tieZhiComposeView.getSelectedTextInfo();
        if (textInfo != null) {
            closeHandlePanel();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showKeyboardDialog(textInfo.getText());
                }}, 400);
        }
    }

    @Override
    public void onRatioSelected(AspectRatio aspectRatio, int i) {
        imageRatio = aspectRatio.width * 1f / aspectRatio.height;
        // 重新计算位置
        adjustPuzzleLayout();
    }

    @Override
    public void onEffectChanged(float value, TCollageHandleEffectsView.EffectType effectsType) {
        if (effectsType == TCollageHandleEffectsView.EffectType.Effect_None) {
            closeHandlePanel();
        } else if (effectsType == TCollageHandleEffectsView.EffectType.Effect_Corner) {
            // 拼图效果绘制
            puzzleView.setPieceRadianDp((int)(value * 40));
            // 设置圆角度
        } else if (effectsType == TCollageHandleEffectsView.EffectType.Effect_Edge) {
            // 外边框
            puzzleView.setFrameSizeDp((int)(value * 30));
        } else if (effectsType == TCollageHandleEffectsView.EffectType.Effect_Space) {
            puzzleView.setPiecePaddingDp((int)(value * 40));
        }
    }

    @Override
    public void setHint(String text, boolean show) {
        if (show) {
            showHintText(text);
        } else {
            hideTextHint();
        }
    }

    public final void hideTextHint() {
        ViewAnimationHelpr.hiddenViewWithAlpha(hintTextView);
    }

    public final void showHintText(String text) {
        hintTextView.setText(text);
        ViewAnimationHelpr.showViewWithAlpha(hintTextView);
    }

    @Override
    public void onBackgroundChanged(CollageBgItem bgItem) {
        if (bgItem == null) {
            closeHandlePanel();
        } else {
            Bitmap localBitmap = bgItem.loadBitmap(this);
            if (localBitmap != null) {
                puzzleView.setBackgroundBitmap(localBitmap, bgItem.tiled);
            } else {
                // 没有背景图时，用拼图图片的模糊效果作为背景
                PuzzlePiece activePiece = puzzleView.getHandlingPiece();
                if (activePiece == null) {
                    if (puzzleView.getAllPiece().size() > 0) {
                        activePiece = puzzleView.getAllPiece().get(0);
                    }
                }
                if (activePiece != null) {
                    Bitmap pieceBitmap = activePiece.getBitmap();
                    final Bitmap finalPieceBtm = pieceBitmap;
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // 生成模糊图片
                                final Bitmap blurImage = Bitmap.createScaledBitmap(finalPieceBtm, 150, 150, false);
                                // BlurParams gets radius 40 and the 150 x 150 size of the scaled
                                // copy, and BlurUtil.blur receives the full piece bitmap together
                                // with those params.
                                BlurParams params = new BlurParams();
                                params.radius = 40;
                                params.width = blurImage.getWidth();
                                params.height = blurImage.getHeight();
                                final Bitmap ret = BlurUtil.blur(CollageComposeSingleNewActitivy.this, finalPieceBtm, params);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        puzzleView.setBackgroundBitmap(ret, false);
                                    }
                                });

                            } catch (Throwable throwable) {
                                // When blurring fails the error is logged and the old background
                                // stays.
                                ErrorLogger.log(throwable);
                            }
                        }
                    });
                    thread.start();
                }
            }
        }
    }

    @Override
    public void onTextChanged(String text) {
        applyTextLabel(text);
    }

    /**
     * Adds a new text sticker with the given text to the overlay and loads its font and style into
     * the text panel so the panel shows that label's settings; nothing happens until the text
     * panel exists.
     */
    public final void applyTextLabel(String text) {
        if (textView != null) {
            TextStickerInfo stickerInfo = new TextStickerInfo();
            stickerInfo.setText(text);
            tieZhiComposeView.addSticker(stickerInfo, true);
            textView.setFontInfo(stickerInfo.getFontInfo());
            textView.setLabelInfo(stickerInfo.getStyle());
        }
    }

    /**
     * When the overlay has no plain text label yet, a placeholder label is added. The add is
     * posted so it runs after showTextPanel below has created the text panel, which applyTextLabel
     * needs.
     */
    public final void showTieZhiTextPanel() {
        ensureTieZhiView();

        final TextStickerInfo textInfo = tieZhiComposeView.getNormalTiezhiTextInfo();
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (textInfo == null ) {
                    applyTextLabel("TAP TO INPUT");
                }
            }});
        showTextPanel();
    }

    @Override
    public void onDrawClosed() {
        if (drawingView != null) {
            drawingView.setSelected(false);
        }
        closeHandlePanel();
    }

    @Override
    public void applyFilter(BaseFilterInfo info) {
    }

    @Override
    public void undo() {
    }

    @Override
    public void onToolClick() {
        closeHandlePanel();
    }

    /**
     * The panel container is brought to the front so it draws over the canvas when the expanded
     * set moves it to the bottom; ChangeBounds animates the size and position changes.
     */
    public final void openHandlePanel() {

        toolPanelContainer.bringToFront();
        // 先执行，再show视图 (位置)
        expandedConstraintSet.applyTo(sceneLayout);
        // 面板标志
        panelOpen = true;

        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(sceneLayout), transition);
    }

    /**
     * Only the layout is restored; panel visibility does not change until hideAllHandles runs on
     * the next button press.
     */
    public final void closeHandlePanel() {
        // 面板标志
        panelOpen = false;
        // 只是恢复大小，而不是满屏退出的
        baseConstraintSet.applyTo(sceneLayout);
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(sceneLayout), transition);
    }

    /**
     * Confirming the dialog finishes the activity and cancel leaves it open; view may be null, as
     * when onBackPressed calls this.
     */
    public void backBtnClicked(View view) {
        XPopup.Builder m_messageDialog = new XPopup.Builder(this);
        m_messageDialog.asConfirm("", getString(R.string.exit_edit_tip), getString(R.string.cancel), getString(R.string.confirm), this::finish, null, false)
                .show();
    }

    public void saveShareBtnClicked(View view) {
        saveShareImage();
    }

    /**
     * Renders at a scale that brings the limiting side of the puzzle view to the supported
     * maximum, then draws stickers and strokes onto the same bitmap. Example: a 1000 x 1250 view
     * with a maximum of 2500 gives min(2.5, 2.0) = 2.0, so the output is 2000 x 2500.
     */
    public final void saveShareImage() {
        float sizeRatio = BaseConstant.getPhotoSupportMaxSize(this);
        float scaleRatio = Math.min(sizeRatio / puzzleView.getWidth(),
                sizeRatio / puzzleView.getHeight());
        try {
            Bitmap bitmap =  puzzleView.createBitmap(scaleRatio);
            Canvas canvas = new Canvas(bitmap);
            if (tieZhiComposeView != null) {
                tieZhiComposeView.drawContent(canvas, scaleRatio);
            }
            if (drawingView != null) {
                drawingView.drawOnCanvas(canvas);
            }
            // The Uri of the saved image goes to the saved-photo screen; a failure while rendering
            // or saving is logged and nothing is shown.
            Uri uri = SavePhotoUtil.savePhoto(CollageComposeSingleNewActitivy.this, bitmap, true, null);
            openSavedPhoto(uri);
        } catch (Throwable throwable) {
            ErrorLogger.log(throwable);
        }
    }

    @Override
    public FilterConfig getPinkGroupFilter() {
        return workState;
    }


    public final void openSavedPhoto(Uri uri) {
        FilterRepository.showSaved(this, uri);
    }

    public void startTieZhiEdit(int requestCode) {}

    /**
     * Reopens the tool named by SharedData.pendingItem: a background group opens the background
     * panel in collage mode, a filter effect opens the filter panel on the tab for its type, an
     * image source opens stickers and a text style opens the text panel. pendingItem is cleared
     * afterwards, so each pending action is restored at most once.
     */
    public final void restoreLastAction() {
        FilterItem tmpAction = SharedData.pendingItem;
        if (tmpAction instanceof CollageBgGroup) {
            showBackgroundPanel();
            bottomButtonView.setIsOriginView(false);
            setPuzzleMode(false, this.lastLayoutIndex);

        } else if (tmpAction instanceof FilterEffectItem) {
            FilterType filterType = ((FilterEffectItem) tmpAction).filterType;
            if (filterType == FilterType.FILTER_LOOKUP) {
                showFilterPanel(getResources().getString(R.string.filter));
            } else if (filterType == FilterType.LightLeak) {
                showFilterPanel(getResources().getString(R.string.light_leak));
            } else if (filterType == FilterType.Grain) {
                showFilterPanel(getResources().getString(R.string.grain));
            }
        } else if (tmpAction instanceof ImageSource) {
            showStickerPanel();
        } else if (tmpAction instanceof TextStyle) {
            hideAllHandles();
            showTieZhiTextPanel();
        }
        SharedData.pendingItem = null;

    }

    /**
     * Sends the unfiltered sourceBitmap, not the filtered piece, to the crop screen, with the
     * switch animation turned off; nothing starts when there is no current piece.
     */
    public void startCropActivity() {
        if (puzzleView != null && puzzleView.getCurrentPiece() != null) {
            selectedPiece = puzzleView.getCurrentPiece();

            BaseConstant.currentBitmap = sourceBitmap;
            startActivityForResult(new Intent(this, ImageCropActivity.class), requestCodeCrop);
            overridePendingTransition(0,0);
        }
    }

    public void hideTipLayout() {
        setViewVisibility(tipContainer, View.GONE);
    }

    /**
     * The popup opens the soft keyboard and moves up above it, and outside taps do not dismiss it;
     * the submitted text comes back through onTextSubmitted.
     */
    public void showKeyboardDialog(String startEdit) {
        // 弹出一个输入的编辑框和一个软键盘
        TCollageKeyboardView inputView = new TCollageKeyboardView(this);
        inputView.setCurrentText(startEdit);
        inputView.setListener(this);
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .moveUpToKeyboard(true)
                .dismissOnTouchOutside(false)
                .asCustom(inputView)
                .show();
    }
}
