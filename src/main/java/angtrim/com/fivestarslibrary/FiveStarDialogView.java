/*
 * Shows a centered rating popup whose message and layout follow the stars picked on a RatingBar.
 * onCreate finds the views, shows the default prompt, wires the buttons and the rating listener,
 * and then calls initLayouts to copy the inflated ConstraintLayout into three ConstraintSets. Each
 * rating change goes through setContentText, which applies the initial, low or high set with a
 * ChangeBounds transition and sets a matching message. The cancel, confirm and Google Play buttons
 * all record the user as rated through RatingStats, while the close button only dismisses.
 */
package angtrim.com.fivestarslibrary;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.transition.ChangeBounds;
import android.transition.Scene;
import android.transition.TransitionManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.lxj.xpopup.core.CenterPopupView;

import unnamed.DisplayUtils;
import com.lxj.xpopup.animator.PopupAnimator;

import galdevio.camera.com.commonlib.R;
import galdevio.camera.com.commonlib.google.GoogleplayHelpr;

import rating.RatingStats;
import feedback.FeedbackHelper;

public class FiveStarDialogView extends CenterPopupView {
    public ConstraintLayout layout;
    /**
     * Holds the last whole-star value from the bar and stays 0 until the user picks.
     */
    public int rating = 0;
    public TextView contentText;
    public RatingBar ratingBar;
    public ConstraintSet lowRatingLayout = new ConstraintSet();
    public ConstraintSet initialLayout = new ConstraintSet();
    public ConstraintSet highRatingLayout = new ConstraintSet();
    /**
     * Typed as Object because it may hold either a String or a Spanned; showDefaultContent checks
     * for both.
     */
    public Object betterExperText;
    public Object helpText;
    /**
     * Set by showLowRatingLayout and cleared by showDefaultContent; showHighRatingLayout leaves it
     * alone, so going from 3 stars to 4 keeps it true.
     */
    public boolean lowRating = false;

    public FiveStarDialogView(Context context) {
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
        return R.layout.stars;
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
        DisplayMetrics displayMetrics = DisplayUtils.getDisplayMetrics((Activity) getContext());
        return displayMetrics.widthPixels;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ratingBar = findViewById(R.id.ratingBar);
        contentText = findViewById(R.id.text_content);
        layout = findViewById(R.id.constraintLayout);
        betterExperText = Html.fromHtml("Would you mind taking a moment to rate us? A <font color='#fda428'>5-star rating</font> from you inspires us to serve you better:).");
        helpText=  Html.fromHtml("<font color='#128660'>Thank you!</font> <br />Please leave your review on Google Play.");
        betterExperText = getResources().getString(R.string.rate_better_user_exper);
        helpText =  getResources().getString(R.string.rate_help_other_people);
        setContentText(0);

        findViewById(R.id.tv_close).setOnClickListener(v->{
            dismiss();
        });

        // Unlike tv_close, cancel records the user as rated before dismissing.
        findViewById(R.id.tv_cancel).setOnClickListener(v->{
            RatingStats.markRated(getContext());
            dismiss();
        });

        findViewById(R.id.tv_confirm).setOnClickListener(v->{
            onConfirmClick(v);
        });

        findViewById(R.id.btn_googleplay).setOnClickListener(v->{
            onGooglePlayClick(v);
        });

        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            onRatingChanged(ratingBar, rating, fromUser);
        });

        initLayouts();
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

    private void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates, so a float of 3.5 becomes 3, which counts as a low rating.
        this.rating = (int) rating;
        setContentText(rating);
    }

    private void setContentText(float rating) {
        // Size 18 is used for every rating message; for case 0, showDefaultContent then overrides
        // it with 14.
        contentText.setTextSize(18);
        // Ratings 1 to 3 use the low layout and 4 to 5 the high layout; any value outside 0 to 5
        // matches no case and leaves the text and layout unchanged.
        switch ((int) rating) {
            case 0:
                showDefaultContent();
                break;
            case 1:
                showLowRatingLayout();
                contentText.setText(R.string.rate_hate_it);
                break;
            case 2:
                showLowRatingLayout();
                contentText.setText(R.string.rate_dislike_it);
                break;
            case 3:
                showLowRatingLayout();
                contentText.setText(R.string.rate_its_ok);
                break;
            case 4:
                showHighRatingLayout();
                contentText.setText(R.string.rate_like_it);
                break;
            case 5:
                showHighRatingLayout();
                contentText.setText(R.string.rate_love_it);
                break;
        }
    }

    public final void showDefaultContent() {
        // If the field holds neither a String nor a Spanned, the text stays as it was.
        if(betterExperText instanceof String){
            contentText.setText((String)betterExperText);
        }

        if(betterExperText instanceof Spanned){
            contentText.setText((Spanned) betterExperText);
        }

        contentText.setTextSize(14);
        lowRating = false;
        // The constraints are applied first, and then a ChangeBounds transition runs on a scene
        // built from the same layout.
        initialLayout.applyTo(layout);
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(layout), transition);
    }

    public final void initLayouts() {
        // All three states start as copies of the inflated layout
        initialLayout.clone(layout);
        lowRatingLayout.clone(layout);
        highRatingLayout.clone(layout);
         // Only the low set shows bottombtncontainer and only the high set shows
         // bottomrategooglecontainer; initialLayout keeps the visibilities from the inflated
         // layout.
         lowRatingLayout.setVisibility(R.id.bottombtncontainer, View.VISIBLE);
        highRatingLayout
                .setVisibility(R.id.bottomrategooglecontainer, View.VISIBLE);

        // dpToPx converts the 30dp minimum height of the message to pixels for the current screen
        // density.
        lowRatingLayout.constrainMinHeight(R.id.text_content,
                DisplayUtils.dpToPx(getContext(), 30));

        lowRatingLayout.constrainMinHeight(R.id.text_content,
                DisplayUtils.dpToPx(getContext(), 30));
    }

    public final void showLowRatingLayout() {
        lowRatingLayout.applyTo(layout);
        lowRating = true;
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(layout), transition);
    }

    public final void showHighRatingLayout() {
        highRatingLayout.applyTo(layout);
        ChangeBounds transition = new ChangeBounds();
        TransitionManager.go(new Scene(layout), transition);
    }

    /**
     * Unlike the lock view's button, this button does not dismiss, so the popup stays open while
     * Play launches.
     */
    private void onGooglePlayClick(View v) {
        RatingStats.markRated(getContext());
        GoogleplayHelpr.gotoFiveStar((Activity) getContext());
    }

    private void onConfirmClick(View v) {
        RatingStats.markRated(getContext());
        // This call uses the clicked view's context rather than getContext(), and that context
        // must also be an Activity.
        FeedbackHelper.openFeedback((Activity) v.getContext());
    }
}
