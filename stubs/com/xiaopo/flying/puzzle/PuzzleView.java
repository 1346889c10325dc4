/* Stand-in for the xiaopo PuzzleView collage library (not served here): lays the added photos out in
   the areas of its layout, draws each centre-cropped and clipped to its area, selects a piece on tap,
   moves/zooms it by drag/pinch, swaps two photos when one piece is dropped on another, turns/flips/replaces
   it, and renders the whole collage to a bitmap. */
package com.xiaopo.flying.puzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        /** piece is null (position -1) when the selection is cleared. */
        void onPieceSelected(PuzzlePiece piece, int position);
    }

    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_DRAG = 1;
    private static final int TOUCH_ZOOM = 2;

    private PuzzleLayout puzzleLayout;
    private final List<Bitmap> photos = new ArrayList<>();
    /** The photo shown where photo i would be; a drop of one piece on another swaps two entries. */
    private final List<Integer> photoOrder = new ArrayList<>();
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;

    private final RectF bounds = new RectF();
    private float piecePadding;
    private float pieceRadian;
    private float frameSize;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int lineSize = 4;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.parseColor("#99BBFB");
    private int handleBarColor = Color.parseColor("#99BBFB");
    private int animateDuration = 300;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundBitmap;
    private boolean backgroundTiled;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final int touchSlop;
    private int touchMode = TOUCH_NONE;
    private PuzzlePiece touchPiece;
    private boolean moved;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStyle(Paint.Style.STROKE);
    }

    // ---- layout and photos ----

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        relayout();
    }

    /** Adds a photo; it fills the next free area. A null photo keeps its place as an empty piece. */
    public void addPiece(Bitmap bitmap) {
        photoOrder.add(photos.size());
        photos.add(bitmap);
        syncPieces();
    }

    /** Removes every photo; the layout stays. */
    public void clearPieces() {
        photos.clear();
        photoOrder.clear();
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    /** Removes the photos, the selection and the background picture, and lays the layout out anew. */
    public void reset() {
        clearPieces();
        backgroundBitmap = null;
        relayout();
    }

    /** Shows bitmap instead of the photo at position (as given by PuzzlePiece.getPosition()). */
    public void replace(Bitmap bitmap, int position) {
        if (position < 0 || position >= photos.size()) {
            return;
        }
        photos.set(position, bitmap);
        for (PuzzlePiece piece : pieces) {
            if (piece.getPosition() == position) {
                piece.setBitmap(bitmap);
            }
        }
        invalidate();
    }

    /** Shows bitmap instead of the selected piece's photo. */
    public void replace(Bitmap bitmap) {
        if (handlingPiece != null) {
            replace(bitmap, handlingPiece.getPosition());
        }
    }

    public void rotate(float degrees) {
        if (handlingPiece != null) {
            handlingPiece.rotate(degrees);
            invalidate();
        }
    }

    public void flipHorizontally() {
        if (handlingPiece != null) {
            handlingPiece.flip(true);
            invalidate();
        }
    }

    public void flipVertically() {
        if (handlingPiece != null) {
            handlingPiece.flip(false);
            invalidate();
        }
    }

    public PuzzlePiece getHandlingPiece() {
        return handlingPiece;
    }

    public boolean hasHandlingPiece() {
        return handlingPiece != null;
    }

    /** The selected piece, or else the first one. */
    public PuzzlePiece getCurrentPiece() {
        if (handlingPiece != null) {
            return handlingPiece;
        }
        return pieces.isEmpty() ? null : pieces.get(0);
    }

    public ArrayList<PuzzlePiece> getAllPiece() {
        return new ArrayList<>(pieces);
    }

    /**
     * Index of the photo area number areaIndex shows, or -1 for none. Here area i shows photo i;
     * subclasses may map differently.
     */
    protected int photoIndexForArea(int areaIndex, int photoCount) {
        return areaIndex < photoCount ? areaIndex : -1;
    }

    private void relayout() {
        if (puzzleLayout == null) {
            syncPieces();
            return;
        }
        float left = getPaddingLeft() + frameSize;
        float top = getPaddingTop() + frameSize;
        bounds.set(left, top, Math.max(left, getWidth() - getPaddingRight() - frameSize),
                Math.max(top, getHeight() - getPaddingBottom() - frameSize));
        puzzleLayout.reset();
        puzzleLayout.setOuterBounds(bounds);
        puzzleLayout.layout();
        puzzleLayout.setPadding(piecePadding);
        puzzleLayout.setRadian(pieceRadian);
        syncPieces();
    }

    /** Gives every area its piece, keeping the piece objects (and their moves) of areas that stay. */
    private void syncPieces() {
        int areaCount = puzzleLayout == null ? 0 : puzzleLayout.getAreaCount();
        List<PuzzlePiece> old = new ArrayList<>(pieces);
        pieces.clear();
        for (int i = 0; i < areaCount; i++) {
            int photo = photoIndexForArea(i, photos.size());
            if (photo < 0) {
                continue;
            }
            photo = photoOrder.get(photo);
            Area area = puzzleLayout.getArea(i);
            PuzzlePiece piece = null;
            for (PuzzlePiece p : old) {
                if (p.areaIndex == i) {
                    piece = p;
                    break;
                }
            }
            if (piece == null) {
                piece = new PuzzlePiece(photos.get(photo), area, photo, i);
            } else {
                piece.setPosition(photo);
                if (piece.getBitmap() != photos.get(photo)) {
                    piece.setBitmap(photos.get(photo));
                }
                piece.setArea(area);
            }
            pieces.add(piece);
        }
        if (handlingPiece != null && !pieces.contains(handlingPiece)) {
            handlingPiece = null;
        }
        invalidate();
    }

    private void updatePieceMatrices() {
        for (PuzzlePiece piece : pieces) {
            piece.updateMatrix();
        }
        invalidate();
    }

    // ---- looks ----

    public void setPiecePadding(float padding) {
        piecePadding = Math.max(0f, padding);
        if (puzzleLayout != null && puzzleLayout.getOuterArea() != null) {
            puzzleLayout.setPadding(piecePadding);
        }
        updatePieceMatrices();
    }

    public void setPiecePaddingDp(float dp) {
        setPiecePadding(dp * density());
    }

    public float getPiecePaddingDp() {
        return piecePadding / density();
    }

    public void setPieceRadian(float radian) {
        pieceRadian = Math.max(0f, radian);
        if (puzzleLayout != null && puzzleLayout.getOuterArea() != null) {
            puzzleLayout.setRadian(pieceRadian);
        }
        invalidate();
    }

    public void setPieceRadianDp(float dp) {
        setPieceRadian(dp * density());
    }

    public float getPieceRadianDp() {
        return pieceRadian / density();
    }

    /** Width of the frame between the view's edge and the outer areas. */
    public void setFrameSize(float size) {
        frameSize = Math.max(0f, size);
        relayout();
    }

    public void setFrameSizeDp(float dp) {
        setFrameSize(dp * density());
    }

    public float getFrameSizeDp() {
        return frameSize / density();
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public void setSelectedLineColor(int color) {
        selectedLineColor = color;
        invalidate();
    }

    /** Kept for the caller; this replacement draws no handle bars (lines cannot be dragged). */
    public void setHandleBarColor(int color) {
        handleBarColor = color;
    }

    /** Kept for the caller; changes are shown at once, without animation. */
    public void setAnimateDuration(int duration) {
        animateDuration = duration;
    }

    /** Plain colour behind the pieces; drops a background picture. */
    @Override
    public void setBackgroundColor(int color) {
        // Unlike View.setBackgroundColor, which this overrides without calling super, the colour
        // never becomes the view's background drawable; drawPuzzle paints it, so it also appears
        // in createBitmap.
        backgroundColor = color;
        backgroundBitmap = null;
        invalidate();
    }

    /** Picture behind the pieces, repeated when tiled, else centre-cropped to the view. */
    public void setBackgroundBitmap(Bitmap bitmap, boolean tiled) {
        backgroundBitmap = bitmap;
        backgroundTiled = tiled;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
        if (!touchEnable) {
            touchMode = TOUCH_NONE;
            touchPiece = null;
        }
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    // ---- drawing ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        relayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPuzzle(canvas, true);
    }

    /** The whole collage, without the selection mark, at scale times the view's size. */
    public Bitmap createBitmap(float scale) {
        int width = Math.max(1, Math.round(getWidth() * scale));
        int height = Math.max(1, Math.round(getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        drawPuzzle(canvas, false);
        return bitmap;
    }

    private void drawPuzzle(Canvas canvas, boolean withSelection) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawColor(backgroundColor);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            drawBackgroundBitmap(canvas, width, height);
        }
        for (PuzzlePiece piece : pieces) {
            piece.draw(canvas, bitmapPaint);
        }
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineSize);
        if (needDrawOuterLine && puzzleLayout != null && puzzleLayout.getOuterArea() != null) {
            canvas.drawRect(bounds, linePaint);
        }
        if (needDrawLine && puzzleLayout != null) {
            for (Line line : puzzleLayout.getLines()) {
                canvas.drawLine(line.startPoint().x, line.startPoint().y, line.endPoint().x,
                        line.endPoint().y, linePaint);
            }
        }
        if (withSelection && handlingPiece != null && handlingPiece.getArea() != null) {
            selectedPaint.setColor(selectedLineColor);
            selectedPaint.setStrokeWidth(lineSize);
            canvas.drawPath(handlingPiece.getArea().getAreaPath(), selectedPaint);
        }
    }

    private void drawBackgroundBitmap(Canvas canvas, int width, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        if (backgroundTiled) {
            paint.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, paint);
            return;
        }
        float bw = backgroundBitmap.getWidth();
        float bh = backgroundBitmap.getHeight();
        float scale = Math.max(width / bw, height / bh);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bw * scale) / 2f, (height - bh * scale) / 2f);
        canvas.drawBitmap(backgroundBitmap, matrix, paint);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || puzzleLayout == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = x;
                lastY = y;
                moved = false;
                touchPiece = findPieceAt(x, y);
                touchMode = TOUCH_DRAG;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2 && touchPiece != null) {
                    lastSpacing = spacing(event);
                    touchMode = TOUCH_ZOOM;
                    moved = true;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_ZOOM && event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    if (lastSpacing > 0f && spacing > 0f) {
                        touchPiece.zoomBy(spacing / lastSpacing);
                        invalidate();
                    }
                    lastSpacing = spacing;
                } else if (touchMode == TOUCH_DRAG) {
                    if (!moved && Math.hypot(x - downX, y - downY) > touchSlop) {
                        moved = true;
                    }
                    if (moved && touchPiece != null) {
                        touchPiece.moveBy(x - lastX, y - lastY);
                        invalidate();
                    }
                    lastX = x;
                    lastY = y;
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && touchMode == TOUCH_DRAG) {
                    performClick();
                    select(touchPiece);
                } else if (touchMode == TOUCH_DRAG && touchPiece != null) {
                    PuzzlePiece target = findPieceAt(x, y);
                    if (target != null && target != touchPiece) {
                        swapPhotos(touchPiece, target);
                    }
                }
                touchMode = TOUCH_NONE;
                touchPiece = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                touchMode = TOUCH_NONE;
                touchPiece = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** A tap on a piece selects it; a tap on the selected piece or on empty space clears the selection. */
    private void select(PuzzlePiece piece) {
        handlingPiece = piece == null || piece == handlingPiece ? null : piece;
        invalidate();
        if (onPieceSelectedListener != null) {
            onPieceSelectedListener.onPieceSelected(handlingPiece,
                    handlingPiece == null ? -1 : handlingPiece.getPosition());
        }
    }

    /** The two pieces keep their areas and trade photos; each photo starts centred in its new area. */
    private void swapPhotos(PuzzlePiece a, PuzzlePiece b) {
        Collections.swap(photoOrder, photoOrder.indexOf(a.getPosition()), photoOrder.indexOf(b.getPosition()));
        a.resetMove();
        b.resetMove();
        syncPieces();
    }

    private PuzzlePiece findPieceAt(float x, float y) {
        for (PuzzlePiece piece : pieces) {
            if (piece.contains(x, y)) {
                return piece;
            }
        }
        return null;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
