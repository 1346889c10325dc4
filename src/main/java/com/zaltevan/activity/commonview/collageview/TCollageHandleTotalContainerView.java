/*
 * Hosts the three editing panels of the collage screen behind a tab list (layout, effects and
 * background) plus a close button. Each panel is created lazily by its ensure method the first
 * time its tab is picked, then added to fill container. Selecting a tab shows that panel and hides
 * the other two. Listeners and the photo count set on this view are kept in fields, so they reach
 * a panel whether they are set before or after it exists. The effects panel is seeded from the
 * PuzzleView that ContainerListener supplies.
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

import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;

import com.camerafilter.parisanalog.R;
import unnamed.TabAdapter;

import galdevio.camera.com.commonlib.CenterLinearManager;
import galdevio.camera.com.commonlib.NoAlphaDefaultItemAnimator;
import galdevio.camera.com.commonlib.ViewAnimationHelpr;

/**
 * 切图编辑页面底部: 存放3个 子 view : 选切格布局、 调边框参数 、选背景图
 */
public class TCollageHandleTotalContainerView extends FrameLayout implements TabAdapter.OnTabSelectedListener {

    public RecyclerView tabList; // 顶部 布局、调整、背景 tab
    public ImageButton closeButton; // 关闭按钮
    public FrameLayout container; // 子view 容器

    public TabAdapter tabAdapter;
    public TCollageHandleBGView bgView; // 切图背景 view 子view
    public TCollageHandleEffectsView effectsView; // 切图效果view 子view
    public TCollageHandleLayoutAndRatioView layoutView;// 切图模板边框view 子view

    /**
     * Values last sent to the effects panel; each is a PuzzleView dp value scaled down in
     * onTabSelected.
     */
    public float frameSize = 0; // 边框参数
    public float pieceRadian = 0;
    public float piecePadding = 0;
    /**
     * Photo count for the layout panel, kept here so a panel created later still gets it.
     */
    public int smallBmpCount = 0; //边框区域数目

    /**
     * Supplies close handling and the PuzzleView read when the effects tab opens. While it is
     * null, the close button does nothing and effect values are not seeded.
     */
    public ContainerListener listener;

    // 子view监听
    public TCollageHandleBGView.BgListener bgListener;
    /**
     * Listeners stored for panels that may not exist yet; each ensure method hands its listener to
     * the new panel.
     */
    public TCollageHandleLayoutAndRatioView.OnFrameItemClickListener layoutListener;
    public TCollageHandleEffectsView.EffectsListener effectsListener;


    public interface ContainerListener {
        void onCloseClick();
        // 获取puzzleView
        PuzzleView getPuzzleView();
    }

    public TCollageHandleTotalContainerView(Context context) {
        super(context);
        initView();
    }

    public TCollageHandleTotalContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from both constructors. Titles are added in the order layout, effects, background,
     * which must match positions 0, 1 and 2 in onTabSelected.
     */
    public final void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collageTotalContainerView,this,true);

        tabList = (RecyclerView)findViewById(R.id.tabListView);
        container = (FrameLayout)findViewById(R.id.container);
        closeButton = (ImageButton)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onCloseClick();
                }
            }
        });

        final ArrayList<String> titles = new ArrayList<>();
        titles.add(getResources().getString(R.string.layoutTabTitle));
        titles.add(getResources().getString(R.string.effectsTabTitle));
        titles.add(getResources().getString(R.string.backgroundTabTitle));
        CenterLinearManager tabLayoutManager = new CenterLinearManager(getContext(), LinearLayout.HORIZONTAL, false);
        tabList.setLayoutManager(tabLayoutManager);
        tabAdapter = new TabAdapter(titles);
        tabAdapter.setOnTabSelectedListener(this);
        tabList.setAdapter(tabAdapter);
        tabList.setItemAnimator(new NoAlphaDefaultItemAnimator());

    }

    /**
     * Checks each position in turn, so one call shows at most one panel and hides the others; a
     * position outside 0 to 2 hides all three. Position 0 also refreshes the layout list with
     * smallBmpCount, and position 2 expands the background panel before showing it.
     */
    @Override
    public void onTabSelected(String name, int position) {
        if(position == 0){
            ensureLayoutView();
            layoutView.setFrameBitmapListCount(smallBmpCount);
            ViewAnimationHelpr.showViewWithAlpha(layoutView);
        }else{
            ViewAnimationHelpr.hiddenViewWithAlpha(layoutView);
        }

        if(position == 1){
            ensureEffectsView();
            if(effectsView != null){
                if(listener != null && listener.getPuzzleView() != null){
                    // Divides padding and radian by 40 and frame size by 30 before passing them to
                    // the effects panel. Example: a padding of 8 dp becomes 0.2, and a frame size
                    // of 15 dp becomes 0.5.
                    piecePadding = listener.getPuzzleView().getPiecePaddingDp() / 40.0f;
                    frameSize = listener.getPuzzleView().getFrameSizeDp() / 30.0f;
                    pieceRadian = listener.getPuzzleView().getPieceRadianDp() / 40.0f;
                    effectsView.setValues(piecePadding,frameSize,pieceRadian);
                }
            }
            ViewAnimationHelpr.showViewWithAlpha(effectsView);
        }else{
            ViewAnimationHelpr.hiddenViewWithAlpha(effectsView);
        }

        if(position == 2){
            ensureBgView();
            if(bgView != null){
                bgView.setExpanded(true);
                ViewAnimationHelpr.showViewWithAlpha(bgView);
            }
        }else{
            ViewAnimationHelpr.hiddenViewWithAlpha(bgView);
        }
    }

    /**
     * Switches panels through the same path as a tapped tab, passing an empty name.
     */
    public void selectTab(int position){
        onTabSelected("",position);
    }

    public void setListener(ContainerListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the listener for a layout panel created later, and passes it on at once if the panel
     * already exists.
     */
    public void setLayoutratiolistener(TCollageHandleLayoutAndRatioView.OnFrameItemClickListener layoutListener) {
        this.layoutListener = layoutListener;
        if(layoutView != null){
            layoutView.setOnItemClickListener(layoutListener);
        }

    }

    /**
     * Same pattern for the effects panel: stored now, and applied immediately only if that panel
     * exists.
     */
    public void setEffectValueChangeListener(TCollageHandleEffectsView.EffectsListener listener){
        this.effectsListener = listener;
        if(effectsView != null){
            effectsView.setListener(effectsListener);
        }
    }

    /**
     * Stores the photo count and, if the layout panel exists, refreshes its list now; otherwise
     * ensureLayoutView applies the count when it creates the panel.
     */
    public void setSmallBmpListCount(int count){
        smallBmpCount = count;
        if(layoutView != null){
            layoutView.setFrameBitmapListCount(count);
        }


    }



    /**
     * Creates the panel once, wires the stored listener and adds it to fill container; later calls
     * do nothing.
     */
    public final void ensureEffectsView(){
        if(effectsView == null){
            effectsView = new TCollageHandleEffectsView(getContext());
            effectsView.setListener(effectsListener);
            FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(effectsView,lp);
        }
    }

    /**
     * Also seeds the new panel with smallBmpCount, so its layout list matches the current photo
     * count from the start.
     */
    public final void ensureLayoutView(){
        if(layoutView == null){
            layoutView = new TCollageHandleLayoutAndRatioView(getContext());
            layoutView.setOnItemClickListener(layoutListener);
            layoutView.setFrameBitmapListCount(smallBmpCount);
            FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(layoutView,lp);
        }
    }

    public final void ensureBgView(){
        if(bgView == null){
            bgView = new TCollageHandleBGView(getContext());
            bgView.setListener(bgListener);
            FrameLayout.LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(bgView,lp);
        }
    }

    /**
     * Stores the background listener for later creation, and applies it at once if the panel
     * exists.
     */
    public void setBglistener(TCollageHandleBGView.BgListener bgListener) {
        this.bgListener = bgListener;
        if(bgView != null){
            bgView.setListener(bgListener);
        }
    }
}
