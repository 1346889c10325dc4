/*
 * Shows a centered popup whose single action button sends the user to the Google Play rating page.
 * onCreate wires two buttons: the close button only dismisses, while the action button dismisses,
 * records the user as rated through RatingStats, and then opens the rating page through
 * GoogleplayHelpr. The popup's width is capped at the screen width taken from the host Activity's
 * display metrics.
 */
package angtrim.com.fivestarslibrary;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.DisplayUtils;
import com.lxj.xpopup.animator.PopupAnimator;

import galdevio.camera.com.commonlib.R;
import galdevio.camera.com.commonlib.google.GoogleplayHelpr;

import rating.RatingStats;

public class FiveStarDialogLockView extends CenterPopupView {
    public ConstraintLayout container;
    /**
     * The context must be an Activity: getMaxWidth and the rating button cast it to one.
     */
    protected FiveStarDialogLockView(Context context) {
        super(context);
    }

    @Override
    public int getPopupWidth() {
        return 0;
    }

    @Override
    public int getPopupHeight() {
        return 0;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.stars_unlockfilter;
    }

    @Override
    public PopupAnimator getPopupAnimator() {
        return super.getPopupAnimator();
    }

    @Override
    public int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    public int getMaxWidth() {
        // The cap is the display's full pixel width, so the popup may span the whole screen but
        // never exceed it.
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics((Activity) getContext());
        return displayMetrics.widthPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        container = (ConstraintLayout) findViewById(R.id.constraintLayout);

        findViewById(R.id.tv_close).setOnClickListener(v->{
            dismiss();
        });

        TextView btnGoogleplay = (TextView) findViewById(R.id.btn_googleplay);
        String questionText = getResources().getString(R.string.freeunlock_new);
        // The label joins two string resources, with the second one in parentheses; for example,
        // "A" and "B" give "A(B)".
        btnGoogleplay.setText(getResources().getString(R.string.rate_five_star_new)+"("+questionText+")");
        btnGoogleplay.setOnClickListener(v->{

             // Dismissing comes first, then the user is recorded as rated before Play opens, so
             // the rating is recorded whether or not the user actually rates there.
             dismiss();
            RatingStats.markRated(getContext());
            GoogleplayHelpr.gotoFiveStar((Activity) getContext());
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void doAfterDismiss() {
        super.doAfterDismiss();
    }

    @Override
    public void doAfterShow() {
        super.doAfterShow();
    }
}
