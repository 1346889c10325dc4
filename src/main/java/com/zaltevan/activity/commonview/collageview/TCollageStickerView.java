/*
 * Sticker picker with a horizontal tab list of sticker folders above a ViewPager of their
 * contents, plus store and no-sticker buttons. The tab adapter and the pager adapter receive the
 * same list, a collect folder followed by the loaded folders, so a tab position equals a page
 * position. selectedIndex holds the position both sides show. Tapping a tab moves the pager, and
 * scrolling the pager moves the tab highlight; each checks selectedIndex first so the move is not
 * repeated. loadStickers fills the lists once and afterwards only applies a pending selection from
 * SharedData.
 */
package com.zaltevan.activity.commonview.collageview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zaltevan.activity.activity.store.StoreActivity;

import java.util.ArrayList;

import unnamed.FilterItem;
import com.camerafilter.parisanalog.R;
import unnamed.SharedData;
import unnamed.StickerAdapter;
import unnamed.StickerPagerAdapter;
import unnamed.TiezhiItemClickListener;
import unnamed.TiezhiManager;

import galdevio.camera.com.commonlib.CenterLinearManager;
import galdevio.camera.com.commonlib.NoAlphaDefaultItemAnimator;

public class TCollageStickerView extends LinearLayout{
    public StickerAdapter stickerAdapter;
    public StickerPagerAdapter pagerAdapter;
    public RecyclerView stickerListView; // 贴纸 tab列表view
    public ViewPager pager; //贴纸view列表
    public ImageButton storeButton; // 商店按钮
    public TiezhiItemClickListener stickerClickListener;
    /**
     * -1 means no folder has been chosen yet; it is compared with page positions to skip repeat
     * updates.
     */
    public int selectedIndex = -1;

    public TCollageStickerView(Context context){
        this(context,null);
    }

    public TCollageStickerView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    public TCollageStickerView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collageStickerView,this,true);


        stickerListView = (RecyclerView)findViewById(R.id.stickerListView);
        storeButton = (ImageButton)findViewById(R.id.storeButton);
        storeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store is opened through the hosting Activity, so this view must be created
                // with an Activity context.
                StoreActivity.Companion.launch((Activity)getContext(),0,1232);
            }
        });

        CenterLinearManager layoutManager = new CenterLinearManager(getContext(), LinearLayout.HORIZONTAL, false);
        stickerListView.setLayoutManager(layoutManager);
        stickerListView.setItemAnimator(new NoAlphaDefaultItemAnimator());

        stickerAdapter = new StickerAdapter();
        stickerListView.setAdapter(stickerAdapter);
        stickerAdapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FilterItem item, int position) {
                // Records the position before moving the pager, so the page scroll callback sees
                // it as already selected and does not scroll the tabs again.
                selectedIndex = position;
                stickerListView.smoothScrollToPosition(position);

                // Moves the pager only to a page that exists, and jumps there without animation.
                if (position < pagerAdapter.getCount()) {
                    pager.setCurrentItem(position, false);
                }
            }
        });

        pager = (ViewPager)findViewById(R.id.stickerPager);
        pagerAdapter = new StickerPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Fires repeatedly while a page scrolls. Comparing with selectedIndex makes the
                // tab update happen once per new position, and the count check keeps it inside the
                // tab list.
                if (selectedIndex != position && position < stickerAdapter.getItemCount()) {
                    selectedIndex = position;
                    stickerAdapter.setSelectedPosition(position);
                    stickerListView.smoothScrollToPosition(position);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        findViewById(R.id.noStickerButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a choice of no sticker as a null item at position 0;
                // stickerClickListener must be set before this button is pressed.
                TCollageStickerView.this.stickerClickListener.onItemClick(null, 0);
            }
        });
    }

    /**
     * Loads folders only while the tab list is empty. The first call fills both adapters, and
     * later calls only apply any pending selection.
     */
    public void loadStickers(){
        if (stickerAdapter.getItemCount() == 0) {
            TiezhiManager.getInstance().loadFolders(getContext(), fitems -> populateStickers(fitems));
        } else {
            syncSelection();
        }
    }

    /**
     * Puts the collect folder at index 0, so loaded folder i ends up at position i + 1 in both
     * adapters. Example: with two loaded folders, position 0 is the collect folder, 1 the first
     * folder and 2 the second.
     */
    private void populateStickers(ArrayList<FilterItem> items) {
        ArrayList<FilterItem> newItems = new ArrayList();
        FilterItem collectFolderItem = TiezhiManager.getInstance().createCollectFolder();
        newItems.add(collectFolderItem);
        newItems.addAll(items);
        stickerAdapter.setItems(newItems);
        pagerAdapter.setStickers(newItems);
        syncSelection();
    }

    /**
     * Consumes SharedData.pendingItem: it finds the first item with the same id, clears the
     * pending item even when none matches, and jumps both tabs and pager there without animation.
     * Nothing moves when there is no match or the match already equals selectedIndex.
     */
    public final void syncSelection() {
        int targetIndex = -1;
        if (SharedData.pendingItem != null) {
            for (int i = 0; i < stickerAdapter.getItems().size(); i++) {
                FilterItem item = (FilterItem)stickerAdapter.getItems().get(i);
                if (item.id.equals(SharedData.pendingItem.id)) {
                    targetIndex = i;
                    break;
                }
            }
            SharedData.pendingItem = null;
        }

        if (targetIndex >= 0 && targetIndex < stickerAdapter.getItemCount() && targetIndex != selectedIndex) {
            stickerAdapter.setSelectedPosition(targetIndex);
            stickerListView.scrollToPosition(targetIndex);
            pager.setCurrentItem(targetIndex, false);
        }
    }

    /**
     * Gives the listener to the pager adapter for sticker taps, and keeps it for the no-sticker
     * button.
     */
    public void setTiezhiItemClickListener(TiezhiItemClickListener listener){
        stickerClickListener = listener;
        if(pagerAdapter != null){
            pagerAdapter.setItemClickListener(listener);
        }
    }
}
