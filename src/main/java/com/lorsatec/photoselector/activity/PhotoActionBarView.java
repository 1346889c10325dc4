/*
 * Keeps the current title and mode in fields so either can change without losing the other: every
 * mode change redraws the title with the arrow that matches the mode.
 */
package com.lorsatec.photoselector.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.camerafilter.parisanalog.R;

/**
 * The photo pickers' top bar. While photos are shown its left button closes the picker and the
 * title (an album name with a down arrow) opens the album list; while albums are shown the left
 * button goes back. The next button calls the activity's nextBtnClicked.
 */
public class PhotoActionBarView extends FrameLayout {

    public interface OnAcceptListener {
        void onBackClicked();

        void onCloseClicked();

        void onTitleClicked();
    }

    private final TextView titleView;
    private final TextView leftButton;
    private final View nextButton;
    private OnAcceptListener onAcceptListener;
    /**
     * Starts true, so a freshly inflated bar shows the close symbol and a down arrow.
     */
    private boolean filesMode = true;
    private String title = "";

    public PhotoActionBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.photo_action_bar, this, true);
        titleView = findViewById(R.id.action_bar_title);
        leftButton = findViewById(R.id.action_bar_left);
        nextButton = findViewById(R.id.action_bar_next);
        // Both listeners read onAcceptListener at click time, so a listener set later still takes
        // effect, and clicks before that are dropped.
        titleView.setOnClickListener(v -> {
            if (onAcceptListener != null) onAcceptListener.onTitleClicked();
        });
        leftButton.setOnClickListener(v -> {
            if (onAcceptListener == null) return;
            if (filesMode) onAcceptListener.onCloseClicked();
            else onAcceptListener.onBackClicked();
        });
        setFilesMode(true);
    }

    public void setOnAcceptListener(OnAcceptListener listener) {
        onAcceptListener = listener;
    }

    public void setActionBarTitle(String title) {
        this.title = title;
        // Example: title "Camera" shows "Camera ▾" in files mode and "Camera ▴" after
        // setFilesMode(false).
        titleView.setText(title + (filesMode ? " \u25BE" : " \u25B4"));
    }

    public void setIsNextButtonShow(boolean show) {
        nextButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setFilesMode(boolean filesMode) {
        this.filesMode = filesMode;
        leftButton.setText(filesMode ? "\u2715" : "\u2039");
        setActionBarTitle(title);
    }

    public void setFilesModeWithTitle(boolean filesMode, String title) {
        // Sets the field before setFilesMode so its single redraw already uses the new title.
        this.title = title;
        setFilesMode(filesMode);
    }
}
