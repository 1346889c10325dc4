/*
 * Shows a panel of three tabs (text, shadow and corner) that share one color list and one seek
 * bar, and forwards the chosen color or slider value to a ComposeStyleListener tagged with the
 * active tab's TextTarget. Each tab remembers its own color position, and shadow and corner also
 * remember their own slider value; switching tabs restores these into the shared list and slider.
 * Colors come from CollageBgManager through loadColorList, and loading a list switches to the text
 * tab.
 */
package com.zaltevan.activity.commonview.colorview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltevan.activity.commonview.NormalTwoLineSeekBar;

import java.util.List;

import unnamed.CollageBgManager;
import unnamed.CollageBgItem;
import unnamed.FilterHint;
import com.camerafilter.parisanalog.R;

import galdevio.camera.com.commonlib.CenterLinearManager;
import galdevio.camera.com.commonlib.TwoLineSeekBar;

public class THiComposeBGColorListView extends FrameLayout implements View.OnClickListener {

    public String logTag = "TBGColorListView";

    // 颜色作用的目标
    public enum TextTarget {
        Text, TextShadow, TextCorner
    }

    // 颜色和数值回调接口
    public interface ComposeStyleListener {

        void applyColor(Object color, TextTarget target);

        void applyValue(int value, TextTarget target);
    }

    /**
     * Set through setDelete; the color callback checks it for null but the seek bar callback does
     * not, so it must be set before the slider is moved.
     */
    public ComposeStyleListener styleListener;

    public RecyclerView colorList;
    public ColorListAdapter adapter;
    public NormalTwoLineSeekBar seekBar;
    public ImageView textTab;
    public ImageView shadowTab;
    public ImageView cornerTab;

    /**
     * Last color position chosen on each tab; -1 means none yet, and since no adapter row has
     * position -1, restoring it leaves every row unmarked.
     */
    public int textIndex = -1;
    public int shadowIndex = -1;
    public int cornerIndex = -1;
    /**
     * Slider positions remembered for the shadow and corner tabs and put back on tab switch; the
     * text tab has no slider value.
     */
    public float shadowValue = 70;
    public float cornerValue = 10;

    public THiComposeBGColorListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public THiComposeBGColorListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ictemplate_bgcolor_list, this);
        textTab = (ImageView) findViewById(R.id.ic_text_tab);
        shadowTab = (ImageView) findViewById(R.id.ic_shadow_tab);
        cornerTab = (ImageView) findViewById(R.id.ic_corner_tab);
        textTab.setOnClickListener(this);
        shadowTab.setOnClickListener(this);
        cornerTab.setOnClickListener(this);
        seekBar = (NormalTwoLineSeekBar) findViewById(R.id.ic_seekbar);
        seekBar.setSeekLength(0, 100, 0, 1);
        seekBar.setValue(20);
        seekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekStart() {
            }

            @Override
            public void onSeekChanged(float progress, float speed) {
                float value = progress;
                // 靠近中点时吸附到50
                if (Math.abs(value - 50) < 3) value = 50;
                // Corner sends value/5 and shadow sends (value-50)/5, truncated toward zero:
                // progress 52.4 snaps to 50 and gives corner 10, shadow 0; progress 20 gives
                // corner 4 and shadow -6. With the text tab active nothing is sent.
                if (cornerTab.isSelected()) {
                    cornerValue = value;
                    styleListener.applyValue((int) (value/ 5), TextTarget.TextCorner);
                } else if (shadowTab.isSelected()) {
                    shadowValue = value;
                    styleListener.applyValue((int) ((value - 50)/ 5), TextTarget.TextShadow);
                }
            }

            @Override
            public void onSeekStopped(float progress, float speed) {
                float value = progress;
                if (Math.abs(value - 50) < 3) value = 50;
                if (cornerTab.isSelected()) {
                    cornerValue = value;
                    styleListener.applyValue((int) (value/ 5), TextTarget.TextCorner);
                } else if (shadowTab.isSelected()) {
                    shadowValue = value;
                    styleListener.applyValue((int) ((value - 50)/ 5), TextTarget.TextShadow);
                }
            }
        });
        colorList = (RecyclerView) findViewById(R.id.ic_color_list);
        // Lays the colors out in one horizontal row.
        CenterLinearManager manager = new CenterLinearManager(getContext(), RecyclerView.HORIZONTAL, false);
        colorList.setLayoutManager(manager);
        adapter = new ColorListAdapter(getContext());
        adapter.setItemListener(new ColorListAdapter.ItemSelectListener() {
            @Override
            public void onItemClick(CollageBgItem show, int position) {
                // The list scrolls to the tapped color even without a styleListener, but the
                // per-tab index is recorded only when a listener is set and a tab is selected.
                colorList.smoothScrollToPosition(position);
                if (styleListener != null) {
                    if (textTab.isSelected()) {
                        styleListener.applyColor(show.color, TextTarget.Text);
                        textIndex = position;
                    } else if (cornerTab.isSelected()) {
                        styleListener.applyColor(show.color, TextTarget.TextCorner);
                        cornerIndex = position;
                    } else if (shadowTab.isSelected()) {
                        styleListener.applyColor(show.color, TextTarget.TextShadow);
                        shadowIndex = position;
                    }
                }
            }
        });
        colorList.setAdapter(adapter);
    }

    public void loadColorList() {
        // Replaces the adapter's items with the manager's color entries; setListItems then
        // switches to the text tab.
        List<FilterHint> configs = CollageBgManager.getInstance().getColorItems();
        Log.v(logTag, logTag + " color list count:" + configs.size());
        setListItems(configs);
    }


    // Tab切换选项
    @Override
    public void onClick(View v) {
        // All three tabs are cleared first, so exactly one ends up selected.
        if (v.getId() == R.id.ic_text_tab || v.getId() == R.id.ic_shadow_tab || v.getId() == R.id.ic_corner_tab) {
            shadowTab.setSelected(false);
            cornerTab.setSelected(false);
            textTab.setSelected(false);

            seekBar.setVisibility(View.VISIBLE);
            if (v.getId() == R.id.ic_text_tab) {
                textTab.setSelected(true);
                // The slider is made visible for every tab and hidden again here, because text has
                // only a color.
                seekBar.setVisibility(View.INVISIBLE);
                // Restores this tab's remembered color mark and scrolls to it; the check skips
                // only indexes at or past the list size.
                if (textIndex < adapter.getListSize()) {
                    adapter.selectItem(textIndex);
                    colorList.scrollToPosition(textIndex);
                }
            }
            if (v.getId() == R.id.ic_shadow_tab) {
                shadowTab.setSelected(true);
                // Loads the shadow slider position before restoring its color, so the slider shows
                // what this tab last used.
                seekBar.setValue(shadowValue);
                if (shadowIndex < adapter.getListSize()) {
                    adapter.selectItem(shadowIndex);
                    colorList.scrollToPosition(shadowIndex);
                }
            }
            if (v.getId() == R.id.ic_corner_tab) {
                cornerTab.setSelected(true);
                seekBar.setValue(cornerValue);
                if (cornerIndex < adapter.getListSize()) {
                    adapter.selectItem(cornerIndex);
                    colorList.scrollToPosition(cornerIndex);
                }
            }
        }
    }

    public void setDelete(ComposeStyleListener delete) {
        this.styleListener = delete;
    }


    public void setListItems(List<FilterHint> items) {
        adapter.setItems(items);
        // Acting as a text tab tap returns the panel to the text tab, hides the slider and
        // reapplies textIndex to the new items.
        onClick(textTab);
    }
}
