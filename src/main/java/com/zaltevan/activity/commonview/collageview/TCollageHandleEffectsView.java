/*
 * Inflates the panel and gives the three SeekBars a range of 0..100. Their user moves and the
 * close button all go through notifyChanged to one listener. Values go out divided by 100 and come
 * in through setValues multiplied by 100, so the listener and callers deal only in 0..1.
 */
package com.zaltevan.activity.commonview.collageview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camerafilter.parisanalog.R;

/**
 * The collage look panel: sliders (0..1) for the corner radius, the outer frame and the space
 * between pieces; the close button reports Effect_None.
 */
public class TCollageHandleEffectsView extends FrameLayout {

    /**
     * Effect_None has no slider; only the close button sends it, always with value 0.
     */
    public enum EffectType {
        Effect_None, Effect_Corner, Effect_Edge, Effect_Space
    }

    public interface EffectsListener {
        void onEffectChanged(float value, EffectType type);
    }

    public EffectsListener listener;
    public SeekBar cornerBar;
    public SeekBar edgeBar;
    public SeekBar spaceBar;
    public TextView spaceTitle;

    public TCollageHandleEffectsView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.collage_effects_view, this, true);
        cornerBar = findViewById(R.id.effect_corner_bar);
        edgeBar = findViewById(R.id.effect_edge_bar);
        spaceBar = findViewById(R.id.effect_space_bar);
        spaceTitle = findViewById(R.id.effect_space_title);
        bind(cornerBar, EffectType.Effect_Corner);
        bind(edgeBar, EffectType.Effect_Edge);
        bind(spaceBar, EffectType.Effect_Space);
        findViewById(R.id.effect_close).setOnClickListener(v -> notifyChanged(0, EffectType.Effect_None));
    }

    /**
     * Each bar is tied to its type through the captured argument, so one listener can tell the
     * sliders apart by type.
     */
    private void bind(SeekBar bar, EffectType type) {
        bar.setMax(100);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // setProgress from setValues also fires onProgressChanged, but with fromUser
                // false. This check is what keeps setValues from reporting.
                if (fromUser) {
                    // Progress 35 is sent as 0.35.
                    notifyChanged(progress / 100f, type);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    private void notifyChanged(float value, EffectType type) {
        if (listener != null) {
            listener.onEffectChanged(value, type);
        }
    }

    public void setListener(EffectsListener listener) {
        this.listener = listener;
    }

    /** Shows the current values (0..1) without reporting them. */
    public void setValues(float padding, float frame, float radian) {
        // Values are rounded to the nearest step, so 0.456 shows as 46. SeekBar clamps anything
        // outside 0..100. The parameters come in the order space, frame, corner, which differs
        // from the order the bars are bound in the constructor.
        spaceBar.setProgress(Math.round(padding * 100));
        edgeBar.setProgress(Math.round(frame * 100));
        cornerBar.setProgress(Math.round(radian * 100));
    }

    public void setSliderPaddingBarTitle(String title) {
        spaceTitle.setText(title);
    }
}
