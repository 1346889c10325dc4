/*
 * A filter editing panel: it inflates its layout, connects its buttons and slider to a
 * FilterHandleCallback, and shows a horizontal list of lookup filters. Each button or slider event
 * passes the panel itself to the callback, and an event is dropped if no callback has been set. A
 * tap on a filter item comes back through onFilterItemSelected(). A watch-ad item that is still
 * locked opens the unlock dialog. Any other item is reported with onItemSelected() and the list
 * scrolls to it.
 */
package com.zaltevan.activity.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.BaseFilterInfo;
import unnamed.EventBus2;
import unnamed.FilterItem;
import unnamed.FilterCatalog;
import unnamed.FilterType;
import unnamed.FilterTypeAdapter;
import com.camerafilter.parisanalog.R;
import unnamed.LockType;
import unnamed.SliderStateListener;

import galdevio.camera.com.commonlib.CenterLinearManager;
import galdevio.camera.com.commonlib.PurchaseHelpr;

public class MagFilterHandleContainerView extends ConstraintLayout implements SliderStateListener {
    /**
     * Can be null until setCallback() is called; every forwarding listener checks it.
     */
    public FilterHandleCallback callback;
    public ImageButton firstButton;
    public ImageButton secondButton;
    public ConstraintLayout controlContainer;
    public Button applyAllButton;
    public TCollageSliderView slider;
    public RecyclerView recyclerView;
    public FilterTypeAdapter adapter;

    public MagFilterHandleContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Runs from the only constructor; inflating with attachToRoot true is what lets the following
     * findViewById calls find the children under this view.
     */
    public final void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.filter_handle_container, this, true);

        controlContainer = (ConstraintLayout) findViewById(R.id.CONTROL_CONTAINER);
        firstButton = (ImageButton) findViewById(R.id.FIRST_BUTTON);
        firstButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onFirstButtonClick(MagFilterHandleContainerView.this);
                }
            }
        });
        secondButton = (ImageButton) findViewById(R.id.SECOND_BUTTON);
        secondButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSecondButtonClick(MagFilterHandleContainerView.this);
                }
            }
        });

        // The third button and the two step buttons are not kept as fields, so the one local
        // reference is reused for each of them.
        ImageButton btn = (ImageButton) findViewById(R.id.THIRD_BUTTON);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onThirdButtonClick(MagFilterHandleContainerView.this);
                }
            }
        });
        // Step forward reports true and step back reports false through the same onStepClick
        // method.
        btn = (ImageButton) findViewById(R.id.STEP_FORWARD);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onStepClick(MagFilterHandleContainerView.this, true);
                }
            }
        });
        btn = (ImageButton) findViewById(R.id.STEP_BACK);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onStepClick(MagFilterHandleContainerView.this, false);
                }
            }
        });
        applyAllButton = (Button) findViewById(R.id.APPLY_ALL);
        applyAllButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onApplyAllClick(MagFilterHandleContainerView.this);
                }
            }
        });

        // The slider starts enabled at a progress of 1.0. Only onProgressChanged is forwarded, so
        // a finished drag sends nothing extra to the callback.
        slider = (TCollageSliderView) findViewById(R.id.SLIDER);
        slider.setEnabled(true);
        slider.setProgressValue(1.0F);
        slider.setProgressListener(new TCollageSliderView.OnProgressListener() {
            @Override
            public void onProgressFinished(float progress, int value) {
            }

            @Override
            public void onProgressChanged(float progress, int value) {
                if (callback != null) {
                    callback.onSliderProgressChanged(MagFilterHandleContainerView.this, progress);
                }
            }

        }, 200);

        recyclerView = (RecyclerView) findViewById(R.id.RECYCLER_VIEW);
        CenterLinearManager layoutManager = new CenterLinearManager(getContext(), 0, false);
        recyclerView.setLayoutManager(layoutManager);
        // The filter list is built once here; later catalog changes do not reach this adapter
        // unless it is replaced.
        List<BaseFilterInfo> list = FilterCatalog.Companion.buildLookupFilters();
        adapter = new FilterTypeAdapter(list, true);
        recyclerView.setAdapter(adapter);
        // Lets the adapter report taps back through onFilterItemSelected.
        adapter.setSelectListener(this);

        // Being clickable makes the panel consume touches, so taps on empty areas do not pass
        // through to views behind it.
        setClickable(true);
    }

    /**
     * Left empty, so a slider-state report from the adapter has no effect on this panel.
     */
    @Override
    public void setCurSliderState(View view) {

    }

    /**
     * The lock type comes from baseFilterInfo but the unlock key comes from filterItem. The unlock
     * branch casts the context to Activity, so the panel must be inflated in an Activity. For
     * example, an unlocked LOCK_WATCHADVIDEO item or any other lock type goes to the else branch.
     */
    @Override
    public void onFilterItemSelected(FilterItem filterItem, BaseFilterInfo baseFilterInfo, int pos) {

        if (baseFilterInfo.lockType == LockType.LOCK_WATCHADVIDEO &&
                !PurchaseHelpr.getUnlockStateHasExptime(getContext(), filterItem.getUnlockKey())) {

            // locked item: offer unlocking instead of selecting it
            EventBus2.getInstance().showUnlockDialog((Activity)getContext(), filterItem);

        } else {

            //处理选择逻辑
            if (callback != null) {

                // The callback gets the BaseFilterInfo, not the FilterItem, so receivers cannot
                // see the item's unlock key from it.
                callback.onItemSelected(this,baseFilterInfo);
            }

            // Scrolling happens even when no callback is set, so the list still moves to the
            // tapped position.
            recyclerView.smoothScrollToPosition(pos);
        }
    }

    public void setRenderBmp(Bitmap bitmap) {
    }

    /**
     * GONE removes the button's space from the layout, while VISIBLE restores it.
     */
    public void setFilterAllButtonVisiable(boolean isVisable) {
        if (isVisable) {
            applyAllButton.setVisibility(VISIBLE);
        } else {
            applyAllButton.setVisibility(GONE);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding without removing the listeners.
     */
    public void setCallback(FilterHandleCallback callback) {
        this.callback = callback;
    }

    /**
     * Every method gets the panel that raised the event, so one handler can serve several panels
     * and tell them apart.
     */
    public static interface FilterHandleCallback {
        void onFirstButtonClick(MagFilterHandleContainerView magFilterHandleContainerView);

        void onSliderProgressChanged(MagFilterHandleContainerView magFilterHandleContainerView, float progressValue);

        void onSecondButtonClick(MagFilterHandleContainerView magFilterHandleContainerView);

        void onThirdButtonClick(MagFilterHandleContainerView magFilterHandleContainerView);

        void onStepClick(MagFilterHandleContainerView magFilterHandleContainerView, boolean isForward);

        void onApplyAllClick(MagFilterHandleContainerView magFilterHandleContainerView);

        public void onItemSelected(MagFilterHandleContainerView magFilterHandleContainerView, BaseFilterInfo baseFilterInfo);
    }

}
