/*
 * Hosts the text-editing panel and acts as its ChildCallback, applying each edit to the current
 * TextEffect or TextStyle and then passing the changed object outward through a TextViewListener.
 * The caller supplies the effect with setLabelInfo and the style with setFontInfo, and the
 * callbacks that write into textEffect need it to be set first. Slider, color and length edits end
 * in notifyEffectChanged, while alignment and font choices end in notifyStyleChanged. Each notify
 * method does nothing while no listener is set.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltevan.activity.commonview.colorview.THiComposeBGColorListView;

import com.camerafilter.parisanalog.R;
import unnamed.TextEffect;
import unnamed.TextStyle;

public class TCollageTextView extends LinearLayout implements TCollageTextChildView.ChildCallback{

    /**
     * Edited in place by the slider, color and length callbacks; replaced only through
     * setLabelInfo.
     */
    public TextEffect textEffect;
    public TextStyle textStyle;
    public TCollageTextChildView childView;
    public TextViewListener listener;

    public TCollageTextView(Context context) {
        this(context, null);
    }

    public TCollageTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here. The panel is found in the inflated layout and given
     * this view as its callback, so its events arrive in the ChildCallback methods below.
     */
    public TCollageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.t_add_text_layout, this, true);
        childView = findViewById(R.id.texts_panel);
        childView.setCallback(this);
        // Consume all touches so they do not reach views underneath the panel.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    public final void notifyStyleChanged() {
        if (listener != null) {
            listener.onStyleChanged(textStyle);
        }
    }

    public final void notifyEffectChanged() {
        if (listener != null) {
            listener.onEffectChanged(textEffect);
        }
    }

    public final void notifyTextChanged() {
        if (listener != null) {
            // Reads the effect's text field, so textEffect must be non-null when this runs.
            listener.onTextChanged(textEffect.text);
        }
    }

    public final void notifyToolClick() {
        if (listener != null) {
            listener.onToolClick();
        }
    }

    public void resetTab() {
        if (childView != null) {
            childView.resetTab();
        }
    }

    /**
     * Stores the style and calls refresh on the panel's font list.
     */
    public void setFontInfo(TextStyle style) {
        this.textStyle = style;
        childView.refreshFonts();
    }

    public void setLabelInfo(TextEffect label) {
        this.textEffect = label;
    }

    public void setListener(TextViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onEffectClick(TCollageTextChildView view) {
        // The effect button reports the current text through onTextChanged, not an effect change.
        notifyTextChanged();
    }

    @Override
    public void onOpacityChanged(TCollageTextChildView view, float value) {
        // Maps the slider value to an alpha of 0 to 255 with truncation: 1.0 gives 255, and 0.5
        // gives 127.5, cut to 127.
        textEffect.alpha = (int) (value * 255);
        notifyEffectChanged();
    }

    @Override
    public void onSpacingChanged(TCollageTextChildView view, float value) {
        // The sign is dropped and the value divided by 5: both -1.0 and 1.0 give 0.2.
        textEffect.letterSpacing = Math.abs(value) / 5f;
        notifyEffectChanged();
    }

    @Override
    public void onAlignmentChanged(TCollageTextChildView view, Layout.Alignment alignment) {
        // The alignment is stored on the effect but reported as a style change.
        textEffect.setAlignment(alignment);
        notifyStyleChanged();
    }

    @Override
    public void onStrokeChanged(TCollageTextChildView view, float value) {
        // The value is multiplied by 5 with its sign dropped, so 0.4 gives 2.0.
        // setTextCornerLength writes the same field, so whichever call comes last wins.
        textEffect.strokeWidth = Math.abs(value) * 5f;
        notifyEffectChanged();
    }

    @Override
    public void onToolClick(TCollageTextChildView view) {
        notifyToolClick();
    }

    @Override
    public void onColorSelected(TCollageTextChildView view, int color, THiComposeBGColorListView.TextTarget target) {
        // A target other than these three changes no field but still sends an effect notification.
        if (target == THiComposeBGColorListView.TextTarget.Text) {
            textEffect.fillColor = (int) color;
        } else if (target == THiComposeBGColorListView.TextTarget.TextCorner) {
            textEffect.strokeColor = (int) color;
        }else if (target == THiComposeBGColorListView.TextTarget.TextShadow) {
            textEffect.shadowColor = (int) color;
        }
        notifyEffectChanged();
    }

    @Override
    public void onFontSelected(TCollageTextChildView view, TextStyle style) {
        this.textStyle = style;
        notifyStyleChanged();
    }

    @Override
    public void setTextCornerLength(int value) {
        // The integer from the color list replaces strokeWidth directly, without the multiply-by-5
        // scaling the stroke slider uses.
        textEffect.strokeWidth = value;
        notifyEffectChanged();
    }

    @Override
    public void setTextShadowLength(int value) {
        // The value is stored as the shadow offset unscaled.
        textEffect.shadowOffset = value;
        notifyEffectChanged();
    }

    @Override
    public void onTextInput(String text) {
        // Passes the panel's text through unchanged; the panel currently sends only its fixed
        // placeholder string.
        if (listener != null){
            listener.onTextInput(text);
        }
    }


    public interface TextViewListener {
        void onTextChanged(String text);
        void onEffectChanged(TextEffect effect);
        void onStyleChanged(TextStyle textStyle);
        void onToolClick();
        void onTextInput(String text);
    }
}
