/*
 * Shows a horizontal list of all aspect ratios with a back button, and reports both to one
 * RatioClickListener. A tapped ratio is forwarded and centered by ratioItemListener.
 * setCurrentRatioInfo selects a position in code and reports it to the same listener, as a tap
 * would. The back button only calls onBackClick, and nothing is reported while no listener is set.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.AspectRatio;
import unnamed.AspectRatioAdapter;
import com.camerafilter.parisanalog.R;

import galdevio.camera.com.commonlib.CenterLinearManager;

/**
 * 切图选比例
 */

public class TCollageHandleRatioView extends LinearLayout {
    /**
     * Filled once from AspectRatio.getAll() in the constructor; adapter positions index into this
     * list.
     */
    public ArrayList<AspectRatio> ratios;
    public AspectRatioAdapter ratioAdapter;

    public RecyclerView ratioListView; // 模板边框比例列表view
    public ImageButton backButton; // 返回按钮

    /**
     * Adds a back callback to the ratio callback, so a single listener handles both controls of
     * this view.
     */
    public interface RatioClickListener extends AspectRatioAdapter.OnItemClickListener {
        // 点击返回
        void onBackClick();
    }

    /**
     * Forwards only a non-null ratio, but scrolls to the tapped position either way.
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

    public RatioClickListener itemClickListener;

    public TCollageHandleRatioView(Context context){
        this(context,null);
    }

    public TCollageHandleRatioView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public TCollageHandleRatioView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context, attrs, defStyleAttr);
        itemClickListener = null;
        ratios = AspectRatio.getAll();



        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collageRatioView,this,true);

        backButton = (ImageButton) findViewById(R.id.backButton);
        ratioListView = (RecyclerView)findViewById(R.id.ratioListView);

        // The back press is dropped when no listener is attached.
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onBackClick();
                }
            }
        });

        ratioAdapter = new AspectRatioAdapter(false);
        ratioAdapter.setItems(ratios);
        ratioAdapter.setOnItemClickListener(ratioItemListener);

        ratioListView.setAdapter(ratioAdapter);
        CenterLinearManager ratioLayoutManager = new CenterLinearManager(getContext(), LinearLayout.HORIZONTAL, false);
        ratioListView.setLayoutManager(ratioLayoutManager);
    }

    /**
     * Marks position as selected, jumps the list there without animation, then calls
     * onRatioSelected with ratios.get(position), so position must lie within ratios. With a
     * listener attached, this runs whatever that listener does on a real tap.
     */
    public void setCurrentRatioInfo(int position){
        if(ratioAdapter != null){
            ratioAdapter.setSelectedPosition(position);
        }
        if(ratioListView != null){
            ratioListView.scrollToPosition(position);
        }
        if(itemClickListener != null){
            itemClickListener.onRatioSelected(ratios.get(position),position);
        }


    }

    public void setOnItemClickListener(RatioClickListener listener){
        itemClickListener = listener;
    }
}
