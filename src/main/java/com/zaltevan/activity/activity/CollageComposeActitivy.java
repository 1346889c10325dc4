/*
 * Runs the collage editor screen, which lays a list of photo URIs into a puzzle grid and lets the
 * user filter, crop, replace, add or remove photos, change layout, ratio, borders and background,
 * add stickers, text and freehand drawing, and save the result. The URI list `imageUris` and the
 * per-photo `pieceInfoList` are parallel lists indexed by each piece's position, and the filter,
 * replace, crop and remove paths all read or write them by that index. Heavy work (decoding with
 * Glide, native filtering, blurring) runs on plain threads and hands bitmaps back through
 * `runOnUiThread`. Tool panels are created lazily in `overlayContainer` and shown or hidden by
 * switching the root between two `ConstraintSet`s.
 */
package com.zaltevan.activity.activity;

import android.app.ProgressDialog;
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
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bridaren.view.collageview.TcollageImageFilterContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageBottomButtonView;
import com.zaltevan.activity.commonview.collageview.TCollageDrawView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleBGView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleEffectsView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleLayoutAndRatioView;
import com.zaltevan.activity.commonview.collageview.TCollageHandleTotalContainerView;
import com.zaltevan.activity.commonview.collageview.TCollageKeyboardView;
import com.zaltevan.activity.commonview.collageview.TCollageStickerView;
import com.zaltevan.activity.commonview.collageview.TCollageTextView;
import com.zaltevan.activity.commonview.tiezhiview.TStickerView;
import com.zaltevan.activity.commonview.tiezhiview.TTieZhiComposeNewView;
import com.raed.drawingview.DrawingView;
import com.raed.drawingview.brushes.Brushes;
import com.xiaopo.flying.puzzle.NormalPuzzleView;
import com.xiaopo.flying.puzzle.PuzzlePiece;
import com.xiaopo.flying.puzzle.PuzzleView;
import com.yarolegovich.mp.io.MaterialPreferences;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.lxj.xpopup.XPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import org.wysaid.nativePort.CGENativeLibrary;

import unnamed.AdjustDelegate;
import unnamed.BaseFilterInfo;
import unnamed.BitmapUtil;
import unnamed.AspectRatio;
import unnamed.CollageBgItem;
import unnamed.BlurParams;
import unnamed.BlurUtil;
import com.camerafilter.parisanalog.R;
import unnamed.ImageCacheManager;
import unnamed.DisplayUtils;
import unnamed.CollageBgGroup;
import unnamed.ErrorLogger;
import unnamed.EventBus2;
import unnamed.FilterEffectItem;
import unnamed.FilterConfig;
import unnamed.FilterItem;
import unnamed.FilterRepository;
import unnamed.ImageSource;
import unnamed.Analytics;
import unnamed.TiezhiItemClickListener;
import unnamed.PuzzleLayout;
import unnamed.PuzzleLayoutFactory;
import unnamed.SharedData;
import unnamed.Sticker;
import unnamed.StickerInfo;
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

/**
 * Acts as the listener for every tool panel and for the puzzle view itself, so each panel calls
 * back into this activity rather than into the others.
 */
public class CollageComposeActitivy extends AdBaseActivity implements TCollageBottomButtonView.ButtonListener, TCollageHandleLayoutAndRatioView.OnFrameItemClickListener, TCollageHandleEffectsView.EffectsListener, TCollageHandleBGView.BgListener, TiezhiItemClickListener, TCollageTextView.TextViewListener, TCollageKeyboardView.OnTextSubmitListener, TTieZhiComposeNewView.ComposeHandleListener, TCollageDrawView.DrawListener, PuzzleView.OnPieceSelectedListener, TCollageHandleTotalContainerView.ContainerListener, AdjustDelegate {
    /**
     * Static, so a layout passed to `createIntent` reaches the next instance; it outlives the
     * activity until `onDestroy` resets it to null.
     */
    public static PuzzleLayout puzzleLayout = null;
    public String tag = "CollageComposeActitivy";
    public ProgressDialog progressDialog;
    /**
     * Photo URI strings in piece order; a piece's position is its index here and in
     * `pieceInfoList`, so both lists must grow and shrink together.
     */
    public ArrayList<String> imageUris = null;
    /**
     * One `FilterConfig` per photo, created with default values in `onCreate` and on add, and
     * edited by the filter panel through `getPinkGroupFilter`.
     */
    public ArrayList<FilterConfig> pieceInfoList = new ArrayList<>();
    public int photoCount;
    public HorizontalScrollView horizontalScrollView;
    public ConstraintLayout rootLayout;
    public FrameLayout adContainer;
    public FrameLayout loadingLayout;
    public FrameLayout bottomLayout;
    public TCollageBottomButtonView bottomButtonView;
    public ConstraintLayout canvasLayout;
    public FrameLayout overlayContainer;
    public NormalPuzzleView puzzleView;
    public TCollageTextView collageTextView;
    public TTieZhiComposeNewView tieZhiComposeView;
    public DrawingView drawingView;
    public TCollageDrawView collageDrawView;
    public TextView hintTextView;
    /**
     * Expanded is the layout with the tool panel raised; collapsed is the layout as inflated. Both
     * are filled by `setupConstraints` and sized by `layoutPuzzleCanvas`.
     */
    public ConstraintSet expandedConstraints = new ConstraintSet();
    public ConstraintSet collapsedConstraints = new ConstraintSet();
    /**
     * True while the expanded constraints are applied; the back key, `layoutPuzzleCanvas` and the
     * `show*Panel` guards read it.
     */
    public boolean toolsVisible = false;
    public TCollageHandleTotalContainerView totalContainerView;//layout + ratio + bg + effect + container
    public TCollageStickerView stickerView;
    public TcollageImageFilterContainerView filterContainerView;//filter view
    /**
     * Remembers the piece that a replace or crop was started for, because the picker result
     * arrives later in `onActivityResult`.
     */
    public PuzzlePiece selectedPiece = null;
    public final int replaceRequestCode = 1243;
    public final int addRequestCode = 1299;
    public final int cropRequestCode = 1230;

    /**
     * Builds the launch intent. A null layout leaves any previously stored static layout in place,
     * and `onCreate` falls back to the first layout for the photo count only when the static field
     * is null.
     */
    public static Intent createIntent(Context context, PuzzleLayout layout, ArrayList<String> arrayList) {
        Intent intent = new Intent(context, CollageComposeActitivy.class);
        intent.putStringArrayListExtra("SelectedImageUriStrings", arrayList);
        if (layout != null) {
            puzzleLayout = layout;
        }
        return intent;
    }

    /**
     * Creates the layout, ratio, background and effects container once and attaches it to the
     * overlay. The photo count is pushed on every call, so it follows photos added or removed
     * since creation.
     */
    public final void ensureTotalContainerView() {
        if (this.totalContainerView == null) {
            this.totalContainerView = new TCollageHandleTotalContainerView(this);
            this.totalContainerView.setBglistener(this);
            this.totalContainerView.setEffectValueChangeListener(this);
            this.totalContainerView.setLayoutratiolistener(this);
            this.totalContainerView.listener = this;
            this.overlayContainer.addView(this.totalContainerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        this.totalContainerView.setSmallBmpListCount(this.imageUris.size());
    }

    public final void ensureStickerView() {
        if (this.stickerView == null) {
            this.stickerView = new TCollageStickerView(this);
            this.stickerView.setTiezhiItemClickListener(this);
            this.overlayContainer.addView(this.stickerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Clears the sticker selection before collapsing so no sticker stays in its editing state
     * after the panel closes.
     */
    public void onStickerPanelClosed() {
        if (this.tieZhiComposeView != null) {
            this.tieZhiComposeView.deselect();
        }
        hideToolsPanel();
    }

    /**
     * Returns true only when the text panel was created by this call; callers here ignore the
     * result.
     */
    public final boolean ensureTextView() {
        if (this.collageTextView == null) {
            this.collageTextView = new TCollageTextView(this);
            this.collageTextView.setListener(this);
            this.overlayContainer.addView(this.collageTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return true;
        }
        return false;
    }

    /**
     * The drawing surface is added to `canvasLayout` at full size, over the puzzle, so strokes
     * line up with the pieces. `saveCollage` draws it onto the saved bitmap.
     */
    public final void ensureDrawingView() {
        if (this.drawingView == null) {
            this.drawingView = new DrawingView(this);
            this.drawingView.getBrushSettings().setColor(Color.WHITE);
            this.drawingView.getBrushSettings().setSelectedBrush(Brushes.PENCIL);
            this.drawingView.getBrushSettings().setSelectedBrushSize(0.2f);
            this.drawingView.setUndoAndRedoEnable(true);
            ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            this.canvasLayout.addView(this.drawingView, p);
        }
    }

    /**
     * The sticker and text surface also sits in `canvasLayout` over the puzzle; returns true only
     * when newly created.
     */
    public final boolean ensureTieZhiView() {
        if (this.tieZhiComposeView == null) {
            this.tieZhiComposeView = new TTieZhiComposeNewView(this);
            this.tieZhiComposeView.setComposeHandleLisener(this);
            ConstraintLayout.LayoutParams p = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            this.canvasLayout.addView(this.tieZhiComposeView, p);
            return true;
        }
        return false;
    }

    /**
     * Set by the filter workers so only one filter pass runs at a time. It is only read and written
     * on the UI thread; a request made while it is true is run again once the current pass ends.
     */
    public boolean isProcessing = false;

    /**
     * Set when a render is asked for while a pass runs. Any number of such requests collapse into
     * a single rerun.
     */
    private boolean renderPending = false;

    /**
     * Posted to the UI thread so the flag is read and written on one thread only. The rerun goes
     * through `requestRender(true)`, so it targets whichever piece is handled at that moment, or
     * all pieces if none is.
     */
    private void finishProcessing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isProcessing = false;
                if (renderPending) {
                    renderPending = false;
                    requestRender(true);
                }
            }
        });
    }

    /**
     * Aspect ratio of the canvas, starting with the first entry of `AspectRatio.getAll()`;
     * `onRatioSelected` replaces it and `layoutPuzzleCanvas` sizes the canvas from its width and
     * height.
     */
    public AspectRatio currentLayoutRatio1 = AspectRatio.getAll().get(0);

    @Override
    public ArrayList<FilterConfig> getPinkGroupFilteList() {
        return this.pieceInfoList;
    }

    /**
     * Does nothing when no piece is handled; otherwise the handled piece is kept so the picker
     * result can be put into the same slot.
     */
    public void replaceSelectedPhoto() {
        if (this.puzzleView.getHandlingPiece() != null) {
            this.selectedPiece = this.puzzleView.getHandlingPiece();
            pickPhoto(this.replaceRequestCode);
        }
    }

    @Override
    public void onStickerDeleted(StickerKey stickerKey) {
        // neither sticker type needs handling here
        switch (stickerKey) {
            case Type_TieZhi:
            case Type_Text:
            default:
                break;
        }
    }


    /**
     * Pieces are cleared on the UI thread before the worker starts. Each decoded bitmap is posted
     * separately, and posts from one thread run in order, so pieces are added in `imagePaths`
     * order. The hide-loading post is queued after all of them, so it runs last.
     */
    public final void loadImagesIntoPuzzle(final ArrayList<String> imagePaths) {
        showLoadingView();
        puzzleView.clearPieces();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // `loadScaledBitmap` blocks until Glide finishes, which is why this loop runs on a
                // worker thread.
                for (int i = 0; i < imagePaths.size(); i++) {
                    final String path = imagePaths.get(i);
                    final Bitmap bitmap = loadScaledBitmap(path, DecodeFormat.PREFER_ARGB_8888);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            puzzleView.addPiece(bitmap);
                        }
                    });
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                });
            }
        }).start();
    }

    public void setPuzzleTouchEnabled(boolean enable) {
        if (enable) {
            puzzleView.flipHorizontally();
        } else {
            puzzleView.flipVertically();
        }
    }

    @Override
    public void onStickerSelected(TStickerView stickerView, boolean dragStarted) {
        final StickerInfo currentSticker = stickerView != null ? stickerView.getInfo() : null;
        
        if (toolsVisible && dragStarted && collageTextView != null && collageTextView.getVisibility() == View.VISIBLE 
            && currentSticker instanceof TextStickerInfo) {
            hideToolsPanel();
            
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTextInputDialog(((TextStickerInfo)currentSticker).getText());
                }
            }, 300);
        }
    }

    /**
     * Picks a longest-side limit for Glide and blocks on the decode. For example, a screen 1080 px
     * wide gives 1280 for fewer than five photos and 1080 for five or more, while a 720 px screen
     * gives 612. A single photo uses the platform maximum instead. A limit of zero or less decodes
     * without resizing.
     */
    public final Bitmap loadScaledBitmap(String path, DecodeFormat decodeConfig) {
        int maxSize;
        int width =  this.getResources().getDisplayMetrics().widthPixels;

        // The limits depend on the number of photos in `imageUris`, so adding or removing photos
        // changes the size at which every piece is later decoded.
        if (width > 960) {
            if (imageUris.size() < 5) {
                maxSize = 1280;
            } else {
                maxSize = 1080;
            }
        } else {
            maxSize = 612;
        }

        if (this.imageUris.size() == 1) {
            maxSize = (int) BaseConstant.getPhotoSupportMaxSize(this);
        }

        RequestOptions options;
        if (maxSize <= 0) {
            options = new RequestOptions()
                    .format(decodeConfig)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        } else {
            options = new RequestOptions()
                    .format(decodeConfig)
                    .override(maxSize)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        // `submit().get()` waits for the bitmap; Glide does not allow that wait on the main
        // thread, so every caller here runs this on a worker thread.
        Future future = Glide.with(this)
                .asBitmap()
                .load(path)
                .apply(options)
                .submit();

        try {
            return (Bitmap) future.get();
        } catch (Throwable t) {
            ErrorLogger.log(t);
            return null;
        }
    }

    @Override
    public FilterConfig getPinkGroupFilter() {
        PuzzlePiece currentPiece = this.puzzleView.getHandlingPiece();
        if (currentPiece != null) {
            int position = currentPiece.getPosition();
            if (position >= 0 && position < this.pieceInfoList.size()) {
                return this.pieceInfoList.get(position);
            }
        }
        return null;
    }

    @Override
    public void requestRender(boolean apply) {
        if (apply) {
            PuzzlePiece piece = this.puzzleView.getHandlingPiece();
            if (piece != null) {
                applyFilterToPiece(piece);
            } else {
                applyFiltersToAllPieces();
            }
        }
    }

    /**
     * The bitmap goes to the crop screen through the static `BaseConstant.currentBitmap`, which
     * the crop branch of `onActivityResult` reads back.
     */
    public void cropSelectedPiece() {
        if (this.puzzleView != null && this.puzzleView.hasHandlingPiece()) {
            this.selectedPiece = this.puzzleView.getHandlingPiece();
            BaseConstant.currentBitmap = this.selectedPiece.getBitmap();
            startActivityForResult(new Intent(this, ImageCropActivity.class), cropRequestCode);
        }
    }
    
    public void pickPhoto(int requestCode) {
        SinglePhotoSelectorActivity.startForPick(this, requestCode);
    }

    @Override
    public void onEffectChanged(TextEffect textEffect) {
        if (this.tieZhiComposeView != null) {
            this.tieZhiComposeView.setSelectedTextEffect(textEffect);
        }
    }

    /**
     * Each pass reloads every photo from its URI rather than reusing the piece bitmap, so filters
     * always start from the unfiltered photo. A copy is made mutable before the native call writes
     * the result back into it.
     */
    public final void applyFiltersToAllPieces() {
        if (isProcessing) {
            renderPending = true;
            return;
        }
        isProcessing = true;
        final ArrayList pieces = this.puzzleView.getAllPiece();
        
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Piece position indexes both `imageUris` and `pieceInfoList`; a piece whose
                    // position runs past either list throws and ends the loop early.
                    for (int i = 0; i < pieces.size(); i++) {
                        PuzzlePiece piece = (PuzzlePiece) pieces.get(i);
                        int pieceIndex = piece.getPosition();
                        
                        String imagePath = imageUris.get(pieceIndex);
                        
                        String filterConfig = pieceInfoList.get(pieceIndex).buildFaceConfigString();
                        
                        Bitmap originalBitmap = loadScaledBitmap(imagePath, DecodeFormat.PREFER_ARGB_8888);
                        final Bitmap filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                        CGENativeLibrary.filterImage_MultipleEffectsWriteBack(filteredBitmap, filterConfig, 1.0f);

                        final int finalIndex = pieceIndex;
                        // Each filtered piece is replaced as soon as it is ready, so pieces update
                        // one at a time rather than all at once.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                puzzleView.replace(filteredBitmap, finalIndex);
                            }
                        });
                    }
                } catch (Throwable t) {
                }
                // Called after the try block, so the busy flag is released even when a step
                // throws.
                finishProcessing();
            }
        }).start();
    }

    @Override
    public void onStyleChanged(TextStyle textStyle) {
        if (this.tieZhiComposeView != null) {
            this.tieZhiComposeView.setSelectedTextStyle(textStyle);
        }
    }

    /**
     * Same flow as the all-pieces pass but for one piece. It shares the busy flag with that pass,
     * so a single-piece request made during a full pass is deferred too.
     */
    public final void applyFilterToPiece(final PuzzlePiece piece) {
        if (isProcessing) {
            renderPending = true;
            return;
        }
        isProcessing = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null piece still has to release the flag, otherwise later renders would be
                    // queued forever.
                    if (piece == null) {
                        finishProcessing();
                        return;
                    }

                    int pieceIndex = piece.getPosition();
                    String imagePath = imageUris.get(pieceIndex);
                    String filterConfig = pieceInfoList.get(pieceIndex).buildFaceConfigString();

                    Bitmap originalBitmap = loadScaledBitmap(imagePath, DecodeFormat.PREFER_ARGB_8888);
                    final Bitmap filteredBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);

                    CGENativeLibrary.filterImage_MultipleEffectsWriteBack(filteredBitmap, filterConfig, 1.0f);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            puzzleView.replace(filteredBitmap, pieceIndex);
                        }
                    });
                } catch (Throwable t) {
                }
                finishProcessing();
            }
        }).start();
    }

    public void showLoadingView() {
        setViewVisibility(this.loadingLayout, View.VISIBLE);
    }

    public void hideLoadingView() {
        setViewVisibility(this.loadingLayout, View.GONE);
    }

    /**
     * Dismisses only when the dialog is showing and the activity is not finishing. The field is
     * cleared only when dismissal succeeds.
     */
    public void dismissProgressDialog() {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            try {
                this.progressDialog.dismiss();
                this.progressDialog = null;
            } catch (Exception e) {
                Analytics.log(e);
            }
        }
    }

    @Override
    public void onTextSubmitted(String text) {
        // Empty input leaves the selected sticker's text unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextStickerInfo selectedText = this.tieZhiComposeView.getSelectedTextInfo();
        if (selectedText == null || this.tieZhiComposeView == null) {
            return;
        }
        
        // Update the text effect with new text
        TextEffect te = selectedText.getStyle();
        te.text = text;
        this.tieZhiComposeView.setSelectedTextEffect(te);
        
        // The text panel reopens after 500 ms, once the keyboard dialog has closed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTextPanel();
            }
        }, 500);

    }

    /**
     * Both sets start as copies of the inflated layout. The expanded set pins the tool overlay to
     * the bottom of the parent and moves the bottom button bar above the top edge. It must run
     * after `setContentView` and before `layoutPuzzleCanvas`, which adds canvas sizes to both
     * sets.
     */
    public final void setupConstraints() {
        this.collapsedConstraints.clone(this.rootLayout);
        this.expandedConstraints.clone(this.rootLayout);
        this.expandedConstraints.clear(R.id.overlayContainer, ConstraintSet.TOP);
        this.expandedConstraints.connect(R.id.overlayContainer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0);
        this.expandedConstraints.clear(R.id.bottomLayout, ConstraintSet.TOP);
        this.expandedConstraints.connect(R.id.bottomLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
    }

    @Override
    public void onPieceSelected(PuzzlePiece piece, int index) {
        if (piece == null || this.selectedPiece == piece) {
            this.selectedPiece = null;
            if (this.horizontalScrollView.getVisibility() == View.VISIBLE) {
                ViewAnimator.animate(this.horizontalScrollView)
                        .duration(200)
                        .alpha(1f, 0f)
                        .onStop(new AnimationListener.Stop() {
                            @Override
                            public void onStop() {
                                // Hidden through `setViewVisibility` so both constraint sets
                                // record GONE and a later `applyTo` does not bring the toolbar
                                // back.
                                setViewVisibility(horizontalScrollView, View.GONE);
                            }
                        })
                        .start();
            }
        } else {
            this.selectedPiece = piece;
            if (this.horizontalScrollView.getVisibility() != View.VISIBLE) {
                setViewVisibility(this.horizontalScrollView, View.VISIBLE);
                ViewAnimator.animate(this.horizontalScrollView)
                        .duration(200)
                        .alpha(0f, 1f)
                        .start();
            }
            // Runs once per activity, on the first selection while the row sits at its start: the
            // row scrolls 360 dp right and returns to the start 500 ms later.
            if (!this.hasScrolledOnce && this.horizontalScrollView.getScrollX() == 0) {
                this.hasScrolledOnce = true;
                this.horizontalScrollView.smoothScrollTo(DisplayUtils.dpToPx(this, 360.0f), 0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.smoothScrollTo(0, 0);
                    }
                }, 500);
            }
        }
    }

    /**
     * Set on the first piece selection so the toolbar scroll in `onPieceSelected` happens only
     * once.
     */
    public boolean hasScrolledOnce = false;

    public final void bindToolbarListeners() {
        findViewById(R.id.replaceButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                replaceSelectedPhoto();
            }
        });
        findViewById(R.id.rotateButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rotatePuzzleLayout();
            }
        });
        findViewById(R.id.touchOnButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPuzzleTouchEnabled(true);
            }
        });
        findViewById(R.id.touchOffButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPuzzleTouchEnabled(false);
            }
        });
        
        View btnFilter = findViewById(R.id.filterButton);
        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPanel(getResources().getString(R.string.filter));
            }
        });

        View btnEffects = findViewById(R.id.effectsButton);
        btnEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilterPanel(getResources().getString(R.string.effects));
            }
        });

        View btnCrop = findViewById(R.id.cropButton);
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cropSelectedPiece();
            }
        });

        View btnRemove = findViewById(R.id.removeButton);
        btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal needs at least two photos and a handled piece. The URI and its filter
                // config are removed at the same index to keep the lists aligned.
                if (imageUris.size() > 1 && puzzleView.getHandlingPiece() != null) {
                    int position = puzzleView.getHandlingPiece().getPosition();
                    if (position < imageUris.size()) {
                        imageUris.remove(position);
                        pieceInfoList.remove(position);
                        
                        photoCount = imageUris.size();
                        // The layout is reset to the first layout for the new photo count, and all
                        // photos are reloaded from their URIs into the fresh layout.
                        List<PuzzleLayout> layouts = PuzzleLayoutFactory.getLayouts(photoCount);
                        puzzleView.setPuzzleLayout(layouts.get(0));
                        if (totalContainerView != null) {
                            totalContainerView.setSmallBmpListCount(photoCount);
                        }
                        
                        loadImagesIntoPuzzle(imageUris);
                        horizontalScrollView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public PuzzleView getPuzzleView() {
        return puzzleView;
    }

    /**
     * The scale fits the puzzle into the platform maximum on its longer side. For example, a
     * maximum of 2048 with a 1000 x 1500 view gives min(2.048, 1.365) = 1.365. Stickers are drawn
     * with the same scale; the drawing layer is then drawn onto the same canvas.
     */
    public final void saveCollage() {
        float widthMax = (float) BaseConstant.getPhotoSupportMaxSize(this);
        float scale = Math.min(widthMax / ((float) this.puzzleView.getWidth()), widthMax / ((float) this.puzzleView.getHeight()));
        try {
            Bitmap bmp = this.puzzleView.createBitmap(scale);
            Canvas canvas = new Canvas(bmp);
            if (this.tieZhiComposeView != null) {
                this.tieZhiComposeView.drawContent(canvas, scale);
            }
            if (this.drawingView != null) {
                this.drawingView.drawOnCanvas(canvas);
            }
            openSavedPhoto(SavePhotoUtil.savePhoto(this, bmp, true, null));
        } catch (Throwable th) {
            MaterialPreferences.getStorageModule(this).saveString(getResources().getString(R.string.saveQualityKey), "Low"); // Set to Low on failure
            ErrorLogger.log(th);
            Toast.makeText(this, getResources().getString(R.string.saveFailed), Toast.LENGTH_SHORT).show();
        } finally {
            // The dialog is dismissed on the UI thread whether saving succeeded or failed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissProgressDialog();
                }
            });
        }
    }

    public final void openSavedPhoto(Uri uri) {
        FilterRepository.showSaved(this, uri);
    }

    /**
     * Fits the canvas to the space between the top, the ad and the bottom bar for the current
     * ratio. With 1 dp = 1 px, root 800, ad 50, bottom bar 60 and padding 8, the free height is
     * 800 - 50 - 16 - 60 - 50 = 624 and the width on a 360 px screen is 344. A 1:1 ratio is wider
     * than 344/624, so the canvas is 344 x 344 with a collapsed top of (624 - 344) / 2 = 140.
     */
    public final void layoutPuzzleCanvas() {
        int padding = DisplayUtils.dpToPx(this, 8.0f);
        int rootHeight = this.rootLayout.getHeight();
        // If the root has no height yet, getContentHeight is called, but rootHeight keeps the 0 it
        // already read, so the height computed below can go negative.
        if (rootHeight == 0) {
            DisplayUtils.getContentHeight(this);
        }
        
        int adHeight = this.adContainer.getHeight();
        int i = 0;
        if (adHeight == 0) {
            // When the ad view has not been measured yet, a visible ad counts as 50 and a hidden
            // one as 0.
            adHeight = this.adContainer.getVisibility() == View.VISIBLE ? 50 : 0;
        }
        
        int bottomHeight = this.bottomButtonView.getHeight();
        if (bottomHeight == 0) {
            bottomHeight = DisplayUtils.dpToPx(this, 60);
        }

        int height = (rootHeight - DisplayUtils.dpToPx(this, 50)) - (padding * 2) - bottomHeight - adHeight;


        int width = DisplayUtils.getScreenWidth(this) - (padding * 2);

        float ratio = (float) currentLayoutRatio1.width / currentLayoutRatio1.height;
        int width2 = (int) (height * ratio);

        int canvasHeight;
        // A ratio wider than the free area is limited by width; otherwise by height, taking width
        // from the height. For example, 1:2 gives 0.5 < 0.551, so the canvas is 312 x 624.
        if (ratio > (float) width / height) {
            canvasHeight = (int) (width / ratio);
        } else {
            canvasHeight = height;
            width = width2;
        }
        int collapsedTop = (height - canvasHeight) / 2;
        this.collapsedConstraints.constrainHeight(R.id.canvasLayout, canvasHeight);
        this.collapsedConstraints.constrainWidth(R.id.canvasLayout, width);
        this.collapsedConstraints.setMargin(R.id.canvasLayout, ConstraintSet.TOP, collapsedTop + padding);
        this.expandedConstraints.constrainHeight(R.id.canvasLayout, canvasHeight);
        this.expandedConstraints.constrainWidth(R.id.canvasLayout, width);
        // With the panel raised, 220 dp is reserved below. From the example, (800 - 220 - 50 - 16
        // - 344) / 2 = 85; a negative result is clamped to 0.
        int topMargin = ((rootHeight - DisplayUtils.dpToPx(this, 220)) - adHeight - (padding * 2) - canvasHeight) / 2;
        if (topMargin >= 0) {
            i = topMargin;
        }
        this.expandedConstraints.setMargin(R.id.canvasLayout, ConstraintSet.TOP, i + padding);
        // The layout params are set as well as the constraint sets, so the size holds whichever
        // set was last applied, and the set matching `toolsVisible` is reapplied now.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.canvasLayout.getLayoutParams();
        layoutParams.height = canvasHeight;
        layoutParams.width = width;
        if (this.toolsVisible) {
            this.expandedConstraints.applyTo(this.rootLayout);
            layoutParams.topMargin = i;
        } else {
            this.collapsedConstraints.applyTo(this.rootLayout);
            layoutParams.topMargin = collapsedTop;
        }
        this.canvasLayout.requestLayout();
    }



    public void rotatePuzzleLayout() {
        this.puzzleView.rotate(90.0f);
    }

    @Override
    public void onItemClick(Sticker sticker, int position) {
        if (this.tieZhiComposeView != null) {
            if (sticker == null) {
                this.tieZhiComposeView.deselect();
                hideToolsPanel();
                return;
            }
            this.tieZhiComposeView.addSticker(sticker);
        }
    }

    
    /**
     * Writes the visibility into both constraint sets too, because `applyTo` also applies
     * visibility. Without it, switching between the expanded and collapsed sets would restore
     * stale visibility.
     */
    public final void setViewVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        this.expandedConstraints.setVisibility(view.getId(), visibility);
        this.collapsedConstraints.setVisibility(view.getId(), visibility);
    }

    @Override
    public void onCloseClick() {
        hideToolsPanel();
    }

    @Override
    public void setHint(String title, boolean show) {
        if (show) {
            showHintText(title);
        } else {
            hideHintText();
        }
    }

    @Override
    public void onRatioSelected(AspectRatio ratio, int position) {
        this.currentLayoutRatio1 = ratio;
        layoutPuzzleCanvas();
    }

    /**
     * The title picks the matching tab, so "filter" and "effects" open the same container on
     * different tabs.
     */
    public final void showFilterPanel(String title) {
        ensureFilterView();
        hideAllToolViews();
        setViewVisibility(this.filterContainerView, View.VISIBLE);
        this.filterContainerView.selectTitle(title);
        showToolsPanel();
    }

    /**
     * The drawing view is brought to the front of `canvasLayout` so it receives touches above the
     * puzzle and the sticker surface.
     */
    public final void showDrawPanel() {
        // Initialize drawing view first if not already created
        ensureDrawingView();
        ensureCollageDrawView();
        
        // Hide other views
        hideAllToolViews();
        
        // Show drawing view first
        setViewVisibility(this.drawingView, View.VISIBLE);
        this.drawingView.setSelected(true);
        this.drawingView.bringToFront();
        
        // Then show draw control panel
        setViewVisibility(this.collageDrawView, View.VISIBLE);


        // Show tools panel with animation
        showToolsPanel();
        

    }

    /**
     * Tab 0 is reached from the layout tool, and tab 2 when a pending background group is handled.
     */
    public final void showEffectsPanel(int position) {
        ensureTotalContainerView();
        hideAllToolViews();
        setViewVisibility(this.totalContainerView , View.VISIBLE);
        this.totalContainerView.selectTab(position);

        showToolsPanel();
    }

    @Override
    public void onToolSelected(String toolName) {
        hideAllToolViews();
        if (toolName.equalsIgnoreCase(getResources().getString(R.string.layout))) {
            showEffectsPanel(0);
        } else if (toolName.equalsIgnoreCase(getResources().getString(R.string.sticker))) {
            showStickerPanel();
        } else if (toolName.equalsIgnoreCase(getResources().getString(R.string.text))) {
            addNewTieZhiText();
        } else if (toolName.equalsIgnoreCase(getResources().getString(R.string.filter))) {
            showFilterPanel(getResources().getString(R.string.filter));
        } else if (toolName.equalsIgnoreCase(getResources().getString(R.string.draw))) {
            showDrawPanel();
        } else if (toolName.equalsIgnoreCase(getResources().getString(R.string.addPhoto))) {
            pickPhoto(addRequestCode);
        } else if (toolName.equalsIgnoreCase(getResources().getString(R.string.effects))) {
            showFilterPanel(getResources().getString(R.string.effects));
        }
    }

    /**
     * Does nothing while the sticker panel is already open.
     */
    public final void showStickerPanel() {
        if (toolsVisible && this.stickerView != null && this.stickerView.getVisibility() == View.VISIBLE) {
            return;
        }

        // The sticker surface is created with the panel, so a picked sticker always has a view to
        // land on.
        ensureStickerView();
        ensureTieZhiView();
        hideAllToolViews();
        setViewVisibility(this.stickerView, View.VISIBLE);
        this.stickerView.loadStickers();
        showToolsPanel();
    }


    /**
     * Does nothing while the text panel is already open; otherwise it also makes sure the sticker
     * surface exists for the new text.
     */
    public final void showTextPanel() {
        if (toolsVisible && this.collageTextView != null && this.collageTextView.getVisibility() == View.VISIBLE) {
            return;
        }
        ensureTextView();
        ensureTieZhiView();
        hideAllToolViews();
        setViewVisibility(this.collageTextView, View.VISIBLE);
        showToolsPanel();
    }

    /**
     * Only panels that have been created are touched, and each goes through `setViewVisibility` so
     * both constraint sets agree.
     */
    public final void hideAllToolViews() {
        if (this.totalContainerView != null) {
            setViewVisibility(this.totalContainerView, View.GONE);
        }
        if (this.stickerView != null) {
            setViewVisibility(this.stickerView, View.GONE);
        }
        if (this.collageTextView != null) {
            setViewVisibility(this.collageTextView, View.GONE);
        }
        if (this.collageDrawView != null) {
            setViewVisibility(this.collageDrawView, View.GONE);
        }
        if (this.filterContainerView != null) {
            setViewVisibility(this.filterContainerView, View.GONE);
        }
    }
    
    public void backBtnClicked(View view) {
        // Confirming the dialog finishes the activity; cancelling leaves it open.
        new XPopup.Builder(this).asConfirm("", getString(R.string.exitMessage), this.getString(R.string.cancel), this.getString(R.string.confirm), this::finish, null, false).show();
    }

    public void saveShareBtnClicked(View view) {
        saveCollage();
    }

    @Override
    public void onFrameItemClick(PuzzleLayout layout, int photoCount) {
        if (layout == null) {
            hideToolsPanel();
        } else if (layout != puzzleLayout) {
            puzzleLayout = layout;
            this.puzzleView.setPuzzleLayout(layout);
        }
    }

    @Override
    public void onEffectChanged(float value, TCollageHandleEffectsView.EffectType type) {
        // The slider value is scaled per effect: a value of 0.5 gives 20 dp corner radius, 15 dp
        // frame or 20 dp spacing. The cast drops any fraction.
        if (type == TCollageHandleEffectsView.EffectType.Effect_None) {
            hideToolsPanel();
            return;
        }
        if (type == TCollageHandleEffectsView.EffectType.Effect_Corner) {
            this.puzzleView.setPieceRadianDp((int) (value * 40.0f));
        } else if (type == TCollageHandleEffectsView.EffectType.Effect_Edge) {
            this.puzzleView.setFrameSizeDp((int) (value * 30.0f));
        } else if (type == TCollageHandleEffectsView.EffectType.Effect_Space) {
            this.puzzleView.setPiecePaddingDp((int) (value * 40.0f));
        }
    }

    @Override
    public void onBackgroundChanged(CollageBgItem backgroundItem) {
        if (backgroundItem == null) {
            hideToolsPanel();
            return;
        }
            
        Bitmap bgBitmap = backgroundItem.loadBitmap(this);
        if (bgBitmap != null) {
            this.puzzleView.setBackgroundBitmap(bgBitmap, backgroundItem.tiled);
        } else {
            // No background bitmap: use a blurred copy of a piece instead
            PuzzlePiece currentPiece = this.puzzleView.getHandlingPiece();
            if (currentPiece == null && this.puzzleView.getAllPiece().size() > 0) {
                currentPiece = (PuzzlePiece) this.puzzleView.getAllPiece().get(0);
            }
                
            if (currentPiece != null) {
                final Bitmap source = currentPiece.getBitmap();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap thumbnail = Bitmap.createScaledBitmap(source, 150, 150, false);
                            BlurParams blurParams = new BlurParams();
                            blurParams.radius = 40;
                            blurParams.width = thumbnail.getWidth();
                            blurParams.height = thumbnail.getHeight();

                            final Bitmap blurredBitmap = BlurUtil.blur(CollageComposeActitivy.this, source, blurParams);

                            
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    puzzleView.setBackgroundBitmap(blurredBitmap, false);
                                }
                            });
                        } catch (Throwable t) {
                            ErrorLogger.log(t);
                        }
                    }
                }).start();
            }
        }
    }

    public final void showHintText(String hintText) {
        this.hintTextView.setText(hintText);
        ViewAnimationHelpr.showViewWithAlpha(this.hintTextView);
    }

    public final void hideHintText() {
        ViewAnimationHelpr.hiddenViewWithAlpha(this.hintTextView);
    }

    /**
     * Applies the collapsed set, returning the bottom bar and lowering the tool overlay, and runs
     * a `ChangeBounds` transition on the root.
     */
    public final void hideToolsPanel() {
        this.toolsVisible = false;
        this.collapsedConstraints.applyTo(this.rootLayout);
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(this.rootLayout), transition);
    }

    public final void showToolsPanel() {
        // The overlay is brought to the front first so the raised panel draws above the canvas.
        this.overlayContainer.bringToFront();
        this.expandedConstraints.applyTo(this.rootLayout);
        this.toolsVisible = true;
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(this.rootLayout), transition);
    }

    @Override
    public void onTextChanged(String text) {
        updateTextLabel(text);
    }

    public void showTextInputDialog(String str) {
        TCollageKeyboardView keyboardView = new TCollageKeyboardView(this);
        keyboardView.setCurrentText(str);
        keyboardView.setListener(this);
        new XPopup.Builder(this).autoOpenSoftInput(Boolean.TRUE).moveUpToKeyboard(Boolean.TRUE).dismissOnTouchOutside(Boolean.FALSE).asCustom(keyboardView).show();
    }

    @Override
    public void onTextInput(String currentText) {
        if (this.tieZhiComposeView != null) {
            final TextStickerInfo selectedText = this.tieZhiComposeView.getSelectedTextInfo();
            if (selectedText != null) {
                hideToolsPanel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showTextInputDialog(selectedText.getText());
                    }
                }, 400);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, the crop included, needs a non-null Intent; a cancelled pick returns here.
        if (data == null) {
            return;
        }
        if (requestCode == this.replaceRequestCode) {
            // The new photo replaces the URI at the remembered piece's position and is decoded on
            // a worker thread. The piece keeps its filter config, but the new bitmap is shown
            // unfiltered until the next render.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Uri intentData = data.getData();
                        String uriString = null;
                        if (intentData != null) {
                            uriString = intentData.toString();
                        }

                        final PuzzlePiece piece = selectedPiece;
                        if (uriString != null && piece != null && piece.getPosition() < imageUris.size()) {
                            imageUris.set(piece.getPosition(), uriString);
                            final Bitmap selectedBitmap = loadScaledBitmap(uriString, DecodeFormat.PREFER_ARGB_8888);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    puzzleView.replace(selectedBitmap, piece.getPosition());
                                }
                            });
                        }
                    } catch (Throwable th) {
                        ErrorLogger.log(th);
                    }
                }
            }).start();
        } else if (requestCode == SharedData.requestCode) {
            handlePendingAction();
        } else if (requestCode == this.addRequestCode) {
            // An added photo gets a default filter config at the same index. The puzzle is rebuilt
            // with the first layout for the new count only up to nine photos, reloading every
            // photo from its URI.
            Uri uriData  = data.getData();
            String uriString = null;
            if (uriData != null) {
                uriString = uriData.toString();
            }
            if (uriString != null) {
                imageUris.add(uriString);
                pieceInfoList.add(new FilterConfig());
                photoCount = imageUris.size();

                if (photoCount <= 9) {
                    List<PuzzleLayout> layouts = PuzzleLayoutFactory.getLayouts(photoCount);
                    puzzleView.setPuzzleLayout(layouts.get(0));
                    if (totalContainerView != null) {
                        totalContainerView.setSmallBmpListCount(photoCount);
                    }
                    
                    loadImagesIntoPuzzle(imageUris);
                }
            }
        } else if (requestCode == this.cropRequestCode && BaseConstant.currentBitmap != null) {
            // Puts the cropped bitmap back into whichever piece is handled now. If none is, the
            // shared bitmap is left in place. The crop is also saved and stands in for the photo,
            // so filters, reloads and a recreated editor start from it.
            if (puzzleView.getHandlingPiece() != null) {
                // A timestamped name in the cache directory keeps each crop in its own file. If
                // saving fails, the URI still points at the previous photo while the piece shows
                // the crop.
                File cropFile = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                if (BitmapUtil.saveBitmapOld(BaseConstant.currentBitmap, cropFile)) {
                    imageUris.set(puzzleView.getHandlingPiece().getPosition(), Uri.fromFile(cropFile).toString());
                }
                puzzleView.replace(BaseConstant.currentBitmap, puzzleView.getHandlingPiece().getPosition());
                // Clear the shared bitmap after use
                BaseConstant.currentBitmap = null;

            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open tool panel; only with the panel closed does it ask before
        // leaving.
        if (toolsVisible) {
            hideToolsPanel();
        }
        else {
            backBtnClicked(null);
        }
    }

    public final void addNewTieZhiText() {
        ensureTieZhiView();
        // Reads any existing plain text sticker before the panel opens. The posted check runs
        // after `showTextPanel` below has created the text panel, so `updateTextLabel` can act and
        // a placeholder text is added only when none exists.
        final TextStickerInfo lastTextInfo = this.tieZhiComposeView.getNormalTiezhiTextInfo();
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (lastTextInfo == null) {
                    updateTextLabel("TAP TO INPUT");
                }
            }
        });
        showTextPanel();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        long startTime = System.currentTimeMillis();
        setContentView(R.layout.activityCollageCompose);

        try {
            SystemBar.setNavigationBarColor(this, this.getResources().getColor(R.color.barColor));
            SystemBar.setStatusBarColor(this, this.getResources().getColor(R.color.barColor));
            SystemBar.setStatusBarDarkFont(this, this.getResources().getBoolean(R.bool.darkStatusFont));
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }

        // The URI list is read from the saved state on recreation, where onSaveInstanceState
        // stores it. An empty or missing list ends the activity.
        if (bundle != null) {
            // A saved state takes precedence over the launch intent.
            imageUris = bundle.getStringArrayList("SelectedImageUriStrings");
        } else if (getIntent() != null) {
            imageUris = getIntent().getStringArrayListExtra("SelectedImageUriStrings");
        }

        if (this.imageUris == null || this.imageUris.size() == 0) {
            finish();
            return;
        }

        // Layouts are chosen by photo count, and the first one is the default when no layout was
        // passed in.
        this.photoCount = this.imageUris.size();
        List<PuzzleLayout> layouts = PuzzleLayoutFactory.getLayouts(this.photoCount);
        if (puzzleLayout == null) {
            puzzleLayout = layouts.get(0);
        }

        this.horizontalScrollView = (HorizontalScrollView) findViewById(R.id.pieceToolScrollView);
        this.rootLayout = (ConstraintLayout) findViewById(R.id.rootLayout);
        this.adContainer = (FrameLayout) findViewById(R.id.adContainer);
        this.loadingLayout = (FrameLayout) findViewById(R.id.loadingLayout);
        this.bottomLayout = (FrameLayout) findViewById(R.id.bottomLayout);
        this.bottomButtonView = (TCollageBottomButtonView) findViewById(R.id.bottomButtonView);
        this.canvasLayout = (ConstraintLayout) findViewById(R.id.canvasLayout);
        this.overlayContainer = (FrameLayout) findViewById(R.id.overlayContainer);
        this.puzzleView = (NormalPuzzleView) findViewById(R.id.puzzleView);
        this.hintTextView = (TextView) findViewById(R.id.hintTextView);
        Log.e("", "CollageComposeActitivy oncreate time2: " + (System.currentTimeMillis() - startTime));

        this.puzzleView.setOnPieceSelectedListener(this);
        this.puzzleView.setNeedDrawLine(false);
        this.puzzleView.setNeedDrawOuterLine(false);
        this.puzzleView.setLineColor(Color.BLACK);
        this.puzzleView.setSelectedLineColor(Color.parseColor("#ff487bf9"));
        this.puzzleView.setHandleBarColor(Color.parseColor("#ff487bf9"));

        this.puzzleView.setPiecePaddingDp(2.0f);
        this.puzzleView.setAnimateDuration(300);
        this.puzzleView.setPuzzleLayout(puzzleLayout);

        this.bottomButtonView.setListener(this);

        bindToolbarListeners();


        // One default filter config per photo, so `pieceInfoList` starts aligned with `imageUris`.
        for (int i = 0; i < this.imageUris.size(); i++) {
            FilterConfig pieceInfo = new FilterConfig();
            this.pieceInfoList.add(pieceInfo);
        }

        setupConstraints();

        // Load images after layout measured
        this.puzzleView.post(new Runnable() {
            @Override
            public void run() {
                loadImagesIntoPuzzle(imageUris);
                layoutPuzzleCanvas();
            }

        });


        // With every purchase made, the ad area is hidden through both constraint sets so
        // `layoutPuzzleCanvas` counts it as zero height.
        if (PurchaseHelpr.hasAllBuy(this)) {
            setViewVisibility(this.adContainer, View.GONE);
        }else{
            BannerNewHelpr.instance().createNativeAds(this, this.adContainer);

        }

        ScreenAdDialogHelpr.alwayShowScreenAdInEdit(this);

    }

    @Override
    public void onDestroy() {
        // The event bus and image cache are cleared before the lists are released. Any error while
        // tearing down is ignored so destruction always completes.
        EventBus2.getInstance().clear();
        super.onDestroy();
        try {
            ImageCacheManager.getInstance().clear();

            // Clear image URI list
            if (imageUris != null) {
                imageUris.clear();
                imageUris = null;
            }

            // Clear filter info
            if (pieceInfoList != null) {
                pieceInfoList.clear();
                pieceInfoList = null;
            }

            // Reset puzzle layout view
            puzzleView.clearPieces();

            // Clear global layout reference
            puzzleLayout = null;
        } catch (Throwable ignored) {}
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (imageUris != null) {
            // A copy, as onDestroy clears the list.
            outState.putStringArrayList("SelectedImageUriStrings", new ArrayList<>(imageUris));
        }
    }

    @Override
    public void onResume() {
        // Every resume checks the shared pending item, which also reopens the layout tab when
        // nothing is pending and no panel is open.
        super.onResume();
        handlePendingAction();
    }

    /**
     * Opens the panel matching the item in SharedData.pendingItem. Only a TextStyle clears it, so
     * the other item types reopen their panel on each resume.
     */
    public final void handlePendingAction() {
        FilterItem currentItem = SharedData.pendingItem;
        if (currentItem instanceof CollageBgGroup) {
            showEffectsPanel(2);
        } else if (currentItem instanceof FilterEffectItem) {
            showFilterPanel(getResources().getString(R.string.filter));
        } else if (currentItem instanceof ImageSource) {
            showStickerPanel();
        } else if (currentItem instanceof TextStyle) {
            hideAllToolViews();
            addNewTieZhiText();
            SharedData.pendingItem = null;
        } else if (!this.toolsVisible) {
            showEffectsPanel(0);
        }
    }

    /**
     * Adds a new text sticker with the given text and syncs the text panel's font and style
     * controls to it. It does nothing before the text panel exists.
     */
    public final void updateTextLabel(String newContent) {
        if (this.collageTextView != null) {
            TextStickerInfo stickerBean = new TextStickerInfo();
            stickerBean.setText(newContent);
            this.tieZhiComposeView.addSticker(stickerBean, true);
            this.collageTextView.setFontInfo(stickerBean.getFontInfo());
            this.collageTextView.setLabelInfo(stickerBean.getStyle());
        }
    }

    public final void ensureCollageDrawView() {
        if (this.collageDrawView == null) {
            this.collageDrawView = new TCollageDrawView(this);
            this.collageDrawView.setListener(this);
            // `init` runs once, before the panel is attached to the overlay.
            this.collageDrawView.init();
            this.overlayContainer.addView(this.collageDrawView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public DrawingView getDrawingView() {
        return drawingView;
    }

    @Override
    public void onDrawClosed() {
        // Deselect the drawing view and hide the tool panels
        if (this.drawingView != null) {
            this.drawingView.setSelected(false);
        }
        hideToolsPanel();
    }

    /**
     * The panel gets the current piece's bitmap only when it is first created; later piece changes
     * do not update it here.
     */
    public final void ensureFilterView() {
        if (this.filterContainerView == null) {
            this.filterContainerView = new TcollageImageFilterContainerView(this);
            this.filterContainerView.setListener(this);
            this.overlayContainer.addView(this.filterContainerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            if (puzzleView != null && puzzleView.getCurrentPiece() != null && puzzleView.getCurrentPiece().getBitmap() != null) {
                this.filterContainerView.setRenderBmp(puzzleView.getCurrentPiece().getBitmap());
            }
        }
    }

    public Object getAdjustTarget() {
        return null;
    }

    @Override
    public void applyFilter(BaseFilterInfo item) {}

    @Override
    public void onBack() {
        onCloseClick();
    }

    @Override
    public void undo() {}

    @Override
    public void onToolClick() {}

}
