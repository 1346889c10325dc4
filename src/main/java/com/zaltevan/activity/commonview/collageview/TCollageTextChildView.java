/*
 * Builds a text-editing panel from an inflated layout and turns the user's taps and slider moves
 * into calls on a single ChildCallback. The constructor runs initView, which looks up the sliders,
 * alignment icons, tab buttons and the font, color and size panels, sets their starting state and
 * wires every listener. All three sliders share one listener that tells them apart by identity.
 * Color-list, font-list, button and alignment events are forwarded the same way, each only when a
 * callback has been set through setCallback. The three tab buttons only switch which panel is
 * shown, fading panels in and out through showView and hideView, and send nothing to the callback.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zaltevan.activity.commonview.NormalTwoLineSeekBar;
import com.zaltevan.activity.commonview.colorview.THiComposeBGColorListView;
import com.zaltevan.activity.commonview.fontview.FontTFontView;

import com.camerafilter.parisanalog.R;
import unnamed.TextStyle;

import galdevio.camera.com.commonlib.TwoLineSeekBar;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

public class TCollageTextChildView extends androidx.constraintlayout.widget.ConstraintLayout {

    /**
     * Sliders for opacity, letter spacing and stroke; each change reaches the callback as the raw
     * minValue of that slider.
     */
    public NormalTwoLineSeekBar opacitySeekBar;
    public NormalTwoLineSeekBar spacingSeekBar;
    public NormalTwoLineSeekBar strokeSeekBar;

    public ImageView alignLeftView;
    public ImageView alignRightView;
    public ImageView alignCenterView;

    /**
     * Last alignment passed to setTextAlignViewSelect; starts as ALIGN_NORMAL, which maps to the
     * left icon.
     */
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    public ImageButton effectButton;

    public ImageButton colorTabButton;
    public ImageButton fontTabButton;
    public ImageButton sizeTabButton;
    public ImageButton toolButton;
    public ImageButton textInputButton;

    public ConstraintLayout sizeLayout;
    public THiComposeBGColorListView colorView;
    public FontTFontView fontView;

    /**
     * Only this two-argument constructor is declared, the one layout inflation uses. Instance
     * field initializers run right after super, so seekListener and alignment already hold their
     * values when initView runs.
     */
    public TCollageTextChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Receiver for every event this panel produces; while it is null, events are dropped, since
     * each forward checks it first.
     */
    public ChildCallback callback;

    /**
     * Shared by all three sliders. Only onSeekChanged forwards anything, passing minValue to the
     * callback method that matches the slider; start and stop events are ignored.
     */
    public TwoLineSeekBar.OnSeekChangeListenerNew seekListener = new TwoLineSeekBar.OnSeekChangeListenerNew() {
        @Override
        public void onSeekStopped(TwoLineSeekBar seekBar, float minValue, float maxValue) {

        }

        @Override
        public void onSeekStart(TwoLineSeekBar seekBar) {

        }

        @Override
        public void onSeekChanged(TwoLineSeekBar seekBar, float minValue, float maxValue) {
            if (callback != null) {
                // The slider is matched by reference, so a seek bar that is not one of the three
                // fields produces no call.
                if (seekBar == spacingSeekBar){
                    callback.onSpacingChanged(TCollageTextChildView.this, minValue);
                }else if (seekBar == strokeSeekBar){
                    callback.onStrokeChanged(TCollageTextChildView.this, minValue);
                }else if (seekBar == opacitySeekBar){
                    callback.onOpacityChanged(TCollageTextChildView.this, minValue);
                }
            }
        }
    };

    // Fades the view out, then hides it and restores its alpha for the next show.
    public final void hideView(final View view) {
        // Runs if the view still has some opacity or is still visible; a view that is not visible
        // and has alpha 0 is skipped.
        if (view.getAlpha() > 0 || view.getVisibility() == VISIBLE) {
            ViewAnimator.animate((View) view).duration(200).alpha(1f, 0f).onStop(new AnimationListener.Stop() {
                @Override
                public void onStop() {
                    // Alpha goes back to 1 after hiding, so a later setVisibility(VISIBLE) shows
                    // the view opaque; showView fades from 0 regardless.
                    view.setAlpha(1f);
                    view.setVisibility(GONE);
                }
            }).start();
        }
    }


    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing true attaches the inflated layout as this view's children, so the findViewById
        // calls below search it.
        inflater.inflate(R.layout.t_add_text_child_layout, this, true);

        opacitySeekBar = findViewById(R.id.texts_OpacitySeekBar);
        spacingSeekBar = findViewById(R.id.text_spacingSeekBar);
        strokeSeekBar = findViewById(R.id.text_strokeSeekBar);

        alignLeftView = findViewById(R.id.textView71);
        alignRightView = findViewById(R.id.imageView220);
        alignCenterView = findViewById(R.id.textView74);
        effectButton = findViewById(R.id.texts_effect);
        colorTabButton = findViewById(R.id.texts_colors);
        fontTabButton = findViewById(R.id.texts_glyphs);
        sizeTabButton = findViewById(R.id.texts_size);
        toolButton = findViewById(R.id.text_tool);
        textInputButton = findViewById(R.id.button43);

        sizeLayout = findViewById(R.id.textView72);
        colorView = findViewById(R.id.t_compose_bg_text_view);
        fontView = findViewById(R.id.constraintLayout3);;

        // Starting state: left alignment selected, font tab open, opacity full, stroke and spacing
        // at zero.
        alignLeftView.setSelected(true);
        selectTab(fontTabButton);
        setTextAlignViewSelect(alignment);

        // These values are set before seekListener is attached, and callback is still null during
        // construction, so none of them is forwarded.
        opacitySeekBar.setValue(1f);
        strokeSeekBar.setValue(0f);
        spacingSeekBar.setValue(0f);

        opacitySeekBar.setOnSeekChangeListenerNew(seekListener);
        strokeSeekBar.setOnSeekChangeListenerNew(seekListener);
        spacingSeekBar.setOnSeekChangeListenerNew(seekListener);

        colorView.loadColorList();
        colorView.setDelete(new THiComposeBGColorListView.ComposeStyleListener() {
            @Override
            public void applyColor(Object color, THiComposeBGColorListView.TextTarget target) {
                if (callback != null) {
                    // The cast unboxes the Object, so the color list must deliver an Integer or a
                    // ClassCastException follows.
                    callback.onColorSelected(TCollageTextChildView.this, (int)color, target);
                }
            }

            @Override
            public void applyValue(int value, THiComposeBGColorListView.TextTarget target) {
                if (callback != null) {
                    // Only the corner and shadow targets carry their numeric value forward; any
                    // other target is dropped.
                    if (target == THiComposeBGColorListView.TextTarget.TextCorner) {
                        callback.setTextCornerLength(value);
                    }else if (target == THiComposeBGColorListView.TextTarget.TextShadow) {
                        callback.setTextShadowLength(value);
                    }
                }
            }
        });

        // Each alignment icon goes through setTextAlignWithButton, which updates the icon
        // selection and reports the matching Layout.Alignment.
        alignCenterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextAlignWithButton(alignCenterView);
            }
        });
        alignRightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextAlignWithButton(alignRightView);
            }
        });
        alignLeftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTextAlignWithButton(alignLeftView);
            }
        });
        toolButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onToolClick(TCollageTextChildView.this);
                }
            }
        });
        textInputButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // Always sends this fixed placeholder string, not any typed content.
                    callback.onTextInput("TAP TO INPUT");
                }
            }
        });
        // Tab buttons only switch panels inside this view; nothing is sent to the callback.
        sizeTabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(sizeTabButton);
            }
        });
        fontTabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(fontTabButton);
            }
        });
        colorTabButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(colorTabButton);
            }
        });
        // The effect button changes nothing locally and only notifies the callback.
        effectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onEffectClick(TCollageTextChildView.this);
                }
            }
        });
        fontView.setCallback(new FontTFontView.FontSelectListener() {
            @Override
            public void onFontSelected(TextStyle style) {
                if (callback != null) {
                    callback.onFontSelected(TCollageTextChildView.this, style);
                }
            }
        });
    }

    /**
     * Returns to the font tab, the tab initView opens first.
     */
    public void resetTab() {
        selectTab(fontTabButton);
    }

    // Marks the chosen tab and shows only its panel.
    public final void selectTab(View tabView) {
        // Tabs are compared by reference, so passing any other view deselects all three tabs and
        // hides all three panels.
        colorTabButton.setSelected(tabView == colorTabButton);
        sizeTabButton.setSelected(tabView == sizeTabButton);
        fontTabButton.setSelected(tabView == fontTabButton);

        if (tabView == sizeTabButton) {
            showView(sizeLayout);
        } else {
            hideView(sizeLayout);
        }
        if (tabView == fontTabButton) {
            showView(fontView);
        } else {
            hideView(fontView);
        }
        if (tabView == colorTabButton) {
            showView(colorView);
        } else {
            hideView(colorView);
        }
    }

    public final void showView(View view) {
        // A view that is already visible is left alone, so selecting the open tab again does not
        // restart its fade. Otherwise it becomes visible and fades from alpha 0 to 1 over 200 ms.
        if (view.getVisibility() != VISIBLE) {
            view.setVisibility(VISIBLE);
            ViewAnimator.animate(view).duration(200).alpha(0f, 1f).start();
        }
    }

    public void setCallback(ChildCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps the left icon to ALIGN_NORMAL, the right icon to ALIGN_OPPOSITE and the center icon to
     * ALIGN_CENTER. Unlike setTextAlignViewSelect, it does not write the alignment field.
     */
    private void setTextAlignWithButton(ImageView view){
        alignLeftView.setSelected(view == alignLeftView);
        alignRightView.setSelected(view == alignRightView);
        alignCenterView.setSelected(view == alignCenterView);

        if (callback != null) {
            if (view == alignLeftView){
                callback.onAlignmentChanged(TCollageTextChildView.this, Layout.Alignment.ALIGN_NORMAL);
            } else if (view == alignRightView){
                callback.onAlignmentChanged(TCollageTextChildView.this, Layout.Alignment.ALIGN_OPPOSITE);
            } else if (view == alignCenterView){
                callback.onAlignmentChanged(TCollageTextChildView.this, Layout.Alignment.ALIGN_CENTER);
            }
        }

    }

    /**
     * Reverse of setTextAlignWithButton: records the alignment and selects the matching icon
     * without notifying the callback.
     */
    public void setTextAlignViewSelect(Layout.Alignment alignment) {
        this.alignment = alignment;
        // Skips the icon update while the views have not been looked up. An alignment other than
        // the three handled values leaves every icon unselected.
        if (alignLeftView != null) {
            ImageView selectView = null;
            if (Layout.Alignment.ALIGN_NORMAL == alignment){
                selectView = alignLeftView;
            }else if (Layout.Alignment.ALIGN_CENTER == alignment){
                selectView = alignCenterView;
            }else if (Layout.Alignment.ALIGN_OPPOSITE == alignment){
                selectView = alignRightView;
            }
            alignLeftView.setSelected(selectView == alignLeftView);
            alignRightView.setSelected(selectView == alignRightView);
            alignCenterView.setSelected(selectView == alignCenterView);
        }
    }

    public void refreshFonts() {
        fontView.refresh();
    }

    /**
     * Events emitted by the panel. Most pass the panel itself as the first argument; the two
     * length setters and onTextInput pass only their value.
     */
    public interface ChildCallback {
        void onEffectClick(TCollageTextChildView view);
        void onOpacityChanged(TCollageTextChildView view, float value);
        void onSpacingChanged(TCollageTextChildView view, float value);
        void onAlignmentChanged(TCollageTextChildView view, Layout.Alignment alignment);
        void onStrokeChanged(TCollageTextChildView view, float value);
        void onToolClick(TCollageTextChildView view);
        void onColorSelected(TCollageTextChildView view, int color, THiComposeBGColorListView.TextTarget target);
        void onFontSelected(TCollageTextChildView view, TextStyle style);
        void setTextCornerLength(int value);
        void setTextShadowLength(int value);
        void onTextInput(String text);
    }
}
