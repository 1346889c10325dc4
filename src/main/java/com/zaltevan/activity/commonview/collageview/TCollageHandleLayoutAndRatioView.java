/*
 * Builds a bottom panel with two horizontal lists: one of collage layouts for the current photo
 * count and one of aspect ratios. Clicks from both adapters pass through the two listener fields
 * below. Each forwards a non-null item to one external OnFrameItemClickListener and then centers
 * the tapped entry. The ratio list is filled once at construction, while the layout list stays
 * empty until setFrameBitmapListCount supplies a count. Hide and show buttons animate the panel
 * toward the show button and change which of panelView and overlayView is drawn on top.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AspectRatio;
import unnamed.AspectRatioAdapter;
import unnamed.FrameAdapter;
import unnamed.PuzzleLayout;
import unnamed.PuzzleLayoutFactory;
import com.camerafilter.parisanalog.R;
import unnamed.PanelAnimator;

import galdevio.camera.com.commonlib.CenterLinearManager;

// 切图布局和 模板比例 view

public class TCollageHandleLayoutAndRatioView extends LinearLayout {
    /**
     * Every ratio, read once from AspectRatio.getAll() in the constructor and handed to the ratio
     * adapter; adapter positions index into this list.
     */
    public ArrayList<AspectRatio> layouts;
    /**
     * Layouts for the current photo count. It starts empty, so its size is 0 until
     * setFrameBitmapListCount loads a list.
     */
    public ArrayList<PuzzleLayout> frameBitmaps;
    public FrameAdapter frameAdapter;
    public AspectRatioAdapter ratioAdapter;
    public RecyclerView frameListView; // 切图布局列表view
    public ImageButton hideButton; // 隐藏按钮
    public ImageButton showButton; // 显示按钮
    public RecyclerView ratioListView; // 模板比例列表view
    public FrameLayout panelView;
    public FrameLayout overlayView;
    /**
     * Receives both frame and ratio clicks. While it is null, a click only scrolls its list.
     */
    public OnFrameItemClickListener itemClickListener;

    /**
     * Scrolls to the tapped position even when the item is null or no listener is set; only the
     * forwarding is skipped.
     */
    public FrameAdapter.OnItemClickListener layoutItemListener = new FrameAdapter.OnItemClickListener() {
        @Override
        public void onFrameItemClick(PuzzleLayout item, int position) {
            if(itemClickListener != null && item != null) {
                itemClickListener.onFrameItemClick(item,position);
            }
            frameListView.smoothScrollToPosition(position);
        }
    };

    /**
     * Works the same way as the frame listener: it forwards only a non-null ratio, and the ratio
     * list is always centered on the tap.
     */
    public AspectRatioAdapter.OnItemClickListener ratioItemListener = new AspectRatioAdapter.OnItemClickListener() {
        @Override
        public void onRatioSelected(AspectRatio newRatio, int position) {
            if(itemClickListener != null && newRatio != null) {
                itemClickListener.onRatioSelected(newRatio,position);
            }
            ratioListView.smoothScrollToPosition(position);
        }
    };

    /**
     * Extends the ratio listener, so one object receives onRatioSelected from the ratio list and
     * onFrameItemClick from the layout list.
     */
    public interface OnFrameItemClickListener extends AspectRatioAdapter.OnItemClickListener {
        /**
         * 选中事件的回调
         * @param item 点击的Item
         * @param position 位置
         */
        void onFrameItemClick(PuzzleLayout item, int position);

    }


    public TCollageHandleLayoutAndRatioView(Context context){
        this(context,null);
    }

    public TCollageHandleLayoutAndRatioView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public TCollageHandleLayoutAndRatioView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        layouts = AspectRatio.getAll();
        frameBitmaps = new ArrayList<>();



        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the inflated children to this view, so the findViewById calls below must come
        // after this line.
        inflater.inflate(R.layout.collageLayoutAndRatioView,this,true);

        frameListView = (RecyclerView)findViewById(R.id.frameListView);
        hideButton = (ImageButton)findViewById(R.id.hideButton);
        ratioListView = (RecyclerView)findViewById(R.id.ratioListView);
        showButton = (ImageButton)findViewById(R.id.showButton);
        panelView = (FrameLayout)findViewById(R.id.panelView);
        overlayView = (FrameLayout)findViewById(R.id.overlayView);

        // On hide, overlayView is raised only in the end listener, once the panel animation has
        // finished.
        hideButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PanelAnimator.hide(panelView)
                        .to(showButton)
                        .duration(300)
                        .setEndListener(new PanelAnimator.EndListener() {
                            @Override
                            public void onAnimationEnd() {
                                overlayView.bringToFront();
                            }
                        });
            }
        });

        showButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises the panel before the show animation starts, so it is drawn above
                // overlayView, which the hide path left on top.
                panelView.bringToFront();
                PanelAnimator.show(panelView)
                        .to(showButton)
                        .duration(300)
                        .start();
            }
        });


        // The frame adapter gets no items here; they arrive through setFrameBitmapListCount.
        frameAdapter = new FrameAdapter(context);
        frameAdapter.setOnItemClickListener(layoutItemListener);

        frameListView.setAdapter(frameAdapter);
        CenterLinearManager layoutManager = new CenterLinearManager(getContext(), LinearLayout.HORIZONTAL, false);
        frameListView.setLayoutManager(layoutManager);



        ratioAdapter = new AspectRatioAdapter(false);
        ratioAdapter.setItems(layouts);
        ratioAdapter.setOnItemClickListener(ratioItemListener);

        ratioListView.setAdapter(ratioAdapter);
        CenterLinearManager ratioLayoutManager = new CenterLinearManager(getContext(), LinearLayout.HORIZONTAL, false);
        ratioListView.setLayoutManager(ratioLayoutManager);
    }

    /**
     * Rebuilds the layout list only when the held list's size differs from count. Example: the
     * list starts empty, so a call with 0 does nothing. A call with 3 loads
     * PuzzleLayoutFactory.getLayouts(3). A later call with 3 is skipped if that list holds 3
     * entries.
     */
    public void setFrameBitmapListCount(int count){
        if(frameAdapter != null && frameBitmaps.size() != count) {
            frameBitmaps = PuzzleLayoutFactory.getLayouts(count);
            frameAdapter.setItems(frameBitmaps);
            frameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores one listener for both lists; it is read at click time, so it may be set before or
     * after any items load.
     */
    public void setOnItemClickListener(OnFrameItemClickListener listener){
        itemClickListener = listener;
    }

}
