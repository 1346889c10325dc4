/*
 * A sticker-editing canvas: a background image, a container of sticker views and a handle overlay
 * that marks the selected sticker's corners. Single-pointer touches go to the gesture detector,
 * which only marks taps, and then to onTouchDown, onTouchMove and onTouchUp, which select, drag,
 * rotate, flip or delete stickers. Touches with more pointers go to the multi-touch and scale
 * detectors, which rotate and scale the selected sticker. selectedView, previousView and editState
 * are shared by all of these, and setEditBtnBy moves the handles after every change. drawContent
 * renders the background and then every sticker onto an outside canvas at a given scale.
 */
package com.zaltevan.activity.commonview.tiezhiview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.ImageLoader;
import unnamed.ImageStickerInfo;
import com.camerafilter.parisanalog.R;
import unnamed.MultiTouchDetector;
import unnamed.Sticker;
import unnamed.StickerInfo;
import unnamed.StickerKey;
import unnamed.TextEffect;
import unnamed.TextStickerInfo;
import unnamed.TextStyle;

import galdevio.camera.com.commonlib.util.BaseConstant;

public class TTieZhiComposeNewView extends FrameLayout {

	/**
	 * Receives selection changes, with a null view once nothing is selected, and the key of each
	 * deleted sticker.
	 */
	public interface ComposeHandleListener {
		void onStickerSelected(TStickerView stickerView, boolean tap);

		void onStickerDeleted(StickerKey key);
	}
	
	public ComposeHandleListener composeHandleListener;  // 监听器
	public ScaleGestureDetector scaleDetector;
	public MultiTouchDetector multiTouchDetector;
	public GestureDetector gestureDetector;
	public ImageView backgroundView;
	public FrameLayout stickerContainer;
	public FrameLayout handleContainer;
	public TTieZhiHandleView handleView;
	/**
	 * Null means nothing is selected and the handle overlay is hidden; every edit method checks it
	 * first.
	 */
	public TStickerView selectedView = null;
	/**
	 * Set to the old selection before each change; onTouchUp checks whether it is null to choose
	 * between keeping and clearing a tapped selection.
	 */
	public TStickerView previousView = null;
	public List<TStickerView> stickerViews = new ArrayList<TStickerView>();
	public boolean editEnabled = true;

	/**
	 * Recorded only on the first move of a gesture and never updated, so the offsets built from it
	 * are totals since the drag began, not per-event steps.
	 */
	public PointF lastTouchPoint = new PointF();
	public SingleTouchState singleTouchState = SingleTouchState.Single_default;
	public DoubleTouchState doubleTouchState = DoubleTouchState.Double_default;
	/**
	 * Chosen on touch down, or by a tap on release; it decides whether a move drags, rotates or is
	 * ignored.
	 */
	public EditState editState = EditState.Edit_None;
	public enum SingleTouchState {
		Single_default, 
		Single_Start, 
		Single_Move, 
		Single_End
	}
	public enum DoubleTouchState {
		Double_default,
		Double_Start,
		Double_Move,
		Double_End
	}
	public enum EditState {
		Edit_None, 
		Edit_Default, 
		Edit_Delete, 
		Edit_Flip, 
		Edit_Rotate,
		Edit_Tap, 
	}

	
	public TTieZhiComposeNewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	public TTieZhiComposeNewView(Context context) {
		super(context);
		initViews();
	}

	public TTieZhiComposeNewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	/**
	 * Each constructor calls this, so the layout must provide bg_image, sticker_container and
	 * handle_container before the handles can be added.
	 */
	public final void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.compose_new_view, this, true);
		backgroundView = (ImageView)findViewById(R.id.bg_image);
		stickerContainer = (FrameLayout)findViewById(R.id.sticker_container);
		handleContainer = (FrameLayout)findViewById(R.id.handle_container);
		
		handleView = new TTieZhiHandleView(getContext());
		handleContainer.addView(handleView);
		
		// getScaleFactor is the ratio since the previous scale event, so onScale commits the
		// current transform before applying it and the small steps compound.
		scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector ssd) {
				if (null != selectedView) {
					selectedView.commitTransform();
					selectedView.setNewScale(ssd.getScaleFactor());
					setEditBtnBy(selectedView);
				}
				return true;
			}
			
			@Override
			public boolean onScaleBegin(ScaleGestureDetector ssd) {
				if (null != selectedView) {
					selectedView.commitTransform();
					selectedView.invalidate();
				}
				
				return true;
			}
			
			@Override
			public void onScaleEnd(ScaleGestureDetector ssd) {
				if (null != selectedView) {
					selectedView.commitTransform();
					selectedView.invalidate();
				}
			}
		});
		
		// Only onRotate changes the sticker here; the scale callbacks just commit and redraw.
		multiTouchDetector = new MultiTouchDetector(getContext(), new MultiTouchDetector.MultiTouchListener() {
			@Override
			public boolean onScale(MultiTouchDetector mtd) {
				if (null != selectedView) {
					selectedView.commitTransform();
					selectedView.invalidate();
				}
				return true;
			}
			
			@Override
			public void onScaleEnd(MultiTouchDetector mtd) {
				if (null != selectedView) {
					selectedView.commitTransform();
					selectedView.invalidate();
				}
			}
			
			@Override
			public boolean onRotate(MultiTouchDetector mtd) {
				if (null != selectedView) {
					selectedView.commitTransform();
					// The angle is treated as degrees, so 90 becomes π/2 ≈ 1.571 radians before
					// adjustRotation sees it.
					float radian = (float) (Math.PI * mtd.getAngle() / 180);
					radian = adjustRotation(selectedView, radian);
					selectedView.setNewRotate(radian);
					setEditBtnBy(selectedView);
				}
				return true;
			}
		});
		
		// onDown returns true so the detector keeps following the gesture; only onSingleTapUp has
		// an effect, by marking a tap.
		gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}
			
			@Override
			public void onShowPress(MotionEvent e) {
				
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				markTap(e);
				return false;
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return true;
			}
			
			@Override
			public void onLongPress(MotionEvent e) {
				
			}
			
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return true;
			}
		});
		
		// The same listener would also fire on a move with no size change, so stickers are
		// repositioned only when width or height differs.
		addOnLayoutChangeListener(new OnLayoutChangeListener(){

			@Override
			public void onLayoutChange(View v, int left, int top, int right,
					int bottom, int oldLeft, int oldTop, int oldRight,
					int oldBottom) {
				if (v.getWidth() != (oldRight - oldLeft) || v.getHeight() != (oldBottom - oldTop)) {
					for (int i=0; i<stickerViews.size(); i++) {
						TStickerView stickerView = stickerViews.get(i);
						// The centre comes from the sticker's stored ratio, e.g. left 0, width
						// 1000 and ratio x 0.25 give x 250.
						PointF pt = new PointF(getLeft() + getWidth() * stickerView.getSizeRatioPtInParent().x, getTop() + getHeight() * stickerView.getSizeRatioPtInParent().y);
						stickerView.setCenterPoint(pt);
						stickerView.invalidate();
						if (stickerView == selectedView) {  //当前选中区域再计算重新计算
							setEditBtnBy(stickerView);
						}
					}
				}
			}
		});
		
	}
	
	/**
	 * The four handles go to the sticker's corners, and the connecting line is drawn only for
	 * non-image stickers. bringToFront also reorders the container's children, which sets the
	 * order drawStickers paints them in.
	 */
	private void setEditBtnBy(TStickerView stickerView) {
		if (null != stickerView) {
			handleView.setDeleteCenter(stickerView.getLTRealPointF());  // 左上
			handleView.setFlipCenter(stickerView.getRTRealPointF());    // 右上
			handleView.setRotateCenter(stickerView.getRBRealPointF());  // 右下
			handleView.setLBCenter(stickerView.getLBRealPointF());      // 左下
			handleView.setNeedDrawLine(!(stickerView.getInfo() instanceof ImageStickerInfo));
			stickerView.bringToFront();
			handleView.setNeedDraw(true);
			handleView.redraw();
		}
	}
	
	// 更新贴纸的位图
	public void updateStickerBitmap(TStickerView stickerView, Bitmap newBitmap) {
		// A null view is ignored; the handles move only when this is the selected sticker, since a
		// new bitmap can change its corners.
		if (stickerView != null) {
			stickerView.setStickerBitmap(newBitmap);  // 设置
			if (selectedView == stickerView) {
				setEditBtnBy(selectedView);
			}
		}
	}
	
	// 设置图片贴纸上的文字
	public void setStickerText(TStickerView stickerView, String newText) {
		// Only image stickers accept text; any other kind is left unchanged.
		if (stickerView != null && stickerView.getInfo() instanceof ImageStickerInfo) {
			stickerView.setText(newText);  // 设置文字提示
			if (selectedView == stickerView) {
				setEditBtnBy(selectedView);
			}
		}
	}
	
	// 刷新选中贴纸
	public void refreshSelected() {
		if (null != selectedView) {
			selectedView.refresh();
			setEditBtnBy(selectedView);
		}
	}

	/**
	 * Returns radian unchanged; both the two-finger rotation and rotateSticker pass their angle
	 * through here, so an override changes both.
	 */
	public float adjustRotation(TStickerView stickerView, float radian) {
		return radian;
	}
	
	/**
	 * Among the stickers containing the point, the one with the smallest getContaintSize wins, and
	 * on a tie the earlier one in stickerViews is kept. An empty list gives null, and the touch
	 * coordinates are truncated to ints.
	 */
	public final TStickerView findStickerAt(MotionEvent e) {
		if (stickerViews.size() <= 0) {
			return null;
		}
		
		TStickerView selectedV = null;
		for (int i=0; i<stickerViews.size(); i++) {
			TStickerView stickerView = stickerViews.get(i);
			if (stickerView.containsPoint((int)e.getX(), (int)e.getY())) {
				if (null == selectedV) {
					selectedV = stickerView; 
				} else {
					// select the smallest one
					if (stickerView.getContaintSize() < selectedV.getContaintSize()) {
						selectedV = stickerView;
					}
				}
			}
		}
		
		return selectedV;
	}
	
	public void setComposeHandleLisener(ComposeHandleListener listener) {
		this.composeHandleListener = listener;
	}
	
	// 以贴纸中心为顶点，用余弦定理求旋转角，缩放比为到中心距离之比
	public final void rotateSticker(TStickerView stickerView, PointF srcPt, PointF desPt) {
		// A null view is ignored. Since srcPt is the gesture start, ratio and angle are totals for
		// the whole drag.
		if (null != stickerView) {
			PointF pt = stickerView.getCenterPointF();
			float a = distance(pt, srcPt);
			float b = distance(pt, desPt);
			float c = distance(srcPt, desPt);
			// A zero distance becomes 1 so that the ratio and the cosine formula never divide by
			// zero.
			if (a == 0.0f) {
				a = 1.0f;
			}
			
			if (b == 0.0f) {
				b = 1.0f;
			}
			
			float ratio = b / a;
			// Example: centre (0,0), src (10,0), des (0,20) give a 10, b 20, c √500, so r is
			// (100+400−500)/400 = 0, the angle is π/2 and ratio is 2.
			float r = (a*a + b*b - c*c) / (2*a*b);
			// Rounding can push r just outside [−1, 1], where Math.acos would return NaN.
			if (r > 1.0f) {
				r = 1.0f;
			} else if (r < -1.0f) {
				r = -1.0f;
			}
			float rotateRad = (float) Math.acos(r);
			float k = (pt.y - srcPt.y) / (pt.x - srcPt.x);
			float bb = srcPt.y - k * srcPt.x;
			
			// Picks the side of the line through centre and srcPt that desPt lies on; in the
			// example the test gives 20 > 0 with src x 10 > 0, so the angle becomes −π/2. When
			// srcPt.x equals pt.x, both branches fail and the angle stays positive.
			if ((desPt.y - k*desPt.x - bb > 0.0f && srcPt.x > pt.x) ||
					(desPt.y - k*desPt.x - bb < 0.0f && srcPt.x < pt.x)) {
				rotateRad = -rotateRad;
			}
			
			rotateRad = adjustRotation(stickerView, rotateRad);
			
			stickerView.scaleAndRotate(ratio, rotateRad);
			setEditBtnBy(stickerView);
		}
	}
	
	public final float distance(PointF pt0, PointF pt1) {
		return (float) Math.sqrt((pt1.x-pt0.x)*(pt1.x-pt0.x) + (pt1.y-pt0.y)*(pt1.y-pt0.y));  //平方根
	}
	
	// 拿到文字贴纸字体信息
	// 如果当前为文字贴纸，则返回，否则选中并返回第一个文字贴纸
	public TextStickerInfo getNormalTiezhiTextInfo() {
		if (null != selectedView) {
			StickerInfo info = selectedView.getInfo();
			if (info instanceof TextStickerInfo) {
				return (TextStickerInfo)info;
			}
		}
		// Selecting here sets the flag and the handles but does not call the listener.
		for (int i=0; i<stickerViews.size(); i++) {  //遍历当前贴纸区域
			StickerInfo info = stickerViews.get(i).getInfo();
			if (info instanceof TextStickerInfo) {
				previousView = selectedView;
				selectedView = stickerViews.get(i);
				selectedView.setSelected(true);
				setEditBtnBy(selectedView);
				return (TextStickerInfo)info;  //文字贴纸字体信息
			}
		}
		return null;
	}
	
	public void deselect() {
		if (null != selectedView) {
			previousView = selectedView;
			selectedView.setSelected(false);
			selectedView = null;  //置空，去除选择效果
			handleView.setNeedDraw(false);
			handleView.redraw();
			if (null != composeHandleListener) {
				// selectedView is already null at this point, so the listener receives null.
				composeHandleListener.onStickerSelected(selectedView, false);
			}
		}
	}
	
	//删除贴纸
	public final void deleteSelected() {
		if (null != selectedView) {
			previousView = selectedView;
			selectedView.setSelected(false);
			// The key is read before the view is removed, because selectedView is cleared a few
			// steps later.
			StickerKey key = selectedView.getInfo().getContentType();  // 获取贴纸id
			stickerViews.remove(selectedView);  //从集合中删除，并从内容页面删除
			stickerContainer.removeView(selectedView);
			selectedView = null;  //置空
			handleView.setNeedDraw(false);
			handleView.redraw();
			// The listener hears the deletion first and then a null selection.
			if (null != composeHandleListener) {
				composeHandleListener.onStickerDeleted(key);  // 删除贴纸监听
			}
			
			if (null != composeHandleListener) {
				composeHandleListener.onStickerSelected(selectedView, false);
			}
		}
	}
	
	public void setSelectedTextStyle(TextStyle textStyle) {
		if (null != selectedView) {
			StickerInfo info = selectedView.getInfo();
			if (info instanceof TextStickerInfo) {
				((TextStickerInfo) info).setFontInfo(textStyle);
				// Passing true makes the view rebuild from the changed info, which can change its
				// size, so the handles are set again.
				selectedView.setInfo(info, true);
				setEditBtnBy(selectedView);
			}
		}
	}
	
	public void setSelectedTextEffect(TextEffect textEffect) {
		if (null != selectedView) {
			StickerInfo info = selectedView.getInfo();
			if (info instanceof TextStickerInfo) {
				// The bitmap shown before the change is kept so its size can be compared with the
				// one drawn after setInfo.
				Bitmap shown = selectedView.getStickerBitmap();
				((TextStickerInfo) info).setStyle(textEffect);
				selectedView.setInfo(info, true);
				// A text that draws larger (a new, longer text) is fitted again; a colour keeps the size.
				if (selectedView.getStickerBitmap().getWidth() > shown.getWidth()
						|| selectedView.getStickerBitmap().getHeight() > shown.getHeight()) {
					fitInside(selectedView);
				}
				setEditBtnBy(selectedView);
			}
		}
	}
	
	public void setBackgroundImage(Bitmap background, boolean needRepeated, boolean defaultDynamicTemplate) {
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (defaultDynamicTemplate) {  //模糊背景
			// The blurred path goes through ImageLoader with a radius of 60; the other path shows
			// the bitmap directly, tiled when needRepeated is set.
			ImageLoader.with(getContext()).blur(60).load(background).into(backgroundView);
		} else {
			BitmapDrawable localDrawable = new BitmapDrawable(this.getResources(), background);
			if (needRepeated) {  //重复
				localDrawable.setTileModeX(Shader.TileMode.REPEAT);
				localDrawable.setTileModeY(Shader.TileMode.REPEAT);
			}
			backgroundView.setImageDrawable(localDrawable);
		}
	}
	
	/**
	 * Unlike getNormalTiezhiTextInfo, this never changes the selection, and it returns null for an
	 * image sticker or for no selection.
	 */
	public TextStickerInfo getSelectedTextInfo() {
		if (null != selectedView) {
			StickerInfo info = selectedView.getInfo();
			if (info instanceof TextStickerInfo) {
				return (TextStickerInfo)info;
			}
		}
		return null;
	}
	
	// 向view当中添加图片贴纸
	public void addImageSticker(ImageStickerInfo imageInfo, boolean bSelect) {
		// The size limit and index come from the image stickers already present; with two, maxSize
		// is calcMaxSize(2) and the new sticker's index is 3.
		ArrayList<ImageStickerInfo> stickerInfos = getAllTiezhiImageInfos();
		TStickerView stickerView = new TStickerView(getContext());
		int maxSize = calcMaxSize(stickerInfos.size());  //图片大小
		stickerView.setImageInfo(imageInfo, stickerInfos.size()+1, maxSize);
		PointF pt = new PointF(getLeft() + getWidth() * imageInfo.centerRatio.x,
				getTop() + getHeight() * imageInfo.centerRatio.y);
		stickerView.setNewRotate(imageInfo.rotation);  //旋转
		stickerView.setNewScale(imageInfo.scale);  //大小缩放
		stickerView.setCenterPoint(pt);  //中心点
		stickerView.setSizeRatioInParent(imageInfo.centerRatio);
		// All transform parts are set before commitTransform, and the view is only added to the
		// container after that.
		stickerView.commitTransform();
		stickerContainer.addView(stickerView);
		stickerViews.add(stickerView);
		if (bSelect) {
			if (null != selectedView) {
				selectedView.setSelected(false);
			}
			
			previousView = selectedView;
			selectedView = stickerView;
			stickerView.setSelected(true);
			setEditBtnBy(selectedView);
			
			if (composeHandleListener != null) {
				composeHandleListener.onStickerSelected(selectedView, false);
			}
		}
	}
	
	// 添加多张图片贴纸
	public void addImageStickers(ArrayList<ImageStickerInfo> imageInfos) {
		// The size limit depends on the number of stickers in this batch, not on those already
		// shown, and none of them gets selected or reported to the listener.
		int maxSize = calcMaxSize(imageInfos.size());
		for (int i=0; i<imageInfos.size(); i++) {
			ImageStickerInfo imageInfo = imageInfos.get(i);
			TStickerView stickerView = new TStickerView(getContext());
			stickerView.setImageInfo(imageInfo, i, maxSize);
			// This overwrites centerRatio, and scale when laid out, in the info, so it must come
			// before the lines below that read them.
			placeInGrid(stickerView, imageInfo, i, imageInfos.size());
			
			PointF pt = new PointF(getLeft() + getWidth() * imageInfo.centerRatio.x,
					getTop() + getHeight() * imageInfo.centerRatio.y);
			stickerView.setNewRotate(imageInfo.rotation);
			stickerView.setNewScale(imageInfo.scale);
			stickerView.setCenterPoint(pt);
			stickerView.setSizeRatioInParent(imageInfo.centerRatio);
			stickerView.commitTransform();
			stickerContainer.addView(stickerView);
			stickerViews.add(stickerView);
		}
	}
	
	// The index-th of count photos gets its own cell of a near-square grid over the canvas, at a
	// size that fits the cell (never above its own size).
	private void placeInGrid(TStickerView stickerView, ImageStickerInfo imageInfo, int index, int count) {
		// Example: count 5 gives cols ceil(√5) = 3 and rows (5+2)/3 = 2, so index 4 is column 1,
		// row 1, with a ratio of (1.5/3, 1.5/2) = (0.5, 0.75).
		int cols = (int) Math.ceil(Math.sqrt(count));
		int rows = (count + cols - 1) / cols;
		imageInfo.centerRatio = new PointF((index % cols + 0.5f) / cols, (index / cols + 0.5f) / rows);
		Bitmap shown = stickerView.getStickerBitmap();
		// Before layout the width or height is 0, and the info keeps its own scale. Example: view
		// 900×1200 and bitmap 600×400 give min(0.5, 1.5) × 0.9 = 0.45.
		if (shown != null && getWidth() > 0 && getHeight() > 0) {
			imageInfo.scale = Math.min(1f, 0.9f * Math.min(getWidth() / (float) cols / shown.getWidth(),
					getHeight() / (float) rows / shown.getHeight()));
		}
	}
	
	//添加贴纸
	public void addSticker(StickerInfo info, boolean bSelect) {
		// A null info adds nothing.
		if (null == info) {
			return;
		}
		
		PointF pt = new PointF(getLeft(), getTop());
		TStickerView stickerView = new TStickerView(getContext());
		// setInfo runs first so that getViewWidth and getViewHeight reflect this sticker's content
		// when the centre is chosen.
		stickerView.setInfo(info, false);
		PointF savedCenter = getDefaultCenter(info, stickerView.getViewWidth(), stickerView.getViewHeight());
		stickerView.setCenterPoint(savedCenter);
		// Only text stickers are shrunk to fit the view; image stickers keep their size even if
		// they overflow.
		if (info instanceof TextStickerInfo) {
			fitInside(stickerView);
		}
		stickerContainer.addView(stickerView);
		stickerViews.add(stickerView);
		if (bSelect) {
			if (null != selectedView)  {
				selectedView.setSelected(false);
			}
			previousView = selectedView;
			selectedView = stickerView;
			stickerView.setSelected(true);
			setEditBtnBy(selectedView);

			if (null != composeHandleListener) {
				composeHandleListener.onStickerSelected(selectedView, false);
			}
		}
	}
	
	/** Scales stickerView down about its centre until its corners lie inside this view; never enlarges it. */
	private void fitInside(TStickerView stickerView) {
		PointF c = stickerView.getCenterPointF();
		float fit = 1f;
		for (PointF p : new PointF[]{stickerView.getLTRealPointF(), stickerView.getRTRealPointF(),
				stickerView.getRBRealPointF(), stickerView.getLBRealPointF()}) {
			// Each corner that is out of bounds limits the scale on that axis, e.g. centre x 100
			// with a corner at x −50 gives 100/150 ≈ 0.67, and centre x 300 with a corner at x 500
			// in a 400-wide view gives 100/200 = 0.5; the smallest value wins.
			fit = Math.min(fit, p.x < 0 ? c.x / (c.x - p.x) : p.x > getWidth() ? (getWidth() - c.x) / (p.x - c.x) : 1f);
			fit = Math.min(fit, p.y < 0 ? c.y / (c.y - p.y) : p.y > getHeight() ? (getHeight() - c.y) / (p.y - c.y) : 1f);
		}
		// A centre on the edge yields 0, and a value of 1 means every corner is inside; in both
		// cases nothing is changed.
		if (fit > 0f && fit < 1f) {
			stickerView.setNewScale(fit);
			stickerView.commitTransform();
		}
	}

	// 刷新图片贴纸
	public void refreshImageStickers() {
		for (int i=0; i<stickerViews.size(); i++) {
			TStickerView stickerView = stickerViews.get(i);
			if (stickerView.getInfo() instanceof ImageStickerInfo) {
				stickerView.reloadImage();
			}
		}
	}
	
	// 获取所有图片贴纸信息
	public ArrayList<ImageStickerInfo> getAllTiezhiImageInfos() {
		ArrayList<ImageStickerInfo> res = new ArrayList<ImageStickerInfo>();
		for (int i=0; i<stickerViews.size(); i++) {
			StickerInfo info = stickerViews.get(i).getInfo();
			if (info instanceof ImageStickerInfo) {
				res.add((ImageStickerInfo)info);
			}
		}
		return res;
	}
	
	public ArrayList<TStickerView> getAllTiezhiImageViews() {
		ArrayList<TStickerView> res = new ArrayList<TStickerView>();
		for (int i=0; i<stickerViews.size(); i++) {
			StickerInfo info = stickerViews.get(i).getInfo();
			if (info instanceof ImageStickerInfo) {
				res.add(stickerViews.get(i));
			}
		}
		return res;
	}
	
	public int getImageMaxSize() {
		ArrayList<ImageStickerInfo> infos = getAllTiezhiImageInfos();
		return calcMaxSize(infos.size());
	}
	
	/**
	 * The arguments are ignored, and the result is the middle of this view in its parent's
	 * coordinates using integer division, e.g. left 0 and right 1081 give 540.
	 */
	public PointF getDefaultCenter(StickerInfo info, float width, float height) {
		return new PointF((getLeft()+getRight())/2, (getTop()+getBottom())/2);
	}
	
	public TStickerView getSelectView() {
		return selectedView;
	}
	
	// 与选中贴纸为同一贴纸则更新，否则添加新贴纸
	public void updateOrAddSticker(StickerInfo info) {
		if (null == info) {
			return;
		}
		if (null != selectedView) {
			// Content types are compared with ==, so a different key object counts as a different
			// sticker and a new one is added.
			if (selectedView.getInfo().getContentType() == info.getContentType()) {
				selectedView.setInfo(info, true);
				setEditBtnBy(selectedView);
			} else {
				addSticker(info, true);
			}
		} else {
			addSticker(info, true);
		}
	}
	
	/**
	 * Example: a screen 1080 wide with 3 images gives 1080, with 6 it gives 960, and a screen 720
	 * wide gives 900. A count of exactly 1 overrides all of these with BaseConstant's value, which
	 * needs the context to be an Activity.
	 */
	public int calcMaxSize(int usedSize) {  //限定最大尺寸
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		int maxSize = 900;
		if (screenWidth > 960.0f) {
			if (usedSize < 5) {
				maxSize = 1080;
			} else {
				maxSize = 960;
			}
		}
		
		if (usedSize == 1) {
			maxSize = BaseConstant.getPhotoSupportMaxSize((Activity)getContext());
		}
		
		return maxSize;
	}
	
	public void drawContent(Canvas canvas, float contentScale) {
		final float MAINBORDER_STROKE_WIDTH = 4.0f;
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(MAINBORDER_STROKE_WIDTH);
		// Only the background is scaled on the canvas; stickers receive contentScale and handle it
		// themselves, so the scale is not applied to them twice.
		canvas.save();
		canvas.scale(contentScale, contentScale);
		backgroundView.draw(canvas);
		canvas.restore();
		drawStickers(canvas, contentScale, paint);
	}
	
	/**
	 * Each call sends one analytics event with the sticker count. Children are painted in
	 * container order, so a sticker brought to the front is painted last.
	 */
	public void drawStickers(Canvas canvas, float contentScale, Paint paint) {
		try {
			Map<String, String> eventBusiness = new HashMap<>();
			eventBusiness.put("count", stickerViews.size() + "");
			Analytics.track("SketchUseCount", eventBusiness);
			for (int i=0; i<stickerContainer.getChildCount(); i++) {
				View childView = stickerContainer.getChildAt(i);
				if (childView instanceof TStickerView) {
					TStickerView stickerView = (TStickerView)childView;
					stickerView.drawToCanvas(canvas, contentScale, paint);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs from the gesture detector before onTouchUp on the same release, so onTouchUp can see
	 * the tap. Only the default and none states turn into a tap, so a release after pressing a
	 * handle never counts as one.
	 */
	public final void markTap(MotionEvent e) {
		if (editState == EditState.Edit_Default || editState == EditState.Edit_None) {
			editState = EditState.Edit_Tap;
		}
	}
	
	/** A sticker picked in the sticker panel, shown as a new selected image sticker. */
	public void addSticker(Sticker sticker) {
		ImageStickerInfo info = new ImageStickerInfo();
		// Only the bitmap is filled in, and the two-argument addSticker then centres and selects
		// the new sticker.
		info.bitmap = sticker.loadBitmap(getContext());
		addSticker(info, true);
	}

	public void flipVertical() {
		if (null != selectedView) {
			selectedView.flipVertical();
		}
	}

	/** Every sticker back to its first place: image stickers where their info puts them. */
	public void resetTransform() {
		for (TStickerView stickerView : stickerViews) {
			stickerView.resetTransform();
			// Non-image stickers only get their own resetTransform; image stickers are then placed
			// again from the rotation, scale and centre ratio in their info.
			if (stickerView.getInfo() instanceof ImageStickerInfo) {
				ImageStickerInfo info = (ImageStickerInfo) stickerView.getInfo();
				stickerView.setNewRotate(info.rotation);
				stickerView.setNewScale(info.scale);
				stickerView.setCenterPoint(new PointF(getLeft() + getWidth() * info.centerRatio.x,
						getTop() + getHeight() * info.centerRatio.y));
				stickerView.commitTransform();
			}
		}
		if (null != selectedView) {
			setEditBtnBy(selectedView);
		}
	}

	/** Shows the picture at path (a file path or content uri) in the image sticker stickerView. */
	public void replaceImage(TStickerView stickerView, String path) {
		if (stickerView == null || !(stickerView.getInfo() instanceof ImageStickerInfo)) {
			return;
		}
		ImageStickerInfo info = (ImageStickerInfo) stickerView.getInfo();
		info.imagePath = path;
		info.bitmap = null;
		// The path is parsed as a Uri and read through the content resolver; any exception from
		// opening or decoding the file leads to calling info.getBitmap() instead.
		try (java.io.InputStream in = getContext().getContentResolver().openInputStream(android.net.Uri.parse(path))) {
			info.bitmap = android.graphics.BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			info.getBitmap();
		}
		// The sticker keeps its index, and the size limit is recalculated from the current image
		// count.
		stickerView.setImageInfo(info, stickerView.imageIndex, getImageMaxSize());
		if (selectedView == stickerView) {
			setEditBtnBy(selectedView);
		}
	}

	public final void flipSelected() {   //翻转
		if (null != selectedView) {
			selectedView.flip();
		}
	}
	
	public void flipSelectedSticker() {  //翻转
		if (null != selectedView) {
			selectedView.flip();
		}
	}
	
	public void updateSelectedSticker() {
		if (null != selectedView) {
			selectedView.update();
		}
	}
	
	/**
	 * Only the pressed flags are cleared; whether the overlay is drawn stays unchanged.
	 */
	public final void hideHandles() {
		handleView.setDeletePressed(false);
		handleView.setFlipPressed(false);
		handleView.setRotatePressed(false);
	}
	
	/**
	 * With a selection, the handles are tested in order delete, flip, rotate; touching elsewhere
	 * does not change the selection here, since onTouchUp does that on a tap. With no selection, a
	 * hit selects the sticker at once.
	 */
	public final void onTouchDown(MotionEvent motionEvent) {
		singleTouchState = SingleTouchState.Single_Start;
		
		if (null != selectedView && null != handleView) {
			if (handleView.isInDeleteArea((int)motionEvent.getX(), (int)motionEvent.getY())) {
				deleteSelected();
				// The delete state makes onTouchUp skip its listener call, and onTouchEvent still
				// returns true after the selection is gone.
				editState = EditState.Edit_Delete;
				return;
			} else if (handleView.isInFlipArea((int)motionEvent.getX(), (int)motionEvent.getY())) {
				flipSelected();
				editState = EditState.Edit_Flip;
				return;
			} else if (handleView.isInRotateArea((int)motionEvent.getX(), (int)motionEvent.getY())) {
				editState = EditState.Edit_Rotate;
				return;
			}
			
			editState = EditState.Edit_Default;
			// This hit only decides between default and none; a drag that starts on any sticker
			// moves the selected one.
			TStickerView stickerView = findStickerAt(motionEvent);
			if (null == stickerView) {
				editState = EditState.Edit_None;  
				return;
			}
		} else {
			editState = EditState.Edit_Default;
			TStickerView stickerView = findStickerAt(motionEvent);
			if (null != stickerView) {
				previousView = selectedView;
				selectedView = stickerView;
				stickerView.setSelected(true);
				setEditBtnBy(selectedView);
				if (null != composeHandleListener) {
					composeHandleListener.onStickerSelected(selectedView, false);
				}
			} else {
				editState = EditState.Edit_None;  //置空
			}
		}		
	}
	
	/**
	 * Any single-pointer action other than down and move ends here. Example: tapping an unselected
	 * sticker selects it on down with previousView null, and the first release sets previousView.
	 * A second tap on it takes the last branch and deselects it, and a tap on another sticker
	 * moves the selection there.
	 */
	public final void onTouchUp(MotionEvent motionEvent) {
		hideHandles();
		boolean tap = false;
		if (null != selectedView) {
			selectedView.commitTransform();  
			if (editState == EditState.Edit_Tap) {
				TStickerView stickerView = findStickerAt(motionEvent);
				// tap is true only when the sticker under the finger was already selected, meaning
				// the tap landed on the selection itself.
				tap = null != stickerView ? stickerView.isSelected() : false;
				
				if (stickerView == selectedView && previousView == null) {
					previousView = selectedView;
				} else if (stickerView != selectedView && stickerView != null) {
					selectedView.setSelected(false);
					previousView = selectedView;
					selectedView = stickerView;
					stickerView.setSelected(true);
					setEditBtnBy(selectedView);
				} else {
					
					selectedView.setSelected(false);
					previousView = null;
					selectedView = null;
					handleView.setNeedDraw(false);
					handleView.redraw();
				}
			}  
		}
		
		singleTouchState = SingleTouchState.Single_default;
		
		if (null != composeHandleListener && editState != EditState.Edit_Delete) {
			if (null != selectedView) {
				composeHandleListener.onStickerSelected(selectedView, tap);
			} else {
				composeHandleListener.onStickerSelected(null, false); 
			}
		}
	}
	
	// 拖动或旋转选中贴纸
	public final void onTouchMove(MotionEvent motionEvent) {
		PointF pt = new PointF(motionEvent.getX(), motionEvent.getY());
		
		// A touch that started on empty space while a sticker is selected still drags that
		// sticker.
		if (this.editState == EditState.Edit_None) {
			if (null != selectedView) {
				this.editState = EditState.Edit_Default;
			} 
		}
		
		// Taps and flips ignore moves, so slight finger drift does not shift the sticker.
		if (editState == EditState.Edit_Tap || editState == EditState.Edit_Flip) {
			return;
		}
		
		if (singleTouchState == SingleTouchState.Single_Start || singleTouchState == SingleTouchState.Single_default) {  //init
			lastTouchPoint.x = motionEvent.getX();
			lastTouchPoint.y = motionEvent.getY();
			singleTouchState = SingleTouchState.Single_Move;
		}
		
		if (this.editState == EditState.Edit_Default) {
			if (null != selectedView) {
				// The offset is the total distance from the first move's point, e.g. a start at
				// (10,10) and a move to (40,25) give (30,15).
				selectedView.setNewTranslate(new PointF(pt.x-lastTouchPoint.x, pt.y-lastTouchPoint.y));
				setEditBtnBy(selectedView);
			}
		} else if (this.editState == EditState.Edit_Rotate) {
			if (null != selectedView) {
				rotateSticker(selectedView, lastTouchPoint, pt);
			}
		}
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	//监听事件
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int pointerCnt = event.getPointerCount();
		// The gesture detector must see each event before the switch so that markTap runs before
		// onTouchUp.
		if (pointerCnt == 1) {
			gestureDetector.onTouchEvent(event);
			doubleTouchState = DoubleTouchState.Double_default;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					onTouchDown(event);
					break;
				case MotionEvent.ACTION_MOVE:
					onTouchMove(event);
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
				default:
					onTouchUp(event);
					break;
			}
		} else {
			// Resetting the single-touch state makes the next one-finger move record a new start
			// point, so the sticker does not jump after a pinch.
			singleTouchState = SingleTouchState.Single_default;
			multiTouchDetector.onTouch(event);
			scaleDetector.onTouchEvent(event);
		}
		
		// Returning false for a down makes Android stop delivering that gesture, so events are
		// kept only while a sticker is selected or right after a deletion.
		return (selectedView != null || editState == EditState.Edit_Delete);
	}
}
