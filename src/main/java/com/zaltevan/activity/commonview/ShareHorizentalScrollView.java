/*
 * Builds, once at construction, a horizontal strip with one labelled button per TARGETS entry. A
 * tap goes to whatever ShareItemListener is set at that moment. Each entry pairs a key, which is
 * what the listener receives, with a label, which is only shown.
 */
package com.zaltevan.activity.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DisplayUtils;
import com.camerafilter.parisanalog.R;

/**
 * The share screen's row of share targets; a tap reports the target's key ("sync_instagram", ...).
 */
public class ShareHorizentalScrollView extends HorizontalScrollView {

    public interface ShareItemListener {
        void onShareItemSelected(String shareApp, Object miscInfo);
    }

    /**
     * Each row is {key, label}. The constructor walks this array, so the order here is the order
     * on screen, and adding a row adds a button.
     */
    public static final String[][] TARGETS = {{"sync_instagram", "Instagram"}, {"sync_facebook", "Facebook"},
            {"sync_whatsapp", "WhatsApp"}, {"sync_messenger", "Messenger"}, {"sync_twitter", "Twitter"},
            {"sync_more", "More"}};

    public ShareItemListener mCallback;

    public ShareHorizentalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        int width = DisplayUtils.dpToPx(context, 72);
        for (String[] target : TARGETS) {
            TextView button = new TextView(context);
            button.setText(target[1]);
            button.setTextColor(Color.WHITE);
            button.setGravity(Gravity.CENTER);
            button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tool_icon, 0, 0);
            // The listener is read at tap time, not when the button is built, so setting it after
            // construction still works. With no listener set, a tap does nothing. The second
            // argument is always null.
            button.setOnClickListener(v -> {
                if (mCallback != null) {
                    mCallback.onShareItemSelected(target[0], null);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setmCallback(ShareItemListener callback) {
        mCallback = callback;
    }
}
